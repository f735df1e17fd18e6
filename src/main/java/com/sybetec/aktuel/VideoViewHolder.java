/*
 * Holds one RecyclerView video row: a StyledPlayerView with its image and text views, each found
 * by id once in the constructor. collapsedHeight is the one field left for callers to update
 * later.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class VideoViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public final StyledPlayerView playerView;
    public final ImageView volumeImage;
    public final TextView nameText;
    public final TextView contentText;
    public final TextView fakeContentText;
    public final ImageView logoImage;
    /**
     * The text's collapsed height, which the first click on the text records; 0 until then.
     * Mutable, unlike the view fields.
     */
    public int collapsedHeight;

    /**
     * findViewById returns null for an id the inflated layout lacks, so each of the six fields
     * depends on that layout containing its id.
     */
    public VideoViewHolder(View view) {
        super(view);
        playerView = view.findViewById(R.id.styledPlayerView);
        volumeImage = view.findViewById(R.id.volumeImageView);
        logoImage = view.findViewById(R.id.logoImageView);
        fakeContentText = view.findViewById(R.id.fakeContentTxt);
        nameText = view.findViewById(R.id.nameTxt);
        contentText = view.findViewById(R.id.contentTxt);
    }
}
