/*
 * Looks up the views of one slider row once, when the holder is created, so binding code can reach
 * them through the fields without further lookups.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public final class SliderViewHolder extends RecyclerView.ViewHolder {
    public final ImageView heartImage;
    public final TextView infoText;
    public final ImageView logoImage;
    public final TextView urlText;
    public final TextView controlText;
    public final TextView nameText;
    public final ViewPager pager;

    public final TextView selectText;

    public SliderViewHolder(View view) {
        super(view);
        // Each cast assumes the row's layout holds a view of that type under the id. A missing id
        // leaves the field null.
        this.selectText = (TextView) view.findViewById(R.id.viewpager_select_Txt);
        this.heartImage = (ImageView) view.findViewById(R.id.heartImageView);
        this.pager = (ViewPager) view.findViewById(R.id.slideViewPager);
        this.logoImage = (ImageView) view.findViewById(R.id.logoImageView);
        this.urlText = (TextView) view.findViewById(R.id.urlTextView);
        this.controlText = (TextView) view.findViewById(R.id.controlTxt);
        this.nameText = (TextView) view.findViewById(R.id.nameTxt);
        this.infoText = (TextView) view.findViewById(R.id.infTxt);
    }
}
