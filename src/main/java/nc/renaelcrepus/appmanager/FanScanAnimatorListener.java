package nc.renaelcrepus.appmanager;

import android.animation.Animator;

import com.oh.app.modules.junkclean.view.FanScanView;

public final class FanScanAnimatorListener implements Animator.AnimatorListener {

    public final FanScanView fanView;

    /**
     * Constructor.
     *
     * @param fanScanView The fan scan view.
     */
    public FanScanAnimatorListener(FanScanView fanScanView) {
        fanView = fanScanView;
    }

    /**
     * On animation cancel.
     *
     * @param animation The animation.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
    }

    /**
     * On animation end.
     *
     * @param animation The animation.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
    }

    /**
     * On animation repeat.
     *
     * @param animation The animation.
     */
    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
    }

    /**
     * On animation start.
     *
     * @param animation The animation.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }));
        fanView.coverVisible = true;
    }
}
