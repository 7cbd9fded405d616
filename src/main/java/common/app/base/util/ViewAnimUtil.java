/*
 * Pulses a view's scale on both axes, using two animators that run together in one set.
 */
package common.app.base.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class ViewAnimUtil {

    /** Scales the view between from and to and back, repeatCount times, each way taking duration ms. */
    public static void startScaleAnimation(View view, float from, float to, int repeatCount, int duration) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", from, to);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", from, to);
        for (ObjectAnimator animator : new ObjectAnimator[]{scaleX, scaleY}) {
            animator.setRepeatCount(repeatCount);
            // With REVERSE, each repeat runs backwards; e.g. repeatCount 2 gives from to to, to to
            // from, from to to, and ends at to.
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        AnimatorSet set = new AnimatorSet();
        // The duration applies to both children, so each pass takes duration ms: three passes of
        // 300 ms take 900 ms.
        set.setDuration(duration);
        set.playTogether(scaleX, scaleY);
        set.start();
    }
}
