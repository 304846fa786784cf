/*
 * Builds a 4x3 grid of text keys in code, and each key reports its value to the listener through
 * onKeyClick unless touch is turned off. setTouchable gates both the click path and the touch
 * stream: while it is off, the layout intercepts and consumes every touch, so the keys never see
 * presses.
 */
package com.oh.app.modules.applock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Numeric keyboard for PIN entry: digits 0-9 report their value, the delete key reports -1.
 */
public final class PINKeyboardView extends TableLayout {

    public static final int KEY_DELETE = -1;

    public interface OnKeyboardClickListener {
        void onKeyboardClick(int key);
    }

    private OnKeyboardClickListener onKeyboardClickListener;
    private boolean touchable = true;

    public PINKeyboardView(Context context) {
        this(context, null);
    }

    public PINKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStretchAllColumns(true);
        // Integer.MIN_VALUE marks the bottom-left gap, a disabled blank cell that keeps 0 in the
        // middle column.
        int[][] layout = {{1, 2, 3}, {4, 5, 6}, {7, 8, 9}, {Integer.MIN_VALUE, 0, KEY_DELETE}};
        float density = context.getResources().getDisplayMetrics().density;
        int height = (int) (64 * density);
        for (int[] rowKeys : layout) {
            TableRow row = new TableRow(context);
            for (int key : rowKeys) {
                TextView keyView = new TextView(context);
                keyView.setGravity(Gravity.CENTER);
                keyView.setMinHeight(height);
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
                if (key == Integer.MIN_VALUE) {
                    keyView.setEnabled(false);
                } else {
                    // The delete key shows the erase-to-the-left symbol and reports KEY_DELETE.
                    keyView.setText(key == KEY_DELETE ? "\u232B" : String.valueOf(key));
                    final int value = key;
                    keyView.setClickable(true);
                    keyView.setOnClickListener(v -> onKeyClick(value));
                }
                // Width 0 with weight 1 gives the three keys in a row equal widths; every row is
                // 64dp high.
                row.addView(keyView, new TableRow.LayoutParams(0, height, 1f));
            }
            addView(row, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onKeyClick(int key) {
        // Clicks already queued when touch is turned off are dropped here as well.
        if (!touchable) {
            return;
        }
        OnKeyboardClickListener listener = onKeyboardClickListener;
        if (listener != null) {
            listener.onKeyboardClick(key);
        }
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener listener) {
        this.onKeyboardClickListener = listener;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While not touchable the keys get no touches at all
        return !touchable || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true while untouchable consumes the stream the intercept took, so it does not
        // pass to views behind.
        return !touchable || super.onTouchEvent(event);
    }
}
