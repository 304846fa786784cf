/*
 * Records, once per process, whether this is the app's first tracked launch, the version name
 * first seen and a first-seen timestamp, all kept in one named preference store and exposed
 * through public static fields. ensureInitialized guards initialize with double-checked locking on
 * the volatile flag. initialize reads the current version, checks the first-launch key, and on
 * first launch writes it and registers an activity counter. It then fills the version and time
 * fields from the store, writing current values where none are stored.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 *  APP首次启动数据跟踪
 */
public class AppLaunchTracker {

    /**
     * 存储首次启动的数据
     **/
    public static final String STORE_NAME =
            StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String FIRST_LAUNCH_KEY =
            StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String STORED_VERSION_KEY =
            StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String INSTALL_TIME_KEY =
            StringDecoder.decode(new byte[] {}, new byte[] {});

    /** 上次记录的版本名 **/
    public static String storedVersionName = null;

    /** 程序安装时间戳 **/
    public static Long installTime = 0L;

    /** 当前版本名 **/
    public static String currentVersionName = null;

    /** 只初始化一次 **/
    public static volatile boolean initialized = false;

    /**
     * 确保初始化完成
     */
    public static void ensureInitialized() {
        if (initialized) {
            return;
        }
        synchronized (AppLaunchTracker.class) {
            if (initialized) {
                return;
            }
            // The flag is set before initialize runs, so a call that throws part way is not
            // retried by later calls.
            initialized = true;
            initialize();
        }
    }

    /** 首次启动跟踪 **/
    public static void initialize() {

        Context context = BaseApplication.appContext;
        Preferences store = Preferences.Companion.getPreferenceStore(STORE_NAME);
        boolean contains = false;

        try {
            currentVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e){
            // A failed package lookup falls back to a fixed decoded name, so currentVersionName is
            // not left null by this path.
            currentVersionName = StringDecoder.decode(new byte[] {}, new byte[] {});
        }

        String firstLaunchKey = FIRST_LAUNCH_KEY;
        try {
            MMKV mmkv = store.mmkv;
            if (mmkv != null) {
                // If the store has no MMKV instance or the check throws, contains stays false and
                // the launch is handled as a first launch, rewriting the flag.
                contains = mmkv.contains(firstLaunchKey);
            }
        } catch (Throwable e) {
            // 读取失败时按未记录处理
        }

        //首次启动时注册Activity生命周期监听，所有Activity销毁后反注册
        if (!contains) {

            store.putBoolean(FIRST_LAUNCH_KEY, true);

            final Application application = BaseApplication.instance;

            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                // Counts only activities created after registration, which happens just on a first
                // launch.
                public int activeCount = 0;
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    ++activeCount;
                }
                @Override
                public void onActivityDestroyed(Activity activity) {
                    --activeCount;
                    // For example, two activities created then both destroyed brings the count to
                    // 0 and the callback removes itself.
                    if (activeCount == 0) {
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }
                @Override
                public void onActivityPaused(Activity activity) {
                }
                @Override
                public void onActivityResumed(Activity activity) {
                }
                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }
                @Override
                public void onActivityStarted(Activity activity) {
                }
                @Override
                public void onActivityStopped(Activity activity) {
                }
            });
        }
        //版本跟踪
        storedVersionName = store.getString(STORED_VERSION_KEY, "");
        // The version is written only when nothing is stored, so after a first run at 1.0 and an
        // upgrade to 2.0 storedVersionName stays 1.0 while currentVersionName is 2.0.
        if (TextUtils.isEmpty(storedVersionName)) {
            storedVersionName = currentVersionName;
            store.putString(STORED_VERSION_KEY, storedVersionName);
        }
        //安装时间跟踪
        installTime = store.getLong(INSTALL_TIME_KEY, 0L);
        // Zero means no timestamp is stored; the value saved is the clock time of this first
        // tracked run.
        if (installTime == 0) {
            installTime = System.currentTimeMillis();
            store.putLong(INSTALL_TIME_KEY, installTime);
        }
    }
}
