/*
 * When the animation this listener watches ends, it turns the spinning view's rotation animator
 * into an endless spin and starts it.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.oh.app.modules.antivirus.view.SpinningView;

public final class SpinnerAnimatorListener extends AnimatorListenerAdapter {

    public final SpinningView spinningView;

    public SpinnerAnimatorListener(SpinningView spinningView) {
        this.spinningView = spinningView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ValueAnimator valueAnimator = this.spinningView.rotationAnimator;
        if (valueAnimator != null) {
            valueAnimator.setStartDelay(0L);
            ValueAnimator valueAnimator2 = this.spinningView.rotationAnimator;
            if (valueAnimator2 != null) {
                AnimatorUtils.configure(valueAnimator2);
                ValueAnimator valueAnimator3 = this.spinningView.rotationAnimator;
                if (valueAnimator3 != null) {
                    valueAnimator3.setRepeatCount(-1);
                    ValueAnimator valueAnimator4 = this.spinningView.rotationAnimator;
                    if (valueAnimator4 != null) {
                        valueAnimator4.start();
                        return;
                    }
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }
}
