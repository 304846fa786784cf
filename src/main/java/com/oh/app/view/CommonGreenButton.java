/*
 * A text view styled as a green button; filling and stroking the glyphs with a 0.5dp anti-aliased
 * stroke draws the text slightly bolder than a plain fill.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DisplayUtils;

public final class CommonGreenButton extends AppCompatTextView {

    public CommonGreenButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        getPaint().setStrokeWidth(DisplayUtils.dpToPx(0.5F));
        getPaint().setAntiAlias(true);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        setBackgroundResource(R.drawable.primary_button_green);
    }
}
