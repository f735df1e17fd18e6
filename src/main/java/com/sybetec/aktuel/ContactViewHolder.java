/*
 * Keeps references to a contact row's tappable layouts, icons and text views. All of them are
 * found by id in the constructor, so an adapter binding the row sets text and click listeners
 * through these fields instead of calling findViewById on every bind. The fields are final, so one
 * holder always points at the views of the row it was built from.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ContactViewHolder extends RecyclerView.ViewHolder
{
    public final ConstraintLayout directionsLayout;
    public final ConstraintLayout callLayout;
    public final ImageView shareImage;
    public final ImageView phoneImage;
    public final TextView addressText;
    public final TextView phoneText;
    public final TextView nameText;
    public final TextView infoText;

    public ContactViewHolder(View itemView)
    {
        super(itemView);
        this.directionsLayout = itemView.findViewById(R.id.forDirectionsConstraintLayout);
        this.callLayout = itemView.findViewById(R.id.callConstraintLayout);
        this.shareImage = itemView.findViewById(R.id.shareImageView);
        this.phoneImage = itemView.findViewById(R.id.phoneImageView);
        this.addressText = itemView.findViewById(R.id.addressTxt);
        this.phoneText = itemView.findViewById(R.id.phoneTxt);
        this.nameText = itemView.findViewById(R.id.nameTxt);
        this.infoText = itemView.findViewById(R.id.infoTxt);
    }
}
