/*
 * Draws a 270-degree gauge as a wide background track with a thinner progress arc on top, whose
 * sweep is `angle`. `animateTo` runs a linear `ValueAnimator` from `currentAngle` to a target, and
 * each frame goes through `updateAngle`, which stores the value, redraws and forwards it to
 * `angleProgressListener`. `animating` blocks new unforced requests while a run is active.
 * `currentAngle` becomes the target only when a run ends, so the next run starts from there.
 */
package com.oh.app.modules.wifisecurity.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Unit;

public final class ArcView extends View {
    /**
     * Sweep of the progress arc in degrees, drawn from the 134-degree start; it is rewritten on
     * every animation frame.
     */
    public float angle;
    public ColorCallback<? super Float, Unit> angleProgressListener;
    /**
     * Set by the animator's start callback and cleared by its end callback; while true, unforced
     * `animateTo` calls are dropped rather than queued.
     */
    public AtomicBoolean animating;
    /**
     * Start point for the next animation; it holds the last completed target, or the frame angle
     * if a run was cut short.
     */
    public float currentAngle;
    // Angle change per millisecond of animation
    public float durationFactor;
    /**
     * Most recent animator, kept so a forced `animateTo` can cancel it.
     */
    public ValueAnimator animator;
    public final Paint progressPaint;
    public final Paint trackPaint;

    public ArcView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        paint.setStrokeWidth(DisplayUtils.dpToPx(18.0f));
        paint.setStyle(Paint.Style.STROKE);
        this.trackPaint = paint;
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        paint2.setStrokeWidth(DisplayUtils.dpToPx(14.0f));
        paint2.setStyle(Paint.Style.STROKE);
        this.progressPaint = paint2;
        this.animating = new AtomicBoolean(false);
        // Duration is the angle distance divided by this, so a 0 to 270 degree sweep takes 270 /
        // 0.3 = 900 ms.
        this.durationFactor = 0.3f;
    }

    /**
     * Frame callback: a null animated value throws, otherwise the Float becomes `angle`, the view
     * is redrawn and the listener, if set, gets the new angle.
     */
    public static final void updateAngle(ArcView arcView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(arcView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            arcView.angle = ((Float) animatedValue).floatValue();
            arcView.invalidate();
            ColorCallback<? super Float, Unit> valueCallback = arcView.angleProgressListener;
            if (valueCallback != null) {
                valueCallback.invoke(Float.valueOf(arcView.angle));
                return;
            }
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // The track always spans 270 degrees from 134 degrees; the inset is 24 dp on the left, top
        // and right, but the bottom inset is 60 raw pixels rather than dp.
        canvas.drawArc(DisplayUtils.dpToPx(24.0f), DisplayUtils.dpToPx(24.0f), ((float) getWidth()) - DisplayUtils.dpToPx(24.0f), ((float) getHeight()) - 60.0f, 134.0f, 270.0f, false, this.trackPaint);
        // Same bounds and start as the track, so the progress sweep `angle` always lies along it.
        canvas.drawArc(DisplayUtils.dpToPx(24.0f), DisplayUtils.dpToPx(24.0f), ((float) getWidth()) - DisplayUtils.dpToPx(24.0f), ((float) getHeight()) - 60.0f, 134.0f, this.angle, false, this.progressPaint);
    }

    public final void setAngleProgressListener(ColorCallback<? super Float, Unit> valueCallback) {
        Preconditions.checkNotNullParameter(valueCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.angleProgressListener = valueCallback;
    }

    public final void setProgressColor(int color) {
        this.progressPaint.setColor(color);
    }

    /**
     * Starts a linear move to `targetAngle`; with `force` false the request is ignored while
     * another run is animating.
     */
    public final void animateTo(float targetAngle, boolean force) {
        if (force || !this.animating.get()) {
            // A forced move stops the running one and starts from the angle shown
            if (this.animator != null && this.animator.isRunning()) {
                this.animator.cancel();
                // This must come after `cancel()`, because a cancelled `ValueAnimator` still calls
                // `onAnimationEnd`, which sets `currentAngle` to the old target; the shown angle
                // overrides that.
                this.currentAngle = this.angle;
            }
            // An equal target starts no animator, so `animating` stays as it was and the listener
            // is not called.
            if (!(targetAngle == this.currentAngle)) {
                ValueAnimator ofFloat = ValueAnimator.ofFloat(this.currentAngle, targetAngle);
                // `abs` gives backward moves a positive duration too; for example, 200 to 50
                // degrees takes 150 / 0.3 = 500 ms.
                ofFloat.setDuration((long) (Math.abs(targetAngle - this.currentAngle) / this.durationFactor));
                ofFloat.setInterpolator(new LinearInterpolator());
                ofFloat.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ArcView arcView = ArcView.this;
                        arcView.currentAngle = targetAngle;
                        arcView.animating.set(false);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        ArcView.this.animating.set(true);
                    }
                });
                ofFloat.addUpdateListener(animation -> updateAngle(this, animation));
                this.animator = ofFloat;
                ofFloat.start();
                return;
            }
            return;
        }
    }
}
