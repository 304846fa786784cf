/*
 * Horizontal progress bar that fills the whole view with a translucent white and then draws an
 * opaque white rectangle from the left edge. The width of that rectangle is `progress` times the
 * view width. `setProgress` stores the value and schedules a redraw.
 */
package com.oh.app.modules.wifisecurity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class ScanProgressBar extends View {
    public final Paint backgroundPaint;
    /**
     * A fraction of the width, read in `onDraw`; it is not clamped, so values above 1 draw past
     * the right edge.
     */
    public float progress;
    public final Paint progressPaint;

    public ScanProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint paint = new Paint(1);
        paint.setColor(context.getResources().getColor(R.color.white_40_transparent));
        paint.setStyle(Paint.Style.FILL);
        this.backgroundPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(context.getResources().getColor(R.color.white_100_transparent));
        paint2.setStyle(Paint.Style.FILL);
        this.progressPaint = paint2;
    }

    public final float getProgress() {
        return this.progress;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.backgroundPaint);
        // Example: with progress 0.25 on a 400 px wide view, the fill covers x = 0 to 100.
        canvas.drawRect(0.0f, 0.0f, this.progress * ((float) getWidth()), (float) getHeight(), this.progressPaint);
    }

    public final void setProgress(float f) {
        this.progress = f;
        // `postInvalidate` lets progress be set from a non-UI thread.
        postInvalidate();
    }
}
