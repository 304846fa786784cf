/*
 * Pushes one measured speed value into the speed test screen. Both count-up readouts animate to
 * that value, and the arc animates to the angle the activity computes for it.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;
import com.oh.app.modules.wifisecurity.view.ArcView;

public final class SpeedUpdateTask extends Lambda {
    protected SpeedUpdateTask() {
        super(0);
    }

    public static final void updateSpeedViews(WifiSecurityTestSpeedActivity activity, long speed) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A finishing activity is skipped, so no animation starts on a closing screen.
        if (activity.isFinishing()) {
            return;
        }

        // Each view field is checked before use; an unset one goes to throwUninitialized instead
        // of being animated.
        CountUpAnimator firstAnimator = activity.dashSpeedViews;
        if (firstAnimator == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Both readouts receive the same speed value, with the same false flag.
        firstAnimator.animateTo(speed, false);
        CountUpAnimator secondAnimator = activity.uploadSpeedViews;
        if (secondAnimator == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }

        secondAnimator.animateTo(speed, false);
        ArcView arcView = activity.arcView;
        if (arcView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        arcView.animateTo(WifiSecurityTestSpeedActivity.calculateAngle(activity, speed), false);
    }
}
