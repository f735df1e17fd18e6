/*
 * Holds the views of one alarm-list row, found once by id when the holder is built, so binding
 * code can reuse them instead of searching the row each time.
 */
package com.sybetec.aktuel;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class AlarmItemViewHolder extends RecyclerView.ViewHolder {
  public final ConstraintLayout constraintLayout;
  public final ImageView alarmImage;
  public final ImageView lockImage;
  public final ImageView dotImage;
  public final ProgressBar progressBar;
  public final TextView contentText;
  public final TextView nameText;
  public final TextView sizeText;
  public final TextView dateText;

  /**
   * Each lookup searches the passed row view; an id absent from its layout leaves that field null.
   */
  public AlarmItemViewHolder(View view) {
    super(view);
    constraintLayout = view.findViewById(R.id.constraintLayout);
    alarmImage = view.findViewById(R.id.alarmImageView);
    lockImage = view.findViewById(R.id.lockImageView);
    dotImage = view.findViewById(R.id.dotImageView);
    progressBar = view.findViewById(R.id.progressBar);
    contentText = view.findViewById(R.id.contentTxt);
    nameText = view.findViewById(R.id.nameTxt);
    sizeText = view.findViewById(R.id.sizeTxt);
    dateText = view.findViewById(R.id.dateTxt);
  }
}
