/*
 * Animator listener whose only effect is to set clipToCircle on the given TwoHexagonBorderView
 * when the animation starts; end, cancel and repeat just check their argument, so the flag stays
 * true after the animation finishes.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

import com.oh.app.modules.junkclean.view.TwoHexagonBorderView;

public final class HexagonAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public HexagonAnimatorListener(TwoHexagonBorderView twoHexagonBorderView) {
        hexagonView = twoHexagonBorderView;
    }

    /**
     * Supplied by the constructor; each start of any animator using this listener sets the flag on
     * this one view.
     */
    public final TwoHexagonBorderView hexagonView;

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        hexagonView.clipToCircle = true;
    }
}
