/*
 * Draws a filled circle centered in the view with one paint built in the constructor. The paint is
 * exposed through getPaint, so callers can change it before the next draw.
 */
package com.oh.app.modules.junkclean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class CircleView extends View {

    public final Paint paint;

    public CircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Flag 1 turns on anti-aliasing, and color -1 is opaque white (0xFFFFFFFF).
        Paint paint2 = new Paint(1);
        paint2.setColor(-1);
        this.paint = paint2;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // The radius is half the width, so a view wider than it is tall cuts the circle off. At
        // 100x60 the center is (50,30) with radius 50, so the top and bottom are clipped.
        canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, ((float) getWidth()) / 2.0f, this.paint);
    }
}
