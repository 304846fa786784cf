/*
 * Animator listener that only makes a TwoHexagonBorderView visible when its animation starts. The
 * cancel, end and repeat callbacks just null-check their argument. The view comes from the
 * constructor and is kept for the listener's lifetime.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

import com.oh.app.modules.junkclean.view.TwoHexagonBorderView;

public final class ViewFadeInListener implements Animator.AnimatorListener {
    public final TwoHexagonBorderView borderView;

    public ViewFadeInListener(TwoHexagonBorderView twoHexagonBorderView) {
        this.borderView = twoHexagonBorderView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.checkNotNull(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 0 is View.VISIBLE, so the view appears on the animation's first frame. Nothing hides it
        // again on cancel or end, so it stays visible.
        this.borderView.setVisibility(0);
    }
}
