/*
 * Reacts to the end of the antivirus scan animation. It acts only if the activity is active and
 * its percent has reached 100, and then fades the spinner's stroke and shows the result page.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.antivirus.view.SpinningView;

public final class ScanEndListener extends AnimatorListenerAdapter {

        public final AntiVirusScanActivity activity;

        @Override
        public void onAnimationEnd(Animator animator) {
            // An end at a lower percent, such as an animator cancelled at 60, leaves the screen
            // unchanged.
            if (activity.isActive && activity.percent == 100) {
                SpinningView spinningView = activity.virusSpinner;
                if (spinningView != null) {
                    spinningView.fadeOutStroke();
                    activity.showResultPage();
                } else {
                    // virusSpinner must be set before the animation ends at 100; if it is null,
                    // this throws.
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        }

        public ScanEndListener(AntiVirusScanActivity activity) {
            super();
            this.activity = activity;
        }
    }
