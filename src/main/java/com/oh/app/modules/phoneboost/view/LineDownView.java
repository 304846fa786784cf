/*
 * Draws vertical strokes that fall down the view in an endless loop. playLines picks fourteen
 * random lines and starts a linear animator that repeats without end; each frame stores the
 * animator value in progress and redraws. onDraw works out every line's position from that single
 * shared value, so the lines themselves never change after playLines. stopLines cancels the
 * animator and clears the view, and detaching from the window calls it too.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Random;

/**
 * Speed lines falling behind the boost rocket; playLines starts them.
 */
public final class LineDownView extends View {

    private static final int LINE_COUNT = 14;

    /**
     * Each entry holds four floats in the order given in playLines. playLines replaces all of them
     * on each call, and onDraw only reads them.
     */
    private final ArrayList<float[]> lines = new ArrayList<>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    /**
     * The animator's value, from 0 to 1, shared by all lines. Each line multiplies it by its own
     * speed factor.
     */
    private float progress;
    /**
     * onDraw draws nothing while this is false, so the invalidate in stopLines wipes the lines off
     * the screen.
     */
    private boolean playing;

    public LineDownView(Context context) {
        this(context, null);
    }

    public LineDownView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
    }

    public final void playLines() {
        // Cancels any animator still running, so two animators never write progress at once.
        stopLines();
        lines.clear();
        for (int i = 0; i < LINE_COUNT; i++) {
            // x fraction, start offset fraction, length fraction, speed factor
            lines.add(new float[]{random.nextFloat(), random.nextFloat(), 0.1f + random.nextFloat() * 0.2f, 1f + random.nextFloat()});
        }
        // The length fraction lies between 0.1 and 0.3 of the height, and the speed factor between
        // 1 and 2.
        playing = true;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(1200L);
        // The animator only ends through stopLines, which also runs when the view is detached.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator = valueAnimator;
        valueAnimator.start();
    }

    public final void stopLines() {
        playing = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!playing) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        for (float[] line : lines) {
            float x = line[0] * width;
            float length = line[2] * height;
            float span = height + length;
            // A line's top runs from -length, fully above the view, to height, fully below it.
            // Example: height 1000 and length fraction 0.2 give length 200 and span 1200. With
            // offset 0.5, speed 1.5 and progress 0.4, (0.5 + 0.6) % 1 = 0.1, so top = 0.1 × 1200 -
            // 200 = -80.
            float top = ((line[1] + progress * line[3]) % 1f) * span - length;
            // A new gradient is built for each line on every frame, running from transparent at
            // the top to semi-opaque white at the bottom.
            paint.setShader(new LinearGradient(x, top, x, top + length, Color.TRANSPARENT, Color.argb(150, 255, 255, 255), Shader.TileMode.CLAMP));
            canvas.drawLine(x, top, x, top + length, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless animator so it stops invalidating a view that is no longer attached.
        stopLines();
        super.onDetachedFromWindow();
    }
}
