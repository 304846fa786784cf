/*
 * Listens for CenterView breath ticks, logs the RippleView's extraAlpha on each tick, and restarts
 * the three ripple animators once extraAlpha has run down.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.main.home.center.clean.CenterView;
import com.oh.app.main.home.center.clean.RippleView;

public final class RippleAnimationStarter implements CenterView.BreathListener {
    public final CleanHomeView owner;

    @Override
    public void onBreathTick() {
        RippleView rippleView = owner.rippleView;
        android.util.Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(rippleView.extraAlpha));

        // Restarts only when extraAlpha is 0 or below and none of the three animators is running,
        // so ticks during a ripple do nothing; extraAlpha is reset to 3 first.
        if (rippleView.extraAlpha <= 0) {
            if (!rippleView.firstAnimator.isRunning() && !rippleView.secondAnimator.isRunning() && !rippleView.thirdAnimator.isRunning()) {
                rippleView.extraAlpha = 3;
                rippleView.firstAnimator.start();
                rippleView.secondAnimator.start();
                rippleView.thirdAnimator.start();
            }
        }
    }

    public RippleAnimationStarter(CleanHomeView owner) {
        this.owner = owner;
    }
}
