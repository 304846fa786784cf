/*
 * Keeps a process-wide cache of installed applications, the launchable subset, their labels and
 * their icons, filled in the background from the first use of the class. Static setup starts
 * loadInstalledApps on the shared executor. That task fills the package map and the launchable
 * map, then starts label loading and icon loading as two more tasks. Each of the three steps
 * counts loadLatch down in a finally block. Getters that await the latch block until all three are
 * done, while the others check the latch count and query PackageManager directly until it reaches
 * zero.
 */
package nc.renaelcrepus.appmanager;

import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public final class AppInfoCache {
    public static final AppInfoCache INSTANCE = new AppInfoCache();
    /**
     * Resolved once in the static block before any loading starts; every lookup here and in the
     * bulk loaders goes through it.
     */
    public static final PackageManager packageManager;
    public static final Object lock = new Object();

    /**
     * Every installed package keyed by package name, filled by the background load and by
     * addAppInfo.
     */
    public static final ConcurrentHashMap<String, ApplicationInfo> appInfoByPackage = new ConcurrentHashMap();
    /**
     * Packages that have a launch intent; the label and icon steps take their input from this map,
     * not from appInfoByPackage.
     */
    public static final ConcurrentHashMap<String, ApplicationInfo> launchableApps = new ConcurrentHashMap();
    /**
     * Labels keyed by package name; after loading, getAppLabel and getAppLabelFor read only from
     * here.
     */
    public static final ConcurrentHashMap<String, String> appLabels = new ConcurrentHashMap();
    /**
     * Icons keyed by package name, written only by loadAppIcons; getAppIcon falls back to
     * PackageManager on a miss.
     */
    public static final ConcurrentHashMap<String, Drawable> appIcons = new ConcurrentHashMap();
    // Counted down once each by the app list, label and icon loading steps.
    public static final CountDownLatch loadLatch = new CountDownLatch(3);

    static {
        // packageManager is assigned before the load is scheduled because loadInstalledApps reads
        // it on another thread.
        PackageManager packageManager2 = BaseApplication.appContext.getPackageManager();
        Preconditions.checkNotNull(packageManager2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        packageManager = packageManager2;
        ExecutorHolder holder = ExecutorHolder.INSTANCE;
        // Loading runs off the calling thread, so the class is usable at once but isLoaded stays
        // false until all three steps count down.
        ExecutorHolder.executor.execute(AppInfoCache::loadInstalledApps);
        // The receiver's filter takes two actions and one data scheme, each produced by
        // StringDecoder.
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        filter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseApplication.appContext.registerReceiver(new AppInfoCacheReceiver(), filter);
    }

    /**
     * Adds or replaces one package's ApplicationInfo and label, and adds its launchable entry only
     * when PackageManager returns a launch intent; an existing launchable entry is never removed
     * here. Null input is ignored, and any exception is printed and swallowed, so a failure
     * part-way can leave the package stored without a label. Icons are not added, so getAppIcon
     * loads such a package's icon from PackageManager on each call.
     */
    public static final void addAppInfo(AppInfoCache appInfoCache, ApplicationInfo applicationInfo) {
        if (applicationInfo != null) {
            try {
                ConcurrentHashMap<String, ApplicationInfo> concurrentHashMap = appInfoByPackage;
                String str = applicationInfo.packageName;
                Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
                concurrentHashMap.put(str, applicationInfo);
                boolean launchable = false;
                // A failed launch-intent lookup counts as not launchable instead of aborting the
                // rest of the update.
                try {
                    if (packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null) {
                        launchable = true;
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (launchable) {
                    ConcurrentHashMap<String, ApplicationInfo> concurrentHashMap2 = launchableApps;
                    String str2 = applicationInfo.packageName;
                    Preconditions.checkNotNull(str2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    concurrentHashMap2.put(str2, applicationInfo);
                }
                ConcurrentHashMap<String, String> concurrentHashMap3 = appLabels;
                String str3 = applicationInfo.packageName;
                Preconditions.checkNotNull(str3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                concurrentHashMap3.put(str3, packageManager.getApplicationLabel(applicationInfo).toString());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Fills appInfoByPackage from the installed list, derives launchableApps from it, and counts
     * down this step's share of the latch. Only after that does it schedule the label and icon
     * steps, because both read launchableApps. If the installed-list query fails, the list stays
     * empty and the later steps run on empty input.
     */
    public static final void loadInstalledApps() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // One LongHolder is passed to both later steps, and each overwrites its value with its own
        // start time.
        LongHolder timer = new LongHolder();
        timer.value = System.currentTimeMillis();
        ArrayList arrayList = new ArrayList();
        try {
            try {
                arrayList.addAll(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ApplicationInfo applicationInfo = (ApplicationInfo) it.next();
            ConcurrentHashMap<String, ApplicationInfo> concurrentHashMap = appInfoByPackage;
            String str = applicationInfo.packageName;
            Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(applicationInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
            concurrentHashMap.put(str, applicationInfo);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() - timer.value);
        try {
            timer.value = System.currentTimeMillis();
            // A copy of the package values is passed so the bulk loader iterates a fixed list
            // while the map may still change.
            launchableApps.putAll(CommonUtilsKt.loadApplicationInfoMap(packageManager, new ArrayList(appInfoByPackage.values())));
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Runs in finally so waiters are released even when building launchableApps throws.
            loadLatch.countDown();
        }
        ExecutorHolder holder = ExecutorHolder.INSTANCE;
        // Labels and icons load as separate tasks, so they can run in parallel and finish in
        // either order.
        ExecutorHolder.executor.execute(() -> loadAppLabels(timer));
        ExecutorHolder holder2 = ExecutorHolder.INSTANCE;
        ExecutorHolder.executor.execute(() -> loadAppIcons(timer));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Builds labels for the launchable packages in one bulk call and merges them into appLabels.
     * The latch drops in finally whether or not that call succeeds. On failure the thread's
     * interrupt flag is set.
     */
    public static final void loadAppLabels(LongHolder timer) {
        Preconditions.checkParameterIsNotNull(timer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            timer.value = System.currentTimeMillis();
            appLabels.putAll(CommonUtilsKt.loadAppLabelMap(packageManager, new ArrayList(launchableApps.values())));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() - timer.value);
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            loadLatch.countDown();
        }
    }

    /**
     * Same pattern as loadAppLabels, but keyed by the launchable package names and merged into
     * appIcons.
     */
    public static final void loadAppIcons(LongHolder timer) {
        Preconditions.checkParameterIsNotNull(timer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            timer.value = System.currentTimeMillis();
            appIcons.putAll(CommonUtilsKt.loadAppIconMap(packageManager, new ArrayList(launchableApps.keySet())));
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            System.currentTimeMillis();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            appIcons.size();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            loadLatch.countDown();
        }
    }

    /**
     * Fetches one icon straight from PackageManager without caching it. On API 26 and above,
     * adaptive icons are flattened to a bitmap by DisplayUtils.toBitmap and wrapped in a
     * BitmapDrawable with no Resources; other drawables are returned as they are. Any failure,
     * such as an unknown package name, returns null.
     */
    public final Drawable loadAppIcon(String packageName) {
        try {
            Drawable applicationIcon = packageManager.getApplicationIcon(packageName);
            if (Build.VERSION.SDK_INT >= 26 && applicationIcon instanceof AdaptiveIconDrawable) {
                Bitmap bitmap = DisplayUtils.toBitmap(applicationIcon);
                return new BitmapDrawable(null, bitmap);
            }
            return applicationIcon;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blocks until all three steps have counted down, then returns a copy. If the wait is
     * interrupted, the interrupt flag is restored and the copy holds whatever icons are present at
     * that moment.
     */
    public final HashMap<String, Drawable> getAllIcons() {
        HashMap<String, Drawable> hashMap = new HashMap<>();
        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            hashMap.putAll(appIcons);
        }
        return hashMap;
    }

    /**
     * An empty name gives null. After loading, this answers from the cache alone, so a package
     * never stored returns null; before loading, it queries PackageManager and returns null on
     * failure.
     */
    public final ApplicationInfo getAppInfo(String packageName) {
        Preconditions.checkParameterIsNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        if (loadLatch.getCount() == 0) {
            return appInfoByPackage.get(packageName);
        }
        try {
            return packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the cached keys once loading is done, otherwise a fresh PackageManager query, which is
     * empty if that query fails.
     */
    public final ArrayList<String> getPackageNames() {
        ArrayList<String> arrayList = new ArrayList<>();
        if (loadLatch.getCount() == 0) {
            arrayList.addAll(appInfoByPackage.keySet());
        } else {
            Iterator it = getInstalledApplications().iterator();
            while (it.hasNext()) {
                ApplicationInfo applicationInfo = (ApplicationInfo) it.next();
                arrayList.add(applicationInfo.packageName);
            }
        }
        return arrayList;
    }

    /**
     * A null name gives null. The cache is used only after loading completes; before that, or on a
     * cache miss, the icon is loaded anew on every call.
     */
    public final Drawable getAppIcon(String packageName) {
        if (packageName == null) {
            return null;
        }
        if (loadLatch.getCount() == 0) {
            Drawable drawable = appIcons.get(packageName);
            if (drawable != null) {
                return drawable;
            }
        }
        return loadAppIcon(packageName);
    }

    /**
     * Same choice of source as getPackageNames, but duplicates collapse into the set.
     */
    public final HashSet<String> getPackageNameSet() {
        HashSet<String> hashSet = new HashSet<>();
        if (loadLatch.getCount() == 0) {
            hashSet.addAll(appInfoByPackage.keySet());
        } else {
            Iterator it = getInstalledApplications().iterator();
            while (it.hasNext()) {
                ApplicationInfo applicationInfo = (ApplicationInfo) it.next();
                hashSet.add(applicationInfo.packageName);
            }
        }
        return hashSet;
    }

    public final boolean isLoaded() {
        return loadLatch.getCount() == 0;
    }

    /**
     * Direct query that returns an empty list rather than throwing when PackageManager fails.
     */
    public final ArrayList<ApplicationInfo> getInstalledApplications() {
        ArrayList<ApplicationInfo> arrayList = new ArrayList<>();
        try {
            try {
                arrayList.addAll(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
        }
        return arrayList;
    }

    /**
     * Mirrors getAppInfo. An empty name gives null. After loading, the cache is the only source.
     * Before loading, the label is read from PackageManager, with null on failure.
     */
    public final String getAppLabel(String packageName) {
        Preconditions.checkParameterIsNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        if (loadLatch.getCount() == 0) {
            return appLabels.get(packageName);
        }
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Preconditions.checkNotNull(applicationInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * After loading, returns the cached label for the info's package name, which may be null;
     * before loading, asks PackageManager and returns null if that throws.
     */
    public final String getAppLabelFor(ApplicationInfo applicationInfo) {
        String str = null;
        if (loadLatch.getCount() == 0) {
            ConcurrentHashMap<String, String> concurrentHashMap = appLabels;
            return concurrentHashMap.get(applicationInfo.packageName);
        }
        try {
            str = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Blocks like getAllIcons, then copies the launchable package names.
     */
    public final ArrayList<String> getLaunchablePackageNames() {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            arrayList.addAll(launchableApps.keySet());
        }
        return arrayList;
    }

    /**
     * Blocks until loading finishes, then returns a copy of the launchable map.
     */
    public final HashMap<String, ApplicationInfo> getLaunchableApps() {
        HashMap<String, ApplicationInfo> hashMap = new HashMap<>();
        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            hashMap.putAll(launchableApps);
        }
        return hashMap;
    }

    /**
     * Blocks until loading finishes, then returns a copy of all cached labels.
     */
    public final Map<String, String> getAllLabels() {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            loadLatch.await();
        } catch (Exception e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        } finally {
            hashMap.putAll(appLabels);
        }
        return hashMap;
    }
}
