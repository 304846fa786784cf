/*
 * Reports itself focused at all times, so TextView's marquee scrolling, which runs only while a
 * view is focused or selected, can keep going without real input focus.
 */
package com.oh.minitools.marquee;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Marquee Text View that is always focused.
 */
public final class MiniToolsMarqueeTextView extends AppCompatTextView {

    public MiniToolsMarqueeTextView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
