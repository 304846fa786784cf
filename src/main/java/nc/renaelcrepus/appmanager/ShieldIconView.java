/*
 * Custom view that gives its superclass one fixed closed outline, drawn in a 72-by-72 design box
 * and then scaled and centered to the view's size. updatePaths clears both Path objects it is
 * given and rewrites them with the same shape, so fill and stroke match exactly and nothing from
 * an earlier size remains. The constructor reads a bit mask of defaulted arguments to pick the
 * style passed upward.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.AttributeSet;

public final class ShieldIconView extends PathFillView {
    // Bits of defaultsMask mark the arguments that were left at their default values.
    public ShieldIconView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask) {
        // When bit value 4 is set, defStyleAttr counts as defaulted and 0 is passed instead. The
        // superclass receives null as the attribute set.
        super(context, null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int attrsDefaultFlag = defaultsMask & 2;
    }

    @Override
    public void updatePaths(Path fillPath, Path strokePath, int width, int height) {
        Preconditions.checkNotNull(fillPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(strokePath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Coordinates are in the 72-unit design box used by the scaling at the end. The points,
        // control points included, span roughly 4.6 to 67.0 on both axes.
        fillPath.reset();
        fillPath.moveTo(39.51f, 6.289f);
        fillPath.cubicTo(37.614f, 4.57f, 34.723f, 4.57f, 32.827f, 6.289f);
        fillPath.lineTo(5.806f, 31.942f);
        fillPath.cubicTo(4.799f, 32.867f, 4.726f, 34.43f, 5.641f, 35.446f);
        fillPath.cubicTo(6.557f, 36.461f, 8.12f, 36.549f, 9.144f, 35.644f);
        fillPath.lineTo(9.574f, 35.236f);
        fillPath.lineTo(9.574f, 62.009f);
        fillPath.cubicTo(9.572f, 63.332f, 10.097f, 64.602f, 11.032f, 65.538f);
        fillPath.cubicTo(11.967f, 66.474f, 13.236f, 67.0f, 14.559f, 67.0f);
        fillPath.lineTo(29.067f, 67.0f);
        // This segment leaves the bottom edge at y 67 to cut a rectangular opening between x
        // 29.067 and x 42.918. Its top corners are rounded and meet at y 48.48.
        fillPath.lineTo(29.067f, 51.994f);
        fillPath.cubicTo(29.066f, 51.062f, 29.436f, 50.168f, 30.094f, 49.509f);
        fillPath.cubicTo(30.753f, 48.85f, 31.647f, 48.479f, 32.579f, 48.48f);
        fillPath.lineTo(39.406f, 48.48f);
        fillPath.cubicTo(40.338f, 48.479f, 41.232f, 48.85f, 41.891f, 49.509f);
        fillPath.cubicTo(42.549f, 50.168f, 42.919f, 51.062f, 42.918f, 51.994f);
        fillPath.lineTo(42.918f, 67.0f);
        fillPath.lineTo(57.77f, 67.0f);
        fillPath.cubicTo(59.094f, 67.0f, 60.363f, 66.475f, 61.299f, 65.538f);
        fillPath.cubicTo(62.234f, 64.602f, 62.759f, 63.333f, 62.757f, 62.009f);
        fillPath.lineTo(62.757f, 35.563f);
        fillPath.cubicTo(63.865f, 36.565f, 65.436f, 36.489f, 66.357f, 35.462f);
        fillPath.cubicTo(66.8f, 34.972f, 67.031f, 34.325f, 66.997f, 33.665f);
        fillPath.cubicTo(66.963f, 33.005f, 66.668f, 32.385f, 66.177f, 31.942f);
        fillPath.lineTo(39.51f, 6.291f);
        // The last segment moves from 6.291 back to the exact starting point 6.289 before close,
        // so the outline ends where it began.
        fillPath.lineTo(39.51f, 6.289f);
        fillPath.close();
        // The stroke outline repeats the fill outline point for point. Editing one without the
        // other would make the fill and the stroke drift apart.
        strokePath.reset();
        strokePath.moveTo(39.51f, 6.289f);
        strokePath.cubicTo(37.614f, 4.57f, 34.723f, 4.57f, 32.827f, 6.289f);
        strokePath.lineTo(5.806f, 31.942f);
        strokePath.cubicTo(4.799f, 32.867f, 4.726f, 34.43f, 5.641f, 35.446f);
        strokePath.cubicTo(6.557f, 36.461f, 8.12f, 36.549f, 9.144f, 35.644f);
        strokePath.lineTo(9.574f, 35.236f);
        strokePath.lineTo(9.574f, 62.009f);
        strokePath.cubicTo(9.572f, 63.332f, 10.097f, 64.602f, 11.032f, 65.538f);
        strokePath.cubicTo(11.967f, 66.474f, 13.236f, 67.0f, 14.559f, 67.0f);
        strokePath.lineTo(29.067f, 67.0f);
        strokePath.lineTo(29.067f, 51.994f);
        strokePath.cubicTo(29.066f, 51.062f, 29.436f, 50.168f, 30.094f, 49.509f);
        strokePath.cubicTo(30.753f, 48.85f, 31.647f, 48.479f, 32.579f, 48.48f);
        strokePath.lineTo(39.406f, 48.48f);
        strokePath.cubicTo(40.338f, 48.479f, 41.232f, 48.85f, 41.891f, 49.509f);
        strokePath.cubicTo(42.549f, 50.168f, 42.919f, 51.062f, 42.918f, 51.994f);
        strokePath.lineTo(42.918f, 67.0f);
        strokePath.lineTo(57.77f, 67.0f);
        strokePath.cubicTo(59.094f, 67.0f, 60.363f, 66.475f, 61.299f, 65.538f);
        strokePath.cubicTo(62.234f, 64.602f, 62.759f, 63.333f, 62.757f, 62.009f);
        strokePath.lineTo(62.757f, 35.563f);
        strokePath.cubicTo(63.865f, 36.565f, 65.436f, 36.489f, 66.357f, 35.462f);
        strokePath.cubicTo(66.8f, 34.972f, 67.031f, 34.325f, 66.997f, 33.665f);
        strokePath.cubicTo(66.963f, 33.005f, 66.668f, 32.385f, 66.177f, 31.942f);
        strokePath.lineTo(39.51f, 6.291f);
        strokePath.lineTo(39.51f, 6.289f);
        strokePath.close();
        Matrix matrix = new Matrix();
        // The scale comes from the smaller axis so the aspect ratio is kept. For a 144-by-216
        // view, min is min(2, 3) = 2.
        float min = Math.min(((float) width) / 72.0f, ((float) height) / 72.0f);
        matrix.setScale(min, min);
        // f is half of the scaled box side. Subtracting it from half the view size centers the
        // box. For 144 by 216, f is 72 and the offset is (0, 36).
        float f = ((min * 72.0f) / 2.0f);
        matrix.postTranslate((((float) width) / 2.0f) - f, (((float) height) / 2.0f) - f);
        // The paths are transformed in place, so they are in view pixels when this method returns.
        // A width or height of 0 gives a scale of 0, which collapses the shape to a point at the
        // view's center.
        fillPath.transform(matrix);
        strokePath.transform(matrix);
    }
}
