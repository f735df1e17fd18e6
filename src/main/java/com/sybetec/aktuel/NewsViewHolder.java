/*
 * Holds the views of one news-style card: image, favorite icon, card, name and date text. They are
 * found by id once, when the holder is created, so an adapter can bind data without looking them
 * up again; findViewById gives null for any id missing from the layout.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class NewsViewHolder extends RecyclerView.ViewHolder
{
    public final ImageView image;
    public final TextView dateText;
    public final TextView nameText;
    public final CardView card;
    public final ImageView favoriteIcon;

    public NewsViewHolder( View itemView )
    {
        super( itemView );
        this.favoriteIcon = itemView.findViewById( R.id.favoriteImageView );
        this.image = itemView.findViewById( R.id.imageView );
        this.card = itemView.findViewById( R.id.cardView );
        this.nameText = itemView.findViewById( R.id.nameTxt );
        this.dateText = itemView.findViewById( R.id.dateTxt );
    }
}
