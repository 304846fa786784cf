package nc.renaelcrepus.appmanager;

import android.view.MotionEvent;
import android.view.View;

/** Consumes every touch on the view it is set on, so that nothing under the view gets it. */
public final class TouchBlocker implements View.OnTouchListener {

    public static final TouchBlocker INSTANCE = new TouchBlocker();

    private TouchBlocker() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
