/*
 * Handles the keyboard's search key for six screens, with the code choosing what target is cast
 * to. Only IME_ACTION_SEARCH is consumed and returns true, which stops the editor's default
 * action. Every other action returns false and goes on to default handling. City, Country and
 * Notification close the keyboard through their activity's InputMethodManager, while the three
 * fragments call MainActivity.hideKeyboard through their host activity. target must match the
 * code, or the first editor action throws ClassCastException.
 */
package com.sybetec.aktuel;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

// Search-action handlers for several screens, selected by code.
// Each clears the search field's focus and hides the keyboard.
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int code; // 0=City, 1=Country, 2=Notification, 3=DiscoverFragment2, 4=CatalogFragment, other=DiscoverFragment
    public final Object target;
    public EditorActionListener(Object target, int code) {
        this.code = code;
        this.target = target;
    }
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        switch (code) {
            case 0: City city = (City) target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // toggleSoftInput flips the keyboard's state. The search action is sent from
                    // an open keyboard, so the flip closes it.
                    city.searchEditText.clearFocus(); ((InputMethodManager) city.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    return true;
                }
                return false;
            case 1: Country country = (Country) target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    country.searchField.clearFocus(); ((InputMethodManager) country.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    return true;
                }
                return false;
            case 2: Notification notification = (Notification) target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    notification.searchEditText.clearFocus(); ((InputMethodManager) notification.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    return true;
                }
                return false;
            case 3: DiscoverFragment2 campaignsFragment = (DiscoverFragment2) target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // getActivity() is null once the fragment is detached. The keyboard is then
                    // left alone, but focus is still cleared.
                    FragmentActivity outerContext = campaignsFragment.getActivity(); if (outerContext != null) ((MainActivity) outerContext).hideKeyboard();
                    campaignsFragment.searchField.clearFocus();
                    return true;
                }
                return false;
            case 4: CatalogFragment catalogFragment = (CatalogFragment) target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    FragmentActivity outerContext = catalogFragment.getActivity(); if (outerContext != null) ((MainActivity) outerContext).hideKeyboard();
                    catalogFragment.searchField.clearFocus();
                    return true;
                }
                return false;
            // Any code other than 0 to 4, negative ones included, lands here and expects a
            // DiscoverFragment.
            default: DiscoverFragment discoverFragment = (DiscoverFragment) target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    FragmentActivity outerContext = discoverFragment.getActivity(); if (outerContext != null) ((MainActivity) outerContext).hideKeyboard();
                    discoverFragment.searchField.clearFocus();
                    return true;
                }
                return false;
        }
    }
}
