/*
 * Tells a GridLayoutManager how many columns each position occupies by asking the InListAdapter
 * for that position's view type on every call, without caching.
 */
package com.sybetec.aktuel;

public final class ItemSpanSizeLookup extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {

    public final InListAdapter adapter;

    public ItemSpanSizeLookup(InListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        // View type 0 spans 3 columns
        if (adapter.getItemViewType(position) == 0) return 3;
        // Other views span 1 column
        else return 1;
    }
}
