/*
 * Draws a white, round-capped stroke along a vector outline that is parsed once from path data and
 * then scaled to fit the view. Each frame draws one stretch of that outline, whose length depends
 * on progress, and then draws the same stretch again flipped left to right. onSizeChanged builds
 * the scaled path and its PathMeasure, so it must run before onDraw; until it does, onDraw throws.
 * setProgress stores the value and schedules a redraw.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class OptimizeHexagonView extends View {
    public int width;
    public int height;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path basePath = new Path();
    public final Path scaledPath = new Path();
    public final Path segmentPath = new Path();
    /**
     * Stays null until the first onSizeChanged, and each later size change replaces it.
     */
    public PathMeasure pathMeasure;

    /**
     * Sets where the drawn segment ends: 0 gives an empty segment and 1 reaches 99% of the
     * outline.
     */
    public float progress;

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PathMeasure measure = this.pathMeasure;
        if (measure == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (measure != null) {
            // The segment always starts at 49% of the measured outline length.
            float h = measure.getLength() * 0.49f;
            PathMeasure lengthMeasure = this.pathMeasure;
            if (lengthMeasure == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            float length = lengthMeasure.getLength();
            this.segmentPath.reset();
            // Worked example: for a length of 200 and progress 0.5, the segment runs from 98 to
            // (0.25 + 0.49) × 200 = 148. startWithMoveTo true makes the segment start with its own
            // moveTo.
            measure.getSegment(h, ((this.progress * 0.5f) + 0.49f) * length, this.segmentPath, true);
            canvas.drawPath(this.segmentPath, this.paint);
            // save and restore keep the mirror scale from affecting anything drawn on this canvas
            // afterwards.
            canvas.save();
            // A scale of -1 on x about the view centre mirrors the segment across the vertical
            // centre line.
            canvas.scale(-1.0f, 1.0f, ((float) this.width) / 2.0f, ((float) this.height) / 2.0f);
            canvas.drawPath(this.segmentPath, this.paint);
            canvas.restore();
        } else {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public OptimizeHexagonView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(-1);
        // This stroke width equals the inset used in onSizeChanged, which keeps the scaled outline
        // and its stroke away from the view edges.
        this.paint.setStrokeWidth(DisplayUtils.dpToPx(7.3f));
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        CommonUtilsKt.parsePathData(StringDecoder.decode(new byte[]{}, new byte[]{}), this.basePath);
    }

    public static void getProgress$annotations() {
    }

    public final float getProgress() {
        return this.progress;
    }

    public final void setProgress(float value) {
        this.progress = value;
        // postInvalidate also works when called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = w;
        this.height = h;
        RectF bounds = new RectF();
        this.basePath.computeBounds(bounds, true);
        RectF viewRect = new RectF(DisplayUtils.dpToPx(7.3f), DisplayUtils.dpToPx(7.3f), ((float) w) - DisplayUtils.dpToPx(7.3f), ((float) h) - DisplayUtils.dpToPx(7.3f));
        Matrix matrix = new Matrix();
        // CENTER keeps the outline's aspect ratio and centres it inside the inset rectangle.
        matrix.setRectToRect(bounds, viewRect, Matrix.ScaleToFit.CENTER);
        this.basePath.transform(matrix, this.scaledPath);
        this.pathMeasure = new PathMeasure(this.scaledPath, false);
    }
}
