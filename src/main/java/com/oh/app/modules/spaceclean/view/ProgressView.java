/*
 * Draws a pill-shaped progress bar with two modes chosen by percent. Below zero, a looping
 * animator scrolls a background bitmap sideways and a rounded mask built in onSizeChanged clips
 * it. From 0 to 100, a background round rect is drawn, then a white fill rect whose right edge
 * setProgress sets, either at once or through a short animation. onSizeChanged must run before an
 * indeterminate draw, because the mask bitmap only exists after it.
 */
package com.oh.app.modules.spaceclean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.BitmapUtils;
import nc.renaelcrepus.appmanager.AnimatorEndListener;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.Unit;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class ProgressView extends View {

    /**
     * White fill paint reused for the saveLayer, the mask drawing and the determinate fill, so its
     * xfermode must be reset after each masked draw.
     */
    public final Paint fillPaint;

    public final Paint backgroundPaint;

    public final RectF bounds = new RectF();

    /**
     * Filled part of the bar; its right edge in pixels is the only value that changes.
     */
    public final RectF progressRect;

    public final Bitmap backgroundBitmap;

    /**
     * DST_IN keeps the already-drawn layer pixels only where the mask is opaque.
     */
    public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public Bitmap maskBitmap;

    /**
     * Horizontal offset of the scrolling bitmap, from 0 up to the bitmap width.
     */
    public float progress;

    public float cornerRadius;

    /**
     * -1 means indeterminate; it starts at -1, so the view first draws in scrolling mode, but the
     * animator is not started until setProgress.
     */
    public int percent = -1;

    public ValueAnimator animator;

    public ProgressView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        Preconditions.checkNotNullParameter(
            context,
            StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        Context viewContext = getContext();

        Preconditions.checkNotNullExpressionValue(
            viewContext,
            StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        Bitmap bitmap = BitmapUtils.loadBitmap(
            viewContext,
            R.drawable.space_scan_progress_bg
        );

        Preconditions.checkNotNull(bitmap);
        backgroundBitmap = bitmap;
        fillPaint = new Paint();
        backgroundPaint = new Paint();
        progressRect = new RectF();

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(
            Color.parseColor(
                StringDecoder.decode(new byte[]{}, new byte[]{})
            )
        );

        // The animator's range is the bitmap width, so one 3-second pass scrolls exactly one
        // bitmap width before repeating.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(
            0.0F,
            backgroundBitmap.getWidth()
        );

        Preconditions.checkNotNullExpressionValue(
            valueAnimator,
            StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        animator = valueAnimator;
        animator.setDuration(3000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);

        animator.addUpdateListener(
            it -> updateProgressOffset(this, it)
        );
    }

    /**
     * Update listener for setProgress animations: the animated value is used directly as the fill
     * rect's right edge, and the full view height is its bottom.
     */
    public static final void updateProgressRect(
        final ProgressView progressView,
        final ValueAnimator valueAnimator
    ) {
        Preconditions.checkNotNullParameter(
            progressView,
            StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        progressView.progressRect.set(
            0.0F,
            0.0F,
            (float) valueAnimator.getAnimatedValue(),
            progressView.getHeight()
        );

        progressView.invalidate();
    }

    /**
     * Update listener for the looping scroll animator; it only stores the offset and asks onDraw
     * to repaint.
     */
    public static final void updateProgressOffset(
        final ProgressView progressView,
        final ValueAnimator valueAnimator
    ) {
        Preconditions.checkNotNullParameter(
            progressView,
            StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        progressView.progress = (float) valueAnimator.getAnimatedValue();
        progressView.invalidate();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (canvas == null) return;

        if (percent < 0) {
            // Indeterminate: scroll the background bitmap and mask it to the rounded bounds
            int saveLayer;
            // The offscreen layer confines the DST_IN mask to the bitmaps drawn here, not to
            // whatever lies under the view.
            saveLayer = canvas.saveLayer(
                0.0F,
                0.0F,
                getWidth(),
                getHeight(),
                fillPaint,
                Canvas.ALL_SAVE_FLAG
            );

            canvas.drawBitmap(
                backgroundBitmap,
                progress,
                0.0F,
                null
            );

            // A second copy one width to the left fills the gap, so the strip looks endless; with
            // a width of 200 and an offset of 50, the copies cover -150 to 250.
            canvas.drawBitmap(
                backgroundBitmap,
                progress - (float) backgroundBitmap.getWidth(),
                0.0F,
                null
            );

            fillPaint.setXfermode(xfermode);

            if (maskBitmap == null)
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));

            canvas.drawBitmap(
                maskBitmap,
                0.0F,
                0.0F,
                fillPaint
            );

            // Cleared so later determinate fills with the same paint are not masked.
            fillPaint.setXfermode(null);
            canvas.restoreToCount(saveLayer);
        } else {
            canvas.drawRoundRect(
                bounds,
                cornerRadius,
                cornerRadius,
                backgroundPaint
            );

            canvas.drawRoundRect(
                progressRect,
                cornerRadius,
                cornerRadius,
                fillPaint
            );
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinitely repeating animator so it no longer invalidates a detached view.
        animator.cancel();
    }

    @Override
    public void onSizeChanged(
        final int w,
        final int h,
        final int oldw,
        final int oldh
    ) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height makes fully rounded ends; a height of 40 gives a radius of 20.
        cornerRadius = h / 2.0F;
        bounds.set(0.0F, 0.0F, w, h);

        // The mask is rebuilt at the new size each time, so it always matches the view bounds used
        // in onDraw.
        Bitmap bitmap = Bitmap.createBitmap(
            w,
            h,
            Bitmap.Config.ARGB_8888
        );

        Preconditions.checkNotNullExpressionValue(
            bitmap,
            StringDecoder.decode(new byte[]{}, new byte[]{})
        );

        maskBitmap = bitmap;

        new Canvas(maskBitmap).drawRoundRect(
            bounds,
            cornerRadius,
            cornerRadius,
            fillPaint
        );
    }

    public final void setProgress(
        int percent,
        final boolean animated,
        final Callback<Unit> callback
    ) {
        // Clamps the stored value: 150 becomes 100, and -5 becomes -1.
        if (percent < 0) {
            this.percent = -1;
        } else if (percent > 100) {
            this.percent = 100;
        } else {
            this.percent = percent;
        }

        if (percent != -1) {
            animator.cancel();
        } else {
            animator.start();
        }

        if (animated) {
            if (percent >= 0) {
                // Animates the fill from zero; with a width of 300 and a percent of 40, the right
                // edge runs from 0 to 120 over 500 ms.
                final ValueAnimator valueAnimator = ValueAnimator.ofFloat(
                    0.0F,
                    getWidth() * percent / 100.0F
                );

                valueAnimator.addUpdateListener(
                    it -> updateProgressRect(this, it)
                );

                valueAnimator.setDuration(500L);
                valueAnimator.start();

                // The callback is handed to an AnimatorEndListener attached to this animation, so
                // nothing is passed to it when animated is false.
                valueAnimator.addListener(
                    new AnimatorEndListener(callback)
                );

            }
        } else {
            // Without animation, the fill edge is set at once to the same percent-of-width value.
            progressRect.set(
                0.0F,
                0.0F,
                getWidth() * percent / 100.0F,
                getHeight()
            );

            invalidate();
        }
    }
}
