/*
 * Shows a row of PIN_LENGTH dots, filling one per digit typed through appendDigit and handing the
 * full string to the listener when the last digit arrives. A status set by setStatus recolours
 * every dot; after a delay statusEndRunnable returns to normal, emptying the digits after a
 * correct or wrong result but not after done. Typing while a status shows ends it at once in the
 * same way, so a new entry after a wrong PIN starts from zero.
 */
package com.oh.app.modules.applock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of dots showing how many PIN digits were typed. When the PIN is complete the listener gets
 * the digits; setStatus shows a result (2 correct, 3 wrong, 5 done) for a moment.
 */
public final class PINIndicatorView extends LinearLayout {

    public static final int PIN_LENGTH = 4;

    public static final int STATUS_NORMAL = 1;
    public static final int STATUS_CORRECT = 2;
    public static final int STATUS_WRONG = 3;
    public static final int STATUS_DONE = 5;

    private static final long STATUS_SHOW_MILLIS = 500L;

    public interface OnPINFinishedListener {
        void onPINFinished(String pin);
    }

    private final StringBuilder digits = new StringBuilder();
    private final View[] dots = new View[PIN_LENGTH];
    private OnPINFinishedListener onPINFinishedListener;
    private int status = STATUS_NORMAL;
    private int normalColor;
    private final int correctColor = Color.rgb(76, 175, 80);
    private final int wrongColor = Color.rgb(244, 67, 54);

    /**
     * Runs STATUS_SHOW_MILLIS after setStatus; after STATUS_DONE the typed digits are kept.
     */
    private final Runnable statusEndRunnable = () -> {
        int oldStatus = status;
        status = STATUS_NORMAL;
        if (oldStatus == STATUS_WRONG || oldStatus == STATUS_CORRECT) {
            digits.setLength(0);
        }
        refreshDots();
    };

    public PINIndicatorView(Context context) {
        this(context, null);
    }

    public PINIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Dots take the theme's primary text colour, or white when the theme has none.
        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        normalColor = array.getColor(0, Color.WHITE);
        array.recycle();
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (12 * density);
        int margin = (int) (10 * density);
        for (int i = 0; i < PIN_LENGTH; i++) {
            View dot = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dot.setBackground(new GradientDrawable());
            addView(dot, params);
            dots[i] = dot;
        }
        refreshDots();
    }

    public void setOnPINFinishedListener(OnPINFinishedListener listener) {
        this.onPINFinishedListener = listener;
    }

    public void appendDigit(int digit) {
        // Ends the status exactly as statusEndRunnable would, but early, so this key press starts
        // the next entry.
        if (status != STATUS_NORMAL) {
            removeCallbacks(statusEndRunnable);
            if (status == STATUS_WRONG || status == STATUS_CORRECT) {
                digits.setLength(0);
            }
            status = STATUS_NORMAL;
        }
        // A fifth digit while four are held is dropped; the listener was already called at four.
        if (digits.length() >= PIN_LENGTH) {
            return;
        }
        digits.append(digit);
        refreshDots();
        // The listener fires on the digit that reaches PIN_LENGTH; further digits are ignored
        // until the caller sets a correct or wrong status, clears, or deletes.
        if (digits.length() == PIN_LENGTH) {
            OnPINFinishedListener listener = onPINFinishedListener;
            if (listener != null) {
                listener.onPINFinished(digits.toString());
            }
        }
    }

    public void deleteDigit() {
        // Deleting with no digits only redraws.
        if (digits.length() > 0) {
            digits.setLength(digits.length() - 1);
        }
        refreshDots();
    }

    /** Clears the typed digits; a result status being shown stays until it ends. */
    public void clear() {
        digits.setLength(0);
        refreshDots();
    }

    public void setStatus(int newStatus) {
        // A new status restarts the delay instead of ending early from an older post.
        removeCallbacks(statusEndRunnable);
        status = newStatus;
        refreshDots();
        // STATUS_NORMAL takes effect at once and posts nothing, so the digits are kept.
        if (newStatus != STATUS_NORMAL) {
            postDelayed(statusEndRunnable, STATUS_SHOW_MILLIS);
        }
    }

    public int getStatus() {
        return status;
    }

    private void refreshDots() {
        float density = getResources().getDisplayMetrics().density;
        // The stroke is 1.5dp and at least 1px: density 1 gives 1px, and density 3 gives 4px.
        int stroke = Math.max(1, (int) (1.5f * density));
        for (int i = 0; i < PIN_LENGTH; i++) {
            GradientDrawable drawable = (GradientDrawable) dots[i].getBackground();
            drawable.setShape(GradientDrawable.OVAL);
            int color;
            boolean filled;
            // Any result status fills every dot whatever the digit count; only the normal state
            // fills just the first digits.length() dots.
            if (status == STATUS_WRONG) {
                color = wrongColor;
                filled = true;
            } else if (status == STATUS_CORRECT) {
                color = correctColor;
                filled = true;
            } else if (status == STATUS_DONE) {
                color = normalColor;
                filled = true;
            } else {
                color = normalColor;
                filled = i < digits.length();
            }
            // Empty dots are drawn as outlines only, with a transparent fill and a coloured
            // stroke.
            drawable.setColor(filled ? color : Color.TRANSPARENT);
            drawable.setStroke(stroke, color);
            dots[i].invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(statusEndRunnable);
        super.onDetachedFromWindow();
    }
}
