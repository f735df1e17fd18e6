/*
 * Caches the single city TextView of a list row, found by id once when the holder is created.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class CityViewHolder extends RecyclerView.ViewHolder
{
    public final TextView cityText;

    public CityViewHolder(View itemView)
    {
        super(itemView);
        this.cityText = itemView.findViewById(R.id.cityTextView);
    }
}
