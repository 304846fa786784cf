/*
 * Handles battery broadcasts on the monitor's work thread and turns them into updates of
 * BatteryMonitor's static fields. Four of the actions only toggle charging through onPlugged or
 * onUnplugged. The remaining one carries a full reading, from which it derives the power state,
 * percentage level, whole-degree temperature and plug type, posts each change to the callbacks,
 * and starts or stops the full-charge tick and its reset.
 */
package nc.renaelcrepus.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;

public final class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or null action is ignored.
        if (intent != null) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // The hash picks a case and equals confirms the action; unmatched actions return
            // without effect.
            switch (action.hashCode()) {
                case -1886648615:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        BatteryMonitor.INSTANCE.onUnplugged();
                        return;
                    }
                    return;
                case -1538406691:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        BatteryMonitor monitor = BatteryMonitor.INSTANCE;
                        if (monitor == null) {
                            throw null;
                        }
                        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), BatteryMonitor.clientCount);
                        // Readings are dropped while no client has started monitoring.
                        if (BatteryMonitor.clientCount <= 0) {
                            return;
                        }
                        // Defaults to 1, which maps to power state 0; 2 maps to 1, and 3, 4 or 5
                        // map to 2. Other values leave powerState as it is, and each change is
                        // reported through onStateChanged.
                        int plugged = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        if (plugged != 1) {
                            if (plugged != 2) {
                                if (plugged == 3 || plugged == 4 || plugged == 5) {
                                    int oldState = BatteryMonitor.powerState;
                                    if (oldState != 2) {
                                        BatteryMonitor.powerState = 2;
                                        monitor.onStateChanged(oldState, BatteryMonitor.powerState);
                                    }
                                }
                            } else {
                                int oldState = BatteryMonitor.powerState;
                                if (oldState != 1) {
                                    BatteryMonitor.powerState = 1;
                                    monitor.onStateChanged(oldState, BatteryMonitor.powerState);
                                }
                            }
                        } else {
                            int oldState = BatteryMonitor.powerState;
                            if (oldState != 0) {
                                BatteryMonitor.powerState = 0;
                                monitor.onStateChanged(oldState, BatteryMonitor.powerState);
                            }
                        }
                        // The same extra also drives charging: 2 marks charging, 3 marks not
                        // charging, and any other value leaves the flag as it is.
                        if (plugged == 2) {
                            monitor.onPlugged();
                        } else if (plugged == 3) {
                            monitor.onUnplugged();
                        }
                        int intExtra = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                        // Also stores the scale as fullLevel. Example: a value of 45 on a scale of
                        // 50 gives 90, and integer division drops any remainder.
                        int newLevel = (intExtra * 100) / (BatteryMonitor.fullLevel = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 100));
                        int oldLevel = BatteryMonitor.level;
                        // Only a changed level is posted to callbacks and triggers a new minutes
                        // estimate.
                        if (oldLevel != newLevel) {
                            BatteryMonitor.level = newLevel;
                            if (BatteryMonitor.clientCount > 0 && !BatteryMonitor.callbacks.isEmpty()) {
                                HashSet tempSet = new HashSet(BatteryMonitor.callbacks.values());
                                BatteryMonitor.mainHandler.post(() -> {
                                    BatteryMonitor.dispatchLevel(tempSet, oldLevel, newLevel);
                                });
                            }
                            monitor.notifyUsage(monitor.estimateMinutes());
                        }
                        // The reading comes in tenths of a degree Celsius
                        int intExtra3 = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) / 10;
                        // Example: a raw 315 becomes 31, since the division truncates.
                        int oldTemp = BatteryMonitor.temperature;
                        if (oldTemp != intExtra3) {
                            BatteryMonitor.temperature = intExtra3;
                            if (BatteryMonitor.clientCount > 0 && !BatteryMonitor.callbacks.isEmpty()) {
                                HashSet tempSet2 = new HashSet(BatteryMonitor.callbacks.values());
                                BatteryMonitor.mainHandler.post(() -> {
                                    BatteryMonitor.dispatchTemperature(tempSet2, oldTemp, intExtra3);
                                });
                            }
                        }
                        // The raw value 4 becomes 2, 1 becomes 0 and 2 becomes 1.
                        int intExtra2 = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                        // Unrecognised values are kept as they are
                        int newPlug = intExtra2 != 4 ? intExtra2 != 1 ? intExtra2 != 2 ? intExtra2 : 1 : 0 : 2;
                        if (BatteryMonitor.plugType != newPlug) {
                            BatteryMonitor.plugType = newPlug;
                        }
                        // The first full, charging reading stamps startTime and ticks at once;
                        // later full readings leave the running chain alone.
                        if (BatteryMonitor.level == BatteryMonitor.fullLevel && BatteryMonitor.charging) {
                            if (BatteryMonitor.startTime == 0) {
                                BatteryMonitor.startTime = System.currentTimeMillis();
                                BatteryMonitor.tickHandler.removeMessages(102);
                                BatteryMonitor.tickHandler.sendEmptyMessage(102);
                            }
                        } else {
                            BatteryMonitor.startTime = 0;
                            BatteryMonitor.tickHandler.removeMessages(102);
                        }
                        // On a drop below full the counted time and its saved copies are cleared
                        // once; resetPending keeps further low readings from rewriting the
                        // preferences.
                        if (BatteryMonitor.level < BatteryMonitor.fullLevel) {
                            if (!BatteryMonitor.resetPending) {
                                BatteryMonitor.usageMillis = 0;
                                StatsStore.INSTANCE.setUpdateTime(0);
                                StatsStore.INSTANCE.setScanTime(0);
                                BatteryMonitor.resetPending = true;
                            }
                        } else {
                            // Reaching full re-arms the reset for the next drop.
                            BatteryMonitor.resetPending = false;
                        }
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        return;
                    }
                    return;
                // Marks not charging, the same as the first case.
                case -54942926:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        BatteryMonitor.INSTANCE.onUnplugged();
                        return;
                    }
                    return;
                // Marks charging; the next case does the same for another action.
                case 948344062:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        BatteryMonitor.INSTANCE.onPlugged();
                        return;
                    }
                    return;
                case 1019184907:
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        BatteryMonitor.INSTANCE.onPlugged();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
