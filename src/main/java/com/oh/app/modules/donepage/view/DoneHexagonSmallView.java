/*
 * Draws a small badge: a shape parsed from path data with a translucent fill, an outline masked by
 * a bitmap, and a check mark on top. The constructor builds the paints, parses the path into
 * sourcePath and loads the mask bitmap. onSizeChanged fits that path into the view and places the
 * tick for the current size. onDraw then paints the fill, the masked outline and the tick, in that
 * order. fittedPath and tickPath stay empty until the first size change.
 */
package com.oh.app.modules.donepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.BitmapUtils;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class DoneHexagonSmallView extends View {

    public final Paint strokePaint;

    public final Paint outerStrokePaint;

    public final Paint fillPaint;

    /**
     * DST_IN keeps the pixels already in the layer only where the bitmap is opaque, scaled by the
     * bitmap's alpha.
     */
    public final Paint maskPaint;

    public final Path sourcePath;

    public final Path fittedPath;

    public final Path tickPath;

    public Bitmap maskBitmap;

    /**
     * Scale factor for the tick only, applied around the view centre; 1 draws the tick at its
     * laid-out size. Nothing in this class changes it.
     */
    public float scale;

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterNotNull(canvas, StringDecoder.decode(
                new byte[] {

                },
                new byte[] {

                }
        ));
        canvas.drawPath(this.fittedPath, this.fillPaint);
        // Without a mask bitmap the outline stroke is skipped, and only the fill and tick are
        // drawn.
        if (this.maskBitmap != null) {
            // Mask the stroked outline with the centered bitmap
            int layer = canvas.saveLayer(0f, 0f, (float)this.getWidth(), (float)this.getHeight(), strokePaint, canvas.ALL_SAVE_FLAG);
            // The stroke goes into the offscreen layer first, so the DST_IN bitmap trims only the
            // stroke and not the fill already on the canvas. restoreToCount then composites the
            // trimmed stroke onto the canvas.
            canvas.drawPath(this.fittedPath, this.strokePaint);
            Bitmap bitmap = this.maskBitmap;
            Preconditions.checkNotNull(bitmap);
            int width = this.getWidth();
            Bitmap widthBitmap = this.maskBitmap;
            Preconditions.checkNotNull(widthBitmap);
            // Centres the bitmap: a 300 px wide view with a 200 px bitmap gives left = 50. A
            // bitmap wider than the view gets a negative offset.
            float left = (width - widthBitmap.getWidth()) / 2.0F;
            int height = this.getHeight();
            Bitmap heightBitmap = this.maskBitmap;
            Preconditions.checkNotNull(heightBitmap);
            canvas.drawBitmap(bitmap, left, (height - heightBitmap.getHeight()) / 2.0F, maskPaint);
            canvas.restoreToCount(layer);
        }

        canvas.save();
        canvas.scale(this. scale, this.scale, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F);
        canvas.drawPath(this.tickPath, this.outerStrokePaint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        RectF src = new RectF();
        this.sourcePath.computeBounds(src, true);
        // CENTER keeps the path's aspect ratio. It scales by the smaller of the two width and
        // height ratios and centres the result, so in a non-square view the shape meets only one
        // pair of the inset edges.
        RectF dst = new RectF(DisplayUtils.dpToPx(10.43F), DisplayUtils.dpToPx(10.43F), (float)w - DisplayUtils.dpToPx(10.43F), (float)h - DisplayUtils.dpToPx(10.43F));
        Matrix matrix = new Matrix();
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        this.sourcePath.transform(matrix, this.fittedPath);
        this.tickPath.reset();
        // Tick corners are fractions of the view size. For a 200 × 200 view they are (65, 102),
        // (90, 120) and (129, 76): a short stroke down, then a longer stroke up.
        this.tickPath.moveTo(this.getWidth() * 0.325F ,this.getHeight() * 0.51F);
        this.tickPath.lineTo(this.getWidth() * 0.45F, this.getHeight() * 0.60F);
        this.tickPath.lineTo(this.getWidth() * 0.645F, this.getHeight() * 0.38F);
    }

    public DoneHexagonSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(
                new byte[] {

                },
                new byte[] {

                }
        ));
        // Flag 1 turns on anti-aliasing and colour -1 is opaque white. This paint draws the
        // outline that the mask bitmap trims.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-1);
        paint.setStrokeWidth(DisplayUtils.dpToPx(3.5F));
        this.strokePaint = paint;
        Paint extraPaint = new Paint(1);
        extraPaint.setStyle(Paint.Style.STROKE);
        extraPaint.setColor(-1);
        // The tick is drawn with this thicker 5 dp stroke.
        extraPaint.setStrokeWidth(DisplayUtils.dpToPx(5));
        this.outerStrokePaint = extraPaint;
        extraPaint = new Paint(1);
        // FILL_AND_STROKE grows the fill by half of its 3.5 dp stroke past the path. That is the
        // same extent as the outline, so no gap shows between the fill and the outline.
        extraPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        extraPaint.setColor(CommonUtilsKt.getPrimaryColor(R.color.white_20_transparent));
        extraPaint.setStrokeWidth(DisplayUtils.dpToPx(3.5F));
        this.fillPaint = extraPaint;
        extraPaint = new Paint(1);
        extraPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.maskPaint = extraPaint;
        this.sourcePath = new Path();
        this.fittedPath = new Path();
        this.tickPath = new Path();
        this.scale = 1.0F;
        CommonUtilsKt.parsePathData(StringDecoder.decode(
                new byte[] {

                },
                new byte[] {

                }
        ), this.sourcePath);
        this.maskBitmap = BitmapUtils.loadBitmap(context, R.drawable.png_main_circle_mask);
    }
}
