package com.oh.app.modules.notificationorganizer.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import nc.renaelcrepus.appmanager.BaseItemAnimator;
import nc.renaelcrepus.appmanager.FadeAnimator;
import nc.renaelcrepus.appmanager.RuntimeChecks;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ViewAnimators;

public final class BlockedItemAnimator extends BaseItemAnimator {
    @Override
    public void animateAddImpl(RecyclerView.ViewHolder holder, int changeFlag) {
        RuntimeChecks.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FadeAnimator animator = ViewAnimators.of(holder.itemView);
        animator.setTranslationX(0.0f);
        animator.setInterpolator(this.interpolator);
        AddListener listener = new AddListener(holder);
        View view = animator.viewRef.get();
        if (view != null) {
            animator.attachListener(view, listener);
        }
        animator.start();
    }

    @Override
    public void animateRemoveImpl(final RecyclerView.ViewHolder holder, int changeFlag) {
        RuntimeChecks.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FadeAnimator translation = ViewAnimators.of(holder.itemView);
        translation.setTranslationX(-(float) holder.itemView.getRootView().getWidth());
        translation.setInterpolator(this.interpolator);
        RemoveListener listener = new RemoveListener(holder);
        View view = translation.viewRef.get();
        if (view != null) {
            translation.attachListener(view, listener);
        }
        translation.start();
    }

    @Override
    public boolean preAnimateAddImpl(RecyclerView.ViewHolder holder) {
        RuntimeChecks.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = holder.itemView;
        view.setTranslationX(view.getRootView().getWidth());
        return true;
    }
}
