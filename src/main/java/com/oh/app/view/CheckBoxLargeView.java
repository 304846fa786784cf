/*
 * An image view used as a check box that swaps between selected and unselected drawables and
 * toggles on click. A click always flips checked first, and a listener given through
 * setOnClickListener runs after the flip, so it reads the new state.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.common.R;

import nc.renaelcrepus.appmanager.CommonUtilsKt;

public final class CheckBoxLargeView extends AppCompatImageView {

    public View.OnClickListener clickListener;
    public boolean checked;

    public CheckBoxLargeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setImageResource(R.drawable.svg_check_box_unselected);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Grows the measured size by 16dp each way and pads 8dp per side, enlarging the touch area
        // around the icon.
        setMeasuredDimension(getMeasuredWidth() + CommonUtilsKt.dpToPx(16), getMeasuredHeight() + CommonUtilsKt.dpToPx(16));
        setPadding(CommonUtilsKt.dpToPx(8), CommonUtilsKt.dpToPx(8), CommonUtilsKt.dpToPx(8), CommonUtilsKt.dpToPx(8));

        // When no listener is set, a plain toggle is installed; this repeats on every measure
        // pass.
        if (clickListener == null) {
            super.setOnClickListener(view -> setChecked(!checked));
        }
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
        super.setOnClickListener(view -> {
            setChecked(!checked);
            // A null listener still leaves the toggle in place.
            if (l != null) {
                l.onClick(view);
            }
        });
    }
}
