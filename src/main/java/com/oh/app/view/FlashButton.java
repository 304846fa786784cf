/*
 * Sweeps a shine bitmap across the button and clips it to the button's rectangle. onSizeChanged
 * scales the shine to the view height and builds a mask the size of the view. startShine runs an
 * animator that moves shineOffset and invalidates, and onDraw composites shine and mask in an
 * offscreen layer. Each repeat picks the mask's blend mode from the touch-tracked pressed flag.
 */
package com.oh.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import com.oh.app.common.R;

import nc.renaelcrepus.appmanager.BitmapUtils;

/**
 * This button plays a shine-like flash animation once {@link #startShine()} is called.
 * It can run the animation once or many times, from the repeatCount.
 * By default, each FlashButton's animation will run forever.
 */
public final class FlashButton extends AppCompatButton {

    public final Paint paint;
    public PorterDuffXfermode xfermode;
    public Bitmap shineBitmap;
    /**
     * Left edge of the shine in view pixels; starting at minus its width keeps it just off the
     * left side.
     */
    public float shineOffset;
    /**
     * Distance the sweep covers: the view width plus twice the scaled shine width.
     */
    public float shineWidth;
    /**
     * Null until onSizeChanged accepts a size.
     */
    public Bitmap maskBitmap;

    public boolean animating;
    public boolean pressed;

    public int repeatCount;

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        repeatCount = ValueAnimator.INFINITE;
        Drawable drawable = context.getResources().getDrawable(R.drawable.button_flash);
        Bitmap bitmap = BitmapUtils.toBitmap(drawable, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            // Fall back to a 1x1 bitmap when the drawable cannot be converted
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        shineBitmap = bitmap;
        shineOffset = -bitmap.getWidth();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        if (w > 0 && h > 0) {
            // Screen width and density are cached in shared static fields, where -1 means not yet
            // read; a view wider than the screen gets no mask.
            if (BitmapUtils.cachedWidth == -1) {
                BitmapUtils.cachedWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            }
            if (w <= BitmapUtils.cachedWidth) {
                float viewHeight = h;
                if (BitmapUtils.cachedRatio == -1.0F) {
                    BitmapUtils.cachedRatio = Resources.getSystem().getDisplayMetrics().density;
                }
                // Views taller than 100dp get no shine
                if (!(viewHeight > 100.0F * BitmapUtils.cachedRatio)) {
                    // Scale that fits the shine to the view height: a 40px shine in a 120px view
                    // gives 3, and a ratio above 5 leaves the view without a mask.
                    float ratio = viewHeight / shineBitmap.getHeight();
                    if (ratio > 5.0F) {
                        return;
                    }
                    Bitmap source = shineBitmap;
                    int scaledWidth = (int) (source.getWidth() * ratio);
                    int width = source.getWidth();
                    if (width <= 0) {
                        width = 1;
                    }
                    int height = source.getHeight();
                    if (height <= 0) {
                        height = 1;
                    }
                    Matrix matrix = new Matrix();
                    // Scales the width by the truncated scaledWidth and the height to exactly the
                    // view height, so a 20x40 shine at ratio 3 becomes 60x120.
                    matrix.postScale((float) scaledWidth / width, viewHeight / height);
                    Bitmap scaled = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
                    shineBitmap = scaled;
                    float viewWidth = w;
                    // A 60px shine on a 300px view gives 420.
                    shineWidth = (float) 2 * scaled.getWidth() + viewWidth;
                    maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
                    // The paint has no xfermode here, so the mask is opaque over the whole view.
                    new Canvas(maskBitmap).drawRect(new RectF(0.0F, 0.0F, viewWidth, viewHeight), paint);
                }
            }
        }
    }

    public final int getRepeatCount() {
        return repeatCount;
    }

    public final void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public final void startShine() {
        if (animating) {
            return;
        }
        animating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.addUpdateListener(animation -> {
            // The sweep fills only the first 450ms of each 1450ms cycle, since 0.31034482 is
            // 450/1450 and 3.2222223 its inverse. By then the offset reaches shineWidth plus
            // start, for example 420 - 60 = 360, past a 300px view's right edge, and it stays
            // there until the restart.
            if (animation.getAnimatedFraction() < 0.31034482F) {
                float start = -shineBitmap.getWidth();
                shineOffset = animation.getAnimatedFraction() * shineWidth * 3.2222223F + start;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (!animating) {
                    // The cancel is posted rather than run inside the callback, and animating
                    // stays false, so a later startShine builds a fresh animator.
                    post(() -> animation.cancel());
                    return;
                }
                // A press at repeat time makes the whole next cycle clear the layer, so no shine
                // shows. Otherwise SRC_IN keeps the white mask only where the shine has alpha.
                xfermode = new PorterDuffXfermode(pressed ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC_IN);
            }
        });
        // Read only here, so a later setRepeatCount affects only the next startShine.
        animator.setRepeatCount(repeatCount);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(1450L);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A button whose size gets no shine (see onSizeChanged) has no mask and draws plainly
        if (!animating || maskBitmap == null) {
            return;
        }

        // The offscreen layer lets the mask blend only with the shine, not with the button drawn
        // beneath it.
        int count = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);

        canvas.drawBitmap(shineBitmap, shineOffset, 0.0F, paint);
        paint.setXfermode(xfermode);
        canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, paint);
        paint.setXfermode(null);

        canvas.restoreToCount(count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
