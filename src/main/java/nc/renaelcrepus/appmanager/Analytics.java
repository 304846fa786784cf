package nc.renaelcrepus.appmanager;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/** Usage events: written to the local log and kept in memory (the last few hundred); nothing is sent anywhere. */
public final class Analytics {
    private static final String TAG = "Analytics";
    private static final int MAX_KEPT = 200;
    private static final ArrayDeque<String> recent = new ArrayDeque<String>();

    private Analytics() {
    }

    public static void logEvent(String event) {
        record(event);
    }

    public static void logInfo(String event) {
        record(event);
    }

    /** The kept events, oldest first. */
    public static List<String> recentEvents() {
        synchronized (recent) {
            return new ArrayList<String>(recent);
        }
    }

    private static void record(String event) {
        synchronized (recent) {
            if (recent.size() >= MAX_KEPT) {
                recent.removeFirst();
            }
            recent.addLast(event);
        }
        if (DebugFlags.isDebug()) {
            Log.d(TAG, String.valueOf(event));
        }
    }
}
