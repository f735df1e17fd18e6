package com.sybetec.aktuel;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

/**
 * OK button of the password dialog that ClickActionListener2 mode 8 shows for a locked entry: when
 * the typed password equals the stored one, the row's popup menu opens at the clicked view.
 */
public final class LockConfirmListener implements View.OnClickListener {

    public final ShoppingAdapter adapter;
    public final TextInputEditText passwordEdit;
    /**
     * Compared with equals, so case and whitespace must match exactly.
     */
    public final String expectedPassword;
    public final TextView okText;
    public final AlarmItemViewHolder holder;
    public final View anchor;
    public final AlertDialog dialog;

    public LockConfirmListener(ShoppingAdapter adapter, TextInputEditText passwordEdit, String expectedPassword, TextView okText, AlarmItemViewHolder holder, View anchor, AlertDialog dialog) {
        this.adapter = adapter;
        this.passwordEdit = passwordEdit;
        this.expectedPassword = expectedPassword;
        this.okText = okText;
        this.holder = holder;
        this.anchor = anchor;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ToDoList todoList = adapter.todoList;
        String typed = String.valueOf(passwordEdit.getText());
        int message;
        // An empty entry and a wrong one each get their own message and leave the dialog open.
        if (typed.equals("")) {
            message = R.string.shopping_s38;
        } else if (!typed.equals(expectedPassword)) {
            message = R.string.shopping_s39;
        } else {
            message = R.string.shopping_s40;
            // The keyboard closes through okText's window before the popup appears.
            todoList.closeKeyboard(okText);
            // selectedIndex is set before showPopup, so the popup actions work on this row.
            todoList.selectedIndex = holder.getBindingAdapterPosition();
            todoList.showPopup(anchor);
            // The dialog closes only on a match. The toast below shows for all three outcomes.
            dialog.dismiss();
        }
        Toast.makeText(adapter.context, todoList.getString(message), Toast.LENGTH_SHORT).show();
    }
}
