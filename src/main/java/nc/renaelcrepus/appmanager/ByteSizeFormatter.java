/*
 * Turns a byte count into a short text of a number and a unit label. While the value is above 900
 * it is divided by 1024, for at most five steps, and each step replaces the label. The result is
 * then formatted by range and joined to the label. Callers use the shared INSTANCE, as the counter
 * animator does.
 */
package nc.renaelcrepus.appmanager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Utility class for byte size format.
 * <p>
 * The value moves to the next unit, divided by 1024, each time it is above 900. Values below 10
 * and values below 100 are formatted with their own decimal patterns, larger values are rounded to
 * a whole number.
 */
public final class ByteSizeFormatter {
    /**
     * The class keeps no state, so this one shared instance serves every call.
     */
    public static final ByteSizeFormatter INSTANCE = new ByteSizeFormatter();

    /** Formats the specified {@code bytes} number. */
    public final String formatSize(long bytes, boolean withSpace) {
        // This is the label kept when no step runs, which is the case for any count of 900 or
        // less.
        String unit = StringDecoder.decode(new byte[]{}, new byte[]{});
        float size = (float) bytes;
        // Example: 1,500,000 bytes is above 900, so it becomes about 1464.8. That is still above
        // 900, so it becomes about 1.43, and the scaling stops with the second step's label.
        if (size > 900f) {
            unit = StringDecoder.decode(new byte[]{}, new byte[]{});
            size /= 1024f;
        }
        if (size > 900f) {
            unit = StringDecoder.decode(new byte[]{}, new byte[]{});
            size /= 1024f;
        }
        if (size > 900f) {
            unit = StringDecoder.decode(new byte[]{}, new byte[]{});
            size /= 1024f;
        }
        if (size > 900f) {
            unit = StringDecoder.decode(new byte[]{}, new byte[]{});
            size /= 1024f;
        }
        // This fifth step is the last one. Anything still above 900 after it skips further scaling
        // and goes to the whole-number branch.
        if (size > 900f) {
            unit = StringDecoder.decode(new byte[]{}, new byte[]{});
            size /= 1024f;
        }
        String sizeString;
        // Zero and negative counts get a fixed text. Negative counts are never above 900, so they
        // never scale either.
        if (size <= 0) {
            sizeString = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (size < 10) {
            // English symbols keep the decimal separator the same on every device locale, and
            // HALF_UP rounds a tie away from zero.
            DecimalFormat sizeFormat = new DecimalFormat(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    new DecimalFormatSymbols(Locale.ENGLISH));
            sizeFormat.setRoundingMode(RoundingMode.HALF_UP);
            sizeString = sizeFormat.format(size);
            Preconditions.checkNotNullExpressionValue(sizeString,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (size < 100) {
            DecimalFormat sizeFormat = new DecimalFormat(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    new DecimalFormatSymbols(Locale.ENGLISH));
            sizeFormat.setRoundingMode(RoundingMode.HALF_UP);
            sizeString = sizeFormat.format(size);
            Preconditions.checkNotNullExpressionValue(sizeString,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            if (Float.isNaN(size)) {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
            // Values of 100 and above are rounded to a whole number, so 512.6 becomes "513".
            sizeString = String.valueOf(Math.round(size));
        }
        // When withSpace is set, a single space separates the number from the label. The counter
        // animator splits the text on that space.
        return withSpace ? (sizeString + ' ' + unit) : Preconditions.stringPlus(sizeString, unit);
    }

}
