/*
 * Counts DialogHost activities that are started but not yet stopped, and sends in-package
 * broadcasts when the count reaches one and when it falls back to zero. Activity lifecycle
 * callbacks drive onResume and onPause. A delayed IdleBroadcastTask is posted 10 seconds after the
 * count drops to zero. sendIdleBroadcast also runs 1 second after the last stopped DialogHost is
 * destroyed, or after a matching broadcast arrives. hasSentStart pairs the two broadcasts, so each
 * start broadcast is followed by at most one idle broadcast. Each start also raises a persisted
 * launch counter.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

/**
 * Tracks whether the app's activities are in the foreground and broadcasts the transitions.
 */
public class ForegroundTracker {
    public static final String ACTION_CHECK = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_LAUNCH_COUNT = StringDecoder.decode(new byte[]{}, new byte[]{});
    @SuppressLint("StaticFieldLeak")
    public static volatile ForegroundTracker instance = null;

    /**
     * Bound to the looper of the thread that first calls getInstance, so every delayed check runs
     * on that thread. That thread must have a looper.
     */
    public final Handler handler = new Handler();
    /**
     * The most recently stopped DialogHost, kept so that its destruction triggers an early idle
     * check. It is cleared whenever a DialogHost starts.
     */
    public Activity foregroundActivity;
    public int resumedCount;
    public int lastCount;
    /**
     * True between a start broadcast and its idle broadcast. While it is set, no second start
     * broadcast is sent.
     */
    public boolean hasSentStart;

    public ForegroundTracker() {
        hasSentStart = false;
        foregroundActivity = null;
        // 当前可见的 Activity 数量
        resumedCount = 0;
        // Activity 切换前台的总次数
        lastCount = -1;
        // Registers on BaseApplication.instance, so that must be set before getInstance is first
        // called.
        BaseApplication.instance.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

            @Override
            public void onActivityStarted(Activity activity) {
                if (!(activity instanceof DialogHost)) {
                    return;
                }
                foregroundActivity = null;
                ForegroundTracker.this.onResume();
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!(activity instanceof DialogHost)) {
                    return;
                }
                foregroundActivity = activity;
                ForegroundTracker.this.onPause();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the last stopped DialogHost matters here; destroying any other activity
                // changes nothing.
                if (foregroundActivity != activity) {
                    return;
                }
                foregroundActivity = null;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // sendIdleBroadcast rechecks resumedCount when it runs, so a DialogHost
                        // started within that second stops the broadcast from going out.
                        sendIdleBroadcast(ForegroundTracker.this);
                    }
                }, 1000L);
            }
        });
        BaseApplication.appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action, the extra key and the extra's value must all match before the
                // 1-second idle check is scheduled.
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(intent.getAction())
                        && TextUtils.equals(intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})),
                        StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendIdleBroadcast(ForegroundTracker.this);
                        }
                    }, 1000L);
                }
            }
        }, new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    private void onPause() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        resumedCount--;
        // Only the step down to zero schedules the delayed task; stops while other DialogHosts
        // remain counted schedule nothing.
        if (resumedCount == 0) {
            handler.postDelayed(new IdleBroadcastTask(this),
                    10000L);
        }
    }

    private void onResume() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ++resumedCount;
        if (resumedCount == 1) {
            // If a start broadcast is still unanswered, for example when the count goes 1, 0, 1
            // inside the delay, neither the broadcast nor the counter bump repeats.
            if (hasSentStart) {
                return;
            }
            hasSentStart = true;
            Preferences preferenceStore = Preferences.factory.get(PREFS_NAME);
            // Persisted launch counter: the first start stores 1, the next stores 2, and so on.
            int lastCount = preferenceStore.getInt(KEY_LAUNCH_COUNT, 0) + 1;
            preferenceStore.putInt(KEY_LAUNCH_COUNT, lastCount);
            this.lastCount = lastCount;
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // setPackage limits delivery to receivers inside this app.
            intent.setPackage(BaseApplication.appContext.getPackageName());
            BaseApplication.appContext.sendBroadcast(intent);
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public static ForegroundTracker getInstance() {
        // Double-checked locking on the volatile field gives one tracker per process, and so one
        // set of callbacks and one receiver.
        if (instance == null) {
            synchronized (ForegroundTracker.class) {
                if (instance == null) {
                    instance = new ForegroundTracker();
                }
            }
        }
        return instance;
    }

    public static void sendIdleBroadcast(ForegroundTracker tracker) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        int i = tracker.resumedCount;
        // Sends only if a start was broadcast and no DialogHost is counted. Clearing hasSentStart
        // lets the next onResume broadcast again.
        if (tracker.hasSentStart && i == 0) {
            tracker.hasSentStart = false;
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setPackage(BaseApplication.appContext.getPackageName());
            BaseApplication.appContext.sendBroadcast(intent);
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
