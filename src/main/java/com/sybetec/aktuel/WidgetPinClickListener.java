package com.sybetec.aktuel;

import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

// Click handlers selected by action code.
// Each persists the attachIcon preference then requests pinning the matching widget size.
public final class WidgetPinClickListener implements View.OnClickListener {
    public final int action; // 0=Medium, 1=Big, other=Small
    /**
     * Map in order to attachIcon values 0, 1 and 2.
     */
    public final CheckBox optionBox0, optionBox1, optionBox2;
    public final Dialog dialog;
    /**
     * Prefix of the preference key; the choice is saved as itemKey + "attach".
     */
    public final String itemKey;
    /**
     * getBroadcast returns one shared PendingIntent for an equal intent and request code, so this
     * code is what keeps separate pin callbacks apart.
     */
    public final int requestCode;
    /**
     * Supplies the context (self), the preferences editor, the string resources and the attachIcon
     * field.
     */
    public final ToDoList toDoList;
    public WidgetPinClickListener(ToDoList toDoList, CheckBox optionBox0, CheckBox optionBox1, CheckBox optionBox2,
                           String itemKey, int requestCode, Dialog dialog, int action) {
        this.action = action;
        this.toDoList = toDoList;
        this.optionBox0 = optionBox0;
        this.optionBox1 = optionBox1;
        this.optionBox2 = optionBox2;
        this.itemKey = itemKey;
        this.requestCode = requestCode;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                Context mediumContext = toDoList.self;
                // The checks run in order with no else, so when several boxes are checked the last
                // one wins (box 2 over 1 over 0); with none checked the previous attachIcon is
                // kept and saved again.
                if (optionBox0.isChecked()) toDoList.attachIcon = 0; if (optionBox1.isChecked()) toDoList.attachIcon = 1; if (optionBox2.isChecked()) toDoList.attachIcon = 2;
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                toDoList.prefsEditor.putInt(itemKey + "attach", toDoList.attachIcon).apply();
                try {
                    // requestPinAppWidget exists from API 26 (O); older versions get the toast
                    // instead of a call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(mediumContext);
                        ComponentName myProvider = new ComponentName(mediumContext, Widget_Medium.class);
                        // If the launcher reports that pinning is unsupported, no request or
                        // message follows, but the dialog still closes.
                        if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                            Intent pinnedWidgetCallbackIntent = new Intent(mediumContext, Widget_Medium.class);
                            // The broadcast reaches the provider class once the user confirms the
                            // pin. Android 12 and later require a mutability flag such as
                            // FLAG_IMMUTABLE.
                            PendingIntent successCallback = PendingIntent.getBroadcast(mediumContext, requestCode, pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            // Passing null options keeps the provider's default configuration. The
                            // call returns at once, and the launcher asks the user to confirm.
                            mAppWidgetManager.requestPinAppWidget(myProvider, null, successCallback);
                        }
                    } else {
                        Toast.makeText(mediumContext, toDoList.getString(R.string.shopping_s50), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) { Toast.makeText(mediumContext, toDoList.getString(R.string.shopping_s50), Toast.LENGTH_SHORT).show(); }
                dialog.dismiss();
                break;
            case 1:
                // Same steps as the medium case, with Widget_Big as the provider.
                Context bigContext = toDoList.self;
                if (optionBox0.isChecked()) toDoList.attachIcon = 0; if (optionBox1.isChecked()) toDoList.attachIcon = 1; if (optionBox2.isChecked()) toDoList.attachIcon = 2;
                toDoList.prefsEditor.putInt(itemKey + "attach", toDoList.attachIcon).apply();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(bigContext);
                        ComponentName myProvider = new ComponentName(bigContext, Widget_Big.class);
                        if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                            Intent pinnedWidgetCallbackIntent = new Intent(bigContext, Widget_Big.class);
                            PendingIntent successCallback = PendingIntent.getBroadcast(bigContext, requestCode, pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            mAppWidgetManager.requestPinAppWidget(myProvider, null, successCallback);
                        }
                    } else {
                        Toast.makeText(bigContext, toDoList.getString(R.string.shopping_s50), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) { Toast.makeText(bigContext, toDoList.getString(R.string.shopping_s50), Toast.LENGTH_SHORT).show(); }
                dialog.dismiss();
                break;
            default:
                // Any action other than 0 or 1 lands here and runs the same steps with
                // Widget_Small as the provider.
                Context smallContext = toDoList.self;
                if (optionBox0.isChecked()) toDoList.attachIcon = 0; if (optionBox1.isChecked()) toDoList.attachIcon = 1; if (optionBox2.isChecked()) toDoList.attachIcon = 2;
                toDoList.prefsEditor.putInt(itemKey + "attach", toDoList.attachIcon).apply();
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(smallContext);
                        ComponentName myProvider = new ComponentName(smallContext, Widget_Small.class);
                        if (mAppWidgetManager.isRequestPinAppWidgetSupported()) {
                            Intent pinnedWidgetCallbackIntent = new Intent(smallContext, Widget_Small.class);
                            PendingIntent successCallback = PendingIntent.getBroadcast(smallContext, requestCode, pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            mAppWidgetManager.requestPinAppWidget(myProvider, null, successCallback);
                        }
                    } else {
                        Toast.makeText(smallContext, toDoList.getString(R.string.shopping_s50), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) { Toast.makeText(smallContext, toDoList.getString(R.string.shopping_s50), Toast.LENGTH_SHORT).show(); }
                dialog.dismiss();
                break;
        }
    }
}
