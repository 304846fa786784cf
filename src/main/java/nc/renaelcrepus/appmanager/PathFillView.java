/*
 * Abstract view that draws two paths built by a subclass: an outline drawn with a shadow paint,
 * and a filled path over it. Each size change calls updatePaths to rebuild both paths for the new
 * bounds. The alpha setters cross-fade the two layers and then request a redraw.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

public abstract class PathFillView
extends View {
    public int fillAlpha;
    public final Path fillPath;
    public final Paint fillPaint;
    public boolean isPositive;
    public final Path outlinePath;
    public final Paint shadowPaint;

    public PathFillView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.fillPath = new Path();
        this.outlinePath = new Path();
        this.fillPaint = new Paint();
        this.shadowPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(CommonUtilsKt.getPrimaryColor(R.color.primary_green));
        // The fill starts fully transparent, so it stays invisible until setFillAlpha or
        // setPositive raises it.
        this.fillPaint.setAlpha(0);
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setStyle(Paint.Style.FILL);
        this.shadowPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.isPositive = true;
    }

    public final int getFillAlpha() {
        return this.fillAlpha;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // The shadow is drawn first so the fill paints over it; while isPositive is false the
        // outline is not drawn at all.
        if (this.isPositive) {
            canvas.drawPath(this.outlinePath, this.shadowPaint);
        }
        canvas.drawPath(this.fillPath, this.fillPaint);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The same Path objects are filled in place and then drawn by onDraw, so no new paths are
        // allocated on resize.
        this.updatePaths(this.fillPath, this.outlinePath, width, height);
    }

    public final void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
        this.fillPaint.setAlpha(alpha);
        // The shadow fades opposite to the fill, capped at 153: fill 0 gives shadow 153, fill 255
        // gives 0, fill 128 gives 127 * 153 / 255 = 76.2, truncated to 76.
        this.shadowPaint.setAlpha((int) ((255 - alpha) * 153 / 255.0f));
        this.postInvalidate();
    }

    public final void setPositive(boolean positive) {
        Paint paint = this.fillPaint;
        int alpha = positive ? 255 : 0;
        paint.setAlpha(alpha);
        // Sets the same two endpoints as setFillAlpha(255) and setFillAlpha(0), but the fillAlpha
        // field is left as it was, so getFillAlpha still returns the last setFillAlpha value.
        this.shadowPaint.setAlpha(positive ? 0 : 153);
        this.postInvalidate();
    }

    public abstract void updatePaths(Path fillPath, Path outlinePath, int width, int height);
}
