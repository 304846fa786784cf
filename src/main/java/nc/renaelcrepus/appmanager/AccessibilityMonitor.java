/*
 * Keeps one shared accessibility monitor that registers a watcher with the accessibility bridge
 * and loads its rule stores from asset JSON maps. init reads three JSON maps, each kept in a
 * static cache field, and wraps them in CleanupRules, ProfileConfig and CallRuleConfig; it also
 * loads the item list into pendingEvents. Events reach eventHandler through EventDispatchRunnable,
 * which handles one waiting event per run and then clears it, so eventHandler must be set before a
 * run finds an event.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;

import java.util.HashMap;
import java.util.List;

public class AccessibilityMonitor {
    public static final String  TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Returns the shared instance; the JVM initialises InstanceHolder on first use, so the
     * constructor and its bridge registration run at that point.
     */
    public static AccessibilityMonitor getInstance() {
        return AccessibilityMonitor.InstanceHolder.INSTANCE;
    }

    public void init() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.pendingEvents = ListLoader.loadItems();
        // Each static cache is filled only while it is null, so a later init call reuses the maps
        // read the first time instead of reading the assets again.
        if (CleanupRuleCache.cachedValues == null) CleanupRuleCache.cachedValues = CommonUtilsKt.readAssetJsonMap(CleanupRuleCache.dataKey);
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + CleanupRuleCache.cachedValues;
        this.pathStore = new CleanupRules(CleanupRuleCache.cachedValues);
        if (ConfigHolder.extras == null) ConfigHolder.extras = CommonUtilsKt.readAssetJsonMap(ConfigHolder.extrasKey);
        this.rulesStore = new ProfileConfig(ConfigHolder.extras);
        // Wrapping in a new HashMap gives this cache its own mutable map rather than the map
        // readAssetJsonMap returned.
        if (PendingArgs.pendingParams == null) PendingArgs.pendingParams = new HashMap<>(CommonUtilsKt.readAssetJsonMap(PendingArgs.KEY));
        this.settingsStore = new CallRuleConfig(PendingArgs.pendingParams);
    }

    public AccessibilityMonitor(AccessibilityWatcher observer) {
        // Registers a new watcher bound to this monitor, using a main-thread handler from
        // NodeFinder.
        AccessibilityBridge.instance.register(new AccessibilityWatcher(this), NodeFinder.createMainHandler(null));
    }

    public NodeHelper eventHandler;

    public CleanupRules pathStore;
    public ProfileConfig rulesStore;
    public CallRuleConfig settingsStore;

    public int eventCount;

    public final EventDispatchRunnable dispatcher = new EventDispatchRunnable(null);

    public class EventDispatchRunnable implements Runnable {
        public AccessibilityEvent pendingEvent;
        public Handler handler = NodeFinder.createMainHandler(null);

        public EventDispatchRunnable(AccessibilityWatcher watcher) {
        }

        @Override
        public void run() {
            // A run with no waiting event does nothing; clearing after handling keeps a repost of
            // this runnable from handling the same event twice.
            if (pendingEvent != null) {
                eventHandler.handleEvent(pendingEvent);
                pendingEvent = null;
            }
        }
    }

    public List<RuleConfig> pendingEvents;

    public static class InstanceHolder {
        public static AccessibilityMonitor INSTANCE = new AccessibilityMonitor(null);
    }
}
