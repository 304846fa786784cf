/*
 * Draws a rotating fan bitmap clipped to a vector outline, with a cover bitmap drawn on top inside
 * a scaled copy of that outline when coverVisible is set. The outline is parsed into fanPath at
 * construction. onSizeChanged fits it to the view as clipPath, and onDraw copies it into workPath
 * each frame. The static update helpers act as animator listeners that write rotation, alpha and
 * cover scale into fields, or set the view's own scale, and request a redraw; onDraw reads those
 * fields. Any AnimatorSet stored in animatorSet is canceled when the view leaves the window.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class FanScanView extends View {

    /**
     * Assigned from outside; this class only reads it on detach, to cancel running animations.
     */
    public AnimatorSet animatorSet;
    /**
     * Factor applied to the outline around the view center when clipping the cover; 1 keeps the
     * fitted size.
     */
    public float coverScale;
    public boolean coverVisible;
    public Bitmap coverBitmap;
    public Bitmap fanBitmap;
    /**
     * Fan angle in degrees, used as the rotation pivoted on the view center in onDraw.
     */
    public float rotation;
    /**
     * fanPath keeps the outline in its parsed coordinates, clipPath holds it fitted to the current
     * size, and workPath is scratch rebuilt on every draw.
     */
    public final Path fanPath = new Path();
    public final Path clipPath = new Path();
    public final Path workPath = new Path();
    /**
     * The matrices are reused across frames instead of being allocated inside onDraw.
     */
    public final Matrix rotateMatrix = new Matrix();
    public final Matrix scaleMatrix = new Matrix();
    public Paint fanPaint = new Paint(1);
    public Paint coverPaint = new Paint(1);

    public FanScanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.png_junk_clean_fan);
        // decodeResource returns null if the image cannot be decoded, so a bad resource fails at
        // construction rather than at the first draw.
        Preconditions.checkNotNull(bitmap);
        this.fanBitmap = bitmap;
        Bitmap coverBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.png_junk_clean_fan_cover);
        Preconditions.checkNotNull(coverBitmap);
        this.coverBitmap = coverBitmap;
        // The fan outline comes from encoded path data
        CommonUtilsKt.parsePathData(StringDecoder.decode(new byte[]{}, new byte[]{}), this.fanPath);
    }

    public static final void updateCoverAlpha(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(fanScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Fades the cover in with the fraction; for example, 0.5 gives alpha 127.
        fanScanView.coverPaint.setAlpha((int) (255.0f * valueAnimator.getAnimatedFraction()));
        fanScanView.postInvalidate();
    }

    public static final void updateFanScaleFraction(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(fanScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Scales the whole view and the fan alpha together. Alpha tops out at 204 of 255, so at
        // fraction 0.5 the view is half size with fan alpha 102.
        fanScanView.setScaleX(valueAnimator.getAnimatedFraction());
        fanScanView.setScaleY(valueAnimator.getAnimatedFraction());
        fanScanView.fanPaint.setAlpha((int) (valueAnimator.getAnimatedFraction() * 204.0f));
    }

    public static final void updateFanRotation(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(fanScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The fraction maps to two full turns; for example, 0.25 gives 180 degrees.
        fanScanView.rotation = valueAnimator.getAnimatedFraction() * 720.0f;
        fanScanView.postInvalidate();
    }

    public static final void updateFanScaleValue(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(fanScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Expects a Float-valued animator. The value is read three times, and each null read
        // throws NullPointerException; a non-Float value would fail the cast instead.
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            fanScanView.setScaleX(((Float) animatedValue).floatValue());
            Object animatedValue2 = valueAnimator.getAnimatedValue();
            if (animatedValue2 != null) {
                fanScanView.setScaleY(((Float) animatedValue2).floatValue());
                Object animatedValue3 = valueAnimator.getAnimatedValue();
                if (animatedValue3 != null) {
                    fanScanView.fanPaint.setAlpha((int) (((Float) animatedValue3).floatValue() * 204.0f));
                    fanScanView.postInvalidate();
                    return;
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void updateCoverScale(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(fanScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            // Stored for the next onDraw; postInvalidate lets this run off the UI thread.
            fanScanView.coverScale = ((Float) animatedValue).floatValue();
            fanScanView.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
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
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // Rebuilding workPath from clipPath on every frame keeps the in-place scale transform
        // below from compounding across draws.
        this.workPath.reset();
        this.workPath.addPath(this.clipPath);
        // Both bitmaps are clipped to the fitted outline. Because clipPath intersects, the cover
        // later shows only where the scaled and unscaled outlines overlap.
        canvas.clipPath(this.workPath);
        // Pivots on the view center with 1.5 degrees taken off the animated angle. The cover also
        // uses this matrix, so the two bitmaps turn together.
        this.rotateMatrix.setRotate(this.rotation - 1.5f, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
        canvas.drawBitmap(this.fanBitmap, this.rotateMatrix, this.fanPaint);
        if (this.coverVisible) {
            // The cover is clipped to the fan outline scaled around the center
            this.scaleMatrix.setScale(this.coverScale, this.coverScale, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
            this.workPath.transform(this.scaleMatrix);
            canvas.clipPath(this.workPath);
            canvas.drawBitmap(this.coverBitmap, this.rotateMatrix, this.coverPaint);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Fit the fan outline into the view, inset on every side
        RectF rectF = new RectF();
        // fanPath itself is never changed, so each size change fits the outline again from its
        // parsed coordinates.
        this.fanPath.computeBounds(rectF, true);
        RectF rectF2 = new RectF(DisplayUtils.dpToPx(55), DisplayUtils.dpToPx(55), width - DisplayUtils.dpToPx(55), height - DisplayUtils.dpToPx(55));
        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio and centers the outline in the inset rectangle. If 55dp is
        // 110px, a 400x300 view gives a 180x80 target, so a square outline becomes 80x80 centered
        // at (200,150).
        matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);
        this.fanPath.transform(matrix, this.clipPath);
    }
}
