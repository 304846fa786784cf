/*
 * Slides RecyclerView rows horizontally instead of fading them. preAnimateAddImpl first parks a
 * new row one root-view width to the right, and animateAddImpl then moves it back to zero
 * translation, so the row slides in from the right edge. animateRemoveImpl moves a removed row
 * left by the same width until it is off screen. Each animation uses the base animator's
 * interpolator and gets an add or remove listener wrapping the holder.
 */
package com.oh.app.modules.notificationorganizer.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import nc.renaelcrepus.appmanager.BaseItemAnimator;
import nc.renaelcrepus.appmanager.FadeAnimator;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ViewAnimators;

public final class BlockedItemAnimator extends BaseItemAnimator {
    @Override
    public void animateAddImpl(RecyclerView.ViewHolder holder, int changeFlag) {
        Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The view animator targets the holder's item view; the translation, interpolator and
        // listener below are set on it before start() runs it.
        FadeAnimator animator = ViewAnimators.animate(holder.itemView);
        animator.translationX(0.0f);
        animator.setInterpolator(this.interpolator);
        AddAnimatorListener listener = new AddAnimatorListener(holder);
        // The listener is attached only while targetRef still yields the view; otherwise the slide
        // runs with no listener.
        View view = animator.targetRef.get();
        if (view != null) {
            animator.setListener(view, listener);
        }
        animator.start();
    }

    @Override
    public void animateRemoveImpl(final RecyclerView.ViewHolder holder, int changeFlag) {
        Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FadeAnimator translation = ViewAnimators.animate(holder.itemView);
        // A negative root width, e.g. -1080 for a 1080 px wide root, puts the row's left edge at
        // the screen's left edge, so the row is fully out of sight.
        translation.translationX(-(float) holder.itemView.getRootView().getWidth());
        translation.setInterpolator(this.interpolator);
        RemoveAnimatorListener listener = new RemoveAnimatorListener(holder);
        View view = translation.targetRef.get();
        if (view != null) {
            translation.setListener(view, listener);
        }
        translation.start();
    }

    @Override
    public boolean preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = holder.itemView;
        // Starting at +root width lets the move to 0 in animateAddImpl bring the row in from the
        // right.
        view.setTranslationX(view.getRootView().getWidth());
        return true;
    }
}
