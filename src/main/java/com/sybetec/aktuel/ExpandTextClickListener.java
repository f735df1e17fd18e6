/*
 * Toggles one slider row's info text between two lines and no limit, and changes the control label
 * to match. The state lives in this listener and starts collapsed, and the host must be a
 * DiscoverFragment for the cast to succeed.
 */
package com.sybetec.aktuel;

import android.view.View;

public final class ExpandTextClickListener implements View.OnClickListener {
  public final InListAdapter adapter;
  public final SliderViewHolder holder;
  public boolean expanded;

  public ExpandTextClickListener(InListAdapter adapter, SliderViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
    this.expanded = false;
  }

  @Override
  public void onClick(View view) {
    if (expanded) {
      holder.controlText.setText(
          ((DiscoverFragment) adapter.host).getString(R.string.app_s46).toLowerCase());
      holder.infoText.setMaxLines(2);
    } else {
      holder.controlText.setText(
          ((DiscoverFragment) adapter.host).getString(R.string.app_s48).toLowerCase());
      holder.infoText.setMaxLines(Integer.MAX_VALUE);
    }
    expanded = !expanded;
  }
}
