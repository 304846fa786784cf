/*
 * Drives the round clean button's scale animations. A breath animator scales the whole view along
 * a piecewise curve. Pressing the inner button cancels the breath and grows the view; releasing it
 * settles the scale, fires the action after a short delay and restarts breathing after a pause.
 * The touch handler, the Handler and the shared fields pressed, touchDownTime and lastClickTime
 * link these steps. resumeBreathing checks pressed, so breathing does not restart while the button
 * is held.
 */
package com.oh.app.main.home.ant.center.clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.AnimatorUtils;
import nc.renaelcrepus.appmanager.CenterAnimListener;
import nc.renaelcrepus.appmanager.FadeAnimator;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ViewAnimators;

public final class CenterView extends ConstraintLayout {
	public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
	/**
	 * Holds the pending resumeBreathing callback. onTouch clears it on each release, so only the
	 * latest release schedules a restart.
	 */
	public final Handler handler = new Handler();
	public boolean animationEnabled = true;
	public LinearLayout button;
	public ValueAnimator breathAnimator;
	public boolean scanning;
	/**
	 * True from a down event until the next up or cancel. It keeps the press animation from
	 * starting twice and lets resumeBreathing skip a restart while the button is held.
	 */
	public boolean pressed;
	public boolean quietBreath;
	public long touchDownTime;
	/**
	 * Time of the last accepted click; a release within 1000 ms of it fires nothing.
	 */
	public long lastClickTime;
	public ActionListener actionListener;
	public BreathListener breathListener;

	public CenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
		LayoutInflater.from(context).inflate(R.layout.ant_main_home_clean_center_view, this, true);
		View buttonView = findViewById(R.id.ll_button);
		Preconditions.checkNotNull(buttonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.button = (LinearLayout) buttonView;
		this.button.setOnTouchListener((touched, event) -> onTouch(this, touched, event));
		// The view starts at 0.6672 scale; the breath and press animations later set absolute
		// scales near 1.1.
		setScaleX(0.6672F);
		setScaleY(0.6672F);
		// Values 0 to 3300 run over 660 ms. onBreathUpdate maps each value to a scale, so this
		// range sets the curve's breakpoints, not its timing.
		ValueAnimator animator = ValueAnimator.ofInt(0, 3300);
		Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.breathAnimator = animator;
		animator.addUpdateListener(updated -> onBreathUpdate(this, updated));
		if (this.breathAnimator == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		}
		this.breathAnimator.setDuration(660L);
		AnimatorUtils.configure(this.breathAnimator);
		this.breathAnimator.addListener(new CenterAnimListener(this));
	}

	/**
	 * Always returns true, so the button consumes each event and keeps getting the rest of the
	 * gesture. Actions 0, 1 and 3 are MotionEvent down, up and cancel; anything else, such as a
	 * move, only reaches the final return.
	 */
	public static final boolean onTouch(final CenterView view, View touched, MotionEvent event) {
		Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (event != null) {
			int action;
			statement_label:
			{
				Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), (Object) event);
				action = event.getAction();
				if (action != 0) {
					if (action != 1) {
						if (action != 3) {
							break statement_label;
						}
					}

					StringDecoder.decode(new byte[]{}, new byte[]{});
					if (view.pressed) {
						view.pressed = false;
						// Let the press-down scale run for at least 100 ms before settling back.
						long remaining = 100L - (System.currentTimeMillis() - view.touchDownTime);
						Runnable settle = (Runnable) (new Runnable() {
							public final void run() {
								CenterView.settleScale(view);
							}
						});
						long delay;
						// A release 30 ms after the down gives remaining 70, so settling waits 70
						// ms. A release after 150 ms gives -50 and settles at once.
						boolean withinPressTime = 1L <= remaining && remaining < 100L;
						if (withinPressTime) {
							delay = remaining;
						} else {
							delay = 0L;
						}

						view.postDelayed(settle, delay);
						// Clears any earlier pending restart before posting a new one 3100 ms out.
						// The settle runnable was posted on the view, not on this handler, so it
						// is not removed.
						view.handler.removeCallbacksAndMessages((Object) null);
						view.handler.postDelayed((Runnable) (new Runnable() {
							public final void run() {
								CenterView.resumeBreathing(view);
							}
						}), 3100L);
					}

					// Only an up, not a cancel, counts as a click. More than 1000 ms must have
					// passed since the last click, and the pointer must be within 0 to width and 0
					// to height of this view.
					if (System.currentTimeMillis() - view.lastClickTime > 1000L && event.getAction() == 1 && event.getX() >= 0.0F && event.getX() <= view.getWidth() && event.getY() >= 0.0F && event.getY() <= view.getHeight()) {
						view.lastClickTime = System.currentTimeMillis();
						view.postDelayed((Runnable) (new Runnable() {
							public final void run() {
								CenterView.fireAction(view);
							}
						}), 120L);
					}
				} else {
					view.touchDownTime = System.currentTimeMillis();
					if (!view.pressed) {
						view.pressed = true;
						ValueAnimator animator = view.breathAnimator;
						if (animator == null) {
							Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
							throw null;
						}
						else {
							// Cancelling stops the breath updates, so they no longer overwrite the
							// 1.068 press scale.
							animator.cancel();
							float pressedScale = 1.0680001F;
							Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), pressedScale);
							FadeAnimator scaleXAnimator = ViewAnimators.animate(view);
							scaleXAnimator.setDuration(100L);
							scaleXAnimator.scaleX(pressedScale);
							scaleXAnimator.start();
							FadeAnimator scaleYAnimator = ViewAnimators.animate(view);
							scaleYAnimator.setDuration(100L);
							scaleYAnimator.scaleY(pressedScale);
							scaleYAnimator.start();
						}
					}
				}

				return true;
			}
		}

		return true;
	}

	public static final void settleScale(CenterView view) {
		Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
		FadeAnimator scaleXAnimator = ViewAnimators.animate(view);
		scaleXAnimator.setDuration(100L);
		scaleXAnimator.scaleX(1.116F);
		scaleXAnimator.start();
		FadeAnimator scaleYAnimator = ViewAnimators.animate(view);
		scaleYAnimator.setDuration(100L);
		scaleYAnimator.scaleY(1.116F);
		scaleYAnimator.start();
	}

	public static final void resumeBreathing(CenterView view) {
		Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// If a new press begins before the 3100 ms delay ends, pressed is true and breathing stays
		// stopped; that press's release posts another restart.
		if (!view.pressed) {
			view.startBreathing();
		}
	}

	public static final void onBreathUpdate(CenterView view, ValueAnimator animator) {
		Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// When animationEnabled is false, updates are ignored and the scale stays where it was.
		// When quietBreath is set, the scale is pinned at 1.116 instead of following the curve.
		if (view.animationEnabled) {
			float progress;
			if (view.quietBreath) {
				view.setScaleX(1.116F);
				view.setScaleY(1.116F);
			} else {
				Object animatedValue = animator.getAnimatedValue();
				if (animatedValue == null) {
					throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
				}

				// Scale curve over one cycle: 1.116 -> 1.092 -> 1.212 -> 1.116.
				float scale = 0.0F;
				// Value 1450 falls in the middle segment and gives 1.092 + 350 * 0.12 / 700 =
				// 1.152.
				int value = (Integer) animatedValue;
				if (value <= 1100) {
					scale = 1.116F;
					progress = (float) value;
					scale += progress * -0.02399993F / 1100.0F;
				} else if (value <= 1800) {
					scale = 1.0920001F;
					progress = (float) value;
					scale += (progress - 1100.0F) * 0.119999886F / 700.0F;
				} else {
					scale = 1.212F;
					progress = (float) value;
					scale += (progress - 1800.0F) * -0.095999956F / 1500.0F;
				}

				view.setScaleX(scale);
				view.setScaleY(scale);
			}
		}
	}

	public static final void fireAction(CenterView view) {
		Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
		ActionListener listener = view.actionListener;
		if (listener != null) {
			listener.onAction();
		}
	}

	public final void setActionListener(ActionListener listener) {
		this.actionListener = listener;
	}

	public final void setBreathListener(BreathListener listener) {
		this.breathListener = listener;
	}

	public final void setQuietBreath(boolean quiet) {
		this.quietBreath = quiet;
	}

	public final void setScanning(boolean scanning) {
		this.scanning = scanning;
	}

	public final void startBreathing() {
		if (this.breathAnimator == null) {
			Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
			throw null;
		} else {
			// The isStarted check keeps a running animator from being restarted from its first
			// value.
			if (!this.breathAnimator.isStarted()) {
				this.breathAnimator.start();
			}
		}
	}

	public interface BreathListener {
		void onBreath();
	}

	public interface ActionListener {
		void onAction();
	}

}
