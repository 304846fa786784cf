/*
 * Plays a per-icon sequence: each bitmap slides in and triggers a recolored bubble burst, turns
 * gray, then fades and slides out before the next one enters. A shared InstallPollState index
 * links the two animator sets. The in set's start listener reads the current bitmap and color row,
 * and its end listener starts the out set. AnimatorEndListener then advances the index and either
 * restarts the in set or reports completion. OptimizeCallback hears once after each icon enters
 * and once after the list runs out, while the label shows either a position or a separate timed
 * count.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import nc.renaelcrepus.appmanager.InstallPollState;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class OptimizeBottomView extends RelativeLayout {
    public BubbleView bubbleView;
    public TextView numLabel;
    public ImageView iconView;
    /**
     * Optional listener set through setAnimatorListener; while null, per-icon and completion
     * events are dropped.
     */
    public OptimizeCallback callback;

    /**
     * Inflates the layout into this view and caches its three children. Each lookup is
     * null-checked, so a layout missing one of these ids fails here rather than during animation.
     */
    public OptimizeBottomView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LayoutInflater.from(context).inflate(R.layout.layout_battery_saver_optimize_bottom_content, this, true);
        View findViewById = findViewById(R.id.optimize_icon_image_view);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.iconView = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.optimize_bubble_view);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bubbleView = (BubbleView) findViewById2;
        View findViewById3 = findViewById(R.id.optimize_num_label);
        Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.numLabel = (TextView) findViewById3;
    }

    public final void setAnimatorListener(OptimizeCallback callback) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.callback = callback;
    }

    @SuppressLint("")
    public final void startAnimation(final List<Bitmap> bitmaps, final AtomicReferenceArray<int[]> colors, final int count) {
        Preconditions.checkNotNullParameter(bitmaps, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ObjectAnimator inAlpha = ObjectAnimator.ofFloat(this.iconView, View.ALPHA, 0.0f, 1.0f);
        inAlpha.setDuration(160L);
        // The width is read once, at this call; before layout it is 0, so the icon then fades in
        // without sliding.
        ObjectAnimator inTranslation = ObjectAnimator.ofFloat(this.iconView, View.TRANSLATION_X, -(float) this.iconView.getWidth(), 0.0f);
        inTranslation.setDuration(160L);
        inTranslation.setInterpolator(new DecelerateInterpolator());
        final AnimatorSet inAnimation = new AnimatorSet();
        inAnimation.playTogether(inAlpha, inTranslation);
        // Out-set timeline from its start: saturation runs 0 to 1140 ms, alpha 1140 to 1920 ms and
        // slide-out 1760 to 1920 ms. With the 160 ms in set, each icon takes 2080 ms.
        ObjectAnimator outAlpha = ObjectAnimator.ofFloat(this.iconView, View.ALPHA, 1.0f, 0.0f);
        outAlpha.setStartDelay(1140L);
        outAlpha.setDuration(780L);
        ObjectAnimator outTranslation = ObjectAnimator.ofFloat(this.iconView, View.TRANSLATION_X, 0.0f, this.iconView.getWidth());
        outTranslation.setStartDelay(1760L);
        outTranslation.setDuration(160L);
        outTranslation.setInterpolator(new AccelerateInterpolator());
        // Feeds updateSaturation: 1 leaves the icon's colors unchanged, 0 renders it fully gray.
        ValueAnimator outSaturation = ValueAnimator.ofFloat(1.0f, 0.0f);
        outSaturation.setDuration(1140L);
        outSaturation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                OptimizeBottomView.updateSaturation(OptimizeBottomView.this, valueAnimator);
            }
        });
        final AnimatorSet outAnimation = new AnimatorSet();
        outAnimation.playTogether(outSaturation, outAlpha, outTranslation);
        // Shared cursor: its index picks the bitmap and color row in the start listener and is
        // advanced by AnimatorEndListener after each out set.
        final InstallPollState pollState = new InstallPollState();
        inAnimation.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter
            public void onAnimationStart(Animator animator) {
                OptimizeBottomView.this.iconView.setImageBitmap(bitmaps.get(pollState.index));
                BubbleView bubbleView = OptimizeBottomView.this.bubbleView;
                int[] bubbleColors = colors.get(pollState.index);
                Preconditions.checkNotNull(bubbleColors, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(bubbleColors, StringDecoder.decode(new byte[]{}, new byte[]{}));
                int bubbleCount = bubbleView.bubbleCount;
                int index = 1;
                if (1 < bubbleCount) {
                    // Recolor each bubble and scatter it to a new start position below the view
                    while (true) {
                        int next = index + 1;
                        // Colors cycle through the row; with 3 colors, bubble 4 gets
                        // bubbleColors[1].
                        bubbleView.bubbles.get(index).color = bubbleColors[index % bubbleColors.length];
                        BubbleView.Bubble bubble = bubbleView.bubbles.get(index);
                        float radius = bubbleView.bubbles.get(index).radius;
                        float startX = bubbleView.riseSpeed + bubbleView.width / 4;
                        float randomX = bubbleView.random.nextFloat();
                        int width = bubbleView.width;
                        float quarter = 4;
                        // x lands in [radius, width - radius): each bubble sits a quarter to a
                        // half width past the previous x kept in riseSpeed, wrapped. Example:
                        // width 400, radius 10, riseSpeed 100, random 0.5 gives (50 + 100 + 100) %
                        // 380 + 10 = 260.
                        bubble.x = (randomX * width / quarter + startX) % (width - bubbleView.bubbles.get(index).radius * 2) + radius;
                        bubbleView.riseSpeed = bubbleView.bubbles.get(index).x;
                        BubbleView.Bubble bubbleY = bubbleView.bubbles.get(index);
                        int height = bubbleView.height;
                        float startY = bubbleView.riseOffset + height / 4;
                        float randomY = bubbleView.random.nextFloat();
                        float heightF = bubbleView.height;
                        // Adding height puts y in [height, 2 * height), at or past the bottom
                        // edge; riseOffset, the previous bubble's startY, spreads successive
                        // bubbles vertically.
                        bubbleY.y = (randomY * heightF / quarter + startY) % heightF + height;
                        BubbleView.Bubble bubbleStartY = bubbleView.bubbles.get(index);
                        int height2 = bubbleView.height;
                        float startY2 = bubbleView.riseOffset + height2 / 4;
                        float randomStartY = bubbleView.random.nextFloat();
                        float heightF2 = bubbleView.height;
                        // Same formula with its own random draw; saving it to riseOffset seeds the
                        // next bubble's placement.
                        bubbleStartY.startY = (randomStartY * heightF2 / quarter + startY2) % heightF2 + height2;
                        bubbleView.riseOffset = bubbleView.bubbles.get(index).startY;
                        if (next >= bubbleCount) {
                            break;
                        }
                        index = next;
                    }
                }
                // Restarted for every icon so each entry gets a fresh bubble rise with the new
                // colors.
                bubbleView.bubbleUpAnimator.start();
                // Position mode: the third of five icons shows 3/5.
                if (count <= 10) {
                    OptimizeBottomView.this.numLabel.setText((pollState.index + 1) + "/" + bitmaps.size());
                }
            }

            @Override // android.animation.AnimatorListenerAdapter
            public void onAnimationEnd(Animator animator) {
                // Runs after the 160 ms entry: notify the callback if set, then begin the 1920 ms
                // gray-out and exit.
                OptimizeCallback optimizeCallback = OptimizeBottomView.this.callback;
                if (optimizeCallback != null) {
                    optimizeCallback.startAnimation();
                }
                outAnimation.start();
            }
        });
        // Closes the loop: each out end advances the index and either restarts inAnimation or ends
        // the sequence.
        outAnimation.addListener(new AnimatorEndListener(pollState, bitmaps, inAnimation, this));
        inAnimation.start();
        // Counter mode runs apart from the icon loop over a fixed 19.2 s at linear speed, so the
        // number does not track which icon is showing. Example: count 25 shows 12/25 halfway
        // through.
        if (count > 10) {
            ValueAnimator scoreAnimation = ValueAnimator.ofInt(0, count);
            scoreAnimation.setDuration(19200L);
            scoreAnimation.setInterpolator(new LinearInterpolator());
            scoreAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    OptimizeBottomView.updateCount(OptimizeBottomView.this, count, valueAnimator);
                }
            });
            scoreAnimation.start();
        }
    }

    /**
     * Builds a fresh saturation matrix each frame and sets it as the icon's color filter. The
     * animated value must be a Float, as ofFloat supplies.
     */
    public static final void updateSaturation(OptimizeBottomView optimizeBottomView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(optimizeBottomView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ColorMatrix colorMatrix = new ColorMatrix();
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            colorMatrix.setSaturation(((Float) animatedValue).floatValue());
            optimizeBottomView.iconView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Writes value/count to the label each frame; the value comes from ofInt, so it is an Integer
     * rising from 0 to count.
     */
    public static final void updateCount(OptimizeBottomView optimizeBottomView, int count, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(optimizeBottomView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView = optimizeBottomView.numLabel;
        StringBuilder sb = new StringBuilder();
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            sb.append(((Integer) animatedValue).intValue()).append('/').append(count);
            textView.setText(sb.toString());
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Receives the sequence events; both methods are called from animator listeners in
     * startAnimation's chain.
     */
    public interface OptimizeCallback {
        // All icons have been shown
        void onOptimizeFinished();

        // One icon has come in
        void startAnimation();
    }

    // When one icon has gone out, brings in the next one or reports the end
    public static final class AnimatorEndListener extends AnimatorListenerAdapter {
        public final InstallPollState pollState;
        public final List<Bitmap> bitmaps;
        public final AnimatorSet inAnimation;
        public final OptimizeBottomView view;

        public AnimatorEndListener(InstallPollState pollState, List<Bitmap> bitmaps, AnimatorSet inAnimation, OptimizeBottomView view) {
            this.pollState = pollState;
            this.bitmaps = bitmaps;
            this.inAnimation = inAnimation;
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // The index is incremented before the bounds check, so after the last icon it equals
            // bitmaps.size() and no further in set starts.
            pollState.index++;
            if (pollState.index < bitmaps.size()) {
                inAnimation.start();
                return;
            }
            // Completion is reported once, after the final icon's exit.
            OptimizeCallback optimizeCallback = view.callback;
            if (optimizeCallback != null) {
                optimizeCallback.onOptimizeFinished();
            }
        }
    }
}
