package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the widget's memory circle animation (sweep down, then up to the used memory): the circle
 * shows the real level again and a new click may start the animation anew.
 */
public final class LevelAnimatorEndListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationEnd(Animator animation) {
        WidgetController.animationTarget = -1;
        WidgetController.progressAnimator = null;
    }
}
