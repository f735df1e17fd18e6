package com.sybetec.aktuel;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

public final class ProductSaveListener implements View.OnClickListener {

    public final TextInputEditText quantityInputEditText, unitInputEditText, noteInputEditText, valueInputEditText;
    public final String key;
    public final AlertDialog dialog;
    public final ToDoList activity;
    public final int position;

    public ProductSaveListener(ToDoList activity, TextInputEditText quantityInputEditText, TextInputEditText unitInputEditText,
                        TextInputEditText noteInputEditText, TextInputEditText valueInputEditText, String key, int position, AlertDialog dialog) {
        this.activity = activity;
        this.quantityInputEditText = quantityInputEditText;
        this.unitInputEditText = unitInputEditText;
        this.noteInputEditText = noteInputEditText;
        this.valueInputEditText = valueInputEditText;
        this.key = key;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int quantity;
        // An empty quantity field stores 0. Any other text must be a whole number in int range, or
        // parseInt throws and nothing is saved.
        String quantityString = Objects.requireNonNull(quantityInputEditText.getText()).toString();
        if (!quantityString.equals("")) {
            quantity = Integer.parseInt(quantityString);
        } else {
            quantity = 0;
        }
        String unit = Objects.requireNonNull(unitInputEditText.getText()).toString();
        String note = Objects.requireNonNull(noteInputEditText.getText()).toString();
        String value = Objects.requireNonNull(valueInputEditText.getText()).toString();
        // The timestamp goes under the key of the selected list, not the product key. For example,
        // list key "L1" gets "L1update".
        activity.prefsEditor.putLong(activity.keys.get(activity.selectedIndex) + "update", System.currentTimeMillis());
        activity.prefsEditor.putInt(key + "quantity", quantity);
        activity.prefsEditor.putString(key + "unit", unit);
        activity.prefsEditor.putString(key + "note", note);
        activity.prefsEditor.putString(key, value);
        // One apply commits all five puts. The in-memory values can be read at once, before the
        // row below is rebound.
        activity.prefsEditor.apply();
        // Only the edited row at position is rebound.
        activity.inAdapter.notifyItemChanged(position);
        activity.inSendCard.setVisibility(View.VISIBLE);
        activity.addImage.setVisibility(View.VISIBLE);
        activity.editCard.setVisibility(View.GONE);
        // Leaving edit mode drops the pending delete list before the dialog closes.
        activity.tempDeleteList.clear();
        dialog.dismiss();
        activity.dataChanged = true;
    }
}
