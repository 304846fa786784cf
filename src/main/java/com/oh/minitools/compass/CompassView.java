/*
 * Draws its image rotated about the view centre by minus azimuth degrees, so an azimuth of 90
 * turns the dial 90 degrees counterclockwise. Without an image it draws as a plain image view.
 */
package com.oh.minitools.compass;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The compass dial image, drawn turned by -azimuth degrees so north stays pointing north.
 */
public class CompassView extends AppCompatImageView {

    /**
     * Degrees. Setting this field does not redraw the view; the caller has to invalidate it.
     */
    public float azimuth;

    public CompassView(Context context) {
        super(context);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        // save and restore keep the rotation from reaching anything drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.rotate(-azimuth, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
