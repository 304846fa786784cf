/*
 * Second stage of dismissing an AntivirusDangerousItem: when the fade animation ends, the row
 * slides left by its own width over 500 ms, and the item's callback is invoked only after that
 * slide finishes.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class DismissAnimatorListener extends AnimatorListenerAdapter {


    public final AppItemViewHolder itemViewHolder;
    public final AntivirusDangerousItem item;

    public DismissAnimatorListener(AppItemViewHolder itemViewHolder, AntivirusDangerousItem item) {
        this.itemViewHolder = itemViewHolder;
        this.item = item;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        FadeAnimator animate = ViewAnimators.animate(this.itemViewHolder.itemView);
        // A negative offset equal to the full width moves the row just past the left edge.
        animate.translationX(-(float) this.itemViewHolder.itemView.getWidth());
        animate.setDuration(500);
        animate.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        animate.withEndAction(() -> notifyDismissed(this.item));
        animate.start();
    }

    public static final void notifyDismissed(AntivirusDangerousItem item) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Hands the item back so its owner can act on it after the row has left the screen.
        item.callback.invoke(item);
    }
}
