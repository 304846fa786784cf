/*
 * Draws a burst of white rounded-hexagon particles that move outward from the view centre and
 * fade, driven by an endlessly repeating 95 ms animator that the constructor starts. Each animator
 * update ages every particle by 0.04 of life, marks it dead at zero or below, and asks for a
 * redraw. onDraw turns each live particle's remaining life into distance from the centre, alpha
 * and size. While stopRequested is false, a dead first particle cancels the animator and notifies
 * finishListener on the UI thread. requestStop sets the flag and starts the animator again.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.ScanPoleRepeatListener;

public final class ScanPoleView extends View {
    /**
     * Shared by the one-time bitmap fill in the constructor and by onDraw, which overwrites its
     * alpha for each particle.
     */
    public final Paint paint = new Paint();
    /**
     * Fixed pool of 40 particles created in the constructor and reused; nothing in this class adds
     * or removes entries.
     */
    public final ArrayList<Particle> particles = new ArrayList<>();
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Maps a particle's life to a fraction of radius, giving how far out the particle is drawn.
     */
    public final CubicBezierInterpolator interpolator = new CubicBezierInterpolator(0.2f, 1f, 0.4f, 0.0f);

    /**
     * Top-left corner for the 160-pixel bitmap so that its middle sits on the view centre, before
     * the particle offset is added.
     */
    public float centerX;
    public float centerY;
    public float radius;
    public boolean stopRequested;
    public Bitmap bitmap;
    public ScanFinishListener finishListener;

    public static final class Particle {
        public float life;
        public float angle;
        public boolean alive;
        public int maxAlpha;
        public float scale = 1.0f;
    }

    public ScanPoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        // Rounded hexagon outline
        Path path = new Path();
        // Hexagon outline in its own units, about 412 wide and 471 tall, with each corner rounded
        // by a cubic curve.
        path.moveTo(213.097f, 1.862f);
        path.lineTo(405.584f, 112.994f);
        path.cubicTo(409.666f, 115.351f, 412.181f, 119.707f, 412.181f, 124.421f);
        path.lineTo(412.181f, 346.685f);
        path.cubicTo(412.181f, 351.399f, 409.666f, 355.755f, 405.584f, 358.112f);
        path.lineTo(213.097f, 469.244f);
        path.cubicTo(209.015f, 471.601f, 203.985f, 471.601f, 199.903f, 469.244f);
        path.lineTo(7.416f, 358.112f);
        path.cubicTo(3.334f, 355.755f, 0.819f, 351.399f, 0.819f, 346.685f);
        path.lineTo(0.819f, 124.421f);
        path.cubicTo(0.819f, 119.707f, 3.334f, 115.351f, 7.416f, 112.994f);
        path.lineTo(199.903f, 1.862f);
        path.cubicTo(203.985f, -0.495f, 209.015f, -0.495f, 213.097f, 1.862f);
        path.close();

        // Scale the hexagon down to fit the 160x160 bitmap
        Matrix matrix = new Matrix();
        // 412.181 × 0.3397 ≈ 140 and 471.6 × 0.3397 ≈ 160, so the scaled shape fills the bitmap's
        // height.
        matrix.setScale(0.33970276f, 0.33970276f);
        path.transform(matrix);

        bitmap = Bitmap.createBitmap((int) 160f, (int) 160f, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawPath(path, paint);

        // Particles start dead, so onDraw draws nothing until a particle is marked alive.
        for (int i = 0; i < 40; i++) {
            Particle particle = new Particle();
            particle.alive = false;
            particles.add(particle);
        }
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // At this rate a particle starting at life 1 dies after 25 update callbacks, since each
        // callback subtracts 0.04.
        animator.setDuration(95L);
        animator.addUpdateListener(animation -> updateParticles(this, animation));
        animator.addListener(new ScanPoleRepeatListener(this));
        animator.start();
    }

    /**
     * Every particle is aged, including dead ones, so a dead particle's life keeps falling below
     * zero; onDraw skips it because alive is false.
     */
    public static final void updateParticles(ScanPoleView view, ValueAnimator animation) {
        for (Particle particle : view.particles) {
            float life = particle.life;
            float f = -0.04f;
            particle.life = life + f;
            if (life + f <= 0) {
                particle.alive = false;
            }
        }

        if (!view.stopRequested) {
            Iterator<Particle> iterator = view.particles.iterator();
            // Once the scan is over (stopRequested cleared), the pole stops when its first particle dies, telling its listener once
            if (iterator.hasNext() && !iterator.next().alive) {
                view.animator.cancel();
                // Posting runs the listener on the UI thread after this update callback returns,
                // rather than inside the cancelled animator's callback.
                view.post(() -> notifyFinished(view));
            }
        }
        // postInvalidate works from any thread and makes onDraw repaint every particle with its
        // new life.
        view.postInvalidate();
    }

    public final void requestStop() {
        stopRequested = true;
        // Starting the animator again resumes updates if an earlier dead-particle check had
        // cancelled it.
        animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops further update callbacks, so no redraws or finish posts are made for a
        // detached view.
        animator.cancel();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Subtracting 80, half the 160-pixel bitmap, centres the bitmap on the view middle.
        this.centerX = ((float) w / 2f) - 80f;
        this.centerY = ((float) h / 2f) - 80f;
        // Half of the view's diagonal
        this.radius = (float) (Math.sqrt((h * h) + (w * w)) / 2f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) return;
        for (Particle particle : particles) {
            if (!particle.alive) continue;

            // The distance is measured from the centre, with angle 0 pointing straight down
            // because cos sets the y offset.
            float currentRadius = interpolator.getInterpolation(particle.life) * this.radius;
            float x = (float) Math.sin(particle.angle) * currentRadius + centerX;
            float y = currentRadius * (float) Math.cos(particle.angle) + centerY;

            // Alpha falls in step with life; for example life 0.5 and maxAlpha 200 give alpha 100.
            paint.setAlpha((int) (particle.life * particle.maxAlpha));

            float scale = particle.scale * particle.life;

            canvas.save();
            // Scaling about the view centre shrinks the bitmap and also pulls its drawn position
            // toward the centre as life falls.
            canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);

            canvas.drawBitmap(bitmap, x, y, paint);
            canvas.restore();
        }
    }

    public interface ScanFinishListener {
        void onFinished();
    }

    public static final void notifyFinished(ScanPoleView view) {
        ScanFinishListener listener = view.finishListener;
        // With no listener set, the finish event is dropped.
        if (listener != null) {
            listener.onFinished();
        }
    }
}
