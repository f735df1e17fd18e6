/*
 * Runs one of two actions on a CatalogFragment, chosen by kind: 0 empties the search field, and
 * any other value scrolls the list back to the top.
 */
package com.sybetec.aktuel;

import android.view.View;

public final class ClearClickListener implements View.OnClickListener {

    public final int kind;
    public final CatalogFragment owner;

    public ClearClickListener(CatalogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Search mode
                owner.searchField.setText("");
                break;
            default:
                // Any kind other than 0 lands here and scrolls smoothly to the first row.
                owner.recyclerView.smoothScrollToPosition(0);
                break;
        }
    }

}
