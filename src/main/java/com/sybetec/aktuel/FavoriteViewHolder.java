/*
 * Holds the same five views as ArticleViewHolder, found by the same ids, for one favorites row;
 * they are looked up once in the constructor so binding can reuse them.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class FavoriteViewHolder extends RecyclerView.ViewHolder {
  public final ImageView favoriteImage;
  public final ImageView image;
  public final CardView card;
  public final TextView nameText;
  public final TextView dateText;

  public FavoriteViewHolder(View view) {
    super(view);
    favoriteImage = view.findViewById(R.id.favoriteImageView);
    image = view.findViewById(R.id.imageView);
    card = view.findViewById(R.id.cardView);
    nameText = view.findViewById(R.id.nameTxt);
    dateText = view.findViewById(R.id.dateTxt);
  }
}
