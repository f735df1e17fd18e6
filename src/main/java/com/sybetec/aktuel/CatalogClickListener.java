package com.sybetec.aktuel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Opens Catalog for one item; mode chooses the item type in adapter.items and the activity that
 * launches it.
 */
public final class CatalogClickListener implements View.OnClickListener {

    // Selects which screen starts the catalog
    public final int mode;
    // The adapter object
    public final RecyclerView.Adapter adapter;
    // An integer representing the position of the item in the list
    public final int position;
    // A string representing the name of the item
    public final String name;
    // A string representing the key of the item
    public final String key;

    // Constructor
    // Takes the adapter, position, name, key and mode, which are used to initialize the corresponding fields in the class
    public CatalogClickListener(RecyclerView.Adapter adapter, int position, String name, String key, int mode) {

        // Initialize the mode variable
        this.mode = mode;

        // Initialize the adapter variable
        this.adapter = adapter;

        // Initialize the position variable
        this.position = position;

        // Initialize the name variable
        this.name = name;

        // Initialize the key variable
        this.key = key;

    }

    // onClick() method
    // Overrides the onClick() method of OnClickListener interface
    @Override
    // Opens the Catalog activity for the clicked item
    public final void onClick(View view) {

        // Switch statement to perform different actions based on the value of mode
        switch (mode) {
            // Mode 0 reads a StoreItem from the adapter, and the host must be a Category.
            case 0: {
                // adapter must be an InListAdapter in every mode.
                InListAdapter adapter = (InListAdapter) this.adapter;
                // This context is cast to Activity for the transition, so it must be an Activity.
                Context context = adapter.context;
                // Create an intent to navigate to the Catalog activity
                Intent intent = new Intent(context, Catalog.class);
                // Add the total, name, and key to the intent as extras
                intent.putExtra("total", ((StoreItem) adapter.items.get(position)).total);
                // The same name and key are passed in every mode; only the source of total
                // differs.
                intent.putExtra("name", name);
                intent.putExtra("key", key);
                // Start the Catalog activity
                ((Category) adapter.host).startActivity(intent);
                // Animate the transition between the current activity and the Catalog activity
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // overridePendingTransition is called right after startActivity so it applies to
                // this launch.
                break;
            }

            // Mode 1 reads a FavoriteItem, and the host must be Favorite.
            case 1: {
                InListAdapter adapter = (InListAdapter) this.adapter;
                Context context = adapter.context;
                Intent intent = new Intent(context, Catalog.class);
                intent.putExtra("total", ((FavoriteItem) adapter.items.get(position)).total);
                intent.putExtra("name", name);
                intent.putExtra("key", key);
                ((Favorite) adapter.host).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            }

            // Mode 2 reads a StoreRowItem, and the host must be CatalogFragment.
            case 2: {
                InListAdapter adapter = (InListAdapter) this.adapter;
                Context context = adapter.context;
                Intent intent = new Intent(context, Catalog.class);
                intent.putExtra("total", ((StoreRowItem) adapter.items.get(position)).total);
                intent.putExtra("name", name);
                intent.putExtra("key", key);
                ((CatalogFragment) adapter.host).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            }

            // Any other mode reads a CatalogItem, and the host must be Store.
            default: {
                InListAdapter adapter = (InListAdapter) this.adapter;
                Context context = adapter.context;
                Intent intent = new Intent(context, Catalog.class);
                intent.putExtra("total", ((CatalogItem) adapter.items.get(position)).total);
                intent.putExtra("name", name);
                intent.putExtra("key", key);
                ((Store) adapter.host).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                // position must still be valid in items, or get throws IndexOutOfBoundsException.
                break;
            }
        }
    }

}
