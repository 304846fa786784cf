/*
 * Converts drawables to bitmaps and reads display metrics from the application context, caching
 * screen width and density in static fields on first use.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DisplayUtils {

    /**
     * Filled by the first getScreenWidth call and not refreshed by this class, so later display
     * changes are not picked up here.
     */
    public static Integer cachedWidth;

    public static Float cachedDensity;

    /**
     * Returns null for null input, and returns the drawable's own bitmap when it has one, so the
     * result can be shared with the drawable rather than being a new bitmap.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else {
            // Drawables that are not opaque need an alpha channel, so they get ARGB_8888 at 4
            // bytes per pixel; opaque ones use RGB_565 at 2 bytes.
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                    Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable castDrawable = (BitmapDrawable) drawable;
                if (castDrawable.getBitmap() != null) {
                    return castDrawable.getBitmap();
                }
            }

            Bitmap bitmap;
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            int bpp = 4;
            switch (config) {
                case ARGB_8888: {
                    bpp = 4;
                    break;
                }
                case ARGB_4444:
                case RGB_565: {
                    bpp = 2;
                    break;
                }
                case ALPHA_8: {
                    bpp = 1;
                    break;
                }
            }
            // In debug builds, pixel data over 1 MiB is rejected. With bpp 4 the limit is 262144
            // pixels, so a 600x600 translucent drawable (360000 pixels) throws.
            if (DebugFlags.isDebug() && width * height > 1048576 / bpp) {
                throw new OutOfMemoryError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            // A drawable with no intrinsic size reports -1; clamping to 1 keeps createBitmap from
            // throwing on a size that is not positive.
            if (width <= 0) {
                width = 1;
            }
            if (height <= 0) {
                height = 1;
            }
            bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            // The bounds match the bitmap, so the drawable is scaled to fill the whole canvas.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
    }

    public static int getScreenWidth() {
        if (cachedWidth == null) {
            cachedWidth = BaseApplication.appContext.getResources().getDisplayMetrics().widthPixels;
        }
        return cachedWidth;
    }

    public static float dpToPx(float dp) {
        if (cachedDensity == null) {
            cachedDensity = BaseApplication.appContext.getResources().getDisplayMetrics().density;
        }
        // No rounding is done: 24 dp at density 2.0 gives 48.0 px, and at density 1.5 it gives
        // 36.0.
        return (dp * cachedDensity);
    }
}
