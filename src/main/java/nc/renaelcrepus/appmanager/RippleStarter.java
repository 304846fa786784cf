/*
 * Starts the owner view's inner and outer ripple animations each time the center view signals a
 * breath, but only when neither one is running. The ripple view and the animators must be set
 * before the first breath. A null met on the way reaches throwUninitialized and then throw null,
 * which raises a NullPointerException. The outer animator is checked for null only when the inner
 * one is idle.
 */
package nc.renaelcrepus.appmanager;

import android.animation.ValueAnimator;

import com.oh.app.main.home.ant.center.clean.CenterView;
import com.oh.app.main.home.ant.center.clean.RippleView;

public final class RippleStarter implements CenterView.BreathListener {
    public final AntCleanHomeView owner;

    @Override
    public void onBreath() {
        RippleView rippleView = this.owner.rippleView;
        if (rippleView != null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            ValueAnimator valueAnimator = rippleView.innerAnimator;
            if (valueAnimator != null) {
                // Start both ripples only when neither is already running
                if (!valueAnimator.isRunning()) {
                    ValueAnimator valueAnimator2 = rippleView.outerAnimator;
                    if (valueAnimator2 != null) {
                        if (!valueAnimator2.isRunning()) {
                            // The fields are read again instead of reusing the locals, so each
                            // animator is checked for null just before it starts; the inner ripple
                            // always starts before the outer one.
                            ValueAnimator valueAnimator3 = rippleView.innerAnimator;
                            if (valueAnimator3 != null) {
                                valueAnimator3.start();
                                ValueAnimator valueAnimator4 = rippleView.outerAnimator;
                                if (valueAnimator4 != null) {
                                    valueAnimator4.start();
                                    return;
                                }
                                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                                throw null;
                            }
                            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
                                    new byte[]{}));
                            throw null;
                        }
                        // The outer ripple is running while the inner one is idle: return without
                        // starting either.
                        return;
                    }
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // The inner ripple is already running: return before the outer animator is checked
                // for null.
                return;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    public RippleStarter(AntCleanHomeView cleanHomeView2) {
        this.owner = cleanHomeView2;
    }
}
