/*
 * Application base that publishes a static context and instance as soon as the base context is
 * attached. It then does per-process setup in onCreate unless the OptApplication subclass asks to
 * skip it. The static getters return those fields and give null before attachBaseContext runs.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Trace;
import android.text.TextUtils;
import android.webkit.WebView;

import com.oh.app.OptApplication;

@SuppressLint({"StaticFieldLeak"})
public abstract class BaseApplication extends Application {
    public static Context appContext;
    public static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // The cast assumes every subclass is an OptApplication; any other subclass fails here with
        // a ClassCastException.
        boolean skip = ((OptApplication) this).shouldSkipInit();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Returning before beginSection keeps the trace sections balanced.
        if (skip) {
            return;
        }
        Trace.beginSection(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // From API 28, WebView refuses to share one data directory across processes, so each
        // non-main process gets a suffix equal to its own name.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = ProcessNames.getProcessName();
            if (!TextUtils.equals(getPackageName(), processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        if (Preferences.factory == null) {
            throw null;
        }
        Preconditions.checkNotNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preferences.appContext = getApplicationContext();
        AppLaunchTracker.ensureInitialized();
        ProcessState.init(this);
        if (TextUtils.equals(ProcessNames.getProcessName(), getPackageName())) {
            ForegroundTracker.getInstance();
        }
        Trace.endSection();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String currentProcessName() {
        return ProcessNames.getProcessName();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        appContext = context;
        instance = this;
    }
}
