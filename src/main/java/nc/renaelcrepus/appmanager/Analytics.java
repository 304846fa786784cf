package nc.renaelcrepus.appmanager;

import android.util.Log;

/** Usage events: written to the local log in debug builds; nothing is sent anywhere. */
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(String event) {
        record(event);
    }

    public static void logInfo(String event) {
        record(event);
    }

    private static void record(String event) {
        if (DebugFlags.isDebug()) {
            Log.d(TAG, String.valueOf(event));
        }
    }
}
