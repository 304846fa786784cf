/*
 * Decides what follows a finished scan animation on the antivirus screen. If the activity is not
 * active it does nothing, and if the scan has already finished it hands off to onScanComplete.
 * Otherwise it starts a slow linear animator from the current percent to 100. updateCounter
 * handles each frame, and ScanEndListener handles the end.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.TextView;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

    public final class ScanProgressListener extends AnimatorListenerAdapter {

        public final AntiVirusScanActivity activity;

        @Override
        public void onAnimationEnd(Animator animator) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (!this.activity.isActive) {
                return;
            }
            // Once the scan is done there is no need to keep animating toward 100.
            boolean completed = this.activity.scanFinished.get();
            if (completed) {
                AntiVirusScanActivity.onScanComplete(this.activity);
                return;
            }
            // The new animator replaces scanAnimator and starts from the current percent, so the
            // counter continues where it stopped; at 40, for example, it climbs the remaining 60
            // over 25 seconds.
            this.activity.scanAnimator = ValueAnimator.ofInt(this.activity.percent, 100);
            AntiVirusScanActivity listenerActivity = this.activity;
            ValueAnimator animator1 = this.activity.scanAnimator;
            animator1.setInterpolator(listenerActivity.linearInterpolator);
            animator1.setDuration(25000);
            animator1.addUpdateListener((ValueAnimator animation) -> {
                updateCounter(listenerActivity, animation);
            });
            animator1.addListener(new ScanEndListener(listenerActivity));
            ValueAnimator animator2 = this.activity.scanAnimator;
            if (animator2 != null) {
                animator2.start();
            }
            // Set only on this path, once the fallback animation has started.
            this.activity.shouldNotifyUi.set(true);
        }

        public ScanProgressListener(AntiVirusScanActivity activity) {
            super();
            this.activity = activity;
        }

        /**
         * Each animated value is copied into percent before the label is updated, so
         * ScanEndListener sees 100 after the animator ends normally.
         */
        public static final void updateCounter(AntiVirusScanActivity this_apply, ValueAnimator it) {
            Preconditions.checkNotNull(this_apply, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object animatedValue = it.getAnimatedValue();
            if (animatedValue != null) {
                int intValue = (Integer) animatedValue;
                this_apply.percent = intValue;
                // percentTextView must be set before the first frame; if it is null, this throws.
                TextView textView = this_apply.percentTextView;
                if (textView != null) {
                    textView.setText(String.valueOf(intValue));
                } else {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
