package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a layout a little later instead of inside the caller (in the manner of AndroidX AsyncLayoutInflater):
 * the work is posted to the main thread and the listener gets the view; the caller adds it where it belongs.
 */
public final class ViewInflater {

    /** Receives the inflated view, the layout id and the parent the layout params were made for. */
    public interface OnInflateFinishedListener {
        void onInflateFinished(View view, int resId, ViewGroup parent);
    }

    private final LayoutInflater inflater;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ViewInflater(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void inflate(int resId, ViewGroup parent, OnInflateFinishedListener callback) {
        if (callback == null) {
            throw new NullPointerException("callback argument may not be null!");
        }
        handler.post(() -> {
            View view = inflater.inflate(resId, parent, false);
            callback.onInflateFinished(view, resId, parent);
        });
    }
}
