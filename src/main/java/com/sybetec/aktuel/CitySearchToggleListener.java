/*
 * Handles two City buttons: code 0 flips the search field between shown and focused and hidden and
 * emptied, and any other code runs City's back handling.
 */
package com.sybetec.aktuel;

import android.view.View;

// Click listeners on City, selected by code.
public final class CitySearchToggleListener implements View.OnClickListener {
    public final int code; // 0=SearchToggle, other=Back
    public final City city;
    public CitySearchToggleListener(City city, int code) {
        this.code = code;
        this.city = city;
    }
    @Override
    public final void onClick(View view) {
        switch (code) {
            case 0:
                // Show/hide search bar
                if (city.searchVisible) {
                    city.searchEditText.setVisibility(View.VISIBLE);
                    city.searchEditText.requestFocus();
                } else {
                    city.searchEditText.setVisibility(View.GONE);
                    city.searchEditText.setText("");
                }
                // The flag is flipped after acting, so it holds what the next click will do: true
                // means show.
                city.searchVisible = !city.searchVisible;
                break;
            default:
                city.onBackPressed();
                break;
        }
    }
}
