/*
 * A RecyclerView adapter with two fixed row types, chosen once by the viewType given to the
 * constructor. Mode 0 shows district names as checkbox rows, each with a click listener. Any other
 * mode shows notification titles as switch rows. Each switch's state is read from the Notification
 * activity's preferences under the country code followed by the title. Both modes take the row
 * text as a String from items.
 */
package com.sybetec.aktuel;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ItemAdapter extends RecyclerView.Adapter {

    public final AppCompatActivity owner;
    public final ArrayList items;
    /**
     * Fixed for the adapter's lifetime. onCreateViewHolder uses this field rather than its
     * viewType parameter, so every row gets the same holder type.
     */
    public final int viewType;

    public ItemAdapter(AppCompatActivity owner, ArrayList items, int viewType) {
        this.viewType = viewType;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0:
                // District mode
                return new DistrictViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.model_district, parent, false));
            default:
                // Notification mode
                return new SwitchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.model_notification, parent, false));
        }
    }

    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                // District mode
                return items != null ? items.size() : 0;
            default:
                // Notification mode
                return items != null ? items.size() : 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                // District mode
                DistrictViewHolder districtViewHolder = (DistrictViewHolder) holder;
                districtViewHolder.checkBox.setText((String) items.get(position));
                // A new listener is created on each bind with the position at that time. A rebind
                // replaces it.
                districtViewHolder.itemView.setOnClickListener(new ActionClickListener3(this, districtViewHolder, position));
                break;
            default:
                // Notification mode
                SwitchViewHolder switchViewHolder = (SwitchViewHolder) holder;
                String itemTitle = (String) items.get(position);
                switchViewHolder.titleView.setText(itemTitle);
                // For example, country "X" and title "Y" give the key "XY". The owner must be a
                // Notification activity in this mode.
                String preferencesKey = ((Notification) owner).country + itemTitle;
                // A title never saved before shows as switched off.
                boolean checked = ((Notification) owner).preferences.getBoolean(preferencesKey, false);
                switchViewHolder.switchView.setChecked(checked);
                // The switch listener gets the same key, so toggling writes back to the entry that
                // was read here.
                switchViewHolder.switchView.setOnClickListener(new ClickActionListener2(this, preferencesKey, switchViewHolder, 1));
                break;
        }
    }

}
