/*
 * Click handler for the discover screen whose behaviour is fixed by an action code: 0 smoothly
 * scrolls the list back to its first item, and any other code clears the search field.
 */
package com.sybetec.aktuel;

import android.view.View;

public final class ClickActionListener implements View.OnClickListener {
    public final DiscoverFragment target;
    public final int action;

    public ClickActionListener(DiscoverFragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                target.recyclerView.smoothScrollToPosition(0);
                break;
            default:
                target.searchField.setText("");
                break;
        }
    }
}
