package com.sybetec.aktuel;

import android.view.View;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import androidx.core.content.ContextCompat;

/**
 * View.OnClickListener implementation to watch for clicks on an action View.
 * <br><br>
 * Type 0 --> Clear the search query text field.
 * <br><br>
 * Type 1 --> Show the items in their original (popular) order in the list.
 * <br><br>
 * Other types --> Show the items in alphabetical order in the list.
 * <br><br>
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int action;
    public final StoreFragment fragment;

    public ActionClickListener(StoreFragment fragment , int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                fragment.searchEditText.setText("");
                break;

            case 1:
                // Only acts when switching away from alphabetical order; clicking the already
                // active button does nothing.
                if (!fragment.popular) {
                    fragment.popular = true;
                    fragment.topCard.setCardBackgroundColor(ContextCompat.getColor(fragment.context , R.color.colorAccent));
                    fragment.azCard.setCardBackgroundColor(ContextCompat.getColor(fragment.context , R.color.gnt_white));
                    fragment.topText.setTextColor(fragment.getResources().getColor(R.color.colorWhite));
                    fragment.azText.setTextColor(fragment.getResources().getColor(R.color.colorTxt));
                    // The shown list is refilled from allItems, which keeps the original popular
                    // order, since the alphabetical sort rearranges storeItems in place.
                    ArrayList items = fragment.storeItems;
                    items.clear();
                    items.addAll(fragment.allItems);
                    // With an active search, filterStores rebuilds the adapter from the reordered
                    // list; otherwise the full list is shown directly.
                    if (fragment.searchQuery != null) fragment.filterStores(fragment.searchQuery);
                    else fragment.recyclerView.setAdapter(new InListAdapter(fragment , fragment.context , items , 9));
                }
                break;

            default:
                if (fragment.popular) {
                    fragment.popular = false;
                    fragment.azCard.setCardBackgroundColor(ContextCompat.getColor(fragment.context , R.color.colorAccent));
                    fragment.topCard.setCardBackgroundColor(ContextCompat.getColor(fragment.context , R.color.gnt_white));
                    fragment.azText.setTextColor(fragment.getResources().getColor(R.color.colorWhite));
                    fragment.topText.setTextColor(fragment.getResources().getColor(R.color.colorTxt));
                    Collator collator = Collator.getInstance(Locale.getDefault());
                    // PRIMARY strength ignores case and accent differences, so "a" and "Á" sort
                    // together.
                    collator.setStrength(Collator.PRIMARY);
                    ArrayList items = fragment.storeItems;
                    // Sorts storeItems in place; allItems is left untouched so the popular order
                    // can be restored.
                    Collections.sort(items , new SortComparator(collator , 2));
                    if (fragment.searchQuery != null) fragment.filterStores(fragment.searchQuery);
                    else fragment.recyclerView.setAdapter(new InListAdapter(fragment , fragment.context , items , 9));
                }
        }
    }
}
