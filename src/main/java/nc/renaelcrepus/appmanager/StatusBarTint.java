/*
 * Fluent helper that tints the status bar area of an Activity. The status bar height is read once,
 * when the class loads. Companion.with wraps an Activity, and each method returns the same
 * instance so calls can chain. The overlay methods place a tagged, full-width view of that height
 * in the content container and reuse it on later calls instead of adding another.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public final class StatusBarTint {

    public static final Companion Companion = new Companion(null);

    /**
     * Distinct tag objects let findViewWithTag find each overlay again by identity, so the dark
     * overlay and the color overlay never replace each other.
     */
    public static final Object darkOverlayTag = new Object();
    public static final Object colorOverlayTag = new Object();

    /**
     * Stays 0 when the dimension resource is not found, which makes the overlays zero-height.
     */
    public static int statusBarHeight;

    public StatusBarTint(Activity activity, ConstructorMarker marker) {
        this.activity = activity;
    }

    public final Activity activity;

    /**
     * Returns without change when the content container is missing; otherwise it reuses any
     * existing overlay and only updates its color.
     */
    public final StatusBarTint addDarkOverlay() {
        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
        if (viewGroup == null) {
            return this;
        } else {
            View view = viewGroup.findViewWithTag(darkOverlayTag);
            if (view == null) {
                view = new View(viewGroup.getContext());
                // Width -1 is MATCH_PARENT; the height is the status bar height computed at class
                // load.
                view.setLayoutParams(new ViewGroup.LayoutParams(-1, statusBarHeight));
                view.setTag(darkOverlayTag);
                viewGroup.addView(view);
            }

            // Alpha 44 of 255 gives about 17 percent black.
            view.setBackgroundColor(Color.argb(44, 0, 0, 0));
            return this;
        }
    }

    public final StatusBarTint makeStatusBarTransparent() {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(1280);

        // Clears the status bar color so that content drawn behind the bar is visible.
        window.setStatusBarColor(Color.TRANSPARENT);
        return this;
    }

    public final StatusBarTint addColorOverlay(final int color) {
        ViewGroup _this = activity.findViewById(android.R.id.content);
        if (_this == null) {
            return this;
        } else {
            View view = _this.findViewWithTag(colorOverlayTag);
            if (view == null) {
                view = new View(_this.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(-1, statusBarHeight));
                view.setTag(colorOverlayTag);
                _this.addView(view);
            }

            // Runs on every call, so calling again on the same activity changes the color of the
            // existing overlay.
            view.setBackgroundColor(color);
            return this;
        }
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
        }

        public final int getStatusBarHeight() {
            return statusBarHeight;
        }

        /**
         * Creates a new wrapper on each call; the only state it holds is the activity.
         */
        public final StatusBarTint with(final Activity activity) {
            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new StatusBarTint(activity, null);
        }
    }

    static {
        // Runs once, on first use of the class, and reads BaseApplication.appContext, so that
        // context must be set before any StatusBarTint member is touched.
        Resources resources = BaseApplication.appContext.getResources();
        int identifier = resources.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (identifier > 0) {
            statusBarHeight = resources.getDimensionPixelOffset(identifier);
        } else {
            statusBarHeight = 0;
        }
    }
}
