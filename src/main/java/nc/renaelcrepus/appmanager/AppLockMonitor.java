/*
 * Runs an app lock from shared static state. start registers a three-action screen receiver,
 * attaches a foreground-app listener, starts TopAppMonitor polling every 100 ms and hooks
 * LockThemes; stop undoes each of these and clears the unlock records. Each foreground change goes
 * through a chain of checks: package mapping, the per-mode unlock records in settings, RecordStore
 * membership, one-shot exact and prefix passes, temporary unlocks and active calls. A package that
 * clears every check and has a non-empty label reaches LockThemes.setTheme; most other exits call
 * LockThemes.lockPackage. The screen-state listener starts and stops the monitor through
 * startSafely and stopSafely, which run the work on the main thread.
 */
package nc.renaelcrepus.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 应用锁定监控主控制器，负责应用锁的启动、停止、模式配置和前台应用监控。
 */
public final class AppLockMonitor {
    /**
     * Single instance that the listeners and the static block call back into; every field is
     * static, so all callers share one state.
     */
    public static final AppLockMonitor INSTANCE = new AppLockMonitor();

    /**
     * 250000 ms is 250 seconds, the delay after which setSuppressed(true) clears itself.
     */
    private static final int DELAYED_LOCK_TIMEOUT_MS = 250000;

    /**
     * Read at screen-on; while true, a fixed package gets a temporary unlock that lasts 6 seconds.
     */
    public static final AtomicBoolean lockSuppressed = new AtomicBoolean(false);
    /**
     * start and stop read this flag and then set it as two separate steps, so repeated calls are
     * no-ops only when they run one after another, as they do on the main thread through the safe
     * wrappers.
     */
    public static final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Stays false when registerScreenListener declines to register, so a later call can try again.
     */
    public static final AtomicBoolean screenListenerRegistered = new AtomicBoolean(false);

    /**
     * Packages that the foreground listener lets through until removed; it is changed through the
     * synchronized add and remove methods and cleared by stop.
     */
    public static final HashSet<String> temporarilyUnlocked = new HashSet<>();
    /**
     * start clears it and adds one entry, and stop clears it again; it is consulted only while
     * isCallActive returns true.
     */
    public static final ArrayList<String> systemExemptPackages = new ArrayList<>();

    /**
     * Holds the unlock records: in mode 1, a delimited package list plus an int counter keyed by
     * each package name; in mode 2, a single last-unlocked package.
     */
    public static Preferences settings = Preferences.factory.create(
            StringDecoder.decode(new byte[]{}, new byte[]{})
    );

    /**
     * One-shot pass: it is reset to empty the first time exactly this package comes to the
     * foreground.
     */
    public static String pendingPackage = "";
    /**
     * One-shot prefix pass compared against the lowercased foreground package; for example,
     * "com.foo" lets "com.Foo.bar" through once, while a value with uppercase letters never
     * matches.
     */
    public static String lockedPackage = "";
    public static TelephonyManager telephonyManager;
    /**
     * 1 selects the list-with-counters records and 2 the single-package record; any other value
     * skips both branches. start overwrites this default with RecordStore.getMaxRetries().
     */
    public static int lockMode = 2;
    /**
     * start sets this to 5; mode 1 shows the hint toast while a package's counter is below it.
     */
    public static int maxUnlockAttempts;

    /**
     * Main-looper handler used to post start and stop and the delayed flag clears.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Called by TopAppMonitor with each new foreground package and activity; the order of the
     * checks below decides which exemption wins.
     */
    public static final TopAppMonitor.TopAppListener topAppListener = new TopAppMonitor.TopAppListener() {
        @Override
        public void onTopAppChanged(String packageName, String activityName) {
            Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(activityName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            
            // An allowed package, or a branded package whose activity matches, is replaced by a
            // fixed name; a branded package whose activity does not match returns here without
            // calling LockThemes at all.
            String actualPackage = packageName;
            if (!AppUtils.isAllowed(packageName)) {
                if (AppUtils.hasBrandEntry(packageName)) {
                    if (!AppUtils.matchesBrand(packageName, activityName)) {
                        return;
                    }
                    actualPackage = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            } else {
                actualPackage = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), actualPackage);

            // Reached only when the input or the mapped name is empty; the empty name is handed to
            // lockPackage and no further check runs.
            if (actualPackage.length() == 0) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                LockThemes.INSTANCE.lockPackage(actualPackage);
                return;
            }

            // Mode 1 trace: addToLockList sets a counter to 0, so on re-entry counts 0 through 4
            // show the toast and each visit adds 1; from the sixth re-entry the count is 5 and the
            // package passes silently.
            if (lockMode == 1) {
                String locks = settings.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                // 已在本次亮屏期间解锁过的应用不再锁定
                if (StringUtils.split(locks != null ? locks : "", new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6).contains(actualPackage)) {
                    int count = settings.getInt(actualPackage, 0);
                    if (count < maxUnlockAttempts) {
                        Toast toast = new Toast(BaseApplication.appContext);
                        toast.setView(View.inflate(
                            BaseApplication.appContext, 
                            R.layout.toast_hint_lock_after_screen_off, 
                            null
                        ));
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                    }
                    settings.putInt(actualPackage, count + 1);
                    LockThemes.INSTANCE.lockPackage(actualPackage);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }
            } else if (lockMode == 2) {
                // Mode 2 passes only the single stored package; any other package blanks the
                // stored value, so returning to the earlier app needs a new unlock.
                if (TextUtils.equals(settings.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""), actualPackage)) {
                    LockThemes.INSTANCE.lockPackage(actualPackage);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                } else {
                    settings.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                }
            }

            // Packages with no record in RecordStore are handed to lockPackage and never reach
            // setTheme.
            if (!RecordStore.hasRecord(actualPackage)) {
                LockThemes.INSTANCE.lockPackage(actualPackage);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }

            // One fixed package passes here, but only while overlay permission is granted.
            if (TextUtils.equals(actualPackage, StringDecoder.decode(new byte[]{}, new byte[]{})) &&
                    PermissionChecker.hasOverlayPermission()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                LockThemes.INSTANCE.lockPackage(actualPackage);
                return;
            }

            // Clearing before the call makes the pass single-use; the next visit of the same
            // package goes through the full chain again.
            if (TextUtils.equals(actualPackage, pendingPackage)) {
                pendingPackage = "";
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                LockThemes.INSTANCE.lockPackage(actualPackage);
                return;
            }

            // The length check keeps an empty prefix from matching every package; a match also
            // clears the prefix so it applies once.
            if (lockedPackage.length() > 0 && StringUtils.startsWith(actualPackage.toLowerCase(), lockedPackage, false, 2)) {
                lockedPackage = "";
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                LockThemes.INSTANCE.lockPackage(actualPackage);
                return;
            }

            // Unlike the one-shot passes, this entry is not removed here, so the package keeps
            // passing until removeTemporaryUnlock or stop.
            if (temporarilyUnlocked.contains(actualPackage)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                LockThemes.INSTANCE.lockPackage(actualPackage);
                return;
            }

            // isCallActive also returns true when no TelephonyManager is held, so the exempt list
            // applies then as well.
            if (INSTANCE.isCallActive() && systemExemptPackages.contains(actualPackage)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                LockThemes.INSTANCE.lockPackage(actualPackage);
                return;
            }

            // Two fixed packages get fixed labels; any other package needs ApplicationInfo from
            // AppInfoCache, and a missing entry lets the package pass.
            String appName;
            if (TextUtils.equals(actualPackage, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                appName = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (TextUtils.equals(actualPackage, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                appName = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                ApplicationInfo appInfo = AppInfoCache.INSTANCE.getAppInfo(actualPackage);
                if (appInfo == null) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    LockThemes.INSTANCE.lockPackage(actualPackage);
                    return;
                }
                appName = AppInfoCache.INSTANCE.getAppLabelFor(appInfo);
            }

            // Only this branch calls setTheme, with the label first and the package second; an
            // empty or null label falls back to lockPackage.
            if (appName != null && appName.length() != 0) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                LockThemes.INSTANCE.setTheme(appName, actualPackage);
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                LockThemes.INSTANCE.lockPackage(actualPackage);
            }
        }
    };

    /**
     * Handles the three actions registered in start: the first is only compared, the second
     * re-checks the current top app, and the third clears the unlock records for the current mode.
     */
    public static final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or action is ignored, so the comparisons below never see null.
            if (intent == null || intent.getAction() == null) return;
            
            if (Preconditions.areEqual(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (Preconditions.areEqual(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // This re-check uses a shorter chain than the foreground listener: empty package,
                // missing record, call exemption, missing app info or empty label each return
                // without calling LockThemes.
                String currentPackage = TopAppMonitor.INSTANCE.getTopAppPackage();
                
                if (TextUtils.isEmpty(currentPackage)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }

                if (!RecordStore.hasRecord(currentPackage)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }

                if (INSTANCE.isCallActive() && systemExemptPackages.contains(currentPackage)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }

                ApplicationInfo appInfo = AppInfoCache.INSTANCE.getAppInfo(currentPackage);
                if (appInfo == null) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }

                String appName = AppInfoCache.INSTANCE.getAppLabelFor(appInfo);
                if (appName == null || appName.length() == 0) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return;
                }

                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                // Reached only after every check above passes, with the same argument order as the
                // foreground listener.
                LockThemes.INSTANCE.setTheme(appName, currentPackage);
            } else if (Preconditions.areEqual(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                // 按当前锁定模式清除已解锁记录
                if (lockMode == 1) {
                    String keywords = settings.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                    Preconditions.checkNotNull(keywords);
                    List<String> keywordList = StringUtils.split(keywords, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
                    // The counter keys are removed by iterating over this copy; the stored list is
                    // blanked afterwards.
                    ArrayList<String> mutableList = new ArrayList<>(keywordList);

                    for (String keyword : mutableList) {
                        settings.remove(keyword);
                    }

                    // Blanking the list after the counters are gone means the next mode-1 unlock
                    // starts from an empty list.
                    settings.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                } else if (lockMode == 2) {
                    // Mode 2 keeps one package, so blanking it is enough.
                    settings.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                }
            }
        }
    };

    /**
     * Screen on starts the monitor, sets a flag in another preference store and opens
     * MainActivity; screen off stops the monitor.
     */
    public static final ScreenStateMonitor.ScreenStateListener screenStateListener = new ScreenStateMonitor.ScreenStateListener() {
        @Override
        public void onScreenStateChanged(boolean isScreenOn) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), isScreenOn);

            if (isScreenOn) {
                INSTANCE.startSafely();
                // Locks on RecordStore.class, the same monitor used by any other code that
                // synchronizes on that class.
                synchronized (RecordStore.class) {
                    Preferences.factory.get(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                }
                // The temporary unlock is added first and removed 6000 ms later by
                // removeDelayedUnlock.
                if (lockSuppressed.get()) {
                    INSTANCE.addTemporaryUnlock(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    mainHandler.postDelayed(() -> removeDelayedUnlock(), 6000L);
                }
                Intent intent = new Intent(BaseApplication.appContext, MainActivity.class);
                CommonUtilsKt.putSourceExtra(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.addFlags(872415232);
                BaseApplication.appContext.startActivity(intent);
                return;
            }

            INSTANCE.stopSafely();
        }

        // Removes the same fixed package that the screen-on branch added.
        private void removeDelayedUnlock() {
            INSTANCE.removeTemporaryUnlock(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    };

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // At class load, the monitor resumes if the prompt flag is set and at least one record
        // exists; the screen listener is registered first.
        if (RecordStore.isPromptShown() && RecordStore.getRecordCount() >= 1) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            INSTANCE.registerScreenListener();
            // When usage stats are denied, the prompt flag is reset instead of starting, so the
            // monitor waits for a later screen-on to call startSafely.
            if (PermissionChecker.isUsageStatsDenied()) {
                RecordStore.setPromptShown(false);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                INSTANCE.startSafely();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
    }

    /**
     * 启动应用锁监控
     */
    public final void start() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        
        // A second start returns here, so the receiver and the listener are never registered
        // twice.
        if (started.get()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }

        // The flag is set before setup; if the TelephonyManager lookup below throws, it stays true
        // and stop will still attempt teardown.
        started.set(true);
        RecordStore.setPromptShown(true);
        
        // Zero means no time has been stored yet, so only the first start records one.
        if (RecordStore.getLastSyncTime() == 0L) {
            RecordStore.setLastSyncTime(System.currentTimeMillis());
        }

        // The mode is reloaded from RecordStore on each start, replacing any value set earlier by
        // setLockMode.
        lockMode = RecordStore.getMaxRetries();
        maxUnlockAttempts = 5;
        systemExemptPackages.clear();
        systemExemptPackages.add(StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object tmService = BaseApplication.getAppContext()
            .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        // A missing service throws here, before the receiver and the listener are registered.
        if (tmService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        telephonyManager = (TelephonyManager) tmService;

        // initLock runs before the listener is set and before any foreground event can reach
        // LockThemes.
        LockThemes.INSTANCE.initLock();
        LockThemes.INSTANCE.setThemeListener(new AppLockTaskListener());

        // These three actions must match the three comparisons in screenReceiver.
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        screenFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        screenFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseApplication.getAppContext().registerReceiver(screenReceiver, screenFilter);

        TopAppMonitor.INSTANCE.addListener(topAppListener);
        // Polling is keyed by the class name; stop passes AppLockMonitor.class.getName(), which is
        // the same string because the class is final.
        TopAppMonitor.INSTANCE.startPolling(100L, INSTANCE.getClass().getName());

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 停止应用锁监控
     */
    public final void stop() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Returning early here keeps unregisterReceiver from running when nothing was registered.
        if (!started.get()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }

        started.set(false);
        RecordStore.setPromptShown(false);
        systemExemptPackages.clear();
        telephonyManager = null;

        // Polling stops before the listener is removed, so no further events should reach it.
        TopAppMonitor.INSTANCE.stopPolling(AppLockMonitor.class.getName());
        TopAppMonitor.listeners.remove(topAppListener);
        
        BaseApplication.appContext.unregisterReceiver(screenReceiver);

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // 关闭当前显示的锁屏覆盖层
        LockOverlayController overlay = LockThemes.lockOverlay;
        // Dismisses any lock overlay still on screen and drops the reference to it.
        if (overlay != null) {
            overlay.dismiss();
            if (overlay.lockView == null) {
                throw new NullPointerException();
            }
            LockThemes.lockOverlay = null;
        }
        LockThemes.colorCache.clear();
        
        temporarilyUnlocked.clear();
        settings.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The mode-1 counters are removed whatever the current mode is, so a mode switch between
        // start and stop leaves no counter behind.
        String keywords = settings.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        Preconditions.checkNotNull(keywords);
        List<String> keywordList = StringUtils.split(keywords, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
        ArrayList<String> mutableList = new ArrayList<>(keywordList);
        
        for (String keyword : mutableList) {
            settings.remove(keyword);
        }
        
        settings.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 设置下次进入前台时放行一次的包名
     * @param packageName 包名
     */
    public final void setPendingPackage(String packageName) {
        // A null package is rejected before the pass is stored.
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        pendingPackage = packageName;
    }

    /**
     * 设置下次匹配时放行一次的包名关键字
     * @param packageName 包名
     */
    public final void setLockedPackage(String packageName) {
        // Compared later as a prefix of the lowercased foreground package.
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        lockedPackage = packageName;
    }

    /**
     * 设置锁定模式，并清除已解锁记录
     * @param mode 锁定模式
     */
    public final void setLockMode(int mode) {
        // Switching modes blanks one stored value, removes the counter for each listed package,
        // then blanks another value, so neither mode's unlock records survive the switch.
        lockMode = mode;
        settings.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        
        String keywords = settings.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        Preconditions.checkNotNull(keywords);
        List<String> keywordList = StringUtils.split(keywords, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
        ArrayList<String> mutableList = new ArrayList<>(keywordList);
        
        for (String keyword : mutableList) {
            settings.remove(keyword);
        }
        
        settings.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    /**
     * 按当前锁定模式记录已解锁的包名
     * @param packageName 包名
     */
    public final void addToLockList(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        
        // Mode 1 appends the package only if it is absent and then resets its counter to 0; a
        // duplicate keeps its existing counter. Mode 2 overwrites the single value, and any other
        // mode stores nothing.
        switch (lockMode) {
            case 1: {
                String keywords = settings.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                Preconditions.checkNotNull(keywords);
                List<String> keywordList = StringUtils.split(keywords, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6);
                ArrayList<String> mutableList = new ArrayList<>(keywordList);
                
                if (!mutableList.contains(packageName)) {
                    mutableList.add(packageName);
                    // For example, list "a" plus package "b" is stored as "a" and "b" joined with
                    // the separator used for splitting.
                    settings.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            TextUtils.join(StringDecoder.decode(new byte[]{}, new byte[]{}), mutableList));
                    settings.putInt(packageName, 0);
                }
                break;
            }
            case 2: {
                settings.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
                break;
            }
        }
    }

    /**
     * 为指定包名添加临时解锁标记
     * @param packageName 包名
     */
    public final synchronized void addTemporaryUnlock(String packageName) {
        // Synchronized on INSTANCE, the same monitor used by removeTemporaryUnlock.
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        temporarilyUnlocked.add(packageName);
    }

    /**
     * 为指定包名移除临时解锁标记
     * @param packageName 包名
     */
    public final synchronized void removeTemporaryUnlock(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        temporarilyUnlocked.remove(packageName);
    }

    /**
     * 设置是否抑制锁定显示
     * @param suppress 是否抑制
     */
    public final void setSuppressed(boolean suppress) {
        // Each true call posts its own clear after 250 s and earlier posts are not removed, so
        // after several calls the flag turns false 250 s after the first one.
        if (suppress) {
            lockSuppressed.set(true);
            mainHandler.postDelayed(this::clearSuppressFlag, DELAYED_LOCK_TIMEOUT_MS);
        } else {
            lockSuppressed.set(false);
        }
    }

    private void clearSuppressFlag() {
        lockSuppressed.set(false);
    }

    /**
     * 判断是否已启动
     * @return 是否已启动
     */
    public final boolean isStarted() {
        return started.get();
    }

    /**
     * 注册屏幕状态监听
     */
    public final void registerScreenListener() {
        // Registers at most once; when usage stats are not denied, nothing is added and the flag
        // stays false.
        if (screenListenerRegistered.get()) {
            return;
        }
        
        if (PermissionChecker.isUsageStatsDenied()) {
            ScreenStateMonitor.INSTANCE.addListener(screenStateListener, mainHandler);
            screenListenerRegistered.set(true);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * Any state other than idle, such as ringing or off-hook, counts as an active call, and so
     * does the absence of a TelephonyManager, for example before start or after stop.
     */
    public final boolean isCallActive() {
        TelephonyManager tm = telephonyManager;
        boolean isIdle = tm != null && tm.getCallState() == TelephonyManager.CALL_STATE_IDLE;
        return !isIdle;
    }

    public final void startSafely() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), CommonUtilsKt.isMainThread());

        // On a background thread, start is posted to the main looper, so it runs later, not before
        // this method returns.
        if (CommonUtilsKt.isMainThread()) {
            start();
        } else {
            mainHandler.post(INSTANCE::start);
        }
    }

    public final void stopSafely() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Same routing as startSafely, so start and stop run on the main thread whichever thread
        // calls them.
        if (CommonUtilsKt.isMainThread()) {
            stop();
        } else {
            mainHandler.post(INSTANCE::stop);
        }
    }
}
