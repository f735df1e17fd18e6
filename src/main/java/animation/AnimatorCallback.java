package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sybetec.aktuel.InListAdapter;
import com.sybetec.aktuel.VideoViewHolder;

/**
 * End-of-animation callback of the Video screen's description text: mode 1 puts the one-line limit
 * back once the collapse animation has finished.
 */
public final class AnimatorCallback extends AnimatorListenerAdapter {

    public final InListAdapter adapter;
    public final int mode;
    public final VideoViewHolder holder;

    public AnimatorCallback(InListAdapter adapter, int mode, VideoViewHolder holder) {
        this.adapter = adapter;
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (mode == 1) {
            holder.contentText.setMaxLines(1);
        }
    }
}
