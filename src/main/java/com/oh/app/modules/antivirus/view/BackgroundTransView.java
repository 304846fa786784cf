/*
 * Paints its own background as a two-colour gradient running from top-right to bottom-left,
 * starting at the start dark/light pair. Two static update handlers, meant to be attached to
 * ValueAnimators, blend that pair from the start colours to the middle colours, or from the middle
 * colours to the end colours. They use a shared ArgbEvaluator and write into a caller-supplied
 * array. Each frame they pass the dark colour to a ColorCallback and reapply the drawable. If
 * transAnimator has been set, it is cancelled when the view detaches.
 */
package com.oh.app.modules.antivirus.view;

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

public final class BackgroundTransView extends View {

    public final GradientDrawable gradientDrawable;
    public final int startColorLight;
    public final int startColorDark;
    public final int middleColorLight;
    public final int middleColorDark;
    public final int endColorLight;
    public final int endColorDark;
    public final ArgbEvaluator argbEvaluator;
    public AnimatorSet transAnimator;

    public BackgroundTransView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
        // All six colours are resolved once here, so the update handlers always blend between
        // these fixed values.
        startColorLight = CommonUtilsKt.getPrimaryColor(R.color.anti_virus_start_color_light);
        startColorDark = CommonUtilsKt.getPrimaryColor(R.color.anti_virus_start_color_dark);
        middleColorLight = CommonUtilsKt.getPrimaryColor(R.color.anti_virus_middle_color_light);
        middleColorDark = CommonUtilsKt.getPrimaryColor(R.color.anti_virus_middle_color_dark);
        endColorLight = CommonUtilsKt.getPrimaryColor(R.color.anti_virus_end_color_light);
        endColorDark = CommonUtilsKt.getPrimaryColor(R.color.anti_virus_end_color_dark);
        argbEvaluator = new ArgbEvaluator();
        // Index 0 holds the dark colour and index 1 the light colour, the same order the handlers
        // write. At fraction 0, onStartToMiddleUpdate therefore reproduces exactly this starting
        // gradient.
        gradientDrawable.setColors(new int[]{startColorDark, startColorLight});
        setBackground(gradientDrawable);
    }

    // Animator update: blends the middle colors into the end colors
    public static final void onMiddleToEndUpdate(int[] colors, BackgroundTransView view, ColorCallback listener, ValueAnimator valueAnimator) {
        // The colors array must hold at least two elements and is overwritten in place. Fraction 0
        // gives the middle pair and 1 gives the end pair. At 0.5 each ARGB channel sits halfway
        // between its middle and end values.
        Object animatedValue = view.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), view.middleColorDark, view.endColorDark);
        colors[0] = (Integer) animatedValue;
        Object animatedValue1 = view.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), view.middleColorLight, view.endColorLight);
        colors[1] = (Integer) animatedValue1;
        // Only the dark colour (index 0) is passed to the listener, so anything it tints follows
        // the gradient's dark edge.
        listener.onColorChanged(colors[0]);
        view.gradientDrawable.setColors(colors);
        view.setBackground(view.gradientDrawable);
    }

    // Animator update: blends the start colors into the middle colors
    public static final void onStartToMiddleUpdate(int[] colors, BackgroundTransView view, ColorCallback listener, ValueAnimator valueAnimator) {
        // The blending matches onMiddleToEndUpdate, but between the start and middle pairs. Its
        // fraction 1 output equals that method's fraction 0, so running the two in sequence gives
        // a continuous transition.
        Object animatedValue = view.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), view.startColorDark, view.middleColorDark);
        colors[0] = (Integer) animatedValue;
        Object animatedValue1 = view.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), view.startColorLight, view.middleColorLight);
        colors[1] = (Integer) animatedValue1;
        listener.onColorChanged(colors[0]);
        view.gradientDrawable.setColors(colors);
        view.setBackground(view.gradientDrawable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the update handlers from writing colours into a view that is no longer
        // on screen.
        if (transAnimator != null) {
            transAnimator.cancel();
        }
    }
}
