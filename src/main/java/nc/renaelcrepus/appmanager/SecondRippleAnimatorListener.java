/*
 * Waits for a ripple animation to end and then lowers the ripple view's extraAlpha counter by one,
 * posted to the view's message queue.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.center.clean.RippleView;

public final class SecondRippleAnimatorListener extends AnimatorListenerAdapter {

    public final RippleView rippleView;

    public SecondRippleAnimatorListener(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        RippleView rippleView = this.rippleView;
        // Posting runs the decrement later on the view's queue instead of inside the animator
        // callback.
        rippleView.post(() -> decrementFourthAlpha(rippleView));
    }

    public static final void decrementFourthAlpha(RippleView rippleView) {
        Preconditions.checkNotNullParameter(rippleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each ended animation lowers the counter by exactly one.
        rippleView.extraAlpha--;
    }
}
