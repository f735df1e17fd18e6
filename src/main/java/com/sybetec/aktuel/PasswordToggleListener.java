/*
 * Switches a password field between masked and plain text each time a CheckBox is clicked, reading
 * the box's state at click time. After swapping the transformation method, it moves the cursor to
 * the end of the text.
 */
package com.sybetec.aktuel;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.material.textfield.TextInputEditText;

/**
 * View.OnClickListener for a CheckBox to toggle the display of a password field between
 * masked and unmasked state. Every mode toggles the field the same way.
 */
public final class PasswordToggleListener implements View.OnClickListener {

    /**
     * Selects a switch branch in onClick, but every branch, including default, runs the same two
     * statements.
     */
    public final int mode;
    public final CheckBox checkBox;
    public final TextInputEditText passwordField;

    /**
     * The checkBox and passwordField must be non-null, since onClick uses both with no checks.
     */
    public PasswordToggleListener(CheckBox checkBox , TextInputEditText passwordField , int mode) {
        this.mode = mode;
        this.checkBox = checkBox;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // A CheckBox toggles its checked state before its click listener runs, so
                // isChecked here is the new state. Checked shows the text through
                // HideReturnsTransformationMethod; unchecked masks it with
                // PasswordTransformationMethod.
                passwordField.setTransformationMethod(checkBox.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                // Setting the selection to the text length puts the cursor after the last
                // character; for an 8-character password that is index 8.
                passwordField.setSelection(passwordField.length());
                break;

            case 1:
                passwordField.setTransformationMethod(checkBox.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                passwordField.setSelection(passwordField.length());
                break;

            case 2:
                passwordField.setTransformationMethod(checkBox.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                passwordField.setSelection(passwordField.length());
                break;

            default:
                passwordField.setTransformationMethod(checkBox.isChecked() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                passwordField.setSelection(passwordField.length());
        }
    }
}
