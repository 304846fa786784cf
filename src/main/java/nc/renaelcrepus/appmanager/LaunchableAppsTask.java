package nc.renaelcrepus.appmanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class LaunchableAppsTask implements Callable {

    // Collects the apps in [start, end] that have a launch intent, keyed by package name
    @Override
    public Object call() {
        Map resultMap = new HashMap();
        // Both bounds are inclusive, and if start exceeds end the map comes back empty. For start
        // 0 and end 2, indices 0, 1 and 2 are visited, and the loop stops right after handling j
        // equal to end.
        if(start <= end) {
            int i = start;
            int k = end;
            int j;
            do  {
                j = i++;
                String packageName = apps.get(j).packageName;
                // Entries with a null package name are skipped.
                if(packageName != null) {
                    boolean hasLaunchIntent = false;
                    try {
                        hasLaunchIntent = packageManager.getLaunchIntentForPackage(packageName) != null;
                    } catch(Throwable e) {}
                    if(hasLaunchIntent) {
                        // A duplicate package name within the range overwrites the earlier entry.
                        resultMap.put(packageName, apps.get(j));
                    }
                }
            }while(j != k);
        }
        return resultMap;
    }

    public final PackageManager packageManager;

    public final List<ApplicationInfo> apps;

    public final int start;

    public final int end;

    /**
     * Both indices must lie inside apps, or apps.get fails during call.
     */
    public LaunchableAppsTask(PackageManager packageManager1, List<? extends ApplicationInfo> apps1, int intventaryStart, int intventaryEnd) {
        super();
        Preconditions.checkNotNull(packageManager1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(apps1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        packageManager = packageManager1;
        apps = (List<ApplicationInfo>) apps1;
        start = intventaryStart;
        end = intventaryEnd;
    }
}
