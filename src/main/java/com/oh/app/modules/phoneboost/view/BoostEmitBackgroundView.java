/*
 * Fills the view with a top-to-bottom gradient from darkColor to lightColor. Two static steppers
 * take a ValueAnimator and blend the colour pair, first from the has-garbage pair to the middle
 * pair and then from the middle pair to a target pair. Each stores the result through setColors
 * and passes the dark colour to an optional callback. The AnimatorSet held in animatorSet is
 * cancelled when the view leaves its window.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.Unit;

/**
 * Phone-boost scan background: a vertical gradient that turns from the "has garbage" colours
 * through a middle pair to the "no garbage" colours while the boost plays.
 */
public final class BoostEmitBackgroundView extends View {

    public final int hasGarbageColorDark = Color.rgb(0xE5, 0x39, 0x35);
    public final int hasGarbageColorLight = Color.rgb(0xFF, 0x8A, 0x65);
    public final int midColorDark = Color.rgb(0xFB, 0x8C, 0x00);
    public final int midColorLight = Color.rgb(0xFF, 0xCA, 0x28);
    public final int noGarbageColorDark = Color.rgb(0x1E, 0x88, 0xE5);
    public final int noGarbageColorLight = Color.rgb(0x42, 0xA5, 0xF5);

    /**
     * Starts as the has-garbage pair, matching fraction 0 of animateHasToMid.
     */
    public int darkColor = hasGarbageColorDark;
    public int lightColor = hasGarbageColorLight;
    /**
     * Not built or started here; whoever stores a set here has it cancelled on detach.
     */
    public AnimatorSet animatorSet;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public BoostEmitBackgroundView(Context context) {
        this(context, null);
    }

    public BoostEmitBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final void setColors(int dark, int light) {
        darkColor = dark;
        lightColor = light;
        invalidate();
    }

    // First half of the change: from the "has garbage" colours to the middle colours
    public static final void animateHasToMid(int[] targetColors, BoostEmitBackgroundView view, ColorCallback<Integer, Unit> colorCallback, ValueAnimator animation) {
        // Uses the animated fraction, so the animator's interpolator shapes the blend;
        // targetColors is not read in this half.
        float fraction = animation.getAnimatedFraction();
        int dark = (Integer) EVALUATOR.evaluate(fraction, view.hasGarbageColorDark, view.midColorDark);
        int light = (Integer) EVALUATOR.evaluate(fraction, view.hasGarbageColorLight, view.midColorLight);
        view.setColors(dark, light);
        if (colorCallback != null) {
            colorCallback.invoke(dark);
        }
    }

    // Second half: from the middle colours to the target ("no garbage") colours {dark, light}
    public static final void animateMidToNoGarbage(int[] targetColors, BoostEmitBackgroundView view, ColorCallback<Integer, Unit> colorCallback, ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // A missing or short targetColors falls back colour by colour to the no-garbage pair; an
        // array with a single entry sets only the dark end, and the light end goes to
        // noGarbageColorLight.
        int targetDark = targetColors != null && targetColors.length > 0 ? targetColors[0] : view.noGarbageColorDark;
        int targetLight = targetColors != null && targetColors.length > 1 ? targetColors[1] : view.noGarbageColorLight;
        int dark = (Integer) EVALUATOR.evaluate(fraction, view.midColorDark, targetDark);
        int light = (Integer) EVALUATOR.evaluate(fraction, view.midColorLight, targetLight);
        view.setColors(dark, light);
        if (colorCallback != null) {
            colorCallback.invoke(dark);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // With no height yet the gradient would have zero length, so nothing is drawn.
        if (height <= 0) {
            return;
        }
        // The shader is rebuilt on each draw because the colours and the height can change between
        // frames; CLAMP only matters outside 0..height, which the rect never reaches.
        paint.setShader(new LinearGradient(0f, 0f, 0f, height, darkColor, lightColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0f, 0f, getWidth(), height, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet set = animatorSet;
        if (set != null) {
            // Cancelling stops further updates, so the steppers no longer call setColors on the
            // detached view.
            set.cancel();
        }
    }
}
