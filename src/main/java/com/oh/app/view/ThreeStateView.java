/*
 * An image checkbox with the same codes as ThreeStateLargeView (0 selected, 2 middle, anything
 * else unselected) but with no click handling of its own. Callers drive it through setState. A
 * styleable boolean switches the unselected look to a white drawable.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class ThreeStateView extends AppCompatImageView {
    public int state;
    public boolean whiteUnchecked;

    public ThreeStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        this.state = 1;
        // The plain unselected drawable is set before is_white_unchecked is read. The white
        // variant therefore appears only after a later setState call with a value other than 0 or
        // 2.
        setImageResource(R.drawable.svg_check_box_unselected);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ThreeStateView);
        this.whiteUnchecked = arr.getBoolean(R.styleable.ThreeStateView_is_white_unchecked, false);
        arr.recycle();
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int value) {
        this.state = value;
        setImageResource(value != 0 ? value != 2 ? this.whiteUnchecked ? R.drawable.svg_check_box_unselected_white : R.drawable.svg_check_box_unselected : R.drawable.svg_check_box_middle : R.drawable.svg_check_box_selected);
    }
}
