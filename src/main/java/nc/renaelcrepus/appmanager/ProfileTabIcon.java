/*
 * Supplies PathFillView with a closed outline that has a rounded top and a wide, flat-bottomed
 * base. updatePaths rebuilds both given paths from the same fixed coordinates on a 72 by 72 grid,
 * then scales them and centres them in the given width and height.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.AttributeSet;

public final class ProfileTabIcon extends PathFillView {

    /**
     * The attributeSet is not passed on, because super always gets null attributes. A mask of 4
     * sends a defStyleAttr of 0, while a mask of 0 passes defStyleAttr through.
     */
    public ProfileTabIcon(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask) {
        // bit 4 of the mask means no defStyleAttr was given
        super(context, null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void updatePaths(Path path, Path secondPath, int width, int height) {
        // The path is reset first so that repeated calls replace the outline instead of adding
        // another copy.
        path.reset();
        // The coordinates run from 6 to 66 on both axes, leaving a margin of 6 units inside the
        // 72-unit design box.
        path.moveTo(61.02f, 52.741f);
        path.lineTo(47.764f, 47.575f);
        path.cubicTo(47.764f, 47.575f, 45.236f, 46.593f, 44.254f, 45.628f);
        path.cubicTo(43.623f, 45.008f, 43.668f, 43.544f, 44.227f, 41.674f);
        path.cubicTo(44.785f, 39.804f, 51.581f, 32.206f, 51.581f, 25.303f);
        path.cubicTo(51.581f, 14.643f, 44.573f, 6f, 35.929f, 6f);
        path.cubicTo(27.285f, 6f, 20.277f, 14.643f, 20.277f, 25.304f);
        path.cubicTo(20.277f, 31.915f, 26.333f, 39.797f, 27.08f, 41.229f);
        path.cubicTo(27.828f, 42.662f, 27.646f, 44.845f, 27.055f, 45.506f);
        path.cubicTo(26.169f, 46.5f, 22.93f, 47.496f, 22.93f, 47.496f);
        path.lineTo(10.979f, 52.821f);
        path.cubicTo(8.188f, 53.825f, 6f, 56.458f, 6f, 59.428f);
        path.lineTo(6f, 60.838f);
        path.cubicTo(6f, 64.08f, 8.633f, 66.064f, 11.869f, 66.064f);
        // The bottom edge is three collinear segments at y 66.064, running from x 11.869 to 60.13.
        path.lineTo(31.913f, 66.064f);
        path.lineTo(38.783f, 66.064f);
        path.lineTo(60.13f, 66.064f);
        path.cubicTo(63.367f, 66.064f, 66f, 64.08f, 66f, 60.838f);
        path.lineTo(66f, 59.428f);
        path.cubicTo(66f, 56.457f, 63.813f, 53.743f, 61.02f, 52.741f);
        path.lineTo(61.02f, 52.741f);
        path.close();
        // secondPath gets the same outline and the same transform, so the two paths match exactly
        // after scaling.
        secondPath.reset();
        secondPath.moveTo(61.02f, 52.741f);
        secondPath.lineTo(47.764f, 47.575f);
        secondPath.cubicTo(47.764f, 47.575f, 45.236f, 46.593f, 44.254f, 45.628f);
        secondPath.cubicTo(43.623f, 45.008f, 43.668f, 43.544f, 44.227f, 41.674f);
        secondPath.cubicTo(44.785f, 39.804f, 51.581f, 32.206f, 51.581f, 25.303f);
        secondPath.cubicTo(51.581f, 14.643f, 44.573f, 6f, 35.929f, 6f);
        secondPath.cubicTo(27.285f, 6f, 20.277f, 14.643f, 20.277f, 25.304f);
        secondPath.cubicTo(20.277f, 31.915f, 26.333f, 39.797f, 27.08f, 41.229f);
        secondPath.cubicTo(27.828f, 42.662f, 27.646f, 44.845f, 27.055f, 45.506f);
        secondPath.cubicTo(26.169f, 46.5f, 22.93f, 47.496f, 22.93f, 47.496f);
        secondPath.lineTo(10.979f, 52.821f);
        secondPath.cubicTo(8.188f, 53.825f, 6f, 56.458f, 6f, 59.428f);
        secondPath.lineTo(6f, 60.838f);
        secondPath.cubicTo(6f, 64.08f, 8.633f, 66.064f, 11.869f, 66.064f);
        secondPath.lineTo(31.913f, 66.064f);
        secondPath.lineTo(38.783f, 66.064f);
        secondPath.lineTo(60.13f, 66.064f);
        secondPath.cubicTo(63.367f, 66.064f, 66f, 64.08f, 66f, 60.838f);
        secondPath.lineTo(66f, 59.428f);
        secondPath.cubicTo(66f, 56.457f, 63.813f, 53.743f, 61.02f, 52.741f);
        secondPath.lineTo(61.02f, 52.741f);
        secondPath.close();
        // scale the 72x72 design to fit and centre it
        Matrix matrix = new Matrix();
        // Scaling by the smaller ratio keeps the aspect ratio: for a 144x96 view, min(2, 1.333) is
        // 1.333, so the design becomes a 96-unit square.
        float min = Math.min(width / 72f, height / 72f);
        matrix.setScale(min, min);
        float halfSize = (72f * min) / 2f;
        // The translation centres that square: for 144x96, halfSize is 48, so the offset is (24,
        // 0).
        matrix.postTranslate((width / 2f) - halfSize, (height / 2f) - halfSize);
        path.transform(matrix);
        secondPath.transform(matrix);
    }
}
