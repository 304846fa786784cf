/*
 * Draws an endless loading spinner: a thin full-circle track with a second arc on top whose start
 * angle and length are animated. When the view gets a size, onSizeChanged fits the arc bounds
 * inside it and starts two repeating one-second animators together. Their update listeners write
 * startAngle and sweepAngle, and onDraw reads those fields on each redraw. Detaching from the
 * window cancels the animators.
 */
package com.oh.app.main.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class UpdateProgressBar extends View {
    public final Paint trackPaint;
    public final Paint progressPaint;
    /**
     * Both angles are in degrees, with 0 at three o'clock and positive values turning clockwise,
     * as Canvas.drawArc reads them. They stay 0 until the first animator update, so only the track
     * shows before that.
     */
    public float startAngle;
    public float sweepAngle;
    /**
     * Empty until onSizeChanged sets it, so nothing visible is drawn before the view has a size.
     */
    public final RectF arcBounds;
    /**
     * Null until the first size change, and replaced on each later one.
     */
    public AnimatorSet animatorSet;

    public UpdateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. Both paints draw 1dp outlines only, each in its own
        // color resource.
        this.trackPaint = new Paint(1);
        Paint paint = this.trackPaint;
        paint.setColor(getResources().getColor(R.color.primary_green_16_transparent));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DisplayUtils.dpToPx(1.0F));
        this.progressPaint = new Paint(1);
        Paint paint1 = this.progressPaint;
        paint1.setColor(getResources().getColor(R.color.primary_green));
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(DisplayUtils.dpToPx(1.0F));
        this.arcBounds = new RectF();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // One spin runs at a time: the one of the last size
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
        // The inset keeps the 1dp stroke, which is centred on the oval's edge, from being clipped
        // by the view bounds. For example, if dpToPx(1) gives 2 on a 100x100 view, the bounds are
        // (1, 1, 98, 98).
        this.arcBounds.set(1.0F, 1.0F, (float) this.getWidth() - DisplayUtils.dpToPx(1), (float) this.getHeight() - DisplayUtils.dpToPx(1));
        // Over each second the sweep grows from 0 to a half circle and shrinks back to 0. A repeat
        // count of -1 is ValueAnimator.INFINITE.
        ValueAnimator sweepAnimator = ValueAnimator.ofFloat(0.0F, 180.0F, 0.0F);
        sweepAnimator.setDuration(1000L);
        sweepAnimator.setRepeatCount(-1);
        sweepAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator it) {
                UpdateProgressBar.updateSweepAngle(UpdateProgressBar.this, it);
            }
        }));
        // In the same second the start turns one full circle, from twelve o'clock (-90) back to
        // twelve o'clock (270). Halfway through, the start is at 90 (six o'clock) and the sweep is
        // 180, so the arc covers the left half.
        ValueAnimator startAnimator = ValueAnimator.ofFloat(-90.0F, 270.0F);
        startAnimator.setDuration(1000L);
        startAnimator.setRepeatCount(-1);
        startAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator it) {
                UpdateProgressBar.updateStartAngle(UpdateProgressBar.this, it);
            }
        }));
        // Both animators have equal durations and are started together, so their cycles stay in
        // step and the arc's rotation and its length change stay matched.
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(new Animator[]{sweepAnimator, startAnimator});
        this.animatorSet.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite animators so they no longer post redraws for a view that is off
        // screen.
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }
    }

    /**
     * Stores the current start angle and requests a redraw through postInvalidate. This is the
     * only listener that invalidates: the sweep listener relies on this redraw, which comes in the
     * same animation frame.
     */
    public static final void updateStartAngle(UpdateProgressBar progressBar, ValueAnimator it) {
        Preconditions.checkParameterIsNotNull(progressBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Float value = (Float)it.getAnimatedValue();
        // Guards the unboxing of the animated value.
        if (value == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        progressBar.startAngle = value.floatValue();
        progressBar.postInvalidate();
    }

    /**
     * Only stores the value; the redraw comes from updateStartAngle's postInvalidate.
     */
    public static final void updateSweepAngle(UpdateProgressBar progressBar, ValueAnimator it) {
        Preconditions.checkParameterIsNotNull(progressBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Float value = (Float)it.getAnimatedValue();
        if (value == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        progressBar.sweepAngle = value.floatValue();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // The track is drawn first so the moving arc paints over it. Passing false for useCenter
        // draws only the curve, not a pie wedge.
        canvas.drawArc(this.arcBounds, 0.0F, 360.0F, false, this.trackPaint);
        canvas.drawArc(this.arcBounds, this.startAngle, this.sweepAngle, false, this.progressPaint);
    }
}
