/*
 * Draws two concentric stroked rings, centred at half the view's width on both axes, so the ripple
 * is only centred when the view is square. Each ring has its own ValueAnimator that runs from 1 to
 * 1.3 over 1200 ms. innerAnimator feeds updateOuterRing, and outerAnimator, delayed by 200 ms,
 * feeds updateInnerRing. Each update writes that ring's radius, alpha and stroke width into the
 * shared fields and paints, then invalidates so onDraw repaints both rings. The constructor builds
 * the animators but does not start them.
 */
package com.oh.app.main.home.ant.center.clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import nc.renaelcrepus.appmanager.StringDecoder;

public final class RippleView extends View {
    public static final String textConstant = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Radius in pixels, written only by updateOuterRing; it stays 0 until that animator first
     * ticks, so nothing visible is drawn before then.
     */
    public float outerRadius;
    public Paint outerPaint = new Paint();
    public float innerRadius;
    public Paint innerPaint = new Paint();
    public ValueAnimator innerAnimator;
    public ValueAnimator outerAnimator;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        outerPaint.setAntiAlias(true);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        outerPaint.setStrokeWidth(0.0f);

        innerPaint.setAntiAlias(true);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        innerPaint.setStrokeWidth(0.0f);

        // Values run from 1 to 1.3; the update methods use them both as a radius scale and to
        // derive the fade amount.
        innerAnimator = ValueAnimator.ofFloat(1f, 1.3f);
        innerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        innerAnimator.addUpdateListener(animation -> updateOuterRing(this, animation));
        innerAnimator.setDuration(1200);

        outerAnimator = ValueAnimator.ofFloat(1f, 1.3f);
        outerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        outerAnimator.addUpdateListener(animation -> updateInnerRing(this, animation));
        outerAnimator.setDuration(1200);
        // When both animators are started together, this 200 ms delay puts this ring's pulse
        // behind the other's.
        outerAnimator.setStartDelay(200);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // The outer ring is drawn first, so the inner ring paints over it wherever they
            // overlap.
            canvas.drawCircle(getWidth() / 2f, getWidth() / 2f, outerRadius, outerPaint);
        }
        if (canvas != null) {
            canvas.drawCircle(getWidth() / 2f, getWidth() / 2f, innerRadius, innerPaint);
        }
    }

    public static final void updateInnerRing(RippleView view, ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        Paint paint;
        float delta;
        // the ring fades in during the first half of the animation and out during the second
        if (fraction < 1.15f) {
            paint = view.innerPaint;
            delta = fraction - 1f;
        } else {
            paint = view.innerPaint;
            delta = 1.3f - fraction;
        }

        // Delta peaks at 0.15 when the value is 1.15, giving alpha (int)(0.15 * 4 * 255) = 153 and
        // stroke width 18; at 1 and 1.3 delta is 0, so the ring is fully transparent at both ends.
        paint.setAlpha((int) (delta * 4 * 255));
        view.innerPaint.setStrokeWidth(delta * 120f);
        // The base radius (width / 2 - 200) is scaled by the animated value: for width 1000 the
        // base is 300, so the ring grows from 300 to 390 px; a width under 400 makes the base
        // negative.
        view.innerRadius = fraction * (view.getWidth() / 2.0f - 200.0f);
        view.invalidate();
    }

    public static final void updateOuterRing(RippleView view, ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        Paint paint;
        float delta;
        // the ring fades in during the first half of the animation and out during the second
        if (fraction < 1.15f) {
            paint = view.outerPaint;
            delta = fraction - 1f;
        } else {
            paint = view.outerPaint;
            delta = 1.3f - fraction;
        }

        // Same fade and stroke rule as updateInnerRing, applied to the outer paint.
        paint.setAlpha((int) (delta * 4 * 255));
        view.outerPaint.setStrokeWidth(delta * 120f);
        view.outerRadius = fraction * (view.getWidth() / 2.0f - 200.0f);
        view.invalidate();
    }
}
