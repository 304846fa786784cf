/*
 * Registers fake packages with Robolectric's ShadowPackageManager so that app lists built from the
 * PackageManager see them. install builds matching ApplicationInfo and PackageInfo, adds an
 * activity named packageName + ".MainActivity" with a MAIN/LAUNCHER filter, then hands the
 * ApplicationInfo to AppInfoCache directly. Callers pass flags such as FLAG_SYSTEM or FLAG_STOPPED
 * to make apps that the screens' filters should leave out.
 */
package com.oh.app.boost;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.oh.clean.CleanService;

import nc.renaelcrepus.appmanager.AppInfoCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs fake apps into Robolectric's PackageManager, each with a launcher activity, as a phone would hold them. */
final class FakeApps {

    private FakeApps() {
    }

    /**
     * The label fills both name and nonLocalizedLabel; loadLabel returns nonLocalizedLabel when it
     * is set, so screens show "Zebra" rather than the package name.
     */
    static ApplicationInfo install(String packageName, String label, int flags) {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.name = label;
        app.nonLocalizedLabel = label;
        app.flags = flags;
        app.enabled = true;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = app;
        packages.installPackage(info);
        ComponentName launcher = new ComponentName(packageName, packageName + ".MainActivity");
        // addActivityIfNotPresent avoids a second activity entry when the same component already
        // exists. The returned info is linked to app so resolved launchers carry its flags.
        ActivityInfo activity = packages.addActivityIfNotPresent(launcher);
        activity.applicationInfo = app;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
        // The app's package-added broadcast hands a new app to the shared app cache.
        AppInfoCache.INSTANCE.getAllLabels();
        AppInfoCache.addAppInfo(AppInfoCache.INSTANCE, app);
        return app;
    }
}
