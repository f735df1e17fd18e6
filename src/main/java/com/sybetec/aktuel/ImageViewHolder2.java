/*
 * Caches the root layout, image and title of one RecyclerView row, looked up once in the
 * constructor so binding can reuse them without repeated findViewById calls.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder2 extends RecyclerView.ViewHolder {

    public final ConstraintLayout rootLayout;
    public final ImageView image;
    public final TextView title;

    public ImageViewHolder2(View itemView) {
        super(itemView);
        rootLayout = itemView.findViewById(R.id.constraintLayout);
        image = itemView.findViewById(R.id.imageView);
        title = itemView.findViewById(R.id.textView);
    }
}
