/*
 * Draws a bladed fan that spins about the view centre and is clipped to a rounded-hexagon outline,
 * tinted green by default and red when expanded. onSizeChanged builds both shapes from fixed
 * design-space coordinates scaled to the view width. The outline is painted white into fanBitmap
 * and the blades are stored in fanPath. A 3000 ms ValueAnimator built in the constructor changes
 * rotationAngle on each update, and onDraw rotates fanPath by that angle and masks it with
 * fanBitmap. setExpanded flips the spin direction and switches currentColor either at once or
 * through a short colour animation.
 */
package com.oh.app.main.home.center.clean;



import androidx.core.content.ContextCompat;
import nc.renaelcrepus.appmanager.HashUtil;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ScanAnimatorListener;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class ScanView extends View {

    /**
     * Callback for the start and end of a scan; setScanListener only stores it, and no method
     * shown here calls it.
     */
    public interface ScanListener {

        public abstract void onScanStart();

        public abstract void onScanEnd();
    }

    public final ArgbEvaluator argbEvaluator;
    /**
     * Colour used while collapsed and the starting value of currentColor; it and redColor are read
     * from the application context, not from the constructor's context.
     */
    public final int greenColor;

    public final Path fanPath;
    /**
     * White outline on a transparent background, sized to the view, recreated on every size
     * change; onDraw cannot run until onSizeChanged has created it.
     */
    public Bitmap fanBitmap;
    public final Paint maskPaint;
    public final PorterDuffXfermode dstInXfermode;
    public final Paint fanPaint;
    public final int redColor;
    public ValueAnimator animator;
    public ScanListener scanListener;
    /**
     * Colour copied into fanPaint on every draw, so the colour animation only has to set this
     * field and invalidate.
     */
    public int currentColor;
    /**
     * Spin angle in degrees; advanceRotation keeps it strictly between -360 and 360, and it can be
     * negative.
     */
    public float rotationAngle;
    /**
     * Holds both the expanded state passed to setExpanded and the spin direction: true gives a
     * positive, clockwise angle step.
     */
    public boolean clockwise;
    public boolean isScanning;

    public final void setScanListener(ScanView.ScanListener listener) {
        this.scanListener = listener;
    }

    /**
     * Calling this with the current state returns at once, so repeated calls start no new colour
     * animation.
     */
    public final void setExpanded(boolean expanded, boolean animated) {
        if (clockwise == expanded) {
            return;
        }
        clockwise = expanded;
        final int target;
        if (expanded) {
            target = redColor;
        } else {
            target = greenColor;
        }
        if (!animated) {
            currentColor = target;
            invalidate();
        } else {
            // The start colour is captured now, so a fade starting mid-animation runs from the
            // colour currently shown, not from the other preset.
            final int from = currentColor;
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            // Fades over 160 ms; each frame's fraction is turned into a blended colour by
            // updateColor.
            animator.setDuration(160L);
            animator.addUpdateListener((v) -> ScanView.updateColor(this, from, target, v));
            animator.start();
        }
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.argbEvaluator = new ArgbEvaluator();
        this.greenColor = ContextCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_fan_green);
        this.redColor = ContextCompat.getColor(BaseApplication.appContext, R.color.main_scan_view_fan_red);
        this.fanPath = new Path();
        this.maskPaint = new Paint();
        this.fanPaint = new Paint();
        this.dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        this.currentColor = greenColor;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(-1);
        maskPaint.setStyle(Paint.Style.FILL);
        fanPaint.setAntiAlias(true);
        fanPaint.setColor(currentColor);
        fanPaint.setStyle(Paint.Style.FILL);
        // Spin driver: it runs for 3000 ms, but the angle comes from a fixed step on every update
        // rather than from the fraction, so the turning speed depends on the frame rate.
        ValueAnimator newAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        Preconditions.checkNotNull(newAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animator = newAnimator;
        newAnimator.setDuration(3000L);
        if (animator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        HashUtil.configureAnimator(animator);
        if (animator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Adds 2.0004 degrees per update in the direction chosen by clockwise.
        animator.addUpdateListener((v) -> ScanView.advanceRotation(this, 2.0004F, v));
        if (animator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        animator.addListener(new ScanAnimatorListener(this));
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        Matrix translateMatrix = new Matrix();
        // Both shapes are centred on these points, while their scale comes from the width alone,
        // so a taller view only moves them down.
        float centerX = (float) width / 2f;
        float centerY = (float) height / 2f;
        // Outline of the mask shape in a 792 x 792 design space
        Path temPath = new Path();
        Preconditions.checkNotNull(temPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        temPath.moveTo(410.3f, 62.2f);
        temPath.lineTo(410f, 62f);
        temPath.cubicTo(401.2f, 57.2f, 390.4f, 57.2f, 381.7f, 62.2f);
        temPath.lineTo(114.1f, 216.6f);
        temPath.cubicTo(105.3f, 221.7f, 99.8f, 231.2f, 99.8f, 241.5f);
        temPath.lineTo(99.8f, 550.4f);
        temPath.cubicTo(99.8f, 560.7f, 105.3f, 570.2f, 114.1f, 575.3f);
        temPath.lineTo(381.6f, 729.8f);
        temPath.cubicTo(390.4f, 734.9f, 401.5f, 734.9f, 410.3f, 729.8f);
        temPath.lineTo(677.8f, 575.3f);
        temPath.cubicTo(686.6f, 570.2f, 692.1f, 560.7f, 692.1f, 550.4f);
        temPath.lineTo(692.1f, 241.5f);
        temPath.cubicTo(692.1f, 231.2f, 686.6f, 221.7f, 677.8f, 216.6f);
        temPath.lineTo(410.3f, 62.2f);
        temPath.close();
        Matrix gearScaleMatrix = new Matrix();
        // Maps the 792 design square onto 84.36% of the width. At a width of 792 the scale is
        // 0.8436, larW is 334.07 and the shift is 396 - 334.07 = 61.93, so the design square is
        // centred on the view.
        float gearScale = width / 792f * 0.84360003f;
        gearScaleMatrix.setScale(gearScale, gearScale);
        float larW = 792f * gearScale / 2f;
        gearScaleMatrix.postTranslate(centerX - larW, centerY - larW);
        temPath.transform(gearScaleMatrix);
        // Then enlarges the outline by 4.64% about the centre, giving about 0.8436 * 1.0464 =
        // 0.883 of the width overall.
        translateMatrix.setScale(1.0464001f, 1.0464001f, centerX, centerY);

        Path temTranslatePath = new Path();
        temPath.transform(translateMatrix, temTranslatePath);
        // A new bitmap is made on every size change, so the mask always matches the current view
        // size.
        fanBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Preconditions.checkNotNull(fanBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint temPaint = new Paint();
        temPaint.setAntiAlias(true);
        temPaint.setColor(-1);
        temPaint.setStyle(Paint.Style.FILL);
        Bitmap currentBitmap = fanBitmap;
        if (currentBitmap == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Canvas temCanvas = new Canvas(currentBitmap);
        // Paints the outline opaque white. Only its alpha matters to the DST_IN pass in onDraw.
        temCanvas.drawPath(temTranslatePath, temPaint);
        // Fan blades in a 761 x 760 design space
        Path fanPath = this.fanPath;
        Preconditions.checkNotNull(fanPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reset first, because this path is reused across size changes and the blades would
        // otherwise pile up.
        fanPath.reset();
        // Each moveTo ... close block is one four-cornered blade, and the blades are spread around
        // the centre of the design box.
        fanPath.moveTo(296.4f, 608.5f);
        fanPath.lineTo(398.7f, 760f);
        fanPath.lineTo(332.3f, 738.7f);
        fanPath.lineTo(262.4f, 609.3f);
        fanPath.close();
        fanPath.moveTo(194.2f, 558.1f);
        fanPath.lineTo(226.5f, 568.4f);
        fanPath.lineTo(273.9f, 744.9f);
        fanPath.lineTo(218.1f, 703.2f);
        fanPath.close();
        fanPath.moveTo(376.5f, 622.8f);
        fanPath.lineTo(520.7f, 735.3f);
        fanPath.lineTo(451f, 735.5f);
        fanPath.lineTo(344.5f, 634f);
        fanPath.close();
        fanPath.moveTo(456f, 611.3f);
        fanPath.lineTo(628.9f, 670.7f);
        fanPath.lineTo(563.1f, 693.7f);
        fanPath.lineTo(429.4f, 632.3f);
        fanPath.close();
        fanPath.moveTo(146.2f, 487.6f);
        fanPath.lineTo(173.4f, 507.9f);
        fanPath.lineTo(160.7f, 690.2f);
        fanPath.lineTo(121.6f, 632.6f);
        fanPath.close();
        fanPath.moveTo(710.3f, 574.6f);
        fanPath.lineTo(655.5f, 617.7f);
        fanPath.lineTo(509.1f, 603.2f);
        fanPath.lineTo(527.4f, 574.7f);
        fanPath.close();
        fanPath.moveTo(123.8f, 405.4f);
        fanPath.lineTo(142.9f, 433.4f);
        fanPath.lineTo(71.5f, 601.6f);
        fanPath.lineTo(53.3f, 534.5f);
        fanPath.close();
        fanPath.moveTo(755.9f, 457.3f);
        fanPath.lineTo(718.2f, 515.8f);
        fanPath.lineTo(575f, 549.8f);
        fanPath.lineTo(583.1f, 516.8f);
        fanPath.close();
        fanPath.moveTo(129.3f, 320.4f);
        fanPath.lineTo(138.2f, 353.1f);
        fanPath.lineTo(15.9f, 488.9f);
        fanPath.lineTo(20.5f, 419.5f);
        fanPath.close();
        fanPath.moveTo(761f, 331.5f);
        fanPath.lineTo(744.4f, 399.1f);
        fanPath.lineTo(620.1f, 477.8f);
        fanPath.lineTo(616.9f, 444f);
        fanPath.close();
        fanPath.moveTo(724.9f, 210.9f);
        fanPath.lineTo(731.2f, 280.2f);
        fanPath.lineTo(639.3f, 395.1f);
        fanPath.lineTo(625.4f, 364.2f);
        fanPath.close();
        fanPath.moveTo(162.1f, 241.8f);
        fanPath.lineTo(159.9f, 275.6f);
        fanPath.lineTo(0f, 364.2f);
        fanPath.lineTo(27f, 300.1f);
        fanPath.close();
        fanPath.moveTo(651.6f, 108.6f);
        fanPath.lineTo(680.1f, 172.1f);
        fanPath.lineTo(630.7f, 310.6f);
        fanPath.lineTo(607.4f, 285.9f);
        fanPath.close();
        fanPath.moveTo(218.6f, 178.1f);
        fanPath.lineTo(205.5f, 209.3f);
        fanPath.lineTo(25.5f, 241.1f);
        fanPath.lineTo(71.9f, 189.2f);
        fanPath.close();
        fanPath.moveTo(549f, 35.7f);
        fanPath.lineTo(596.7f, 86.4f);
        fanPath.lineTo(595f, 233.5f);
        fanPath.lineTo(565f, 217.7f);
        fanPath.close();
        fanPath.moveTo(428.3f, 0f);
        fanPath.lineTo(489.9f, 32.5f);
        fanPath.lineTo(536.2f, 172f);
        fanPath.lineTo(502.7f, 166.9f);
        fanPath.close();
        fanPath.moveTo(150.4f, 99f);
        fanPath.lineTo(292.7f, 136.2f);
        fanPath.lineTo(270.2f, 161.5f);
        fanPath.lineTo(89.6f, 133f);
        fanPath.close();
        fanPath.moveTo(302.5f, 5.5f);
        fanPath.lineTo(371.4f, 16.1f);
        fanPath.lineTo(460.6f, 133f);
        fanPath.lineTo(427.3f, 139.1f);
        fanPath.close();
        fanPath.moveTo(253.9f, 39.1f);
        fanPath.lineTo(376.4f, 120.6f);
        fanPath.lineTo(346.9f, 137.2f);
        fanPath.lineTo(185.4f, 51.4f);
        fanPath.close();
        Matrix larMatrix = new Matrix();
        // Blades fill 76.8% of the width. At a width of 761 the scale is 0.768, the x shift is
        // 380.5 - 292.22 = 88.28 and the y shift is centerY - 291.84, which centres the 761 x 760
        // box.
        float larWidth = width / 761f * 0.768f;
        larMatrix.setScale(larWidth, larWidth);
        larMatrix.postTranslate(centerX - larWidth * 761f / 2f, centerY - larWidth * 760f / 2f);
        fanPath.transform(larMatrix);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        int maskWidth = getWidth();
        int maskHeight = getWidth();
        // Draws into an offscreen layer so that the DST_IN pass below masks only the fan, not
        // whatever the parent has already drawn.
        int s = canvas.saveLayer(0.0F, 0.0F, (float) maskWidth, (float) maskHeight, maskPaint, 31);
        // The rotation is saved and restored separately, so the mask bitmap is drawn unrotated
        // while the fan turns under it.
        canvas.save();
        canvas.rotate(rotationAngle, (float) maskWidth / 2f, (float) maskHeight / 2f);
        fanPaint.setColor(currentColor);
        canvas.drawPath(fanPath, fanPaint);
        canvas.restore();
        // Keep only the part of the rotated fan that lies inside the mask shape
        maskPaint.setXfermode(dstInXfermode);
        Bitmap fanBitmap = this.fanBitmap;
        if (fanBitmap == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        canvas.drawBitmap(fanBitmap, 0.0F, 0.0F, maskPaint);
        // The xfermode is cleared at once because maskPaint is also the paint for the next
        // saveLayer call, which must composite normally.
        maskPaint.setXfermode(null);
        // Composites the masked fan back onto the view canvas.
        canvas.restoreToCount(s);
    }

    /**
     * Update step for the colour fade: fraction 0.5 between from and target gives the channel-wise
     * midpoint of the two ARGB colours, which is stored and then redrawn.
     */
    public static final void updateColor(ScanView view, int from, int target, ValueAnimator value) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        float fraction = value.getAnimatedFraction();
        Object color = view.argbEvaluator.evaluate(fraction, from, target);
        if (color == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            view.currentColor = (Integer) color;
            view.invalidate();
        }
    }

    /**
     * Steps the angle by ro, or by minus ro when counter-clockwise. Going clockwise, 359 + 2.0004
     * = 361.0004 wraps to 1.0004. Going counter-clockwise, -359 - 2.0004 wraps to -1.0004, because
     * Java's remainder keeps the sign of the dividend.
     */
    public static final void advanceRotation(ScanView view, float ro, ValueAnimator value) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.rotationAngle += (float) (!view.clockwise ? -1 : 1) * ro;
        view.rotationAngle %= 360.0F;
        view.invalidate();
    }

}
