/*
 * A text view that reads a typeface_name attribute and, when it is present, loads a font through
 * FontLoader, using a decoded prefix joined to that name. The default typeface stays when the
 * attribute is missing or the loader returns null. All of this is skipped in the layout editor and
 * when no attributes are given.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.FontLoader;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class TypefaceTextView extends AppCompatTextView {

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        if (!isInEditMode() && attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
            String typeface = arr.getString(R.styleable.TypefaceTextView_typeface_name);
            // Only the string is needed, so the array is recycled at once and must not be read
            // after this.
            arr.recycle();
            if (typeface != null) {
                FontLoader fontLoader = FontLoader.INSTANCE;
                Typeface tf = FontLoader.loadTypeface(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), typeface));
                if (tf != null) {
                    setTypeface(tf);
                }
            }
        }
    }
}
