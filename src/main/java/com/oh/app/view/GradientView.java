/*
 * Paints a background that is either a plain rectangle or, when the show_ribbon attribute is set,
 * a wave-bottomed shape with a dotted texture and two thin ribbons along its lower edge, all
 * filled with a diagonal two-colour gradient. onSizeChanged rebuilds the three paths and the
 * gradient shader for the new size, and onDraw draws them. setColorTheme switches between a red
 * and a green palette, either at once or by interpolating the four current colours over a short
 * animation. Each step writes the current* fields, rebuilds the shader and posts a redraw, and
 * onDraw copies the ribbon colours into their paints.
 */
package com.oh.app.view;


import androidx.core.content.ContextCompat;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.common.R;

import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DisplayUtils;

public final class GradientView extends View {

    public final Path wavePath;
    public final Paint bitmapPaint;
    public final Path ribbonPath1;
    public final Path ribbonPath2;

    public final int topRedColor;
    public final int bottomRedColor;
    public final int ribbonRed1Color;
    public final int ribbonRed2Color;
    public final int topGreenColor;
    public final int bottomGreenColor;
    public final int ribbonGreen1Color;
    public final int ribbonGreen2Color;
    /**
     * Decoded once per instance and drawn flush with the bottom edge, clipped to the wave, so only
     * the part inside the wave shape shows.
     */
    public final Bitmap backgroundDots;
    public final Paint backgroundPaint;
    public final Paint ribbonPaint1;
    public final Paint ribbonPaint2;
    public final ArgbEvaluator argbEvaluator;
    /**
     * The four current colours are what is on screen now; they start at the green palette and hold
     * interpolated values while an animated theme change runs.
     */
    public int currentTopColor;
    public int currentBottomColor;
    public int currentRibbon1Color;
    public int currentRibbon2Color;
    /**
     * Stays false when the show_ribbon attribute is absent, which selects the plain rectangle in
     * onDraw.
     */
    public boolean showRibbon;

    {
        // Instance initializers run after super(context, attrs) returns, so getResources() is
        // already usable here.
        backgroundDots = BitmapFactory.decodeResource(getResources(), R.drawable.main_home_background_dots);
        wavePath = new Path();
        ribbonPath1 = new Path();
        ribbonPath2 = new Path();
        argbEvaluator = new ArgbEvaluator();

        topRedColor = ContextCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_top_red);
        bottomRedColor = ContextCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_bottom_red);
        ribbonRed1Color = ContextCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_ribbon_red_1);
        ribbonRed2Color = ContextCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_ribbon_red_2);
        topGreenColor = ContextCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_top_green);
        bottomGreenColor = ContextCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_bottom_green);
        ribbonGreen1Color = ContextCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_ribbon_green_1);
        ribbonGreen2Color = ContextCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_ribbon_green_2);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setColor(topGreenColor);

        ribbonPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        ribbonPaint1.setStyle(Paint.Style.FILL_AND_STROKE);
        ribbonPaint1.setColor(ribbonGreen1Color);
        ribbonPaint1.setStrokeWidth(DisplayUtils.dpToPx(0.5f));

        ribbonPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        ribbonPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
        ribbonPaint2.setColor(ribbonGreen2Color);

        currentTopColor = topGreenColor;
        currentBottomColor = bottomGreenColor;
        currentRibbon1Color = ribbonGreen1Color;
        currentRibbon2Color = ribbonGreen2Color;
    }

    public GradientView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.GradientView);
            showRibbon = array.getBoolean(R.styleable.GradientView_show_ribbon, showRibbon);
            array.recycle();
        }
    }

    /**
     * Builds a gradient from the top-right corner (width, 0) to the bottom-left corner (0, height)
     * with the current top and bottom colours. It reads the view size, so it must run again after
     * every size change; before the first layout both sizes are 0 and the gradient has no length.
     */
    public final void updateShader() {
        backgroundPaint.setShader(
            new LinearGradient(
                (float)getWidth(),
                0f,
                0f,
                (float)getHeight(),
                currentTopColor,
                currentBottomColor,
                Shader.TileMode.CLAMP
            )
        );
    }

    /**
     * Without animation the four current colours jump straight to the chosen palette, and
     * postInvalidate requests the redraw.
     */
    public final void setColorTheme(final boolean showRed, final boolean animate) {
        final int topColor = showRed ? topRedColor : topGreenColor;
        final int bottomColor = showRed ? bottomRedColor : bottomGreenColor;
        final int ribbon1Color = showRed ? ribbonRed1Color : ribbonGreen1Color;
        final int ribbon2Color = showRed ? ribbonRed2Color : ribbonGreen2Color;
        if (!animate) {
            currentTopColor = topColor;
            currentBottomColor = bottomColor;
            currentRibbon1Color = ribbon1Color;
            currentRibbon2Color = ribbon2Color;
            updateShader();
            postInvalidate();
            return;
        }
        // Snapshot the colours on screen now rather than the palette constants, so a change
        // requested mid-animation continues from the interpolated colours instead of snapping
        // back.
        final int oldTopColor = currentTopColor;
        final int oldBottomColor = currentBottomColor;
        final int oldRibbon1Color = currentRibbon1Color;
        final int oldRibbon2Color = currentRibbon2Color;
        // The fraction runs linearly from 0 to 1 over 160 ms; at 0.5 each A, R, G and B channel is
        // halfway between old and target.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[] {0.0f, 1.0f});
        animator.setDuration(160L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            currentTopColor = (Integer) argbEvaluator.evaluate(fraction, oldTopColor, topColor);
            currentBottomColor = (Integer) argbEvaluator.evaluate(fraction, oldBottomColor, bottomColor);
            currentRibbon1Color = (Integer) argbEvaluator.evaluate(fraction, oldRibbon1Color, ribbon1Color);
            currentRibbon2Color = (Integer) argbEvaluator.evaluate(fraction, oldRibbon2Color, ribbon2Color);
            // A shader keeps the colours it was created with, so it is rebuilt on every frame; the
            // ribbon colours are applied in onDraw instead.
            updateShader();
            postInvalidate();
        });
        animator.start();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // Order matters: gradient wave first, then dots clipped to it, then both ribbons on
            // top over the wave's lower edge.
            if (showRibbon) {
                canvas.drawPath(wavePath, backgroundPaint);
                // save/restore limits the clip to the dot bitmap; without restore the ribbons
                // would be clipped to the wave too.
                canvas.save();
                canvas.clipPath(wavePath);
                canvas.drawBitmap(backgroundDots, 0f, (float)(getHeight() - backgroundDots.getHeight()), bitmapPaint);
                canvas.restore();
                // Set each frame because setColorTheme only updates the current* fields, not the
                // paints.
                ribbonPaint1.setColor(currentRibbon1Color);
                canvas.drawPath(ribbonPath1, ribbonPaint1);
                ribbonPaint2.setColor(currentRibbon2Color);
                canvas.drawPath(ribbonPath2, ribbonPaint2);
            } else {
                canvas.drawRect(0f, 0f, (float)getWidth(), (float)getHeight(), backgroundPaint);
            }
        }
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = (float) w;
        float height = (float) h;
        // Both axes use one scale, the view width, so the shapes keep their proportions: x runs 0
        // to 1 across the width.
        float actualHeight = width;
        // Paths are described in unit coordinates and scaled to the view width below
        wavePath.reset();
        wavePath.moveTo(1f, 0f);
        wavePath.lineTo(1f, 0.866f);
        wavePath.cubicTo(0.871f, 0.934f, 0.709f, 0.98f, 0.551f, 0.98f);
        wavePath.cubicTo(0.364f, 0.98f, 0.17f, 0.922f, 0f, 0.838f);
        wavePath.lineTo(0f, 0.838f);
        ribbonPath1.reset();
        ribbonPath1.moveTo(0f, 0.817f);
        ribbonPath1.cubicTo(0.137f, 0.911f, 0.348f, 0.98f, 0.551f, 0.98f);
        ribbonPath1.cubicTo(0.709f, 0.98f, 0.871f, 0.934f, 1f, 0.866f);
        ribbonPath1.lineTo(1f, 0.87f);
        ribbonPath1.cubicTo(0.883f, 0.94f, 0.703f, 0.986f, 0.5f, 0.986f);
        ribbonPath1.cubicTo(0.297f, 0.986f, 0.117f, 0.941f, 0f, 0.87f);
        ribbonPath1.close();
        ribbonPath2.reset();
        ribbonPath2.moveTo(0f, 0.871f);
        ribbonPath2.cubicTo(0.117f, 0.941f, 0.297f, 0.987f, 0.5f, 0.987f);
        ribbonPath2.cubicTo(0.619f, 0.987f, 0.73f, 0.971f, 0.826f, 0.944f);
        ribbonPath2.cubicTo(0.722f, 0.98f, 0.594f, 1.001f, 0.456f, 1.001f);
        ribbonPath2.cubicTo(0.278f, 1.001f, 0.116f, 0.966f, 0.001f, 0.91f);
        ribbonPath2.lineTo(0.001f, 0.871f);
        ribbonPath2.close();
        Matrix matrix = new Matrix();
        matrix.setScale(actualHeight, actualHeight);
        // Shifts the shapes down by 95% of the height left below a square of side width. For
        // 1080x1200 px the scale is 1080 and the shift (1200 - 1080) * 0.95 = 114, so the point
        // (1, 0.866) lands at (1080, 1049.28). A view shorter than its width gives a negative
        // shift.
        matrix.postTranslate(0f, (height - actualHeight) * 0.95f);
        wavePath.transform(matrix);
        ribbonPath1.transform(matrix);
        ribbonPath2.transform(matrix);
        // Close the wave shape along the top edge of the view
        wavePath.lineTo(0f, 0f);
        wavePath.lineTo(width, 0f);
        wavePath.close();
        updateShader();
    }
}
