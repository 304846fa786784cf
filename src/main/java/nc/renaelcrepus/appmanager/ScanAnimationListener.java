/*
 * Starts the ScanView's delayedAnimator as soon as the animation this listener is attached to
 * begins, which chains the two animations. The ScanView must have set delayedAnimator by then.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.oh.app.main.home.ant.center.clean.ScanView;

public final class ScanAnimationListener extends AnimatorListenerAdapter {
    public final ScanView scanView;

    public ScanAnimationListener(ScanView scanView) {
        super();
        this.scanView = scanView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        ValueAnimator animator2 = scanView.delayedAnimator;
        if (animator2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        animator2.start();
    }
}
