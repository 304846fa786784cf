/*
 * Chains a level animation onto another animator: when that animator ends, onAnimationEnd starts a
 * 250 ms integer animation from 0 to MemoryStats.getUsedPercent(). On each frame onLevelUpdate
 * stores the value in WidgetController.animationTarget and only then calls applyAnimatedPercent on
 * WidgetController.instance.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class LevelAnimatorListener extends AnimatorListenerAdapter {

    public static final void onLevelUpdate(ValueAnimator animator) {
        WidgetController hp = WidgetController.instance;
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue != null) {
            WidgetController.animationTarget = ((Integer) animatedValue).intValue();
            WidgetController.instance.applyAnimatedPercent();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ValueAnimator levelAnimator;
        levelAnimator = ValueAnimator.ofInt(0, MemoryStats.getUsedPercent());
        levelAnimator.setDuration(250);
        levelAnimator.addUpdateListener(LevelAnimatorListener::onLevelUpdate);
        // The end listener is attached to the new level animator, not to the one that just ended.
        levelAnimator.addListener(new LevelAnimatorEndListener());
        levelAnimator.start();
    }
}
