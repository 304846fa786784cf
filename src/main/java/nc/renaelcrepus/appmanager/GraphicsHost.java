/*
 * Builds a self-animating view: a filled circle with a ring that grows outward from it and fades,
 * repeating for as long as the view is attached to a window. The constructor wraps a PulseView in
 * Graphics, which exposes it only as a plain View. PulseView reads size, colour and pulse length
 * from the GraphicsConfig once, when it is built. Its animator exists only between attach and
 * detach, and each frame stores the new phase and invalidates, which triggers onDraw.
 */
package nc.renaelcrepus.appmanager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.oh.app.R;

/**
 * Makes the view of the main screen's exit animation: a round mark with a ring pulsing out of it, drawn as long
 * as the view is attached. {@code graphics.view} is the view to add to the layout.
 */
public final class GraphicsHost {

    public final Graphics graphics;

    public GraphicsHost(Context context, GraphicsConfig config) {
        this.graphics = new Graphics(new PulseView(context, config));
    }

    /** Holder of the drawing surface. */
    public static final class Graphics {
        public final View view;

        Graphics(View view) {
            this.view = view;
        }
    }

    private static final class PulseView extends View {
        private final GraphicsConfig config;
        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int sizePx;
        private ValueAnimator animator;
        private float phase;

        PulseView(Context context, GraphicsConfig config) {
            super(context);
            this.config = config;
            float density = context.getResources().getDisplayMetrics().density;
            // The requested size is twice the diameter because onDraw gives the filled circle half
            // the available radius, leaving the outer half for the ring; for example 96 dp at
            // density 2 gives 384 px, and the filled circle then has a 96 px radius.
            this.sizePx = Math.round(config.diameterDp * density * 2f);
            int color = config.color != 0 ? config.color : ContextCompat.getColor(context, R.color.primary_green);
            fill.setColor(color);
            ring.setColor(color);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(3f * density);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // resolveSize lets the parent's measure spec shrink or fix the size, and onDraw scales
            // from the actual width and height.
            setMeasuredDimension(resolveSize(sizePx, widthMeasureSpec), resolveSize(sizePx, heightMeasureSpec));
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // A new animator is made on every attach, and onDetachedFromWindow cancels it and
            // clears the field, so a reattached view restarts the pulse and a detached one stops
            // redrawing.
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(config.pulseDurationMs);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }

        @Override
        protected void onDetachedFromWindow() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            super.onDetachedFromWindow();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float maxRadius = Math.min(cx, cy);
            float baseRadius = maxRadius / 2f;
            canvas.drawCircle(cx, cy, baseRadius, fill);
            ring.setAlpha(Math.round(255 * (1f - phase)));
            // The ring's radius runs from baseRadius to maxRadius less one stroke width while its
            // alpha falls from 255 to 0; for example with maxRadius 192, stroke 6 and phase 0.5,
            // the radius is 96 + 90 * 0.5 = 141 and the alpha is 128.
            canvas.drawCircle(cx, cy, baseRadius + (maxRadius - baseRadius - ring.getStrokeWidth()) * phase, ring);
        }
    }
}
