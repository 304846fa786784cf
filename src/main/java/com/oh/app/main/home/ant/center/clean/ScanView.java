/*
 * Draws a stroked base circle, a moving arc and a scaled shade bitmap, all centred at half the
 * view's width on both axes. onLayout derives the circle radius and the arc and bitmap boxes from
 * the width, so any draw before the first layout uses a zero radius and empty boxes. Two
 * ValueAnimators each run from -90 to 270 degrees over 1000 ms. sweepAnimator moves the arc's
 * start angle and is started in the constructor. delayedAnimator moves the end angle after a 150
 * ms delay and is not started here. Each tick stores its angle and invalidates the view, so onDraw
 * draws the arc between the two current angles.
 */
package com.oh.app.main.home.ant.center.clean;


import androidx.core.content.ContextCompat;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.ScanAnimationEndListener;
import nc.renaelcrepus.appmanager.ScanAnimationListener;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class ScanView extends View {
    /**
     * Both angles start at -90, the top of the circle in Android's arc convention, where 0 is at 3
     * o'clock; the initial sweep is therefore zero.
     */
    public float arcStartAngle = -90;
    public float arcEndAngle = -90;
    /**
     * Keeps the arc drawn even when sweepAnimator is not started; nothing in this class sets it.
     */
    public boolean scanning;
    /**
     * Stored by setScanListener; the drawing and animation code in this class never reads it.
     */
    public ScanListener scanListener;

    public Paint circlePaint = new Paint();
    public float circleRadius;
    public Paint arcPaint = new Paint();
    public RectF arcBounds = new RectF();
    public ValueAnimator sweepAnimator;
    public ValueAnimator delayedAnimator;

    public Paint shadePaint = new Paint();
    public Bitmap shadeBitmap;
    public RectF shadeBounds = new RectF();

    public Paint fillPaint = new Paint();

    public ScanView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(80f);
        circlePaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));

        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(80f);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));

        sweepAnimator = ValueAnimator.ofFloat(-90f, 270f);
        sweepAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        sweepAnimator.addUpdateListener(animation -> updateStartAngle(this, animation));
        // ScanAnimationListener is handed this view and receives sweepAnimator's lifecycle
        // callbacks.
        sweepAnimator.addListener(new ScanAnimationListener(this));
        sweepAnimator.setDuration(1000);

        delayedAnimator = ValueAnimator.ofFloat(-90f, 270f);
        delayedAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        delayedAnimator.setDuration(1000);
        // The 150 ms delay makes the end angle trail the start angle, so the gap between them
        // opens and then closes again once both reach 270.
        delayedAnimator.setStartDelay(150);
        delayedAnimator.addUpdateListener(animation -> updateEndAngle(this, animation));
        delayedAnimator.addListener(new ScanAnimationEndListener(this));
        // Only sweepAnimator is started here, so the start angle begins moving as soon as the view
        // is constructed.
        sweepAnimator.start();

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.green_100_transparent));

        shadePaint.setAntiAlias(true);
        shadePaint.setStyle(Paint.Style.FILL);

        // Decoded once here and drawn on every frame, scaled into shadeBounds.
        shadeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scan_button_shade);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawCircle(getWidth() / 2f, getWidth() / 2f, circleRadius, circlePaint);
        }
        // The arc is drawn while the scanning flag is set or while sweepAnimator counts as
        // started, which covers its delay and running phases.
        if (scanning || sweepAnimator.isStarted()) {
            if (canvas != null) {
                // The sweep is the end angle minus the start angle; it is zero at -90/-90, and it
                // turns negative while the start angle is ahead of the lagging end angle.
                canvas.drawArc(arcBounds, arcStartAngle, arcEndAngle - arcStartAngle, false, arcPaint);
            }
        }
        if (canvas != null) {
            canvas.drawBitmap(shadeBitmap, null, shadeBounds, shadePaint);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // getWidth() / 2 is integer division, so an odd width is floored first: a width of 1001
        // gives 500 - 240 = 260.
        circleRadius = getWidth() / 2 - 200f - 40f;
        // The arc box extends 300 px each way from the centre, giving an arc radius of 300; the
        // shade box below extends 260 px.
        arcBounds.set(getWidth() / 2f - 200f - 100f, getWidth() / 2f - 200f - 100f, getWidth() / 2f + 200f + 100f, getWidth() / 2f + 200f + 100f);
        shadeBounds.set(getWidth() / 2f - 200f - 60f, getWidth() / 2f - 200f - 60f, getWidth() / 2f + 200f + 60f, getWidth() / 2f + 200f + 60f);
    }

    public final void setScanListener(ScanListener scanListener) {
        this.scanListener = scanListener;
    }

    public static final void updateEndAngle(ScanView view, ValueAnimator animation) {
        view.arcEndAngle = (Float) animation.getAnimatedValue();
        view.invalidate();
    }

    public static final void updateStartAngle(ScanView view, ValueAnimator animation) {
        view.arcStartAngle = (Float) animation.getAnimatedValue();
        view.invalidate();
    }

    /**
     * Callback pair for scan start and finish; this class only stores the listener and calls
     * neither method itself.
     */
    public interface ScanListener {
        void onScanStart();

        void onScanFinish();
    }
}
