/*
 * Renders text in a heavier weight by stroking each glyph outline half a dp as well as filling it.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DisplayUtils;

public final class MediumBoldTextView extends AppCompatTextView {

    {
        // These settings change the widget's own text paint, so every text draw uses them.
        getPaint().setStrokeWidth(DisplayUtils.dpToPx(0.5f));
        getPaint().setAntiAlias(true);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
    }

    public MediumBoldTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
