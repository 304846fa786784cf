/*
 * Draws white circles that rise across the view as bubbleUpAnimator runs from 0 to 1. The
 * constructor creates 25 bubbles with random alpha and radius and wires the animator to
 * updateBubbles. updateBubbles moves each bubble, sets its visible flag and posts a redraw, and
 * onDraw then paints only the visible bubbles. updateBubbles relies on the width and height stored
 * by onSizeChanged, so before the first layout it works with zero sizes.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Random;

import nc.renaelcrepus.appmanager.CommonUtilsKt;

public final class BubbleView extends View {
	public final ArrayList<BubbleView.Bubble> bubbles;
	public final Random random;
	public Paint paint;
	public final int maxRadius;
	public final int minRadius;
	public final int bubbleCount;
	public float riseSpeed;
	public float riseOffset;
	public final ValueAnimator bubbleUpAnimator;
	public int height;
	public int width;

	@Override public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (BubbleView.Bubble b : this.bubbles) {
			if (b.visible) {
				this.paint.setColor(b.color);
				this.paint.setAlpha(b.alpha);
				canvas.drawCircle(b.x, b.y, b.radius, this.paint);
			}
		}

	}

	// Moves the bubbles up with the animation progress and updates their visibility.
	public static final void updateBubbles(BubbleView view, ValueAnimator animator) {
		for (BubbleView.Bubble bubble : view.bubbles) {
			float startY = bubble.startY;
			float distance = view.height * 2;
			float y = startY - animator.getAnimatedFraction() * distance;
			bubble.y = y;
			int radius = bubble.radius;
			boolean visible;
			// A bubble is hidden here only when y is both below its radius and above height minus
			// radius.
			if (!(y < radius) || !(y > view.height - radius)) {
				float currentY = bubble.y;
				int currentRadius = bubble.radius;
				// Inside the top band of 16 dp plus the radius, bubbles in the middle four sixths
				// of the width are hidden. With width 600 that is x between 100 and 500, so only
				// the side edges show.
				if (currentY < CommonUtilsKt.dpToPx(16) + currentRadius) {
					float x = bubble.x;
					float sixth = view.width / 6.0F;
					if (x > sixth && x < sixth * 5) {
						visible = false;
					} else {
						visible = true;
					}
				} else {
					visible = true;
				}
			} else {
				visible = false;
			}
			bubble.visible = visible;
		}

		// postInvalidate schedules onDraw and may be called from any thread.
		view.postInvalidate();
	}

	public final ValueAnimator getBubbleUpAnimator() {
		return this.bubbleUpAnimator;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;
	}

	public BubbleView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		this.bubbles = new ArrayList<>();
		this.random = new Random();
		// Flag 1 is Paint.ANTI_ALIAS_FLAG, which gives smooth circle edges.
		this.paint = new Paint(1);
		this.maxRadius = 17;
		this.minRadius = 10;
		this.bubbleCount = 25;
		ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
		this.bubbleUpAnimator = animator;
		int count = this.bubbleCount;

		for (int index = 0; index < count; ++index) {
			BubbleView.Bubble bubble = new BubbleView.Bubble();
			// nextInt(255) yields 0 to 254, so a bubble may be fully transparent but never fully
			// opaque.
			bubble.alpha = this.random.nextInt(255);
			// nextInt(7) gives 0 to 6, so radii fall between 10 and 16 and maxRadius itself is
			// never produced.
			bubble.radius = this.random.nextInt(this.maxRadius - this.minRadius) + this.minRadius;
			this.bubbles.add(bubble);
		}

		// The animation runs for 1400 ms after a 360 ms delay and decelerates, so bubbles slow
		// near the end of their rise.
		this.bubbleUpAnimator.setDuration(1400L);
		this.bubbleUpAnimator.setStartDelay(360L);
		this.bubbleUpAnimator.setInterpolator(new DecelerateInterpolator());
		this.bubbleUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public final void onAnimationUpdate(ValueAnimator it) {
				BubbleView.updateBubbles(BubbleView.this, it);
			}
		});
	}

	public static final class Bubble {
		public int radius;
		public int color;
		public int alpha;
		public float x;
		public float y;
		public float startY;
		public boolean visible;

		public Bubble() {
			this.color = Color.WHITE;
			this.alpha = 255;
		}
	}
}
