/*
 * Draws a hexagonal ring in one colour with two opposite gradient wedges rotating through it, so a
 * highlight sweeps round the ring. onSizeChanged renders three bitmaps per size: the solid ring,
 * an alpha-only mask of the same ring and the wedges. onDraw composites them each frame at
 * rotationAngle, which the spin animator moves from 0 to 360 degrees every 1.2 s. The animator is
 * started after construction and on attach, and cancelled on detach.
 */
package com.oh.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.common.R;

import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class LoadingView extends View {

    public final ValueAnimator spinAnimator;
    public final PorterDuffXfermode srcInXfermode;
    public final Paint maskPaint;
    public int shapeColor;
    public int arcStartColor;
    public int arcEndColor;
    public Bitmap ringBitmap;
    public Bitmap ringMask;
    public Bitmap arcBitmap;
    public float rotationAngle;

    {
        // Defaults, replaced in the constructor by the shape_color, arc_start_color and
        // arc_end_color attributes when present.
        shapeColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        arcStartColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        arcEndColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        maskPaint = new Paint();
        srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    public LoadingView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
            shapeColor = array.getColor(R.styleable.LoadingView_shape_color, shapeColor);
            arcStartColor = array.getColor(R.styleable.LoadingView_arc_start_color, arcStartColor);
            arcEndColor = array.getColor(R.styleable.LoadingView_arc_end_color, arcEndColor);
            array.recycle();
        }
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        spinAnimator = ValueAnimator.ofFloat(new float[]{0f, 1f});
        spinAnimator.setDuration(1200L);
        HashUtil.configureAnimator(spinAnimator);
        // -1 is ValueAnimator.INFINITE, so the spin runs until cancelled in onDetachedFromWindow.
        spinAnimator.setRepeatCount(-1);
        spinAnimator.addUpdateListener(animation -> {
            // A value of 0.25, for example, turns the wedges 90 degrees.
            rotationAngle = (Float) animation.getAnimatedValue() * 360f;
            postInvalidate();
        });
        post(() -> spinAnimator.start());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        spinAnimator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops the update callbacks, so a detached view no longer posts redraws.
        spinAnimator.cancel();
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = (float) w;
        float height = (float) h;
        // The 72-unit design box is fitted to the shorter side and centred: for 200x100 px the
        // scale is 100/72 ≈ 1.389 and the offset (100 - 50, 50 - 50) = (50, 0).
        float realViewSize = Math.min(width, height);
        // Hexagon outline with a hexagonal hole, drawn in a 72x72 box
        Path shapePath = new Path();
        // Even-odd fill makes the inner hexagon a hole, leaving only the ring.
        shapePath.setFillType(Path.FillType.EVEN_ODD);
        shapePath.moveTo(36.312f, 6.089f);
        shapePath.lineTo(61.63f, 20.706f);
        shapePath.cubicTo(61.835f, 20.825f, 61.962f, 21.043f, 61.962f, 21.28f);
        shapePath.lineTo(61.962f, 50.515f);
        shapePath.cubicTo(61.962f, 50.752f, 61.835f, 50.97f, 61.63f, 51.089f);
        shapePath.lineTo(36.312f, 65.706f);
        shapePath.cubicTo(36.107f, 65.825f, 35.855f, 65.825f, 35.65f, 65.706f);
        shapePath.lineTo(10.331f, 51.089f);
        shapePath.cubicTo(10.126f, 50.97f, 10f, 50.752f, 10f, 50.515f);
        shapePath.lineTo(10f, 21.28f);
        shapePath.cubicTo(10f, 21.043f, 10.126f, 20.825f, 10.331f, 20.706f);
        shapePath.lineTo(35.65f, 6.089f);
        shapePath.cubicTo(35.855f, 5.97f, 36.107f, 5.97f, 36.312f, 6.089f);
        shapePath.close();
        shapePath.moveTo(16f, 24.362f);
        shapePath.lineTo(16f, 47.433f);
        shapePath.lineTo(35.981f, 58.969f);
        shapePath.lineTo(55.962f, 47.433f);
        shapePath.lineTo(55.962f, 24.362f);
        shapePath.lineTo(35.981f, 12.826f);
        shapePath.lineTo(16f, 24.362f);
        shapePath.close();
        Matrix matrix = new Matrix();
        float scale = realViewSize / 72f;
        matrix.setScale(scale, scale);
        matrix.postTranslate(width / 2f - scale * 72f / 2f, height / 2f - scale * 72f / 2f);
        shapePath.transform(matrix);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1 * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(shapeColor);
        // Each bitmap covers the whole view and is rebuilt on every size change.
        ringBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(ringBitmap).drawPath(shapePath, paint);
        paint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{},
                new byte[]{})));
        // ALPHA_8 stores only coverage, which is all the SRC_IN step in onDraw takes from the
        // mask.
        ringMask = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        new Canvas(ringMask).drawPath(shapePath, paint);
        // Arc bounds cover the whole view while it rotates around the centre
        float arcRadius = (float) (Math.sqrt((double) h * h + w * w) / 2f);
        RectF arcRect = new RectF(width / 2f - arcRadius, height / 2f - arcRadius, width / 2f + arcRadius, height / 2f + arcRadius);
        Paint arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        arcPaint.setShader(new LinearGradient((float)getWidth() / 2f, 0f, (float)getWidth(), (float)getHeight() / 2f, arcStartColor, arcEndColor, Shader.TileMode.CLAMP));
        arcBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas arcCanvas = new Canvas(arcBitmap);
        // An 80-degree wedge clockwise from straight up, then the same wedge turned 180 degrees
        // about the centre, giving two opposite highlights.
        arcCanvas.drawArc(arcRect, -90f, 80f, true, arcPaint);
        arcCanvas.save();
        arcCanvas.rotate(180f, width / 2f, height / 2f);
        arcCanvas.drawArc(arcRect, -90f, 80f, true, arcPaint);
        arcCanvas.restore();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawBitmap(ringBitmap, 0f, 0f, null);
            // An offscreen layer lets SRC_IN combine only the mask and the arc, not the ring
            // already drawn.
            int layerId = canvas.saveLayer(0f, 0f, (float)getWidth(), (float)getHeight(), maskPaint, 31);
            canvas.drawBitmap(ringMask, 0f, 0f, null);
            canvas.save();
            canvas.rotate(rotationAngle, (float)getWidth() / 2f, (float)getHeight() / 2f);
            // SRC_IN keeps rotated arc pixels only where the mask has coverage, so the highlight
            // takes the ring's shape.
            maskPaint.setXfermode(srcInXfermode);
            canvas.drawBitmap(arcBitmap, 0f, 0f, maskPaint);
            // Reset because the same paint is passed to saveLayer on the next frame.
            maskPaint.setXfermode(null);
            canvas.restore();
            canvas.restoreToCount(layerId);
        }
    }
}
