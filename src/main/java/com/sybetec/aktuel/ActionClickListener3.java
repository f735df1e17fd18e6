package com.sybetec.aktuel;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

// Click handlers selected by code; each captures a host, a position and a second object.
public final class ActionClickListener3 implements View.OnClickListener {
    public final int code; // 0=City selection toggle, 1=Store favorite toggle, other=ToDoList cancel-edit
    public final Object host;
    public final int position;
    /**
     * Second captured object: the row's view holder for codes 0 and 1, the AlertDialog for any
     * other code.
     */
    public final Object value;
    /**
     * Code-0 form: view is the district row whose checkbox the click flips.
     */
    public ActionClickListener3(ItemAdapter host, DistrictViewHolder view, int position) {
        this.code = 0;
        this.host = host;
        this.value = view;
        this.position = position;
    }
    public ActionClickListener3(Object host, int position, Object value, int code) {
        this.code = code;
        this.host = host;
        this.position = position;
        this.value = value;
    }
    @Override
    public final void onClick(View view) {
        switch (code) {
            case 0: ItemAdapter cityAdapter = (ItemAdapter) host; DistrictViewHolder viewHolder = (DistrictViewHolder) value;
                // The checkbox's current state picks add or remove, not cityNames itself, so the
                // two stay in step only while every change goes through this handler.
                if (viewHolder.checkBox.isChecked()) {
                    viewHolder.checkBox.setChecked(false);
                    ((City) cityAdapter.owner).cityNames.remove(cityAdapter.items.get(position));
                } else {
                    viewHolder.checkBox.setChecked(true);
                    ((City) cityAdapter.owner).cityNames.add(cityAdapter.items.get(position));
                }
                break;
            case 1: InListAdapter storeAdapter = (InListAdapter) host; ProductViewHolder productHolder = (ProductViewHolder) value;
                StoreFragment storeFragment = (StoreFragment) storeAdapter.host;
                // position is one past the item index, hence position - 1 throughout: adapter
                // position 1 reads items.get(0).
                if (storeFragment.favorites.contains(((ArrayList<StringPair>) storeAdapter.items).get(position - 1).key)) {
                    storeFragment.favorites.remove(((ArrayList<StringPair>) storeAdapter.items).get(position - 1).key);
                    // A fixed placeholder word in the string resource is replaced with the store
                    // key for the toast text.
                    Toast.makeText(storeAdapter.context,
                            storeFragment.getString(R.string.favorite_s2).replace("NIKE", ((ArrayList<StringPair>) storeAdapter.items).get(position - 1).key),
                            Toast.LENGTH_SHORT).show();
                    // The plain icon marks a removed favorite and the focus icon at the add branch
                    // marks an added one.
                    productHolder.favoriteIcon.setImageResource(R.drawable.grocers_favorites);
                } else {
                    storeFragment.favorites.add(((ArrayList<StringPair>) storeAdapter.items).get(position - 1).key);
                    Toast.makeText(storeAdapter.context,
                            storeFragment.getString(R.string.favorite_s1).replace("NIKE", ((ArrayList<StringPair>) storeAdapter.items).get(position - 1).key),
                            Toast.LENGTH_SHORT).show();
                    productHolder.favoriteIcon.setImageResource(R.drawable.grocers_favorites_focus);
                }

                Marker hostActivity = (Marker) storeFragment.getActivity();
                if (hostActivity != null) {
                    // "android:switcher:<viewPager id>:2" is the tag FragmentPagerAdapter gives
                    // its page at index 2. The lookup returns null until that page has been
                    // created, and the refresh is then skipped.
                    CatalogFragment catalogFragment = (CatalogFragment) ((MainActivity) hostActivity).fragmentManager
                            .findFragmentByTag("android:switcher:" + R.id.viewPager + ":2");
                    if (catalogFragment != null) {
                        // The scroll state is saved before the adapter is replaced and restored
                        // after, so the catalog list keeps its place.
                        catalogFragment.savedLayoutState = catalogFragment.layoutManager.onSaveInstanceState();
                        catalogFragment.favoriteIds.clear(); catalogFragment.favoriteIds.addAll(storeFragment.favorites);
                        // With an active query, filterCatalog rebuilds the filtered view;
                        // otherwise a new InListAdapter is built over all catalogItems.
                        if (catalogFragment.query != null) catalogFragment.filterCatalog(catalogFragment.query);
                        else catalogFragment.recyclerView.setAdapter(new InListAdapter(catalogFragment, catalogFragment.context, catalogFragment.catalogItems, 6));
                        if (catalogFragment.savedLayoutState != null) catalogFragment.layoutManager.onRestoreInstanceState(catalogFragment.savedLayoutState);
                    }
                }
                break;
            default: ToDoList toDoList = (ToDoList) host; AlertDialog dialog = (AlertDialog) value;
                // Redraws the edited row, brings back the send card and add image, hides the edit
                // card and empties tempDeleteList before the dialog closes.
                toDoList.inAdapter.notifyItemChanged(position);
                toDoList.inSendCard.setVisibility(View.VISIBLE); toDoList.addImage.setVisibility(View.VISIBLE); toDoList.editCard.setVisibility(View.GONE);
                toDoList.tempDeleteList.clear();
                dialog.dismiss();
                break;
        }
    }
}
