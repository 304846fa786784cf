/*
 * When an animation ends, this listener posts a step to the ripple view's message queue that
 * lowers the view's extraAlpha by one, so the change runs from the view's queue and not inside the
 * animator callback.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.center.clean.RippleView;

public final class ThirdRippleAnimatorListener extends AnimatorListenerAdapter {
    public final RippleView ripple;

    public ThirdRippleAnimatorListener(RippleView rippleView) {
        this.ripple = rippleView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        RippleView view = this.ripple;
        view.post(() -> decrement(view));
    }

    /**
     * Runs from the posted lambda; each finished animation takes one unit off extraAlpha, and no
     * lower bound is checked here.
     */
    public static final void decrement(RippleView view) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.extraAlpha--;
    }
}
