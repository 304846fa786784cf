/*
 * A FrameLayout that reports each layout pass to an optional callback, passing whether its bounds
 * changed. setLayoutAction installs the callback, or removes it when given null.
 */
package com.oh.app.enter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Unit;

public final class SplashAdLayout extends FrameLayout {

    public ColorCallback<? super Boolean, Unit> layoutListener;

    public SplashAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        byte[] key = new byte[] {};
        byte[] keyBytes = new byte[] {};
        Preconditions.checkNotNull(context, StringDecoder.decode(key, keyBytes));
    }

    public final void setLayoutAction(ColorCallback<? super Boolean, Unit> action) {
        this.layoutListener = action;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ColorCallback<? super Boolean, Unit> colorCallback = this.layoutListener;
        // It runs after super.onLayout has positioned the children, and it runs on every pass, not
        // only those where changed is true.
        if (colorCallback != null) {
            colorCallback.invoke(Boolean.valueOf(changed));
        }
    }
}
