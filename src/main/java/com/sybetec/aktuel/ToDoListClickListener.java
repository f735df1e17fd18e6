package com.sybetec.aktuel;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.FirebaseDatabase;

import android.graphics.Bitmap;

import colorpicker.ConfirmDialogBuilder;
import util.PrefsUtil;

public final class ToDoListClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; kinds 0 to 19 each have their own branch, and any other value
     * falls to the default, the text color picker.
     */
    public final int kind;
    public final ToDoList list;

    public ToDoListClickListener(ToDoList list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ToDoList toDoList = list;
                // Opens the background color picker at the current background color; the
                // configured builder is handed to a second ConfirmDialogBuilder, and holder mode 2
                // tells the result which color to change. Kind 19 is identical except that it uses
                // mode 0.
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(list.self);
                builder.initialColor = toDoList.selectedBgColor;
                builder.showTitle = true;
                builder.showBrightness = true;
                builder.showAlpha = true;
                builder.title = toDoList.getString(R.string.shopping_s57);
                builder.showButtons = true;
                new ConfirmDialogBuilder(builder).show(new ToDoListItemHolder(list, view, 2));
                break;
            }

            case 1: {
                // Loads the launcher foreground drawable as a bitmap, keeping its original data in
                // Glide's disk cache, and hands it to ShortcutIconTarget once it is ready.
                RequestBuilder<Bitmap> iconRequest = Glide.with(list.self).asBitmap().load(R.drawable.note_launcher_foreground)
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA));
                iconRequest.into(new ShortcutIconTarget(list, 2));
                break;
            }

            case 2: {
                ToDoList toDoList = list;
                // Opens the text color picker, set up like kind 0 but starting from the text color
                // with mode 3; the default branch differs only in using mode 1.
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(list.self);
                builder.initialColor = toDoList.selectedTextColor;
                builder.showTitle = true;
                builder.showBrightness = true;
                builder.showAlpha = true;
                builder.title = toDoList.getString(R.string.shopping_s58);
                builder.showButtons = true;
                new ConfirmDialogBuilder(builder).show(new ToDoListItemHolder(list, view, 3));
                break;
            }

            case 3: {
                ToDoList toDoList = list;
                // Cancels the selection: each selected row is refreshed before tempDeleteList is
                // cleared, because the loop needs its keys to find their positions; then the input
                // bar returns and the edit bar hides.
                for (int i = 0, l = toDoList.tempDeleteList.size(); i < l; i++) {
                    int position = toDoList.inItems.indexOf(toDoList.tempDeleteList.get(i));
                    toDoList.inAdapter.notifyItemChanged(position);
                }
                toDoList.inSendCard.setVisibility(View.VISIBLE);
                toDoList.addImage.setVisibility(View.VISIBLE);
                toDoList.editCard.setVisibility(View.GONE);
                toDoList.tempDeleteList.clear();
                break;
            }

            case 4: {
                ToDoList toDoList = list;
                LayoutInflater inflater = LayoutInflater.from(toDoList.self);
                // Opens the edit dialog for the first selected key; tempDeleteList must hold at
                // least one key, since get(0) throws on an empty list.
                View dialogView = inflater.inflate(R.layout.dialog_shopping_edit_item, null);
                final TextInputEditText quantityEdit = dialogView.findViewById(R.id.quantityTextInputEditText);
                final TextInputEditText noteEdit = dialogView.findViewById(R.id.noteTextInputEditText);
                final TextInputEditText unitEdit = dialogView.findViewById(R.id.unitTextInputEditText);
                final TextInputEditText editText = dialogView.findViewById(R.id.newTextInputEditText);
                TextView cancel = dialogView.findViewById(R.id.cancelTextView);
                TextView save = dialogView.findViewById(R.id.saveTextView);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(toDoList.self);
                dialogBuilder.setView(dialogView).setCancelable(true);
                AlertDialog alertDialog = dialogBuilder.create();
                // The dialog is shown while its window cannot take focus, and it receives the
                // activity's system UI flags before focus is allowed again, so it appears with the
                // same bar visibility as the screen behind it.
                Objects.requireNonNull(alertDialog.getWindow()).setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;
                alertDialog.show();
                alertDialog.getWindow().getDecorView().setSystemUiVisibility(toDoList.getWindow().getDecorView().getSystemUiVisibility());
                alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                dialogView.setOnClickListener(new DialogDismissListener(alertDialog, 10));
                final String key = (String) toDoList.tempDeleteList.get(0);
                // A key with no stored text shows the shopping_s2 string instead.
                final String itemText = toDoList.prefs.getString(key, toDoList.getString(R.string.shopping_s2));
                // The item's current list position is passed to both the cancel and the save
                // listener.
                final int listPosition = toDoList.inItems.indexOf(key);
                editText.setText(itemText);
                editText.setSelection(editText.length());
                editText.requestFocus();
                int quantityValue = toDoList.prefs.getInt(key + "quantity", 0);
                String unitValue = PrefsUtil.getPrefString(key, "unit", toDoList.prefs, "");
                String noteValue = PrefsUtil.getPrefString(key, "note", toDoList.prefs, "");
                // A stored quantity of 0, which is also the default for a missing value, leaves
                // the quantity field empty rather than showing 0.
                if (quantityValue != 0) {
                    quantityEdit.setText(String.valueOf(quantityValue));
                }
                unitEdit.setText(unitValue);
                noteEdit.setText(noteValue);
                cancel.setOnClickListener(new ActionClickListener3(toDoList, listPosition, alertDialog, 2));
                save.setOnClickListener(new ProductSaveListener(toDoList, quantityEdit, unitEdit, noteEdit, editText, key, listPosition, alertDialog));
                break;
            }

            case 5: {
                ToDoList toDoList = list;
                // Builds the share text from the selected items in selection order, joined by " -
                // " and led by the list title; a title Market with items Milk and Bread gives
                // "Market = Milk - Bread".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < toDoList.tempDeleteList.size(); i++) {
                    String item = (String) toDoList.tempDeleteList.get(i);
                    String text = toDoList.prefs.getString(item, toDoList.getString(R.string.shopping_s2));
                    sb.append(text);
                    if (i != toDoList.tempDeleteList.size() - 1) {
                        sb.append(" - ");
                    }
                }
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String sendText = toDoList.inTitle.getText().toString() + " = " + sb;
                sendIntent.putExtra(Intent.EXTRA_TEXT, sendText);
                // The chooser, titled with app_s10, lets the user pick which app receives the
                // text.
                Intent shareIntent = Intent.createChooser(sendIntent, toDoList.getString(R.string.app_s10));
                toDoList.startActivity(shareIntent);
                break;
            }

            case 6: {
                ToDoList toDoList = list;
                // Deletes the selected items, looking up each key's position afresh because every
                // removal shifts later items; with items a, b, c and selection a, c, a goes from 0
                // and c is then found at 1.
                for (int i = 0, l = toDoList.tempDeleteList.size(); i < l; i++) {
                    int position = toDoList.inItems.indexOf(toDoList.tempDeleteList.get(i));
                    toDoList.inItems.remove(position);
                    toDoList.inAdapter.notifyItemRemoved(position);
                }
                toDoList.inSendCard.setVisibility(View.VISIBLE);
                toDoList.addImage.setVisibility(View.VISIBLE);
                toDoList.editCard.setVisibility(View.GONE);
                toDoList.tempDeleteList.clear();
                // The update time is stored under the folder key joined with "update", and the
                // shortened key list is saved under "in" plus the folder key; dataChanged then
                // records the change.
                String folderKey = (String) toDoList.keys.get(toDoList.selectedIndex);
                long last = System.currentTimeMillis();
                toDoList.prefsEditor.putLong(PrefsUtil.join(folderKey, "update"), last).apply();
                toDoList.saveList("in" + folderKey, toDoList.inItems);
                toDoList.dataChanged = true;
                // With every item deleted, the empty list's hint shows again (mode 7 hides it).
                if (toDoList.inItems.size() == 0) {
                    toDoList.inText.setVisibility(View.VISIBLE);
                }
                break;
            }

            case 7: {
                ToDoList toDoList = list;
                // The add image's tag holds its current drawable id: the add icon means the typed
                // text is added, and any other icon starts voice input.
                if ((int) toDoList.addImage.getTag() == R.drawable.add) {
                    // A Firebase push key serves as the new item's preference key; push keys are
                    // generated on the device, are unique and sort by creation time.
                    String newItemKey = FirebaseDatabase.getInstance().getReference().push().getKey();
                    String newItemValue = toDoList.inEditText.getText().toString();
                    String folderKey = (String) toDoList.keys.get(toDoList.selectedIndex);
                    toDoList.prefsEditor.putLong(PrefsUtil.join(folderKey, "update"), System.currentTimeMillis());
                    toDoList.prefsEditor.putString(newItemKey, newItemValue);
                    toDoList.prefsEditor.apply();
                    // New items go to the top, so the list scrolls to position 0 to show it, and
                    // the empty-list hint is hidden.
                    toDoList.inItems.add(0, newItemKey);
                    toDoList.inAdapter.notifyItemInserted(0);
                    toDoList.inRecycler.smoothScrollToPosition(0);
                    toDoList.inEditText.setText("");
                    if (toDoList.inText.getVisibility() == View.VISIBLE) {
                        toDoList.inText.setVisibility(View.GONE);
                    }
                    toDoList.saveList("in" + folderKey, toDoList.inItems);
                    toDoList.dataChanged = true;
                } else {
                    Intent voice = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    voice.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    voice.putExtra(RecognizerIntent.EXTRA_PROMPT, toDoList.getString(R.string.shopping_s18));
                    voice.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
                    try {
                        // Request code 1000 marks the speech result. The text field is disabled
                        // only after the recognizer has started; if no app accepts the intent, the
                        // exception is logged and the field stays enabled.
                        toDoList.startActivityForResult(voice, 1000);
                        toDoList.inEditText.setEnabled(false);
                    } catch (Exception e) {
                        Log.i("Message", Objects.requireNonNull(e.getMessage()));
                    }
                }
                break;
            }

            case 8: {
                ToDoList toDoList = list;
                // Leaves the screen just as the back key would.
                toDoList.onBackPressed();
                break;
            }

            case 9: {
                ToDoList toDoList = list;
                // Hides the keyboard and takes focus away from the alarm text field.
                toDoList.closeKeyboard(toDoList.alarmLayout);
                toDoList.alarmTextInput.clearFocus();
                break;
            }

            case 10: {
                ToDoList toDoList = list;
                // Today's year, month and day are read before the calendar moves on by a day, so
                // the picker opens on today while tomorrow's date is still available for
                // DateSetListener.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                SimpleDateFormat dateFormat = new SimpleDateFormat("d MM yyyy", Locale.getDefault());
                Date today = c.getTime();
                c.add(Calendar.DAY_OF_YEAR, 1);
                Date tomorrow = c.getTime();
                DatePickerDialog datePickerDialog = new DatePickerDialog(toDoList.self, new DateSetListener(toDoList, year, dateFormat, today, tomorrow), year, month, dayOfMonth);
                // The minimum date is one second before now, so days before today cannot be
                // chosen.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
                break;
            }

            case 11: {
                ToDoList toDoList = list;
                String day = "01 08 2022";
                // Each weekday button, kinds 11 to 17, passes its own fixed day string, its text
                // view and an index from 1 to 7 to toggleWeekday.
                toDoList.toggleWeekday(toDoList.weekDay1Text, day, 1);
                break;
            }

            case 12: {
                ToDoList toDoList = list;
                String day = "02 08 2022";
                toDoList.toggleWeekday(toDoList.weekDay2Text, day, 2);
                break;
            }

            case 13: {
                ToDoList toDoList = list;
                String day = "03 08 2022";
                toDoList.toggleWeekday(toDoList.weekDay3Text, day, 3);
                break;
            }

            case 14: {
                ToDoList toDoList = list;
                String day = "04 08 2022";
                toDoList.toggleWeekday(toDoList.weekDay4Text, day, 4);
                break;
            }

            case 15: {
                ToDoList toDoList = list;
                String day = "05 08 2022";
                toDoList.toggleWeekday(toDoList.weekDay5Text, day, 5);
                break;
            }

            case 16: {
                ToDoList toDoList = list;
                String day = "06 08 2022";
                toDoList.toggleWeekday(toDoList.weekDay6Text, day, 6);
                break;
            }

            case 17: {
                ToDoList toDoList = list;
                String day = "07 08 2022";
                toDoList.toggleWeekday(toDoList.weekDay7Text, day, 7);
                break;
            }

            case 18: {
                ToDoList toDoList = list;
                // Closes the alarm panel and restores the screen's bars: a white status bar from
                // API 21, then dark status bar icons with the navigation bar hidden in sticky
                // immersive mode from API 23.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    toDoList.getWindow().setStatusBarColor(Color.WHITE);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    toDoList.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
                toDoList.alarmLayout.setVisibility(View.INVISIBLE);
                // isAlarmOpen is cleared together with hiding the panel, so other code sees the
                // panel as closed.
                toDoList.isAlarmOpen = false;
                break;
            }

            case 19: {
                ToDoList toDoList = list;
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(list.self);
                builder.initialColor = toDoList.selectedBgColor;
                builder.showTitle = true;
                builder.showBrightness = true;
                builder.showAlpha = true;
                builder.title = toDoList.getString(R.string.shopping_s57);
                builder.showButtons = true;
                new ConfirmDialogBuilder(builder).show(new ToDoListItemHolder(list, view, 0));
                break;
            }

            default: {
                ToDoList toDoList = list;
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(list.self);
                builder.initialColor = toDoList.selectedTextColor;
                builder.showTitle = true;
                builder.showBrightness = true;
                builder.showAlpha = true;
                builder.title = toDoList.getString(R.string.shopping_s58);
                builder.showButtons = true;
                new ConfirmDialogBuilder(builder).show(new ToDoListItemHolder(list, view, 1));
                break;
            }

        }
    }
}
