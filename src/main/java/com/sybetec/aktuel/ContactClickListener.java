/*
 * Handles clicks for three controls on a Contact screen, chosen by the action number given at
 * construction. Action 0 goes back. Action 1 marks the individual label as pressed, and any other
 * value marks the corporate label. Between them the two labels work as a toggle, where selecting
 * one resets the other to the plain background.
 */
package com.sybetec.aktuel;

import android.view.View;

public final class ContactClickListener implements View.OnClickListener {

    public final int action;
    public final Contact contact;

    public ContactClickListener(Contact contact, int action) {
        this.action = action;
        this.contact = contact;
    }

    @Override
    public final void onClick(View view) {
        Contact contact = this.contact;
        // Any value other than 0 or 1 falls into the default branch.
        switch (action) {
            case 0:
                contact.onBackPressed();
                return;
            case 1:
                contact.individualLabel.setBackgroundResource(R.drawable.gender_bg_pressed);
                contact.corporateLabel.setBackgroundResource(R.drawable.gender_bg);
                return;
            default:
                contact.corporateLabel.setBackgroundResource(R.drawable.gender_bg_pressed);
                contact.individualLabel.setBackgroundResource(R.drawable.gender_bg);
        }
    }
}
