/*
 * A text view that, after the superclass constructor has applied any XML attributes, replaces its
 * typeface with one created from a decoded family name in normal style, so a typeface set in
 * layout XML does not survive construction.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class RobotoMediumTextView extends AppCompatTextView {

    public RobotoMediumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        Typeface tf = Typeface.create(StringDecoder.decode(new byte[]{}, new byte[]{}), Typeface.NORMAL);
        setTypeface(tf);
    }
}
