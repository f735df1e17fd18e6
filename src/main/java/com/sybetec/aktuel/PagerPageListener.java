/*
 * Tracks the page shown in a discover slider. It stores the furthest page reached under the item's
 * key and shows a counter such as 3/10. It also schedules an EllipsisVisibilityRunnable five
 * seconds after the latest page change.
 */
package com.sybetec.aktuel;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PagerPageListener implements ViewPager.OnPageChangeListener {
    public final InListAdapter adapter;
    public final Handler handler;
    public final String key;
    /**
     * Holds the runnable posted last, so the next page change can cancel it.
     */
    public EllipsisVisibilityRunnable pendingRunnable;
    public final SliderViewHolder holder;
    public final int total;

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        SharedPreferences preferences = ((DiscoverFragment) this.adapter.host).preferences;
        // The stored value is one past the furthest page reached, and it only grows. For example,
        // selecting page 4 stores 5, and later selecting page 2 leaves 5 in place.
        if (position >= preferences.getInt(this.key + "discoverLastPosition", 0)) {
            ((DiscoverFragment) this.adapter.host).editor.putInt(this.key + "discoverLastPosition", position + 1).apply();
        }

        this.holder.selectText.setVisibility(View.VISIBLE);
        String counter = (position + 1) + "/" + this.total;
        this.holder.selectText.post(() -> this.holder.selectText.setText(counter));

        if (this.pendingRunnable != null) {
            this.handler.removeCallbacks(this.pendingRunnable);
        }
        this.pendingRunnable = new EllipsisVisibilityRunnable(this.holder, 1);

        this.handler.postDelayed(this.pendingRunnable, 5000L);
    }

    public PagerPageListener(InListAdapter adapter, String key, SliderViewHolder holder, int total) {
        this.adapter = adapter;
        this.key = key;
        this.holder = holder;
        this.total = total;
        this.handler = new Handler();
    }
}
