/*
 * An image checkbox that toggles itself when clicked. Its state codes are 0 for selected, 2 for
 * middle and any other value for unselected, and setState maps each code to a drawable. Click
 * handling is always wrapped. setOnClickListener installs a listener that toggles and then
 * forwards to the caller's listener. Until a non-null listener has been stored, each measure pass
 * installs a listener that only toggles. Measuring also enlarges the view and pads it on every
 * side.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class ThreeStateLargeView extends AppCompatImageView {
    public int state;
    public View.OnClickListener clickListener;

    public ThreeStateLargeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        this.state = 1;
        setState(1);
    }

    public static final void toggleAndNotify(ThreeStateLargeView view, View.OnClickListener clickListener, View clicked) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.toggleState();
        if (clickListener != null) {
            clickListener.onClick(clicked);
        }
    }

    public static final void toggleOnClick(ThreeStateLargeView threeStateLargeView, View clicked) {
        Preconditions.checkNotNull(threeStateLargeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        threeStateLargeView.toggleState();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Adds 16dp to each measured dimension, which matches the 8dp padding set on every side on
        // the next line.
        setMeasuredDimension(getMeasuredWidth() + CommonUtilsKt.dpToPx(16), getMeasuredHeight() + CommonUtilsKt.dpToPx(16));
        setPadding(CommonUtilsKt.dpToPx(8), CommonUtilsKt.dpToPx(8), CommonUtilsKt.dpToPx(8), CommonUtilsKt.dpToPx(8));
        if (this.clickListener == null) {
            super.setOnClickListener(clicked -> toggleOnClick(this, clicked));
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.clickListener = l;
        // Toggling runs before the caller's listener, so the listener already sees the new state
        // through getState. A null l still gets the toggle.
        super.setOnClickListener(clicked -> toggleAndNotify(this, l, clicked));
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int value) {
        this.state = value;
        // For example, 0 shows the selected box, 2 the middle box, and 1 or any other value the
        // unselected box.
        setImageResource(value != 0 ? value != 2 ? R.drawable.svg_check_box_unselected : R.drawable.svg_check_box_middle : R.drawable.svg_check_box_selected);
    }

    public final void toggleState() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), this.state);
        int i = this.state;
        // Selected (0) goes to 1, and 1 or 2 goes to 0. For example, a middle box (2) becomes
        // selected after one click. Any unknown code becomes 1.
        setState((i == 0 || !(i == 1 || i == 2)) ? 1 : 0);
    }
}
