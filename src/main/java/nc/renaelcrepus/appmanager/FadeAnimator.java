/*
 * Wraps a view's ViewPropertyAnimator behind a weak reference, so an animation being set up does
 * not keep the view alive. Each setter fetches view.animate() again, which returns the view's one
 * animator, so chained calls build up a single animation. Once the view is collected, every call
 * does nothing and still returns this, so a chain never breaks. Set the properties, duration and
 * interpolator, then call start() or let the animation begin on its own at the next frame.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.lang.ref.WeakReference;

/**
 * Animates properties (alpha, translation, scale) of one view, the way {@code view.animate()} does,
 * holding the view only weakly. Made by {@link ViewAnimators#animate(View)}.
 */
public final class FadeAnimator {

    /**
     * Cleared by the garbage collector once nothing else holds the view.
     */
    public final WeakReference<View> targetRef;

    public FadeAnimator(View view) {
        this.targetRef = new WeakReference<>(view);
    }

    private ViewPropertyAnimator animator() {
        View view = targetRef.get();
        // Null once the view is gone; each caller then skips its step.
        return view == null ? null : view.animate();
    }

    public FadeAnimator alpha(float value) {
        ViewPropertyAnimator animator = animator();
        if (animator != null) {
            animator.alpha(value);
        }
        return this;
    }

    public FadeAnimator translationX(float value) {
        ViewPropertyAnimator animator = animator();
        if (animator != null) {
            animator.translationX(value);
        }
        return this;
    }

    public FadeAnimator translationY(float value) {
        ViewPropertyAnimator animator = animator();
        if (animator != null) {
            animator.translationY(value);
        }
        return this;
    }

    public FadeAnimator scaleX(float value) {
        ViewPropertyAnimator animator = animator();
        if (animator != null) {
            animator.scaleX(value);
        }
        return this;
    }

    public FadeAnimator scaleY(float value) {
        ViewPropertyAnimator animator = animator();
        if (animator != null) {
            animator.scaleY(value);
        }
        return this;
    }

    public FadeAnimator setDuration(long duration) {
        ViewPropertyAnimator animator = animator();
        if (animator != null) {
            animator.setDuration(duration);
        }
        return this;
    }

    public FadeAnimator setStartDelay(long delay) {
        ViewPropertyAnimator animator = animator();
        if (animator != null) {
            animator.setStartDelay(delay);
        }
        return this;
    }

    public FadeAnimator setInterpolator(TimeInterpolator interpolator) {
        ViewPropertyAnimator animator = animator();
        if (animator != null) {
            animator.setInterpolator(interpolator);
        }
        return this;
    }

    /** Runs the action once this animation ended (not when it is cancelled). */
    public FadeAnimator withEndAction(Runnable action) {
        ViewPropertyAnimator animator = animator();
        if (animator != null) {
            animator.withEndAction(action);
        }
        return this;
    }

    /** Listens to the animation of the given view (the target of this animator). */
    public FadeAnimator setListener(View view, Animator.AnimatorListener listener) {
        // Uses the view passed in, not targetRef; a null view makes this a no-op, and the listener
        // stays on that view's animator for its later animations too.
        if (view != null) {
            view.animate().setListener(listener);
        }
        return this;
    }

    public void cancel() {
        // The view keeps the property values reached so far.
        ViewPropertyAnimator animator = animator();
        if (animator != null) {
            animator.cancel();
        }
    }

    public void start() {
        // Starts at once instead of waiting for the next frame.
        ViewPropertyAnimator animator = animator();
        if (animator != null) {
            animator.start();
        }
    }
}
