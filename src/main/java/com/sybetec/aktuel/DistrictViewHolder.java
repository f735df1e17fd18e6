/*
 * Caches a district row's checkbox, looked up once when the row is created, so binding only sets
 * its text.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

public final class DistrictViewHolder extends RecyclerView.ViewHolder {

    public final CheckBox checkBox;

    public DistrictViewHolder(View view) {
        super(view);
        checkBox = view.findViewById(R.id.checkbox);
    }

}
