/*
 * Caches the views of one list row: the root layout, a card, a Lottie animation view and the name,
 * quantity and note texts. Each is looked up once in the constructor by its layout id, and the
 * public final fields let an adapter bind to them directly. findViewById returns null for an id
 * that is absent from the row layout.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public final class ToDoViewHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout rootLayout;
    public final CardView modelCard;
    public final LottieAnimationView animationView;
    public final TextView quantityText;
    public final TextView noteText;
    public final TextView nameText;

    public ToDoViewHolder(View itemView) {
        super(itemView);
        rootLayout = itemView.findViewById(R.id.inConstraintLayout);
        modelCard = itemView.findViewById(R.id.inModelCardView);
        animationView = itemView.findViewById(R.id.animationView);
        quantityText = itemView.findViewById(R.id.quantityTxt);
        noteText = itemView.findViewById(R.id.noteTxt);
        nameText = itemView.findViewById(R.id.nameTxt);
    }
}
