/*
 * Holds one RecyclerView row and keeps its R.id.imageView ImageView, which is looked up once at
 * construction.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.widget.ImageView;

public final class ImageViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final ImageView image;

    public ImageViewHolder(View view) {
        super(view);
        image = view.findViewById(R.id.imageView);
    }
}
