/*
 * Runnable posted for a slider row. Mode 0 shows the expand control only when the last laid-out
 * line of infoText is ellipsized; any other mode hides selectText while keeping its space.
 */
package com.sybetec.aktuel;

import android.text.Layout;
import android.view.View;

public final class EllipsisVisibilityRunnable implements Runnable {
  public final int mode;
  public final SliderViewHolder holder;

  public EllipsisVisibilityRunnable(SliderViewHolder holder, int mode) {
    this.mode = mode;
    this.holder = holder;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        {
          Layout layout = holder.infoText.getLayout();
          final int visibility;
          // getLayout is null before the text is measured, which counts as not truncated, so the
          // control is hidden.
          if (layout != null
              && layout.getLineCount() > 0
              && layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
            visibility = View.VISIBLE;
          } else {
            visibility = View.GONE;
          }
          holder.controlText.setVisibility(visibility);
          break;
        }
      default:
        {
          holder.selectText.setVisibility(View.INVISIBLE);
          break;
        }
    }
  }
}
