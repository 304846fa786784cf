/*
 * Drives the scan view's sweep loop. Each time the arc animation ends, it resets the arc angle and
 * redraws. While the view's scanning flag is set, it restarts the sweep animator. Once the flag is
 * cleared, it calls the optional listener's onScanFinish instead, which ends the loop.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.oh.app.main.home.ant.center.clean.ScanView;

public final class ScanAnimationEndListener extends AnimatorListenerAdapter {
    public final ScanView scanView;

    public ScanAnimationEndListener(ScanView scanView) {
        super();
        this.scanView = scanView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);

        // Reset arc state
        this.scanView.arcEndAngle = -90f;
        // Redraws so the reset arc shows before the next sweep or the finish callback.
        this.scanView.invalidate();

        if (this.scanView.scanning) {
            // Restart sweep animation if still scanning
            ValueAnimator sweepAnimator = this.scanView.sweepAnimator;
            // sweepAnimator must be initialized before any scan animation can end while scanning,
            // or this throws.
            if (sweepAnimator == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            sweepAnimator.start();
        } else {
            // Notify scan finished
            ScanView.ScanListener listener = this.scanView.scanListener;
            // The listener is optional; with none set, the loop just stops.
            if (listener != null) {
                listener.onScanFinish();
            }
        }
    }
}
