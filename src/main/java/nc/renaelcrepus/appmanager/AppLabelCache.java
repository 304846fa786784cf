/*
 * Looks up and caches application labels by package name. It uses the PackageManager taken from
 * BaseApplication.appContext in the static initializer, so that context must be set before the
 * class is first used.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;

public final class AppLabelCache {
    /**
     * Entries are only added and never removed, so the map grows with each distinct package that
     * resolves.
     */
    public static final HashMap<String, String> labelCache;
    public static final PackageManager packageManager;
    public static final AppLabelCache INSTANCE = new AppLabelCache();

    static {
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PackageManager manager = context.getPackageManager();
        Preconditions.checkNotNullExpressionValue(manager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        packageManager = manager;
        labelCache = new HashMap<>();
    }

    public final String getAppLabel(String packageName) {
        Preconditions.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String label = "";
        // An empty name returns "" at once, without touching the cache or the PackageManager.
        if (packageName.length() == 0) {
            return "";
        }
        if (labelCache.containsKey(packageName)) {
            Object cached = labelCache.get(packageName);
            Preconditions.checkNotNull(cached);
            Preconditions.checkNotNullExpressionValue(cached, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return (String) cached;
        }
        try {
            PackageManager manager = packageManager;
            String loaded = manager.getApplicationInfo(packageName, 0).loadLabel(manager).toString();
            // Only successful lookups are cached, so a package that failed is looked up again on
            // the next call.
            labelCache.put(packageName, loaded);
            label = loaded;
        } catch (Throwable e) {
            // Unknown package: fall back to an empty label
        }
        return label;
    }
}
