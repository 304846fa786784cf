/*
 * Lets a property animator move a PointF along a curve pulled toward one fixed control point, with
 * the start and end supplied by the animation on every frame.
 */
package nc.renaelcrepus.appmanager;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public final class PointFEvaluator
implements TypeEvaluator {
    public final PointF controlPoint;

    public PointFEvaluator(PointF pointF) {
        Preconditions.checkNotNull(pointF, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.controlPoint = pointF;
    }

    // Quadratic Bezier curve from the start point to the end point through the control point.
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        PointF start = (PointF) startValue;
        PointF end = (PointF) endValue;
        Preconditions.checkNotNull(start, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(end, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PointF control = this.controlPoint;
        // A new PointF on each call keeps earlier returned values from changing under the
        // animator.
        PointF result = new PointF();
        // The weights (1-t)^2, 2t(1-t) and t^2 always sum to 1; at t = 0.5 from (0,0) to (100,0)
        // with control (50,100), x = 0 + 25 + 25 = 50 and y = 0 + 50 + 0 = 50.
        float inverse = 1.0f - fraction;
        float inverseSquared = inverse * inverse;
        float startX = start.x * inverseSquared;
        float controlWeight = 2.0f * fraction * inverse;
        float partialX = control.x * controlWeight + startX;
        float fractionSquared = fraction * fraction;
        result.x = end.x * fractionSquared + partialX;
        float startY = inverseSquared * start.y;
        float partialY = controlWeight * control.y + startY;
        result.y = fractionSquared * end.y + partialY;
        return result;
    }
}
