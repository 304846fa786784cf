/*
 * Draws one fixed filled vector shape whose fill color can be animated. The outline is laid out in
 * a 96-unit design square on each size change, then scaled and centred into the view, and onDraw
 * fills it with the shared paint. A ValueAnimator calling updateColor blends currentColor toward a
 * target color and copies the result into the paint, so the next draw shows the new color. The
 * paint starts with greenColor.
 */
package com.oh.app.main.home.center.clean;


import androidx.core.content.ContextCompat;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * ColorIconView 扫描视图中的画笔
 * 用于状态的切换视觉反馈
 */
public final class ColorIconView extends View {

    /**
     * Holds the outline in view pixels; it stays empty until the first onSizeChanged, so any draw
     * before that shows nothing.
     */
    public final Path path = new Path();
    public final Paint paint = new Paint();
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public int redColor = ContextCompat.getColor(BaseApplication.appContext, R
            .color.main_scan_view_background_top_red);
    public final int greenColor = ContextCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_background_top_green);

    /**
     * Color last written to the paint; updateColor reads it as the start of each blend and
     * overwrites it on every frame.
     */
    public int currentColor = greenColor;


    public ColorIconView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(currentColor);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float viewWidth = w;
        float viewHeight = h;

        // Reset first because onSizeChanged can run more than once, and the path would otherwise
        // collect duplicate outlines. Coordinates below are in a 96 by 96 design space, and the
        // second moveTo starts a separate contour; filling treats each contour as closed.
        path.reset();
        path.moveTo(80.9f, 41.9f);
        path.cubicTo(82.3f, 41.9f, 83.3f, 42.1f, 83.9f, 42.5f);
        path.cubicTo(84.5f, 42.9f, 84.9f, 43.7f, 85.2f, 44.8f);
        path.cubicTo(83.1f, 55.5f, 82.7f, 63.1f, 83.9f, 67.9f);
        path.cubicTo(85.2f, 72.6f, 89.2f, 78.2f, 96.0f, 84.8f);
        path.cubicTo(95.5f, 86.3f, 94.5f, 87.7f, 92.9f, 88.9f);
        path.cubicTo(90.6f, 90.7f, 89.3f, 91.7f, 86.7f, 92.0f);
        path.cubicTo(85.0f, 92.2f, 80.8f, 92.2f, 74.2f, 92.0f);
        path.cubicTo(72.5f, 90.1f, 71.4f, 88.2f, 70.8f, 86.2f);
        path.cubicTo(70.2f, 84.2f, 69.8f, 81.0f, 69.6f, 76.6f);
        path.cubicTo(68.9f, 79.6f, 68.7f, 82.5f, 69.0f, 85.5f);
        path.cubicTo(69.2f, 88.5f, 69.8f, 90.7f, 70.8f, 92.1f);
        path.lineTo(70.8f, 92.1f);
        path.lineTo(21.0f, 92.1f);
        path.cubicTo(18.5f, 88.2f, 17.0f, 84.3f, 16.4f, 80.4f);
        path.cubicTo(15.8f, 76.5f, 16.0f, 72.0f, 17.1f, 67.1f);
        path.cubicTo(15.2f, 70.9f, 14.2f, 74.8f, 14.1f, 78.6f);
        path.cubicTo(14.0f, 82.4f, 14.8f, 86.9f, 16.4f, 92.1f);
        path.lineTo(16.4f, 92.1f);
        path.lineTo(0.9f, 92.1f);
        path.cubicTo(-0.8f, 86.6f, -0.1f, 79.1f, 3.1f, 69.7f);
        path.cubicTo(5.9f, 61.3f, 10.6f, 53.1f, 17.1f, 45.1f);
        path.cubicTo(18.6f, 43.2f, 20.9f, 42.2f, 23.3f, 42.2f);
        path.lineTo(23.3f, 42.2f);

        path.moveTo(76.7f, 4.6f);
        path.cubicTo(79.6f, 6.6f, 78.7f, 11.1f, 77.9f, 13.4f);
        path.cubicTo(77.8f, 13.8f, 75.0f, 18.0f, 69.5f, 26.0f);
        path.cubicTo(69.2f, 26.4f, 69.1f, 26.8f, 69.1f, 27.3f);
        path.lineTo(85.6f, 27.2f);
        path.cubicTo(87.3f, 27.2f, 88.8f, 27.6f, 89.9f, 28.4f);
        path.cubicTo(91.0f, 29.2f, 91.6f, 30.2f, 91.7f, 31.5f);
        path.lineTo(91.7f, 31.7f);
        path.cubicTo(88.1f, 38.7f, 86.3f, 42.3f, 86.1f, 42.6f);
        path.cubicTo(85.9f, 42.9f, 85.8f, 43.2f, 85.6f, 43.6f);
        path.cubicTo(85.8f, 42.4f, 85.6f, 41.5f, 85.0f, 40.9f);
        path.cubicTo(84.1f, 40.1f, 82.7f, 39.4f, 80.8f, 39.4f);
        path.lineTo(20.8f, 39.4f);
        path.lineTo(20.8f, 39.4f);
        path.cubicTo(20.2f, 39.4f, 19.8f, 39.0f, 19.8f, 38.4f);
        path.cubicTo(19.8f, 38.2f, 19.9f, 38.0f, 20.0f, 37.8f);
        path.lineTo(24.7f, 31.4f);
        path.cubicTo(26.6f, 28.9f, 29.5f, 27.3f, 32.7f, 27.3f);
        path.lineTo(52.5f, 27.2f);
        path.cubicTo(52.9f, 26.7f, 53.3f, 26.1f, 53.7f, 25.5f);
        path.cubicTo(60.3f, 15.1f, 64.2f, 8.9f, 65.3f, 7.4f);
        path.cubicTo(66.8f, 5.3f, 70.9f, 0.5f, 76.7f, 4.6f);
        path.close();

        // 缩放
        Matrix matrix = new Matrix();
        // Scale comes from the width alone, and the height is used only to centre the shape: for
        // w=192, h=300 the scale is 2, translateX is 0 and translateY is 150-96=54.
        final float scale = viewWidth / 96f;
        matrix.setScale(scale, scale);
        final float translateX = viewWidth / 2f - 96f * scale / 2f;
        final float translateY = viewHeight / 2f - 96f * scale / 2f;
        matrix.postTranslate(translateX, translateY);
        path.transform(matrix);
    }

    /**
     * Meant as a ValueAnimator update callback whose animated value is a Float fraction; a value
     * of any other type fails the cast below.
     */
    public static final void updateColor(ColorIconView receiver, int color, ValueAnimator animator) {
        Preconditions.checkNotNull(receiver, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        float fraction = ((Float) animatedValue).floatValue();
        // The blend starts from currentColor, which this method replaced on the previous frame, so
        // each step closes part of the remaining gap. At fraction 0.5 the color lies halfway
        // between the last frame's color and the target, and at fraction 1 it equals the target.
        Object evaluate = receiver.argbEvaluator.evaluate(fraction, receiver.currentColor, Integer.valueOf(color));
        if (evaluate == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        receiver.currentColor = ((Integer) evaluate).intValue();
        receiver.paint.setColor(receiver.currentColor);
        // postInvalidate lets this callback run off the UI thread; the redraw itself happens later
        // on the UI thread.
        receiver.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas != null) {
            canvas.drawPath(path, paint);
        }
    }
}
