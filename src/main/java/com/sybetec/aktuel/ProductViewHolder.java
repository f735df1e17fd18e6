/*
 * Holds the views of one list row: name text, logo, trend icon, favorite icon and the container
 * layout. They are looked up by id once in the constructor, so an adapter binding the row reuses
 * them; an id missing from the inflated layout leaves that field null.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ProductViewHolder extends RecyclerView.ViewHolder
{
    public final TextView nameText;
    public final ImageView logoImage;
    public final ImageView trendIcon;
    public final ConstraintLayout container;
    public final ImageView favoriteIcon;

    public ProductViewHolder(View itemView)
    {
        super( itemView );
        this.favoriteIcon = itemView.findViewById( R.id.favoriteImageView );
        this.container = itemView.findViewById( R.id.constraintLayout );
        this.trendIcon = itemView.findViewById( R.id.trendImageView );
        this.logoImage = itemView.findViewById( R.id.logoImageView );
        this.nameText = itemView.findViewById( R.id.nameTextView );
    }
}
