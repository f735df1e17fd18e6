package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sybetec.aktuel.InListAdapter;
import com.sybetec.aktuel.VideoViewHolder;

/**
 * End-of-animation callback of the Video screen's description text: puts the one-line limit back
 * once the collapse animation has finished. Its one caller passes mode 1, the only mode there is.
 */
public final class AnimatorCallback extends AnimatorListenerAdapter {

    public final VideoViewHolder holder;

    /**
     * Only holder is kept. The adapter and the mode number are taken but unused.
     */
    public AnimatorCallback(InListAdapter adapter, int mode, VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // AnimatorListenerAdapter also gets onAnimationEnd after a cancel, so the one-line limit
        // comes back even when the collapse is cut short.
        holder.contentText.setMaxLines(1);
    }
}
