/*
 * Shows a fan scan view as soon as the animator it listens to starts; cancel, end and repeat leave
 * the view alone, so it stays visible after the animation stops.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.view.View;

import com.oh.app.modules.junkclean.view.FanScanView;

/** Makes the fan scan view visible when its animation starts. */
public final class FanScanAnimListener implements Animator.AnimatorListener {

    public final FanScanView fanView;

    /**
     * The view must not be null, or the start callback throws.
     */
    public FanScanAnimListener(FanScanView view) {
        this.fanView = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fanView.setVisibility(View.VISIBLE);
    }
}
