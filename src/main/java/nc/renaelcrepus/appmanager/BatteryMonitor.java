/*
 * Tracks battery level, temperature, power source, charging and the time held at full charge in
 * static fields, and pushes changes to remote IAppSpaceService callbacks keyed by their binder.
 * Clients call start and stop, which post onto a background handler thread. The first start
 * restores saved timing from StatsStore's shared preferences and registers BatteryReceiver on that
 * thread, and the last stop unregisters it and clears the timing. BatteryReceiver writes the
 * fields, and each dispatch method runs on the main looper over a snapshot of the callbacks taken
 * when it was posted. While charging at 100, tickHandler adds one second of full-charge time per
 * tick.
 */
package nc.renaelcrepus.appmanager;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class BatteryMonitor extends PlaybackService.Stub {

    /**
     * Single instance whose static fields are shared by the receiver, the tick handler and the
     * binder methods.
     */
    public static final BatteryMonitor INSTANCE = new BatteryMonitor();
    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Binder token to client interface; in this file it is changed only by tasks posted to
     * workHandler.
     */
    public static final HashMap<IBinder, IAppSpaceService> callbacks = new HashMap<>();
    /**
     * Net count of start minus stop calls, never left below 0; with no clients, plug and reading
     * events are ignored.
     */
    public static int clientCount = 0;
    /**
     * Percentage computed by BatteryReceiver; getUsageState treats values outside 0..100 as state
     * 0.
     */
    public static int level = 0;
    /**
     * Last scale value from the receiver, default 100, compared with level to detect full charge.
     */
    public static int fullLevel = 100;
    public static int temperature = 0;
    /**
     * Power source code 0, 1 or 2 as set by BatteryReceiver from the plugged extra.
     */
    public static int powerState = 0;
    /**
     * Mapped plug value; estimateMinutes treats 1 as the faster charge rate.
     */
    public static int plugType = 0;
    public static boolean charging = false;
    /**
     * Wall-clock millis of the last full-charge tick; 0 means full-charge timing is not running.
     */
    public static long startTime = 0;
    /**
     * Accumulated millis at full charge, clamped to 600000 once state 5 is reached.
     */
    public static long usageMillis = 0;
    /**
     * Ensures the below-full reset in BatteryReceiver runs once per drop from full.
     */
    public static boolean resetPending = false;
    public static BroadcastReceiver receiver;
    public static final Handler workHandler;
    public static final Handler tickHandler;

    static {
        // One thread serves both workHandler and tickHandler, so receiver callbacks, start/stop,
        // callback changes and ticks run one at a time without locking.
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        thread.start();
        workHandler = new Handler(thread.getLooper());
        // Counts the time spent at full charge, once a second
        tickHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Preconditions.checkNotNull(msg, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only message 102 is handled; other messages are ignored.
                if (msg.what != 102) {
                    return;
                }
                // Clears any duplicate pending tick so only one one-second chain runs.
                removeMessages(102);
                // If state is no longer 4 the chain ends with no reschedule; BatteryReceiver
                // starts it again on the next full reading.
                int state = INSTANCE.getUsageState();
                if (state == 4) {
                    BatteryMonitor monitorInstance = INSTANCE;
                    if (monitorInstance == null) {
                        throw null;
                    }
                    if (BatteryMonitor.level == BatteryMonitor.fullLevel) {
                        long timeElapsed = BatteryMonitor.startTime;
                        BatteryMonitor.startTime = System.currentTimeMillis();
                        // A zero start time means no previous tick, so only the time is recorded
                        // and nothing is counted.
                        if (timeElapsed != 0) {
                            int oldState = monitorInstance.getUsageState();
                            int oldMinutes = monitorInstance.estimateMinutes();
                            // Each tick adds a fixed 1000 ms rather than the measured gap since
                            // startTime.
                            BatteryMonitor.usageMillis += 1000;
                            int newState = monitorInstance.getUsageState();
                            int newMinutes = monitorInstance.estimateMinutes();
                            // Example: usageMillis 599000 becomes 600000, so state moves 4 to 5;
                            // the total is pinned, saved, and clients get 0 minutes left.
                            if (oldState == 4 && newState == 5) {
                                BatteryMonitor.usageMillis = 600000L;
                                StatsStore.INSTANCE.setScanTime(600000L);
                                StatsStore.INSTANCE.setUpdateTime(BatteryMonitor.startTime);
                                monitorInstance.notifyUsage(0);
                            } else if (oldMinutes != newMinutes) {
                                StatsStore.INSTANCE.setScanTime(BatteryMonitor.usageMillis);
                                StatsStore.INSTANCE.setUpdateTime(BatteryMonitor.startTime);
                                monitorInstance.notifyUsage(newMinutes);
                            }
                        } else {
                            StatsStore.INSTANCE.setUpdateTime(BatteryMonitor.startTime);
                        }
                    }
                    // Reschedules itself every second for as long as state stays 4.
                    sendEmptyMessageDelayed(102, 1000L);
                }
            }
        };
    }

    /**
     * Calls setWindow on each callback; a RemoteException from one client is printed and the loop
     * goes on to the rest.
     */
    public static final void dispatchState(HashSet set, int oldState, int newState) {
        Preconditions.checkNotNull(set, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Iterator it = set.iterator();
        while (it.hasNext()) {
            try {
                ((IAppSpaceService) it.next()).setWindow(oldState, newState);
            } catch (RemoteException e) {
                e.printStackTrace();
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
        }
    }

    /**
     * Removing an unknown token leaves the map unchanged.
     */
    public static final void removeCallback(IBinder token) {
        Preconditions.checkNotNull(token, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callbacks.remove(token);
    }

    /**
     * Calls setSize with the old and new percentage on each callback, skipping those that throw
     * RemoteException.
     */
    public static final void dispatchLevel(HashSet set, int oldLevel, int newLevel) {
        Preconditions.checkNotNull(set, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Iterator it = set.iterator();
        while (it.hasNext()) {
            try {
                ((IAppSpaceService) it.next()).setSize(oldLevel, newLevel);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Charging goes to setLevel and discharging to setPriority, both with the value given, which
     * scheduleCharging passes as plugType.
     */
    public static final void dispatchCharging(HashSet set, boolean isCharging, int level) {
        Preconditions.checkNotNull(set, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Iterator it = set.iterator();
        while (it.hasNext()) {
            try {
                IAppSpaceService callback = (IAppSpaceService) it.next();
                if (isCharging) {
                    callback.setLevel(level);
                } else {
                    callback.setPriority(level);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static final void postCharging(boolean isCharging, int level) {
        // Runs 500 ms after scheduling; if charging has flipped again meanwhile, this stale update
        // is dropped so clients see only the latest state.
        if (isCharging != charging) {
            return;
        }
        // Copies the callbacks here on the work thread so the main-thread loop never iterates the
        // live map.
        HashSet tempSet = new HashSet(callbacks.values());
        mainHandler.post(() -> {
            BatteryMonitor.dispatchCharging(tempSet, isCharging, level);
        });
    }

    /**
     * Calls setMode with the minutes estimate on each callback.
     */
    public static final void dispatchUsage(HashSet set, int minutes) {
        Preconditions.checkNotNull(set, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Iterator it = set.iterator();
        while (it.hasNext()) {
            try {
                ((IAppSpaceService) it.next()).setMode(minutes);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static final void postState(int newState, int oldState) {
        // Same staleness rule as postCharging: posts only if powerState still equals the state
        // scheduled 500 ms earlier.
        if (newState == powerState) {
            HashSet set = new HashSet(callbacks.values());
            mainHandler.post(() -> {
                BatteryMonitor.dispatchState(set, oldState, newState);
            });
        }
    }

    public static final void stopMonitoring() {
        INSTANCE.setActive(false);
    }

    /**
     * Called on a binder thread; going through unregisterCallback moves the removal onto
     * workHandler.
     */
    public static final void onBinderDied(IBinder token) {
        Preconditions.checkNotNull(token, StringDecoder.decode(new byte[]{}, new byte[]{}));
        INSTANCE.unregisterCallback(token);
    }

    public static final void startMonitoring() {
        INSTANCE.setActive(true);
    }

    /**
     * Calls setRange with the old and new whole-degree temperature on each callback.
     */
    public static final void dispatchTemperature(HashSet set, int oldTemp, int newTemp) {
        Preconditions.checkNotNull(set, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Iterator it = set.iterator();
        while (it.hasNext()) {
            try {
                ((IAppSpaceService) it.next()).setRange(oldTemp, newTemp);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registering the same token again replaces its entry rather than adding a second one.
     */
    public static final void addCallback(IBinder token) {
        Preconditions.checkNotNull(token, StringDecoder.decode(new byte[]{}, new byte[]{}));
        HashMap map = callbacks;
        IAppSpaceService service = IAppSpaceService.Stub.asInterface(token);
        Preconditions.checkNotNull(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        map.put(token, service);
    }

    /**
     * Reference counting: two starts give 2, one stop gives 1 with the receiver still registered,
     * and a second stop gives 0 and tears down. An extra stop at 0 is floored back to 0 and
     * returns.
     */
    public final void setActive(boolean active) {
        clientCount = active ? clientCount + 1 : clientCount - 1;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (clientCount < 0) {
            clientCount = 0;
            return;
        }
        // Only the move from 0 to 1 sets up; later starts just count.
        if (clientCount == 1) {
            // Restores the saved full-charge time and last tick so counting resumes where it
            // stopped.
            SharedPreferences sp = StatsStore.INSTANCE.getContext().getSharedPreferences(StatsStore.PREFS_NAME, 0);
            usageMillis = sp.getLong(StatsStore.KEY_SCAN_TIME, 0);
            SharedPreferences sp2 = StatsStore.INSTANCE.getContext().getSharedPreferences(StatsStore.PREFS_NAME, 0);
            startTime = sp2.getLong(StatsStore.KEY_UPDATE_TIME, 0);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            boolean isCharging = charging;
            // From API 23 the initial charging flag comes from the system service; on older
            // versions the previous value is kept until a broadcast arrives.
            if (Build.VERSION.SDK_INT >= 23) {
                Object powerService = BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (powerService != null) {
                    BatteryManager bm = (BatteryManager) powerService;
                    isCharging = bm.isCharging();
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), isCharging);
                } else {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            charging = isCharging;
            receiver = new BatteryReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Two more actions are added only from API 23.
            if (Build.VERSION.SDK_INT >= 23) {
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            try {
                // Passing workHandler makes onReceive run on the background thread, in order with
                // ticks and callback changes; a failure is only printed.
                BaseApplication.appContext.registerReceiver(receiver, filter, (String) null, workHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (clientCount == 0) {
            try {
                BaseApplication.appContext.unregisterReceiver(receiver);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            receiver = null;
            // Set because the timing is cleared here, so the receiver's below-full reset will not
            // run again on the next reading.
            resetPending = true;
            startTime = 0;
            usageMillis = 0;
            StatsStore.INSTANCE.setScanTime(0);
            StatsStore.INSTANCE.setUpdateTime(0);
        }
    }

    @Override
    public void start() {
        // Counting is posted so that clientCount changes only on the work thread.
        workHandler.post(() -> {
            BatteryMonitor.startMonitoring();
        });
    }

    @Override
    public void stop() {
        workHandler.post(() -> {
            BatteryMonitor.stopMonitoring();
        });
    }

    /**
     * Ignored with no clients; only a change from not charging to charging is scheduled.
     */
    public final void onPlugged() {
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), clientCount);
        if (clientCount <= 0) {
            return;
        }
        if (!charging) {
            charging = true;
            scheduleCharging(true, plugType);
        }
    }

    @Override
    public void unregisterCallback(IBinder token) {
        Preconditions.checkNotNull(token, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
        workHandler.post(() -> {
            BatteryMonitor.removeCallback(token);
        });
    }

    /**
     * Example: charging at level 50 gives 600 + 5000 = 5600 s, which is 93 min with plugType 1 or
     * 4480 s = 74 min otherwise. In state 4 it returns the minutes left of the 10-minute
     * full-charge window; every other state gives 0.
     */
    public final int estimateMinutes() {
        int state = getUsageState();
        if (state != 2 && state != 3) {
            if (state == 4) {
                return (int) (((600000 - usageMillis) / 1000) / 60);
            }
            return 0;
        }
        int estimateSeconds = 600 + ((100 - level) * 100);
        if (plugType != 1) {
            estimateSeconds = (int) (((float) estimateSeconds) * 0.8f);
        }
        return estimateSeconds / 60;
    }

    @Override
    public void registerCallback(IBinder token) {
        Preconditions.checkNotNull(token, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), token);
        try {
            final IBinder binder = token;
            // Links a death notice so a dead client is removed; the callback is still added even
            // if linking throws.
            token.linkToDeath(new IBinder.DeathRecipient() {
                @Override
                public void binderDied() {
                    BatteryMonitor.onBinderDied(binder);
                }
            }, 1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        workHandler.post(() -> {
            BatteryMonitor.addCallback(token);
        });
    }

    /**
     * Waits 500 ms so that quick back-and-forth changes reach clients only through postState's
     * staleness check.
     */
    public final void onStateChanged(int oldState, int newState) {
        if (clientCount > 0 && !callbacks.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            workHandler.postDelayed(() -> postState(newState, oldState), 500);
        }
    }

    /**
     * Ignored with no clients; only a change from charging to not charging is scheduled.
     */
    public final void onUnplugged() {
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), clientCount);
        if (clientCount > 0) {
            if (charging) {
                charging = false;
                scheduleCharging(false, plugType);
            }
        }
    }

    @Override
    public int getState() {
        // Returns plugType.
        return plugType;
    }

    @Override
    public boolean isActive() {
        // Returns the charging flag.
        return charging;
    }

    /**
     * Schedules nothing when there are no clients or no callbacks.
     */
    public final void scheduleCharging(boolean isCharging, int type) {
        if (clientCount > 0 && !callbacks.isEmpty()) {
            workHandler.postDelayed(() -> postCharging(isCharging, type), 500);
        }
    }

    @Override
    public int getPosition() {
        // Returns powerState.
        return powerState;
    }

    @Override
    public int getDuration() {
        // Returns the percentage level.
        return level;
    }

    @Override
    public int getVolume() {
        // Returns the minutes estimate, recomputed on each call.
        return estimateMinutes();
    }

    @Override
    public int getMode() {
        // Returns the temperature in whole degrees.
        return temperature;
    }

    /**
     * Snapshots the callbacks and dispatches on the main looper, only when there are clients and
     * callbacks.
     */
    public final void notifyUsage(int minutes) {
        if (clientCount > 0 && !callbacks.isEmpty()) {
            HashSet tempSet = new HashSet(callbacks.values());
            mainHandler.post(() -> {
                BatteryMonitor.dispatchUsage(tempSet, minutes);
            });
        }
    }

    /**
     * States: 0 for an invalid level, 1 for not charging, 2 for 0..80, 3 for 81..99, 4 at 100 with
     * under 10 minutes counted, and 5 once 10 minutes are reached. Example: charging at 85 gives
     * 3.
     */
    public final int getUsageState() {
        if (level < 0 || level > 100) {
            return 0;
        }
        if (!charging) {
            return 1;
        }
        if (level <= 80) {
            return 2;
        }
        if (level < 100) {
            return 3;
        }
        return usageMillis < 600000 ? 4 : 5;
    }
}
