/*
 * Restarts a ScanView's animator each time a pass ends while the view is still scanning. Once
 * scanning stops, it cancels the animator, resets the rotation to 0, redraws, and notifies the
 * scan listener if one is set.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.oh.app.main.home.center.clean.ScanView;

public final class ScanAnimatorListener extends AnimatorListenerAdapter {

    public final ScanView scanView;

    public ScanAnimatorListener(ScanView scanView) {
        super();
        this.scanView = scanView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Restarting from onAnimationEnd loops the animation one pass at a time. Clearing
        // isScanning therefore takes effect only when the current pass finishes.
        if (scanView.isScanning) {
            ValueAnimator animator2 = scanView.animator;
            if (animator2 == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            animator2.start();
            return;
        }
        ValueAnimator animator3 = scanView.animator;
        if (animator3 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        animator3.cancel();
        scanView.rotationAngle = 0.0f;
        scanView.invalidate();
        ScanView.ScanListener scanListener = scanView.scanListener;
        if (scanListener != null) {
            scanListener.onScanEnd();
        }
    }
}
