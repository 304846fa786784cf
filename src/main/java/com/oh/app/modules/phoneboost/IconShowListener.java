/*
 * Animator listener that sets the given image view visible when the animation starts; its other
 * three callbacks only check the animator passed in. animateIconIn attaches it to each icon's
 * fade-in animator, so the icon becomes visible as that animator starts.
 */
package com.oh.app.modules.phoneboost;

import nc.renaelcrepus.appmanager.StringDecoder;
import android.animation.Animator;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import nc.renaelcrepus.appmanager.Preconditions;

public final class IconShowListener implements Animator.AnimatorListener {
    /**
     * The icon view to show on start; it is set once in the constructor.
     */
    public final AppCompatImageView view;

    public IconShowListener(AppCompatImageView v) {
        view = v;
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

        // Visibility is the only thing this listener changes; scale, alpha and translation are
        // left to the update listeners in animateIconIn.
        view.setVisibility(View.VISIBLE);
    }
}
