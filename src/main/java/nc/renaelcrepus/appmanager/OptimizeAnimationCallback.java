/*
 * Carries an activity, a bottom view, the bitmaps, per-frame colour arrays and an index from the
 * moment it is created until onResultsReady() fires. That notification may arrive on any thread,
 * so it posts to the activity's UI thread, where the static helper checks the lists and starts the
 * view's animation with the captured values.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Bitmap;

import com.oh.app.modules.batterysaver.BatterySaverOptimizeActivity;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class OptimizeAnimationCallback implements BatterySaverOptimizeActivity.OptimizeCallback {
    public final BatterySaverOptimizeActivity activity;
    public final OptimizeBottomView view;
    public final List<Bitmap> bitmaps;
    /**
     * AtomicReferenceArray makes reads and writes of each element atomic across threads.
     */
    public final AtomicReferenceArray<int[]> frameColors;
    public final int index;

    public OptimizeAnimationCallback(BatterySaverOptimizeActivity activity, OptimizeBottomView view, List<Bitmap> bitmaps, AtomicReferenceArray<int[]> frameColors, int index) {
        this.activity = activity;
        this.view = view;
        this.bitmaps = bitmaps;
        this.frameColors = frameColors;
        this.index = index;
    }

    @Override
    public void onResultsReady() {
        // runOnUiThread runs the update at once if already on the UI thread, otherwise it queues
        // it there, since the view must only be touched on that thread.
        activity.runOnUiThread(() -> updateOptimizeView(view, bitmaps, frameColors, index));
    }

    /**
     * Static, so it can run from the posted lambda with the captured values; bitmaps and
     * frameColors are checked for null, while view is not.
     */
    public static final void updateOptimizeView(OptimizeBottomView view, List<Bitmap> bitmaps, AtomicReferenceArray<int[]> frameColors, int index) {
        Preconditions.checkNotNull(bitmaps, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNull(frameColors, StringDecoder.decode(new byte[] {}, new byte[] {}));
        view.startAnimation(bitmaps, frameColors, index);
    }
}
