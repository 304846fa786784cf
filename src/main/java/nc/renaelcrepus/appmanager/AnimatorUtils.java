package nc.renaelcrepus.appmanager;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/** Set-up shared by the looping animations (ripples, breathing, spinning). */
public final class AnimatorUtils {

    private AnimatorUtils() {
    }

    /** Makes the animator run at constant speed, so that its repeats join without a pause. */
    public static void configure(ValueAnimator animator) {
        animator.setInterpolator(new LinearInterpolator());
    }
}
