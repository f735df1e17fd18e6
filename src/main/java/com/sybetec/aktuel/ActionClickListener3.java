package com.sybetec.aktuel;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;

// Click handlers selected by code; each captures a host, a position and a second object.
public final class ActionClickListener3 implements View.OnClickListener {
    public final int code; // 0=City selection toggle, 1=Store favorite toggle, other=ToDoList cancel-edit
    public final Object host;
    public final int position;
    public final Object value;
    public ActionClickListener3(ItemAdapter host, DistrictViewHolder view, int position) {
        // This constructor always selects the city selection toggle.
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
            case 0: ItemAdapter outerClass = (ItemAdapter) host; DistrictViewHolder viewHolder = (DistrictViewHolder) value;
                if (viewHolder.checkBox.isChecked()) {
                    // Checkbox state and the owner's cityNames list are kept in step; the row
                    // click drives both.
                    viewHolder.checkBox.setChecked(false);
                    ((City) outerClass.owner).cityNames.remove(outerClass.items.get(position));
                } else {
                    viewHolder.checkBox.setChecked(true);
                    ((City) outerClass.owner).cityNames.add(outerClass.items.get(position));
                }
                break;
            case 1: InListAdapter outerClass1 = (InListAdapter) host; ProductViewHolder viewHolder1 = (ProductViewHolder) value;
                StoreFragment this0FragmentList = (StoreFragment) outerClass1.host;
                // Item positions are offset by one, as adapter position 0 is not an item.
                if (this0FragmentList.favorites.contains(((ArrayList<StringPair>) outerClass1.items).get(position - 1).key)) {
                    this0FragmentList.favorites.remove(((ArrayList<StringPair>) outerClass1.items).get(position - 1).key);
                    Toast.makeText(outerClass1.context,
                            this0FragmentList.getString(R.string.favorite_s2).replace("NIKE", ((ArrayList<StringPair>) outerClass1.items).get(position - 1).key),
                            Toast.LENGTH_SHORT).show();
                    viewHolder1.favoriteIcon.setImageResource(R.drawable.grocers_favorites);
                } else {
                    this0FragmentList.favorites.add(((ArrayList<StringPair>) outerClass1.items).get(position - 1).key);
                    Toast.makeText(outerClass1.context,
                            this0FragmentList.getString(R.string.favorite_s1).replace("NIKE", ((ArrayList<StringPair>) outerClass1.items).get(position - 1).key),
                            Toast.LENGTH_SHORT).show();
                    viewHolder1.favoriteIcon.setImageResource(R.drawable.grocers_favorites_focus);
                }

                Marker squareListContext = (Marker) this0FragmentList.getActivity();
                if (squareListContext != null) {
                    // Looks up the catalog fragment by its pager tag to refresh its favorites;
                    // absent when not yet created.
                    CatalogFragment squareListProgressBar = (CatalogFragment) ((MainActivity) squareListContext).fragmentManager
                            .findFragmentByTag("android:switcher:2131362800:2");
                    if (squareListProgressBar != null) {
                        // Layout state is saved before rebuilding the list and restored after, so
                        // the scroll position survives.
                        squareListProgressBar.savedLayoutState = squareListProgressBar.layoutManager.onSaveInstanceState();
                        squareListProgressBar.favoriteIds.clear(); squareListProgressBar.favoriteIds.addAll(this0FragmentList.favorites);
                        if (squareListProgressBar.query != null) squareListProgressBar.filterCatalog(squareListProgressBar.query);
                        else squareListProgressBar.recyclerView.setAdapter(new InListAdapter(squareListProgressBar, squareListProgressBar.context, squareListProgressBar.catalogItems, 6));
                        if (squareListProgressBar.savedLayoutState != null) squareListProgressBar.layoutManager.onRestoreInstanceState(squareListProgressBar.savedLayoutState);
                    }
                }
                break;
            // Leaving edit mode: restores the input bar, drops the pending delete selection and
            // redraws the row.
            default: ToDoList this0 = (ToDoList) host; AppCompatDialog dialog = (AlertDialog) value;
                this0.inAdapter.notifyItemChanged(position);
                this0.inSendCard.setVisibility(View.VISIBLE); this0.addImage.setVisibility(View.VISIBLE); this0.editCard.setVisibility(View.GONE);
                this0.tempDeleteList.clear();
                dialog.dismiss();
                break;
        }
    }
}
