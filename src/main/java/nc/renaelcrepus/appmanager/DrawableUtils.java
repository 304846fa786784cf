package nc.renaelcrepus.appmanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Image helpers. */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** Drawables to bitmaps (Drawable.toBitmap of androidx core-ktx). */
    public static final class Converter {

        private Converter() {
        }

        /**
         * The drawable drawn into a width x height bitmap of config. mask marks the arguments left out: 1 width
         * (intrinsic width), 2 height (intrinsic height), 4 config (ARGB_8888, or the bitmap's own for a
         * BitmapDrawable). A BitmapDrawable already of that size and config gives its own bitmap.
         */
        public static Bitmap drawableToBitmap(Drawable drawable, int width, int height, Bitmap.Config config,
                int mask) {
            if ((mask & 1) != 0) {
                width = drawable.getIntrinsicWidth();
            }
            if ((mask & 2) != 0) {
                height = drawable.getIntrinsicHeight();
            }
            if ((mask & 4) != 0) {
                config = null;
            }
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null) {
                    if (config == null || bitmap.getConfig() == config) {
                        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
                            return bitmap;
                        }
                        return Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                }
            }
            if (width <= 0 || height <= 0) {
                throw new IllegalArgumentException("Drawable has no size to draw: " + width + "x" + height);
            }
            Rect oldBounds = new Rect(drawable.getBounds());
            Bitmap bitmap = Bitmap.createBitmap(width, height, config != null ? config : Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            drawable.setBounds(oldBounds);
            return bitmap;
        }
    }
}
