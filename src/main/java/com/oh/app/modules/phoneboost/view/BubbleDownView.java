package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * Bubbles streaming down behind the boost rocket. The caller places the bubbles (centerX, the
 * fall distance in centerY, startOffset and delay) and drives each with updateBubble.
 */
public final class BubbleDownView extends View {

    public final int bubbleCount = 24;
    public final ArrayList<Bubble> bubbles = new ArrayList<>();
    public final Random random = new Random();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int minRadius;
    public final int maxRadius;
    public int viewWidth;
    public int viewHeight;
    // Last placed bubble position, so the next one is spread away from it
    public float fractionX;
    public float fractionY;
    public AnimatorSet animatorSet;

    public BubbleDownView(Context context) {
        this(context, null);
    }

    public BubbleDownView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        float density = context.getResources().getDisplayMetrics().density;
        minRadius = Math.max(1, (int) (2 * density));
        maxRadius = Math.max(minRadius + 1, (int) (6 * density));
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < bubbleCount; i++) {
            Bubble bubble = new Bubble();
            bubble.radius = random.nextInt(maxRadius - minRadius) + minRadius;
            bubble.alpha = 80 + random.nextInt(176);
            bubbles.add(bubble);
        }
        // Until the first layout the size is taken from the screen so bubbles can be placed
        viewWidth = context.getResources().getDisplayMetrics().widthPixels;
        viewHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    // Moves the bubble down by its fall distance (centerY) over the animation, wrapping at the bottom
    public static final void updateBubble(Bubble bubble, BubbleDownView view, ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        float span = view.viewHeight + bubble.radius * 2f;
        if (span <= 0f) {
            return;
        }
        float y = (bubble.startOffset + fraction * bubble.centerY) % span;
        bubble.currentY = y - bubble.radius;
        // Fade in at the start and out at the end
        float edge = Math.min(fraction, 1f - fraction) * 5f;
        bubble.visibleAlpha = (int) (bubble.alpha * Math.max(0f, Math.min(1f, edge)));
        bubble.visible = true;
        view.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Bubble bubble : bubbles) {
            if (!bubble.visible) {
                continue;
            }
            paint.setColor(bubble.color);
            paint.setAlpha(bubble.visibleAlpha);
            canvas.drawCircle(bubble.centerX, bubble.currentY, bubble.radius, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet set = animatorSet;
        if (set != null) {
            set.cancel();
        }
    }

    public static final class Bubble {
        public int color = Color.WHITE;
        public float radius;
        public int alpha = 255;
        public int visibleAlpha;
        public float centerX;
        // Fall distance over one animation run
        public float centerY;
        public float startOffset;
        public float currentY;
        public long delay;
        public boolean visible;
    }
}
