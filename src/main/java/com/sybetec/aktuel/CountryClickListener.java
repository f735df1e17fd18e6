/*
 * Handles clicks for a Country screen, chosen by the action number. Action 0 toggles the search
 * field using the screen's shared active flag. Any other action goes back.
 */
package com.sybetec.aktuel;

import android.view.View;

public final class CountryClickListener implements View.OnClickListener {

    public final int action;
    public final Country country;

    public CountryClickListener(Country country, int action) {
        this.action = action;
        this.country = country;
    }

    @Override
    public final void onClick(View view) {
        Country country = this.country;
        switch (action) {
            case 0:
                // When active is true, this click reveals and focuses the field. Otherwise the
                // field is hidden and emptied, so it reopens blank.
                if (country.active) {

                    country.searchField.setVisibility(View.VISIBLE);
                    country.searchField.requestFocus();

                } else {

                    country.searchField.setVisibility(View.GONE);
                    country.searchField.setText("");
                }

                // The flag is flipped after the branch, so a true value always means the next
                // click shows the field.
                country.active = !country.active;
                return;
            default:
                country.onBackPressed();
        }
    }
}
