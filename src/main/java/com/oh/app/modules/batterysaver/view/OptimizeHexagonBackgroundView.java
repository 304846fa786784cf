/*
 * Draws a faint white outline with rounded stroke ends and joins. Its shape is parsed from path
 * data once in the constructor and fitted to the view whenever the size changes. The source path
 * keeps its own coordinates; onSizeChanged writes a scaled copy into renderedPath, which onDraw
 * strokes.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class OptimizeHexagonBackgroundView extends View {
    public final Paint paint;
    public final Path hexagonPath = new Path();
    public final Path renderedPath = new Path();

    public OptimizeHexagonBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Flag 1 is ANTI_ALIAS_FLAG and color -1 is opaque white; alpha 46 of 255 then leaves it
        // about 18% visible.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-1);
        paint.setStrokeWidth(DisplayUtils.dpToPx(7.3f));
        paint.setAlpha(46);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint = paint;
        CommonUtilsKt.parsePathData(StringDecoder.decode(new byte[]{}, new byte[]{}), this.hexagonPath);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        canvas.drawPath(this.renderedPath, this.paint);
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        RectF bounds = new RectF();
        this.hexagonPath.computeBounds(bounds, true);
        // Each edge is inset by the full stroke width, so the stroke, centered on the path, stays
        // inside the view.
        RectF rectF = new RectF(DisplayUtils.dpToPx(7.3f), DisplayUtils.dpToPx(7.3f), ((float) w) - DisplayUtils.dpToPx(7.3f), ((float) h) - DisplayUtils.dpToPx(7.3f));
        Matrix matrix = new Matrix();
        // CENTER keeps the path's aspect ratio, scaling it uniformly to fit the inset rectangle
        // and centering it along the other axis.
        matrix.setRectToRect(bounds, rectF, Matrix.ScaleToFit.CENTER);
        // Writing into renderedPath leaves hexagonPath unchanged, so repeated size changes always
        // scale from the original coordinates instead of compounding.
        this.hexagonPath.transform(matrix, this.renderedPath);
    }
}
