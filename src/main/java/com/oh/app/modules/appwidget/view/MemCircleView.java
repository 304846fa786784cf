/*
 * Draws a small ring gauge: a full circle in the track colour with an arc in the progress colour
 * on top. The arc starts at twelve o'clock and runs clockwise for setPercent's share of 360
 * degrees. onMeasure works out the arc bounds from the measured size, so setPercent only changes
 * the sweep and requests a redraw.
 */
package com.oh.app.modules.appwidget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.appmanager.StringDecoder;

public final class MemCircleView extends View {
    public static final int trackColor = Color.parseColor(
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final int progressColor = Color.parseColor(
        StringDecoder.decode(new byte[]{}, new byte[]{}));

    public int defaultWidth;
    public int defaultHeight;
    public float strokeWidth;
    public int padding;
    public float sweepAngle;
    public final RectF arcBounds = new RectF();
    public final Paint trackPaint = new Paint();
    public final Paint progressPaint = new Paint();

    public MemCircleView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final float density = getResources().getDisplayMetrics().density;
        // Density-independent sizes are converted to pixels. At density 2 this gives a 2.6 px
        // stroke, 2 px padding and a 64 px default size.
        strokeWidth = 1.3F * density;
        padding = (int) (1F * density);
        defaultHeight = defaultWidth = (int) (32F * density);

        sweepAngle = 0;

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The 32 dp default is used only when the parent leaves the size unspecified; otherwise
        // the size given in the spec wins.
        final int width = getDefaultSize(defaultWidth, widthMeasureSpec);
        final int height = getDefaultSize(defaultHeight, heightMeasureSpec);

        // The bounds are inset by the padding plus half the stroke, because the stroke is drawn
        // centred on the path. For a 64 px view at density 2 the bounds run from 3.3 to 60.7 on
        // each axis.
        final float halfStroke = strokeWidth / 2;
        arcBounds.set(padding + halfStroke, padding + halfStroke, width
            - padding - halfStroke, height - padding - halfStroke);

        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }

        // The track is drawn first so that the progress arc, drawn second from -90 degrees (the
        // top), paints over it.
        canvas.drawArc(arcBounds, 0F, 360F, true, trackPaint);
        canvas.drawArc(arcBounds, -90F, sweepAngle, false, progressPaint);
    }

    public final void setPercent(final int percent) {
        int value = percent;
        if (value < 0) {
            value = 0;
        } else if (value > 100) {
            value = 100;
        }

        // Out-of-range input is clamped before conversion: 25 gives 90 degrees (a quarter ring),
        // -5 gives 0 and 130 gives a full 360.
        sweepAngle = value / 100F * 360F;
        invalidate();
    }
}
