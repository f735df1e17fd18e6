package com.sybetec.aktuel;

import android.view.View;

/**
 * Mode 0 acts as the back button; any other value toggles the search field.
 */
public final class NotificationClickListener implements View.OnClickListener {

    // Declare variables
    public final int mode;
    /**
     * Every mode reads or changes this Notification.
     */
    public final Notification notification;

    // Constructor
    public NotificationClickListener(Notification notification, int mode) {

        // Assign value to mode
        this.mode = mode;
        // Assign value to notification
        this.notification = notification;
    }

    // Override onClick method
    @Override
    public final void onClick(View view) {

        // Switch statement to determine which action to take based on the value of mode
        switch (mode) {
            // Mode 0 goes through onBackPressed, so it behaves the same as the system back key.
            case 0: {
                notification.onBackPressed(); // Handle back press in Notification
                break;
            }

            // showSearch stores whether the next click shows the search field.
            default: {
                // Show and focus the search field, or hide and clear it
                if (notification.showSearch) {

                    notification.searchEditText.setVisibility(View.VISIBLE);

                    notification.searchEditText.requestFocus();

                } else {

                    // GONE rather than INVISIBLE, so the hidden field takes no layout space.
                    notification.searchEditText.setVisibility(View.GONE);

                    // The text is cleared on hide, so the next time the field opens it starts
                    // empty.
                    notification.searchEditText.setText("");

                }

                // The flag flips after each branch, so clicks alternate between show and hide.
                notification.showSearch = !notification.showSearch;
            }
        }
    }
}
