/*
 * Draws two hexagon outlines, each shown only through a mask bitmap that rotates one way for the
 * outer outline and the other way for the inner one, and can clip everything to a circle. The
 * hexagon shape is parsed once into hexagonPath in the constructor. onSizeChanged fits two copies
 * of it into inset rectangles, and onDraw strokes each copy in its own layer, masked with DST_IN.
 * The static update methods are animator callbacks that set rotationAngle, clipRadius or the
 * view's alpha.
 */
package com.oh.app.modules.junkclean.view;

import nc.renaelcrepus.appmanager.StringDecoder;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DisplayUtils;

public final class TwoHexagonBorderView extends View {
    /**
     * Stroke paint for innerHexagonPath; the outer border uses a separate paint with a different
     * colour and the same 4.15 dp width.
     */
    public final Paint innerBorderPaint;
    public final Paint outerBorderPaint;
    /**
     * DST_IN keeps the already drawn border only where the mask bitmap is opaque, scaling the
     * border's alpha by the mask's alpha.
     */
    public final Paint maskPaint;
    /**
     * Untransformed source shape; it is only read afterwards, so each size change maps from the
     * same original bounds.
     */
    public final Path hexagonPath;
    public final Bitmap maskBitmap;

    public final Path clipPath;
    public final Path outerHexagonPath;
    public final Path innerHexagonPath;

    public float rotationAngle;
    /**
     * Starts at 180 dp and only takes effect in onDraw when clipToCircle is true.
     */
    public float clipRadius;
    public boolean clipToCircle;
    public AnimatorSet animatorSet;

    public TwoHexagonBorderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.innerBorderPaint = new Paint(1);
        this.innerBorderPaint.setStyle(Paint.Style.STROKE);
        this.innerBorderPaint.setColor(CommonUtilsKt.getPrimaryColor(R.color.white_60_transparent));
        this.innerBorderPaint.setStrokeWidth(DisplayUtils.dpToPx(4.15f));

        this.outerBorderPaint = new Paint(1);
        this.outerBorderPaint.setStyle(Paint.Style.STROKE);
        this.outerBorderPaint.setColor(CommonUtilsKt.getPrimaryColor(R.color.white_40_transparent));
        this.outerBorderPaint.setStrokeWidth(DisplayUtils.dpToPx(4.15f));

        this.maskPaint = new Paint(1);
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        this.hexagonPath = new Path();
        this.clipPath = new Path();
        this.outerHexagonPath = new Path();
        this.innerHexagonPath = new Path();

        this.maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_main_circle_mask);

        this.clipRadius = DisplayUtils.dpToPx(180);
        // Fills hexagonPath from path data; onSizeChanged needs this shape already present to
        // compute its bounds.
        CommonUtilsKt.parsePathData(StringDecoder.decode(new byte[]{}, new byte[]{}), this.hexagonPath);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        RectF oldBounds = new RectF();
        this.hexagonPath.computeBounds(oldBounds, true);

        // The outer hexagon is inset 10.43 dp from each edge, and the inner one 42.9 dp, so the
        // two outlines are nested.
        RectF newBounds1 = new RectF(DisplayUtils.dpToPx(10.43f), DisplayUtils.dpToPx(10.43f), w - DisplayUtils.dpToPx(10.43f), h - DisplayUtils.dpToPx(10.43f));
        RectF newBounds2 = new RectF(DisplayUtils.dpToPx(42.9f), DisplayUtils.dpToPx(42.9f), w - DisplayUtils.dpToPx(42.9f), h - DisplayUtils.dpToPx(42.9f));

        Matrix matrix = new Matrix();
        // CENTER keeps the hexagon's aspect ratio and centres it in the target rectangle instead
        // of stretching it.
        matrix.setRectToRect(oldBounds, newBounds1, Matrix.ScaleToFit.CENTER);
        // Writing into outerHexagonPath leaves hexagonPath unchanged for the next mapping.
        this.hexagonPath.transform(matrix, this.outerHexagonPath);

        matrix.setRectToRect(oldBounds, newBounds2, Matrix.ScaleToFit.CENTER);
        this.hexagonPath.transform(matrix, this.innerHexagonPath);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (clipToCircle) {
            clipPath.reset();
            // The circle is rebuilt on every draw so that it follows the current size and
            // clipRadius.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, clipRadius, Path.Direction.CCW);
            canvas.clipPath(clipPath);
        }

        // Each border is masked by the rotating circle mask bitmap
        int saveOuter = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), this.outerBorderPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(outerHexagonPath, this.outerBorderPaint);
        canvas.save();
        // The mask is enlarged 1.5 times about the centre before rotating, which affects how much
        // of the border it covers.
        canvas.scale(1.5f, 1.5f, getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(this.rotationAngle, getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(this.maskBitmap, (getWidth() - this.maskBitmap.getWidth()) / 2f, (getHeight() - this.maskBitmap.getHeight()) / 2f, this.maskPaint);
        canvas.restore();
        // Restoring the layer composites the masked outer border onto the canvas before the inner
        // border is drawn.
        canvas.restoreToCount(saveOuter);

        int saveInner = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), this.innerBorderPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(innerHexagonPath, this.innerBorderPaint);
        canvas.save();
        canvas.scale(1.5f, 1.5f, getWidth() / 2f, getHeight() / 2f);
        // The negative angle turns the inner mask opposite to the outer one.
        canvas.rotate(-this.rotationAngle, getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(this.maskBitmap, (getWidth() - this.maskBitmap.getWidth()) / 2f, (getHeight() - this.maskBitmap.getHeight()) / 2f, this.maskPaint);
        canvas.restore();
        canvas.restoreToCount(saveInner);
    }

    public static final void updateAlpha(TwoHexagonBorderView view, ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        // The cast requires a float-valued animator; any other value type throws
        // ClassCastException.
        view.setAlpha((Float) animatedValue);
    }

    public static final void updateRotation(TwoHexagonBorderView view, ValueAnimator animation) {
        // One animation cycle gives four full turns; for example a fraction of 0.25 gives 360
        // degrees.
        view.rotationAngle = animation.getAnimatedFraction() * 1440;
        view.postInvalidate();
    }

    public static final void updateClipRadius(TwoHexagonBorderView view, ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        view.clipRadius = (Float) animatedValue;
        // The view fades out as the animation runs; for example a fraction of 0.3 gives alpha 0.7.
        view.setAlpha(1 - animation.getAnimatedFraction());
        view.postInvalidate();
    }
}
