package com.sybetec.aktuel;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.Objects;

import android.app.Dialog;

/**
 * View.OnClickListener implementation that is used for multiple different kinds of dialogs.
 * <br><br>
 * Type 0 --> Delete the selected list after the user confirms it in a Dialog.
 * <br><br>
 * Type 1 --> Save changes to the password after the user confirms it in a Dialog.
 * <br><br>
 */
public final class DialogActionListener implements View.OnClickListener {

    /**
     * Set by the constructor only. onClick treats 0 as deletion and any other value as a password
     * change.
     */
    public final int mode;
    public final TextView infoView;
    public final String itemId;
    public final TextInputEditText input;
    /**
     * In mode 0 this is the exact text the user must type to confirm. In mode 1 it is the start of
     * the preference key that holds the password.
     */
    public final String keyPrefix;
    public final ToDoList toDoList;
    public final Dialog dialog;


    /**
     * Deletion constructor (mode 0): input holds the confirmation text, and infoView is passed to
     * closeKeyboard on success.
     */
    public DialogActionListener(ToDoList toDoList, TextInputEditText input, String keyPrefix, TextView infoView,
                                String itemId, Dialog dialog) {
        super();
        mode = 0;
        this.toDoList = toDoList;
        this.input = input;
        this.keyPrefix = keyPrefix;
        this.infoView = infoView;
        this.itemId = itemId;
        this.dialog = dialog;
    }

    /**
     * Password constructor (mode 1) takes its parameters in a different order. infoView must be a
     * TextInputEditText, because onClick casts it back to read the second password.
     */
    public DialogActionListener(ToDoList toDoList, TextInputEditText input, TextInputEditText infoView,
                                String keyPrefix, Dialog dialog, String itemId) {
        super();
        mode = 1;
        this.toDoList = toDoList;
        this.input = input;
        this.infoView = infoView;
        this.keyPrefix = keyPrefix;
        this.dialog = dialog;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                String message;
                Editable deletionText = input.getText();
                // Throws NullPointerException when the field has no Editable, before any message
                // is chosen or any state changes.
                Objects.requireNonNull(deletionText);
                String deletionKeyword = deletionText.toString();
                boolean deleteConfirmed = false;
                // There are three outcomes: empty text, a case-sensitive exact match with
                // keyPrefix, or anything else. Only the match sets deleteConfirmed, so "abc" does
                // not confirm a prefix "ABC".
                if (deletionKeyword.equals("")) {
                    message = toDoList.getString(R.string.shopping_s38);
                }
                else if (deletionKeyword.equals(keyPrefix)) {
                    message = toDoList.getString(R.string.shopping_s40);
                    deleteConfirmed = true;
                    toDoList.closeKeyboard(infoView);
                }
                else {
                    message = toDoList.getString(R.string.shopping_s39);
                }
                if (deleteConfirmed) {
                    // Update the RecyclerView data set
                    toDoList.keys.remove(toDoList.selectedIndex);
                    toDoList.listAdapter.notifyDataSetChanged();

                    // Begins final deletion of the list item and associated data
                    if (toDoList.loadStringList("keyList") != null) {
                        // The stored list is copied into a new ArrayList before editing.
                        // remove(itemId) drops only the first equal entry, and if none is found
                        // the list is saved back unchanged.
                        ArrayList <String>  allKeys = new ArrayList <> (toDoList.loadStringList("keyList"));
                        allKeys.remove(itemId);
                        toDoList.saveList("keyList" , allKeys);

                        // Once the last stored list is gone, the app bar is hidden and both title
                        // texts are shown.
                        if (allKeys.size() == 0) {
                            toDoList.appBar.setVisibility(View.INVISIBLE);
                            toDoList.listTitleText.setVisibility(View.VISIBLE);
                            toDoList.titleText.setVisibility(View.VISIBLE);
                        }
                    }

                    dialog.dismiss();
                }
                // Runs on every click, so the empty, mismatch and success messages are all shown
                // this way.
                Toast.makeText(toDoList.self, message, Toast.LENGTH_SHORT).show();
                break;

            default:
                String passwordMessage;
                Editable firstText = input.getText();
                Objects.requireNonNull(firstText);
                String firstPassword = firstText.toString();
                // This cast is why the mode 1 constructor requires a TextInputEditText for
                // infoView.
                Editable secondText = ((TextInputEditText) infoView).getText();
                Objects.requireNonNull(secondText);
                String secondPassword = secondText.toString();
                boolean passwordChanged = false;
                // Only the second field is checked for emptiness. An empty first field with a
                // non-empty second one gets the mismatch message.
                if (secondPassword.equals("")) {
                    passwordMessage = toDoList.getString(R.string.shopping_s32);
                }
                else if (secondPassword.equals(firstPassword)) {
                    passwordMessage = toDoList.getString(R.string.shopping_s44);
                    // A null itemId only swaps the success message. The password is still saved.
                    if (itemId == null) passwordMessage = toDoList.getString(R.string.shopping_s45);
                    passwordChanged = true;
                }
                else {
                    passwordMessage = toDoList.getString(R.string.shopping_s35);
                }
                if (passwordChanged) {
                    // The key is keyPrefix followed by "lockPassword", so a prefix "list7" gives
                    // "list7lockPassword".
                    toDoList.prefsEditor.putString(keyPrefix + "lockPassword", secondPassword).apply();
                    // Rebinds only the row at selectedIndex instead of the whole list.
                    toDoList.listAdapter.notifyItemChanged(toDoList.selectedIndex);
                    dialog.dismiss();
                }
                Toast.makeText(toDoList.self, passwordMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
