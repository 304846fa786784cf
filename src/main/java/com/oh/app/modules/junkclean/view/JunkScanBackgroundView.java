/*
 * Paints the background as a two-color gradient from top-right to bottom-left and animates it
 * between three color pairs. All six colors are resolved once in the constructor, and the gradient
 * starts on the has-garbage pair. The two static helpers act as animator listeners: one blends
 * from the has-garbage pair to the mid pair, and the other from the mid pair to the no-garbage
 * pair, so the first ends where the second begins. Each writes the blended dark and light colors
 * into a caller-owned two-slot array, reports the dark one through the callback, and reapplies the
 * gradient. A stored AnimatorSet is canceled on detach.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class JunkScanBackgroundView extends View {
    public final ArgbEvaluator argbEvaluator;
    public final GradientDrawable gradientDrawable;
    public final int hasGarbageDarkColor;
    public final int hasGarbageLightColor;
    /**
     * Assigned from outside; canceling it on detach stops animations from running against a
     * detached view.
     */
    public AnimatorSet animatorSet;
    public final int midGarbageDarkColor;
    public final int midGarbageLightColor;
    public final int noGarbageDarkColor;
    public final int noGarbageLightColor;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public JunkScanBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.gradientDrawable = new GradientDrawable();
        // TR_BL places the first color of the array at the top-right corner and the last at the
        // bottom-left.
        this.gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
        this.noGarbageLightColor = CommonUtilsKt.getPrimaryColor(R.color.main_no_garbage_color_light);
        this.noGarbageDarkColor = CommonUtilsKt.getPrimaryColor(R.color.main_no_garbage_color_dark);
        this.hasGarbageLightColor = CommonUtilsKt.getPrimaryColor(R.color.main_has_garbage_color_light);
        this.hasGarbageDarkColor = CommonUtilsKt.getPrimaryColor(R.color.main_has_garbage_color_dark);
        this.midGarbageLightColor = CommonUtilsKt.getPrimaryColor(R.color.junk_mid_garbage_color_light);
        this.midGarbageDarkColor = CommonUtilsKt.getPrimaryColor(R.color.junk_mid_garbage_color_dark);
        this.argbEvaluator = new ArgbEvaluator();
        // Index 0 is always the dark color and index 1 the light one, the same layout the update
        // helpers write.
        this.gradientDrawable.setColors(new int[]{this.hasGarbageDarkColor, this.hasGarbageLightColor});
        this.setBackground(this.gradientDrawable);
    }

    /**
     * iArr needs at least two slots and is reused on every frame. Fraction 0 yields the
     * has-garbage pair and fraction 1 the mid pair, with ArgbEvaluator blending each channel
     * between the two. evaluate returns a boxed Integer, and a null result throws
     * NullPointerException instead of being unboxed.
     */
    public static final void updateColorsToMidGarbage(int[] iArr, JunkScanBackgroundView junkScanBackgroundView, ColorCallback colorCallback, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(iArr, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(junkScanBackgroundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(colorCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object evaluate = junkScanBackgroundView.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), junkScanBackgroundView.hasGarbageDarkColor, junkScanBackgroundView.midGarbageDarkColor);
        if (evaluate != null) {
            iArr[0] = ((Integer) evaluate).intValue();
            Object evaluate2 = junkScanBackgroundView.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), junkScanBackgroundView.hasGarbageLightColor, junkScanBackgroundView.midGarbageLightColor);
            if (evaluate2 != null) {
                iArr[1] = ((Integer) evaluate2).intValue();
                // Only the dark, top-right color is reported, so a listener can match another
                // surface to that end of the gradient.
                colorCallback.onColorChanged(iArr[0]);
                // The same array instance is passed on every frame, and the drawable is set as the
                // background again after each change.
                junkScanBackgroundView.gradientDrawable.setColors(iArr);
                junkScanBackgroundView.setBackground(junkScanBackgroundView.gradientDrawable);
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Blends from the mid pair at fraction 0 to the no-garbage pair at fraction 1. Run after
     * updateColorsToMidGarbage, it gives a continuous sequence from has-garbage through mid to
     * no-garbage.
     */
    public static final void updateColorsToNoGarbage(int[] iArr, JunkScanBackgroundView junkScanBackgroundView, ColorCallback colorCallback, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(iArr, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(junkScanBackgroundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(colorCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object evaluate = junkScanBackgroundView.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), junkScanBackgroundView.midGarbageDarkColor, junkScanBackgroundView.noGarbageDarkColor);
        if (evaluate != null) {
            iArr[0] = ((Integer) evaluate).intValue();
            Object evaluate2 = junkScanBackgroundView.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), junkScanBackgroundView.midGarbageLightColor, junkScanBackgroundView.noGarbageLightColor);
            if (evaluate2 != null) {
                iArr[1] = ((Integer) evaluate2).intValue();
                // As in the mid-garbage step, the callback receives only the dark color from slot
                // 0.
                colorCallback.onColorChanged(iArr[0]);
                junkScanBackgroundView.gradientDrawable.setColors(iArr);
                junkScanBackgroundView.setBackground(junkScanBackgroundView.gradientDrawable);
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
