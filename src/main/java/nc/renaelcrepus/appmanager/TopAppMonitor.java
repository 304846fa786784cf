/*
 * Tracks the foreground app by reading UsageStatsManager events on a background HandlerThread, and
 * reports each change of package or activity to the listeners on the main thread. Clients start
 * and stop polling by tag, and the poll interval is the smallest one any client asked for, but at
 * least 50 ms. The first poll reads events from an hour back; each later one starts shortly before
 * the previous query. getTopAppPackage queries on the caller's thread and falls back to the last
 * polled package.
 */
package nc.renaelcrepus.appmanager;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds the app in the foreground from UsageStatsManager events and tells the listeners when it
 * changes. Polling runs while at least one client (named by a tag) asks for it.
 */
public final class TopAppMonitor {

    public interface TopAppListener {
        void onTopAppChanged(String packageName, String activityName);
    }

    public static final TopAppMonitor INSTANCE = new TopAppMonitor();

    /**
     * Copy-on-write, so the main-thread loop in poll can iterate while listeners are added or
     * removed from other threads.
     */
    public static final CopyOnWriteArrayList<TopAppListener> listeners = new CopyOnWriteArrayList<>();

    private static final long EVENT_WINDOW_MILLIS = 60 * 60 * 1000L;

    /**
     * Maps each tag to its requested interval; a tag that starts again replaces its earlier value,
     * so it still counts once.
     */
    private final HashMap<String, Long> pollingClients = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created by the first startPolling and kept afterwards; its thread is not quit when polling
     * ends.
     */
    private Handler workHandler;
    private long pollInterval = 1000L;
    private boolean polling;

    private String topPackage = "";
    private String topActivity = "";
    /**
     * Zero until the first poll; after that, the wall-clock time of the previous query, used to
     * make the next window overlap it.
     */
    private long lastQueryTime;

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            poll();
            // The flag is checked under the lock before rescheduling, so a stopPolling that ran
            // during poll() prevents the next post even though removeCallbacks found nothing
            // queued.
            synchronized (TopAppMonitor.this) {
                if (polling && workHandler != null) {
                    workHandler.postDelayed(this, pollInterval);
                }
            }
        }
    };

    private TopAppMonitor() {
    }

    public final void addListener(TopAppListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(TopAppListener listener) {
        listeners.remove(listener);
    }

    /** Starts (or keeps) polling every intervalMillis on behalf of the client named by tag. */
    public final synchronized void startPolling(long intervalMillis, String tag) {
        pollingClients.put(tag, intervalMillis);
        long min = Long.MAX_VALUE;
        for (Long value : pollingClients.values()) {
            min = Math.min(min, value);
        }
        // Example: clients at 1000 ms and 30 ms give max(50, 30) = 50 ms.
        pollInterval = Math.max(50L, min);
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread(TopAppMonitor.class.getSimpleName());
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        // Only a start while not polling posts the runnable; later calls just change the interval,
        // which applies at the next reschedule.
        if (!polling) {
            polling = true;
            workHandler.post(pollRunnable);
        }
    }

    /** Stops polling for the client named by tag; polling ends when no client is left. */
    public final synchronized void stopPolling(String tag) {
        pollingClients.remove(tag);
        if (pollingClients.isEmpty()) {
            polling = false;
            if (workHandler != null) {
                workHandler.removeCallbacks(pollRunnable);
            }
        } else {
            // Recomputes the minimum over the clients left, so removing the fastest client slows
            // polling down.
            long min = Long.MAX_VALUE;
            for (Long value : pollingClients.values()) {
                min = Math.min(min, value);
            }
            pollInterval = Math.max(50L, min);
        }
    }

    /** The package now in the foreground, read fresh from the usage events; "" when unknown. */
    public final String getTopAppPackage() {
        // Looks an hour back on every call instead of reading the poll state, so it gives an
        // answer even when no poll runs.
        String[] top = queryTopApp(System.currentTimeMillis() - EVENT_WINDOW_MILLIS);
        if (top != null) {
            return top[0];
        }
        synchronized (this) {
            return topPackage;
        }
    }

    private void poll() {
        long now = System.currentTimeMillis();
        // Later polls reach 2000 ms before the previous query time so that events logged near it
        // are not missed; for example, a previous query at t=10000 gives begin=8000.
        long begin = lastQueryTime == 0L ? now - EVENT_WINDOW_MILLIS : lastQueryTime - 2000L;
        lastQueryTime = now;
        String[] top = queryTopApp(begin);
        if (top == null) {
            return;
        }
        final String packageName = top[0];
        final String activityName = top[1];
        synchronized (this) {
            // Same package and activity as the last poll: no notification, so listeners hear only
            // changes.
            if (packageName.equals(topPackage) && activityName.equals(topActivity)) {
                return;
            }
            topPackage = packageName;
            topActivity = activityName;
        }
        // Listeners get the values captured in this poll, delivered on the main thread.
        mainHandler.post(() -> {
            for (TopAppListener listener : listeners) {
                listener.onTopAppChanged(packageName, activityName);
            }
        });
    }

    // Returns {package, activity} of the last app moved to the foreground since begin, or null
    private String[] queryTopApp(long begin) {
        Context context = BaseApplication.appContext;
        if (context == null) {
            return null;
        }
        UsageStatsManager manager;
        try {
            manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        } catch (RuntimeException e) {
            return null;
        }
        if (manager == null) {
            return null;
        }
        UsageEvents events;
        try {
            events = manager.queryEvents(begin, System.currentTimeMillis());
        } catch (RuntimeException e) {
            return null;
        }
        if (events == null) {
            return null;
        }
        String packageName = null;
        String className = null;
        long lastTime = -1L;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            int type = event.getEventType();
            // Chooses the foreground event type by SDK level: ACTIVITY_RESUMED from API 29 on,
            // MOVE_TO_FOREGROUND before that.
            boolean resumed = Build.VERSION.SDK_INT >= 29
                    ? type == UsageEvents.Event.ACTIVITY_RESUMED
                    : type == UsageEvents.Event.MOVE_TO_FOREGROUND;
            // With >=, a later event that has the same timestamp replaces the earlier one, so
            // among equal times the last one read wins.
            if (resumed && event.getTimeStamp() >= lastTime) {
                lastTime = event.getTimeStamp();
                packageName = event.getPackageName();
                className = event.getClassName();
            }
        }
        // No foreground event in the window gives null, and callers keep their previous answer.
        if (packageName == null) {
            return null;
        }
        return new String[]{packageName, className == null ? "" : className};
    }
}
