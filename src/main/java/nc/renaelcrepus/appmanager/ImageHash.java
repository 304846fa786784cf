package nc.renaelcrepus.appmanager;

import android.graphics.Bitmap;

/**
 * Perceptual "average hash" of one colour channel of a picture, used to find similar photos: the picture is
 * reduced to 8x8 cells (each the mean of its pixels in that channel) and bit i of the 64-bit hash is set when
 * cell i is at least as bright as the mean of all cells. Similar pictures give hashes with a small Hamming
 * distance (see {@link ImageSimilarity}).
 */
public final class ImageHash {
    public static final ImageHash INSTANCE = new ImageHash();

    /** Channels for {@link #computeHash}. */
    public static final int CHANNEL_RED = 0;
    public static final int CHANNEL_GREEN = 1;
    public static final int CHANNEL_BLUE = 2;

    private static final int GRID = 8;

    private ImageHash() {
    }

    /**
     * @param bitmap  the picture (callers pass a 64x64 thumbnail)
     * @param channel {@link #CHANNEL_RED}, {@link #CHANNEL_GREEN} or {@link #CHANNEL_BLUE}
     * @return the 64-bit average hash of that channel
     */
    public final long computeHash(Bitmap bitmap, int channel) {
        Preconditions.checkNotNull(bitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0) {
            return 0L;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int shift = channel == CHANNEL_RED ? 16 : channel == CHANNEL_GREEN ? 8 : 0;

        double[] cells = new double[GRID * GRID];
        int[] counts = new int[GRID * GRID];
        for (int y = 0; y < height; y++) {
            int cellY = y * GRID / height;
            for (int x = 0; x < width; x++) {
                int cellX = x * GRID / width;
                int cell = cellY * GRID + cellX;
                cells[cell] += (pixels[y * width + x] >> shift) & 0xFF;
                counts[cell]++;
            }
        }
        double total = 0;
        int filled = 0;
        for (int i = 0; i < cells.length; i++) {
            if (counts[i] > 0) {
                cells[i] /= counts[i];
                total += cells[i];
                filled++;
            }
        }
        double mean = filled == 0 ? 0 : total / filled;
        long hash = 0L;
        for (int i = 0; i < cells.length; i++) {
            if (counts[i] > 0 && cells[i] >= mean) {
                hash |= 1L << i;
            }
        }
        return hash;
    }
}
