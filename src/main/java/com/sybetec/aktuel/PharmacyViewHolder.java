/*
 * Row holder that looks up five child views of an inflated item once, so binding code can fill
 * them without repeated findViewById calls.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PharmacyViewHolder extends RecyclerView.ViewHolder {
    public final ImageView heartImage; public final ImageView logoImage; public final TextView urlText; public final ImageView image; public final TextView nameText;
    public PharmacyViewHolder(View itemView) {
        super(itemView);
        // Each lookup returns null if the layout lacks that id, so the holder must be built on the
        // matching item layout.
        heartImage = itemView.findViewById(R.id.heartImageView);
        logoImage = itemView.findViewById(R.id.logoImageView);
        urlText = itemView.findViewById(R.id.urlTextView);
        image = itemView.findViewById(R.id.imageView);
        nameText = itemView.findViewById(R.id.nameTxt);
    }
}
