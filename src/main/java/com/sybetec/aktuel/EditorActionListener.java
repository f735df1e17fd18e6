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
    /**
     * Selects the host type that target is cast to; a target that does not match the code throws
     * ClassCastException on the first action.
     */
    public final int code; // 0=City, 1=Country, 2=Notification, 3=DiscoverFragment2, 4=CatalogFragment, other=DiscoverFragment
    public final Object target;
    public EditorActionListener(Object target, int code) {
        this.code = code;
        this.target = target;
    }
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        switch (code) {
            case 0: City host0 = (City) target;
                // Only the search action is consumed; returning false for other actions leaves
                // their default handling to the system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // HIDE_IMPLICIT_ONLY hides the keyboard only when it was opened implicitly; a
                    // keyboard the user opened explicitly stays up.
                    host0.searchEditText.clearFocus(); ((InputMethodManager) host0.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    return true;
                }
                return false;
            case 1: Country host1 = (Country) target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    host1.searchField.clearFocus(); ((InputMethodManager) host1.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    return true;
                }
                return false;
            case 2: Notification host2 = (Notification) target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    host2.searchEditText.clearFocus(); ((InputMethodManager) host2.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    return true;
                }
                return false;
            case 3: DiscoverFragment2 host3 = (DiscoverFragment2) target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The fragment may be detached, so the host activity can be null; then only
                    // focus is cleared and the keyboard is left as it is.
                    FragmentActivity outerContext = host3.getActivity(); if (outerContext != null) ((MainActivity) outerContext).hideKeyboard();
                    host3.searchField.clearFocus();
                    return true;
                }
                return false;
            case 4: CatalogFragment host4 = (CatalogFragment) target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    FragmentActivity outerContext = host4.getActivity(); if (outerContext != null) ((MainActivity) outerContext).hideKeyboard();
                    host4.searchField.clearFocus();
                    return true;
                }
                return false;
            default: DiscoverFragment host5 = (DiscoverFragment) target;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    FragmentActivity outerContext = host5.getActivity(); if (outerContext != null) ((MainActivity) outerContext).hideKeyboard();
                    host5.searchField.clearFocus();
                    return true;
                }
                return false;
        }
    }
}
