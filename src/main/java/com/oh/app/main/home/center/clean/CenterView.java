/*
 * A hexagon badge view that scales up and down in a repeating "breath", reacts to touches with a
 * press-down shrink, and reports taps to an ActionListener. The constructor inflates the layout,
 * caches the child views and builds the breath animator, whose updates drive the scale through
 * applyBreathScale. A press cancels the breath, and a release scales the view back and schedules
 * the breath to resume 3100 ms later unless the user presses again. updateColorScheme swaps the
 * icon color, text colors and background drawables between a red and a green set, with or without
 * a short color fade.
 */
package com.oh.app.main.home.center.clean;


import androidx.core.content.ContextCompat;
import nc.renaelcrepus.appmanager.StringDecoder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.CenterViewAnimatorListener;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.FadeAnimator;
import nc.renaelcrepus.appmanager.AnimatorUtils;
import nc.renaelcrepus.appmanager.ViewAnimators;

public final class CenterView extends ConstraintLayout {
    public static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Holds only the pending breath-resume callback, so clearing it on each release cancels
     * earlier resumes without touching the restore-scale posts, which go through the view's own
     * queue.
     */
    public final Handler handler = new Handler();
    /**
     * Time of the last accepted tap; taps within 1000 ms of it are ignored.
     */
    public long lastClickTime;

    /**
     * True between a press-down and its release or cancel, so repeated down events do not restart
     * the press animation.
     */
    public boolean pressed;

    public ActionListener actionListener;
    public BreathListener breathListener;

    public ValueAnimator breathAnimator;
    public AppCompatImageView backgroundUpImageView;
    public AppCompatImageView backgroundImageView;
    public ColorIconView littleIconView;
    public TextView titleLabel;
    public TextView subtitleLabel;

    /**
     * When false, applyBreathScale ignores animator updates and leaves the scale alone.
     */
    public boolean breathing = true;
    /**
     * When true, each breath update pins the scale to the 1.116 rest value instead of following
     * the curve.
     */
    public boolean quietBreath;
    /**
     * Time of the latest down event, used to make the press animation last at least 100 ms.
     */
    public long pressDownTime;

    public boolean scanning;

    public CenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = LayoutInflater.from(context).inflate(R.layout.main_home_clean_center_view, this, true);
        View child = view.findViewById(R.id.background_up_image_view);
        Preconditions.checkNotNullExpressionValue(child,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.backgroundUpImageView = (AppCompatImageView) child;
        child = view.findViewById(R.id.background_image_view);
        Preconditions.checkNotNullExpressionValue(child,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.backgroundImageView = (AppCompatImageView) child;
        child = view.findViewById(R.id.little_icon_view);
        Preconditions.checkNotNullExpressionValue(child,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.littleIconView = (ColorIconView) child;
        child = view.findViewById(R.id.title_label);
        Preconditions.checkNotNullExpressionValue(child,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleLabel = (TextView) child;
        child = view.findViewById(R.id.subtitle_label);
        Preconditions.checkNotNullExpressionValue(child,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        this.subtitleLabel = (TextView) child;
        // Starting scale until the first breath update or touch animation sets a new one.
        this.setScaleX(0.6672F);
        this.setScaleY(0.6672F);
        // Integer progress from 0 to 3300 that applyBreathScale maps onto its three-segment curve;
        // the 660 ms duration sets how fast one cycle plays.
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 3300);
        Preconditions.checkNotNullExpressionValue(ofInt,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        this.breathAnimator = ofInt;
        this.breathAnimator.addUpdateListener((animation) -> applyBreathScale(this, animation));
        this.breathAnimator.setDuration(660L);
        AnimatorUtils.configure(this.breathAnimator);
        this.breathAnimator.addListener(new CenterViewAnimatorListener(this));
    }

    public final void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public final void setBreathListener(BreathListener breathListener) {
        this.breathListener = breathListener;
    }

    public final void setQuietBreath(boolean quiet) {
        this.quietBreath = quiet;
    }

    public final void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    /**
     * Skips the start if the animator is already running, so repeated calls never jump a cycle
     * back to its beginning.
     */
    public final void startBreathAnimation() {
        if (!this.breathAnimator.isStarted()) {
            this.breathAnimator.start();
        }

    }

    /**
     * Picks the icon's red or green color; with animate set, a 160 ms linear animator passes each
     * frame to ColorIconView.updateColor, otherwise the color is written straight to the icon's
     * field and paint and a redraw is posted.
     */
    public final void updateColorScheme(boolean isRed, boolean animate) {
        ColorIconView iconView = this.littleIconView;
        int color = isRed ? iconView.redColor : iconView.greenColor;
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setDuration(160L);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> ColorIconView.updateColor(iconView, color, animation));
            animator.start();
        } else {
            iconView.currentColor = color;
            iconView.paint.setColor(color);
            iconView.postInvalidate();
        }

        if (isRed) {
            this.titleLabel.setTextColor(ContextCompat.getColor(this.getContext(), R.color.main_scan_view_title_red));
            this.subtitleLabel.setTextColor(ContextCompat.getColor(this.getContext(), R.color.main_scan_view_subtitle_red));
        } else {
            this.titleLabel.setTextColor(ContextCompat.getColor(this.getContext(), R.color.main_scan_view_title_green));
            this.subtitleLabel.setTextColor(ContextCompat.getColor(this.getContext(), R.color.main_scan_view_subtitle_green));
        }

        if (isRed) {
            this.backgroundUpImageView.setImageResource(R.drawable.main_center_hexagon_red);
            this.backgroundImageView.setImageResource(R.drawable.main_center_hexagon_red_up);
        } else {
            this.backgroundUpImageView.setImageResource(R.drawable.main_center_hexagon_green);
            this.backgroundImageView.setImageResource(R.drawable.main_center_hexagon_green_up);
        }

    }

    /**
     * Animates both axes back to 1.116 over 100 ms, the same value the breath curve starts and
     * ends on, so a later breath resumes without a jump.
     */
    public static final void restoreScale(CenterView view) {
        FadeAnimator scaleXAnimation = ViewAnimators.animate(view);
        scaleXAnimation.setDuration(100L);
        scaleXAnimation.scaleX(1.116F);
        scaleXAnimation.start();
        FadeAnimator scaleYAnimation = ViewAnimators.animate(view);
        scaleYAnimation.setDuration(100L);
        scaleYAnimation.scaleY(1.116F);
        scaleYAnimation.start();
    }

    /**
     * Runs 3100 ms after a release; a press made in the meantime keeps the breath stopped.
     */
    public static final void resumeBreathIfReleased(CenterView view) {
        if (!view.pressed) {
            view.startBreathAnimation();
        }
    }

    // Maps the animator's 0..3300 progress to a shrink, grow and settle scale curve.
    public static final void applyBreathScale(CenterView view, ValueAnimator animator) {
        // The curve falls from 1.116 to 1.092 over 0..1100, rises to 1.212 by 1800, then falls
        // back to 1.116 at 3300. At 1450, for example, delta is 350 * 0.12 = 42, 42 / 700 = 0.06,
        // giving a scale of 1.152.
        if (!view.breathing) {
            return;
        }
        if (view.quietBreath) {
            view.setScaleX(1.116F);
            view.setScaleY(1.116F);
        } else {
            int value = (Integer) animator.getAnimatedValue();
            float scale;
            if (value <= 1100) {
                scale = value * -0.02399993F / 1100.0F + 1.116F;
            } else {
                float base;
                float delta;
                float span;
                if (value <= 1800) {
                    base = 1.0920001F;
                    delta = (value - 1100.0F) * 0.119999886F;
                    span = 700.0F;
                } else {
                    base = 1.212F;
                    delta = (value - 1800.0F) * -0.095999956F;
                    span = 1500.0F;
                }
                scale = delta / span + base;
            }
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    public static final void notifyAction(CenterView view) {
        ActionListener listener = view.actionListener;
        if (listener != null) {
            listener.onActionTriggered();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        // A null event is treated as consumed without changing any state.
        if (ev == null) {
            return true;
        } else {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    ev);
            int action = ev.getAction();
            // Action 0 is a down event; 1 is an up and 3 is a cancel, and both end the press, but
            // only an up can count as a tap.
            if (action != 0) {
                if (action == 1 || action == 3) {
                    String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
                    if (this.pressed) {
                        this.pressed = false;
                        // Let the press-down scale run for at least 100 ms before scaling back.
                        long t = 100 - (System.currentTimeMillis() - this.pressDownTime);
                        // The delay is used only when it is 1 to 99 ms. A press held 30 ms gives
                        // 70 ms; a press held 100 ms or longer, or one with no measurable time
                        // since the down event, gives 0 and scales back at once.
                        boolean inRange = 1L <= t && t < 100L;
                        long duration = t;
                        if (!inRange) {
                            duration = 0L;
                        }

                        this.postDelayed(() -> restoreScale(this), duration);
                        this.handler.removeCallbacksAndMessages(null);
                        this.handler.postDelayed(() -> resumeBreathIfReleased(this), 3100L);
                    }

                    long now = System.currentTimeMillis();
                    // A tap needs more than 1000 ms since the last accepted tap, an up event
                    // rather than a cancel, and a release point inside the view's bounds, so
                    // dragging off the view before lifting the finger cancels the tap.
                    if (now - this.lastClickTime > 1000L &&
                            ev.getAction() == 1 &&
                            ev.getX() >= 0.0F &&
                            ev.getX() <= this.getWidth() &&
                            ev.getY() >= 0.0F &&
                            ev.getY() <= this.getHeight()) {
                        this.lastClickTime = System.currentTimeMillis();
                        // The 120 ms delay lets the scale-back start before the listener acts on
                        // the tap.
                        this.postDelayed(() -> notifyAction(this), 120L);
                    }
                }
            } else {
                // Recorded on every down, even a repeated one, so the release delay is measured
                // from the latest down.
                this.pressDownTime = System.currentTimeMillis();
                if (!this.pressed) {
                    this.pressed = true;
                    // Stops the breath so its updates do not fight the press-down scale animation.
                    this.breathAnimator.cancel();
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{},
                            new byte[]{}), 1.0680001F);
                    FadeAnimator scaleXAnimation = ViewAnimators.animate(this);
                    scaleXAnimation.setDuration(100L);
                    scaleXAnimation.scaleX(1.0680001F);
                    scaleXAnimation.start();
                    FadeAnimator scaleYAnimation = ViewAnimators.animate(this);
                    scaleYAnimation.setDuration(100L);
                    scaleYAnimation.scaleY(1.0680001F);
                    scaleYAnimation.start();
                }
            }

            // Consuming every event, including the down, keeps the later move, up and cancel
            // events of the gesture coming to this view.
            return true;
        }
    }

    /**
     * Receives taps that pass the debounce and bounds checks in onTouchEvent, delivered 120 ms
     * after the release.
     */
    public interface ActionListener {
        void onActionTriggered();
    }

    public interface BreathListener {
        void onBreathTick();
    }
}
