/*
 * Runs a one-second alpha pulse on a view, fading from fully opaque down to 0.1 and back, and
 * returns the started animator so the caller can cancel it or attach more listeners.
 */
package R;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AlphaAnimator {

    public static ObjectAnimator startPulseAnimation(View targetView, int repeatCount, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "alpha", new float[]{1.0f, 0.1f, 1.0f});
        // This counts extra cycles after the first one, so 0 plays a single pulse and
        // ObjectAnimator.INFINITE keeps it running.
        animator.setRepeatCount(repeatCount);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.setDuration(1000L);
        animator.start();
        return animator;
    }
}
