/*
 * Holds the favorite icon, image, card and text views of one catalog grid cell, each looked up by
 * id once when the holder is built, so binding code reuses them without searching the view tree
 * again.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CatalogViewHolder extends RecyclerView.ViewHolder
{
    public final ImageView favoriteImage;
    public final ImageView image;
    public final CardView card;
    public final TextView nameText;
    public final TextView dateText;

    public CatalogViewHolder(View itemView)
    {
        super(itemView);
        this.favoriteImage = itemView.findViewById(R.id.favoriteImageView);
        this.image = itemView.findViewById(R.id.imageView);
        this.card = itemView.findViewById(R.id.cardView);
        this.nameText = itemView.findViewById(R.id.nameTxt);
        this.dateText = itemView.findViewById(R.id.dateTxt);
    }
}
