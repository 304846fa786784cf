package nc.renaelcrepus.appmanager;

import android.view.View;

import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;
import com.oh.app.modules.wifisecurity.view.PointerView;

import java.util.ArrayList;

/**
 * Follows the speed dial's arc: turns the pointer to the arc's end and marks the degree dots the
 * arc has reached. The arc starts at 134 degrees and sweeps up to 270 degrees.
 */
public final class PointerAngleListener extends LambdaBase implements ColorCallback<Float, Unit> {
    private static final float DIAL_SWEEP = 270f;

    public final PointerView pointerView;
    public final WifiSecurityTestSpeedActivity activity;

    public PointerAngleListener(PointerView pointerView, WifiSecurityTestSpeedActivity activity) {
        super(1);
        this.pointerView = pointerView;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object value) {
        float angle = ((Number) value).floatValue();
        PointerView pointer = pointerView;
        if (pointer != null) {
            // The pointer image points up (270 degrees) unrotated; pointerAngle = 360 - 136
            pointer.setRotation((angle + pointer.pointerAngle) % 360f);
        }
        ArrayList<View> dots = activity.degreeDotViews;
        int count = dots.size();
        if (count > 1) {
            float step = DIAL_SWEEP / (count - 1);
            for (int i = 0; i < count; i++) {
                View dot = dots.get(i);
                if (dot != null) {
                    dot.setSelected(angle >= i * step);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
