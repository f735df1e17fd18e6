/*
 * Holds the flag image and country name views of one list row, looked up once when the holder is
 * created so that binding does not search again.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CountryViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageView flagImageView;
    public final TextView countryTextView;

    public CountryViewHolder(View itemView) {
        super(itemView);
        countryTextView = itemView.findViewById(R.id.countryTextView);
        flagImageView = itemView.findViewById(R.id.flagImageView);
    }

}
