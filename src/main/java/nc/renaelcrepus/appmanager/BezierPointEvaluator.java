/*
 * Supplies an animator with points along a cubic curve. Each call casts the start and end values
 * to PointF and blends them with the two fixed control points using the cubic Bernstein weights.
 * It returns a new point rather than changing either input.
 */
package nc.renaelcrepus.appmanager;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

// Cubic Bezier interpolation between two points using two control points
public final class BezierPointEvaluator implements TypeEvaluator {
    public final PointF startControl;
    public final PointF endControl;

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        PointF start = (PointF)startValue;
        PointF end = (PointF)endValue;
        PointF result = new PointF();
        float oneMinusT = 1.0F - t;
        // At t = 0.5 the four weights are 0.125, 0.375, 0.375 and 0.125, so the control points
        // pull three times harder than the endpoints.
        result.x = start.x * oneMinusT * oneMinusT * oneMinusT + 3.0F * this.startControl.x * t * oneMinusT * oneMinusT + 3.0F * this.endControl.x * t * t * oneMinusT + end.x * t * t * t;
        result.y = start.y * oneMinusT * oneMinusT * oneMinusT + 3.0F * this.startControl.y * t * oneMinusT * oneMinusT + 3.0F * this.endControl.y * t * t * oneMinusT + end.y * t * t * t;
        return result;
    }

    public BezierPointEvaluator(PointF startControl, PointF endControl) {
        super();
        this.startControl = startControl;
        this.endControl = endControl;
    }
}
