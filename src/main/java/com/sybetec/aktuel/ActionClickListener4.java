/*
 * Handles two kinds of click, chosen by which constructor built the listener. Kind 0 builds a
 * plain-text summary of a pharmacy entry and opens the system share chooser. Kind 1 checks a lock
 * text typed into a dialog. On a match it switches the shopping screen from the overview of lists
 * to one list's items, then closes the dialog. Both constructors store their arguments in the same
 * generic fields, so each field's real type depends on kind, and onClick casts the fields back to
 * match.
 */
package com.sybetec.aktuel;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

public final class ActionClickListener4 implements View.OnClickListener {

    /**
     * The adapter that created this listener: an InListAdapter for kind 0, a ShoppingAdapter for
     * kind 1.
     */
    public final RecyclerView.Adapter owner;
    /**
     * For kind 0 these hold the date, pharmacy name and address. For kind 1 they hold the lock
     * text, list name and list key.
     */
    public final String currentText, subject, prefix;
    /**
     * Typed as Object so one set of fields serves both kinds. The casts in onClick must match the
     * constructor that filled them.
     */
    public final Object input, target, label, extra;
    public final int kind;

    /**
     * Share constructor: the district, opening hours, phone and info strings are stored in the
     * Object fields.
     */
    public ActionClickListener4(InListAdapter owner, String currentDate, String pharmacyName, String address, String district, String openingHours, String phone, String info) {
        this.kind = 0;
        this.owner = owner;
        this.currentText = currentDate;
        this.subject = pharmacyName;
        this.prefix = address;
        this.input = district;
        this.target = openingHours;
        this.label = phone;
        this.extra = info;
    }

    /**
     * Lock-check constructor: the dialog's input field, row holder, OK view and dialog are stored
     * in the Object fields.
     */
    public ActionClickListener4(ShoppingAdapter owner, TextInputEditText inputField, String lockText, AlarmItemViewHolder holder, TextView okTextView, String listName, String listKey, AlertDialog dialog) {
        this.kind = 1;
        this.owner = owner;
        this.input = inputField;
        this.currentText = lockText;
        this.target = holder;
        this.label = okTextView;
        this.subject = listName;
        this.prefix = listKey;
        this.extra = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Share Action mode
                InListAdapter pharmacyAdapter = (InListAdapter) owner;
                // All four strings must be non-null, because each is later compared with ""
                // through equals().
                String district = (String) input;
                String openingHours = (String) target;
                String phone = (String) label;
                String info = (String) extra;
                final Intent intentShare = new Intent(Intent.ACTION_SEND);
                intentShare.setType("text/plain");
                // The adapter's host is the Pharmacy activity. It supplies the date formatting,
                // the string labels, the city and the context used to start the chooser.
                Pharmacy pharmacyActivity = (Pharmacy) pharmacyAdapter.host;
                // The text opens with the formatted date, a blank line and the labelled name, then
                // the address label. Each later section is appended after another blank line.
                String shareText = pharmacyActivity.formatDateRange(currentText) + "\n\n" + pharmacyActivity.getString(R.string.app_s50) + ": " + subject + "\n\n" + pharmacyActivity.getString(R.string.app_s51) + ": ";
                // The street part is written only when non-empty and is followed by a space. For
                // example, "Main St", "Center" and city "Y" give "Main St Center/Y", while an
                // empty street gives "Center/Y".
                if (!prefix.equals("")) { shareText = shareText + prefix + " "; }
                shareText += district + "/" + pharmacyActivity.city;
                // Opening hours, phone and info are optional sections. Each empty string drops its
                // section entirely, blank line included.
                if (!openingHours.equals("")) { shareText = shareText + "\n\n" + openingHours; }
                if (!phone.equals("")) {
                    StringBuilder phoneBuilder = new StringBuilder(shareText).append("\n\n");
                    phoneBuilder.append(pharmacyActivity.getString(R.string.app_s52)).append(": ").append(phone);
                    shareText = phoneBuilder.toString();
                }
                if (!info.equals("")) {
                    StringBuilder infoBuilder = new StringBuilder(shareText).append("\n\n");
                    infoBuilder.append(pharmacyActivity.getString(R.string.app_s58)).append(": ").append(info);
                    shareText = infoBuilder.toString();
                }
                intentShare.putExtra(Intent.EXTRA_TEXT, shareText);
                // Wrapping the intent in a chooser shows the app picker with the given title, not
                // a default handler.
                pharmacyActivity.startActivity(Intent.createChooser(intentShare, pharmacyActivity.getString(R.string.app_s10)));
                break;
            default:
                // Opens the list only when the typed name matches it
                ShoppingAdapter shoppingAdapter = (ShoppingAdapter) owner;
                TextInputEditText lockInput = (TextInputEditText) input;
                int messageId;
                AlarmItemViewHolder alarmHolder = (AlarmItemViewHolder) target;
                TextView okTextView = (TextView) label;
                AlertDialog dialog = (AlertDialog) extra;
                // The typed text must match the lock text exactly, case included. An empty text and
                // a mismatch each show their own message and leave the dialog open.
                if (lockInput.getText().toString().equals("")) { messageId = R.string.shopping_s38; }
                else if (!lockInput.getText().toString().equals(currentText)) { messageId = R.string.shopping_s39; }
                else {
                    messageId = R.string.shopping_s40;
                    // The row's position is read when the click happens, not when the row was
                    // bound, so it stays correct after the list changes.
                    shoppingAdapter.todoList.selectedIndex = alarmHolder.getBindingAdapterPosition();
                    // The keyboard is closed and the resize mode set before the layouts swap, so
                    // the item screen lays out with the input area resizing the window.
                    shoppingAdapter.todoList.closeKeyboard(okTextView);
                    shoppingAdapter.todoList.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    shoppingAdapter.todoList.listLayout.setVisibility(View.INVISIBLE);
                    shoppingAdapter.todoList.inListLayout.setVisibility(View.VISIBLE);
                    shoppingAdapter.todoList.inTitle.setText(subject);
                    shoppingAdapter.todoList.inEditText.requestFocus();
                    // Old items are cleared before loading, so the previously opened list's
                    // entries never mix with this one.
                    shoppingAdapter.todoList.inItems.clear();
                    shoppingAdapter.todoList.isInListOpen = true;
                    // The list's items are stored under "in" followed by the list key.
                    String itemsKey = "in" + prefix;
                    List<String> storedItems = shoppingAdapter.todoList.loadStringList(itemsKey);
                    // A null result is treated like an empty list: inItems stays empty.
                    if (storedItems != null) { shoppingAdapter.todoList.inItems.addAll(storedItems); }
                    shoppingAdapter.todoList.inRecycler.setAdapter(shoppingAdapter.todoList.inAdapter);
                    // The hint text shows only when the list has no items.
                    if (shoppingAdapter.todoList.inItems.size() > 0) { shoppingAdapter.todoList.inText.setVisibility(View.GONE); }
                    else { shoppingAdapter.todoList.inText.setVisibility(View.VISIBLE); }
                    // The dialog is dismissed only on a match. Both failure messages leave it open
                    // for another try.
                    dialog.dismiss();
                }
                // A toast is shown for every outcome, using the message picked above.
                String resultMessage = shoppingAdapter.todoList.getString(messageId);
                Toast.makeText(shoppingAdapter.context, resultMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
