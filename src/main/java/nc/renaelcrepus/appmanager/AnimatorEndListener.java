/*
 * Forwards only the end of an animation to the stored callback; the cancel, repeat and start
 * events just check that their animator argument is not null and do nothing else.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;

public final class AnimatorEndListener implements Animator.AnimatorListener {
    public final Callback callback;

    public AnimatorEndListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Android delivers onAnimationEnd after onAnimationCancel as well, so the callback also
        // runs when the animation is cancelled.
        this.callback.invoke();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
