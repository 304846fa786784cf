/*
 * A bottom bar that inflates a FlashButton and a shadow view and switches both between an enabled
 * and a disabled look. The positive flag is its only state: setPositive stores it and calls
 * updateState, which sets colours, background, clickability, shine and shadow to match.
 */
package com.oh.app.view;


import androidx.core.content.ContextCompat;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.oh.app.common.R;


public final class BottomButtonLayout extends FrameLayout {

    /**
     * Starts false, so the constructor's updateState shows the gray, unclickable look.
     */
    public boolean positive;
    public FlashButton flashButton;
    public View shadowView;

    public BottomButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.common_bottom_button_layout, this, true);
        setFlashButton((FlashButton) view.findViewById(R.id.flash_button));
        shadowView = view.findViewById(R.id.button_shadow_view);
        updateState();
    }

    public final FlashButton getFlashButton() {
        return flashButton;
    }

    public final void setFlashButton(FlashButton button) {
        flashButton = button;
    }

    public final void setPositive(boolean positive) {
        this.positive = positive;
        updateState();
    }

    /**
     * startShine is called on every positive update, but it returns early while a shine is already
     * animating.
     */
    public final void updateState() {
        if (positive) {
            getFlashButton().setTextColor(ContextCompat.getColor(getContext(), R.color.white_color));
            getFlashButton().setBackgroundResource(R.drawable.primary_button_green);
            getFlashButton().setClickable(true);
            getFlashButton().startShine();
            shadowView.setVisibility(View.VISIBLE);
        } else {
            getFlashButton().setTextColor(ContextCompat.getColor(getContext(), R.color.black_36_transparent));
            getFlashButton().setBackgroundResource(R.drawable.primary_button_gray);
            getFlashButton().setClickable(false);
            // Clearing the flag stops the shine: onDraw skips the overlay at once, and the
            // animator cancels itself at its next repeat, after which startShine can run again.
            getFlashButton().animating = false;
            shadowView.setVisibility(View.GONE);
        }
    }
}
