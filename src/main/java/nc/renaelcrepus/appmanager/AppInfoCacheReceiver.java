package nc.renaelcrepus.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Keeps {@link AppInfoCache} in step with installs and removals: an added package is read from the
 * PackageManager (info, label, icon), a removed one is dropped from every map.
 */
public final class AppInfoCacheReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_REMOVED.equals(action) || Intent.ACTION_PACKAGE_FULLY_REMOVED.equals(action)) {
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            AppInfoCache.appInfoByPackage.remove(packageName);
            AppInfoCache.launchableApps.remove(packageName);
            AppInfoCache.appLabels.remove(packageName);
            AppInfoCache.appIcons.remove(packageName);
            return;
        }
        ExecutorHolder.executor.execute(() -> addPackage(packageName));
    }

    static void addPackage(String packageName) {
        try {
            ApplicationInfo info = AppInfoCache.packageManager.getApplicationInfo(packageName, 0);
            AppInfoCache.addAppInfo(AppInfoCache.INSTANCE, info);
            Drawable icon = AppInfoCache.INSTANCE.loadAppIcon(packageName);
            if (icon != null) {
                AppInfoCache.appIcons.put(packageName, icon);
            }
        } catch (Exception e) {
            // the package went away again or cannot be read
            e.printStackTrace();
        }
    }
}
