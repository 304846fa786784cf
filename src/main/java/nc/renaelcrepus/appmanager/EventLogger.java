/*
 * Holds shared logging state in a single instance: decoded keys, a Preferences store, and a
 * BestCandidatePicker of clean tasks whose scores come from RemoteConfig. All static fields are
 * set once in the static initializer, so the picker is configured before any enqueue call reaches
 * it. logEvent and logWarning both wrap the given text between fixed decoded strings and pass it
 * to TaskExecutor.logInfo.
 */
package nc.renaelcrepus.appmanager;

import java.util.HashMap;
import java.util.Map;

public final class EventLogger {
    public static final EventLogger INSTANCE = new EventLogger();
    public static final String defaultTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String eventKey;
    public static final String errorKey;
    public static final Preferences prefs;

    public static final BestCandidatePicker<BaseCleanTask> itemQueue;

    /**
     * Adds the task as a candidate to the shared picker; which candidate wins depends on the
     * scores loaded at class initialization.
     */
    public final void enqueue(BaseCleanTask task) {
        itemQueue.addCandidate(task);
    }

    public final void checkKey(String key) {
        // No-op.
    }

    public final void logEvent(String event) {
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + event + StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskExecutor.logInfo(message);
    }

    public final void logWarning(String warning) {
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + warning + StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskExecutor.logInfo(message);
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        eventKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        errorKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        prefs = Preferences.factory.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
        BestCandidatePicker base = new BestCandidatePicker(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reads a score map using six decoded keys and an empty HashMap; the cast below requires
        // the result to be a HashMap.
        Map scores = RemoteConfig.getMap(new HashMap(),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        base.setScores((HashMap) scores);
        itemQueue = base;
    }
}
