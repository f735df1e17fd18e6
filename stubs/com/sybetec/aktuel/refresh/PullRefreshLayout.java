// Stand-in for the pull-to-refresh layout library, which is not served: a layout holding one
// scrolling child; pulling the child down from its top by more than a threshold calls the
// OnRefreshListener and shows a spinning indicator until setRefreshing(false).
package com.sybetec.aktuel.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Moves its first child other than the indicator down by half the drag, capped at 1.5 times a 64
 * dp threshold, once a downward drag passes the touch slop while that child cannot scroll up.
 * Lifting the finger after half the drag reaches the threshold shows a centred ProgressBar and
 * calls the listener, and setRefreshing(false) hides the bar again.
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    private boolean refreshing;
    private ProgressBar indicator;
    private final int touchSlop;
    private final float threshold;
    private float startY;
    private boolean pulling;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing && indicator == null) {
            indicator = new ProgressBar(getContext());
            int size = (int) (threshold * 0.6f);
            LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            lp.topMargin = size / 3;
            addView(indicator, lp);
        }
        if (indicator != null) {
            indicator.setVisibility(refreshing ? View.VISIBLE : View.GONE);
            indicator.bringToFront();
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != indicator) return child;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (!isEnabled() || refreshing || content == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - startY > touchSlop && !content.canScrollVertically(-1)) {
                    pulling = true;
                }
                break;
            default:
                pulling = false;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) return false;
        float dy = Math.max(0, ev.getY() - startY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pulling = false;
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !refreshing && dy > touchSlop && !content.canScrollVertically(-1)) pulling = true;
                if (pulling) content.setTranslationY(Math.min(dy / 2, threshold * 1.5f));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                boolean pulled = pulling && dy / 2 >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP;
                pulling = false;
                if (pulled) {
                    setRefreshing(true);
                    if (listener != null) listener.onRefresh();
                }
                return true;
        }
        return false;
    }
}
