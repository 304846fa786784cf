/*
 * When a ripple animation ends, posts a step to the view's message queue that lowers the
 * RippleView's extraAlpha by one.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.center.clean.RippleView;

public final class RippleAnimatorListener extends AnimatorListenerAdapter {

    public final RippleView rippleView;

    public static final void decrementFourthAlpha(RippleView view) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.extraAlpha--;
    }

    public RippleAnimatorListener(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        RippleView view = rippleView;
        // Posting defers the decrement until after this end callback returns and runs it on the
        // view's UI thread.
        view.post(() -> decrementFourthAlpha(view));
    }
}
