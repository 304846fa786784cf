/*
 * Converts drawables to bitmaps and blends two ARGB colours. toBitmap returns a BitmapDrawable's
 * own bitmap when it has one; otherwise it renders the drawable at its intrinsic size into a new
 * bitmap. loadBitmap inflates a vector resource and hands it to toBitmap. cachedWidth holds the
 * screen width and is filled lazily by ImagePreviewItem.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public final class BitmapUtils {
    public static int cachedWidth = -1;
    public static float cachedRatio = (float) -1.0;

    public static final Bitmap toBitmap(Drawable drawable, Bitmap.Config config) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                // The drawable's existing bitmap is returned as is, so the caller shares it with
                // the drawable.
                return bitmapDrawable.getBitmap();
            }
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // In debug builds any area above 1260 × 1260 = 1,587,600 pixels throws, which flags
        // oversized drawables early.
        if (DebugFlags.isDebug() && ((width * height) > (1260 * 1260)))
            throw new OutOfMemoryError(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Drawables without an intrinsic size report -1, so non-positive dimensions fall back to 1
        // pixel.
        Bitmap bitmap = Bitmap.createBitmap(width > 0 ? width : 1, height > 0 ? height : 1, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static final int blendColors(int colorTop, int colorBottom) {
        float topAlpha = (float)Color.alpha(colorTop) / 255.0F;
        float bottomAlpha = (float)Color.alpha(colorBottom) / 255.0F;
        int topR = Color.red(colorTop);
        int bottomR = Color.red(colorBottom);
        int topG = Color.green(colorTop);
        int bottomG = Color.green(colorBottom);
        int topB = Color.blue(colorTop);
        int bottomB = Color.blue(colorBottom);

        float outA = HashUtil.mix(1.0F, bottomAlpha, topAlpha, bottomAlpha);
        // Top channels are weighted by the top alpha times the bottom's transparency; for example,
        // bottom alpha 0.5 and top alpha 1 give a weight of 0.5.
        float topWeight = (1 - bottomAlpha) * topAlpha;
        // Dividing the weighted sums by the output alpha turns them back into straight,
        // non-premultiplied channel values.
        int outR = (int)((bottomR * bottomAlpha + topR * topWeight) / outA);
        int outG = (int)((bottomG * bottomAlpha + topG * topWeight) / outA);
        int outB = (int)((bottomAlpha * bottomB + topWeight * topB) / outA);
        float alpha = outA * 255.0F;
        // NaN is rejected before rounding, because Math.round would otherwise quietly return 0 for
        // it.
        if (Float.isNaN(alpha)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Color.argb(Math.round(alpha), outR, outG, outB);
    }

    public static final Bitmap loadBitmap(Context context, int resId) {
        VectorDrawableCompat vectorDrawable;
        try {
            vectorDrawable = VectorDrawableCompat.create(context.getResources(), resId, null);
        } catch (Exception e) {
            // A failure to inflate the resource yields null, and so does a null result from
            // create.
            return null;
        }

        return vectorDrawable != null ? BitmapUtils.toBitmap((Drawable) vectorDrawable, Bitmap.Config.ARGB_8888) : null;
    }
}
