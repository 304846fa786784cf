/*
 * A text view that draws its own text, optionally in a font named by the typeface_name attribute,
 * and sizes itself to the text's pixel bounds. onMeasure and onDraw each call measureText first,
 * which refills the shared textBounds for the current text and size.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import nc.renaelcrepus.appmanager.FontLoader;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class CustomTypefaceTextView extends AppCompatTextView {

    public final Paint textPaint;
    public final Rect textBounds;
    /**
     * Stays null when no name is given or loading fails, and the paint then uses its default
     * typeface.
     */
    public Typeface customTypeface;

    public CustomTypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        textPaint = new Paint();
        textBounds = new Rect();
        if (!isInEditMode() && attrs != null) {
            TypedArray textTypeArray = context.obtainStyledAttributes(attrs, R.styleable.TypefaceTextView);
            String fontName = textTypeArray.getString(R.styleable.TypefaceTextView_typeface_name);
            textTypeArray.recycle();

            if (fontName != null) {
                // The attribute value is appended to a decoded prefix to form the font path.
                Typeface typeface = FontLoader.loadTypeface(StringDecoder.decode(new byte[]{}, new byte[]{}) + fontName);
                if (typeface != null) {
                    customTypeface = typeface;
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Skips super, so this single drawText replaces normal text rendering.
        String text = measureText();
        int bottom = textBounds.bottom;
        textBounds.offset(-textBounds.left, -textBounds.top);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTypeface(customTypeface);
        // After the offset, left is 0 and bottom is the glyph height, so y is minus the old top:
        // bounds -30 to 8 give height 38 and baseline 30, putting the tallest glyph at the top
        // edge.
        canvas.drawText(text, -(float) textBounds.left, textBounds.bottom - bottom, textPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureText();
        // Width is the text width plus 30px, and height is the part above the baseline plus 8px,
        // so a top of -30 gives 38px.
        setMeasuredDimension(textBounds.width() + 30, -textBounds.top + 8);
    }

    public final String measureText() {
        String textToDraw = getText().toString();
        int length = textToDraw.length();
        textPaint.setTextSize(getTextSize());
        textPaint.getTextBounds(textToDraw, 0, length, textBounds);

        // Forces zero width for empty text, so the view measures 30px wide.
        if (length == 0) {
            textBounds.right = textBounds.left;
        }

        return textToDraw;
    }
}
