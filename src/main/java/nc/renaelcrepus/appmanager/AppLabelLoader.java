/*
 * Builds a map from package name to the label PackageManager reports, for a slice of an app list
 * fixed at construction. It is packaged as a Callable: the constructor only stores the manager,
 * the list and the bounds, and every lookup happens in call.
 */
package nc.renaelcrepus.appmanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class AppLabelLoader implements Callable<Map<String, String>> {
    public final PackageManager packageManager;
    public final List<ApplicationInfo> apps;
    public final int startIndex;
    public final int endIndex;

    public AppLabelLoader(PackageManager packageManager, List<? extends ApplicationInfo> apps, int startIndex, int endIndex) {
        Preconditions.checkNotNullParameter(packageManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(apps, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageManager = packageManager;
        this.apps = (List<ApplicationInfo>) apps;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    // Maps package names to labels for apps in the inclusive index range
    @Override
    public Map<String, String> call() {
        Map<String, String> labels = new HashMap<>();
        int index = startIndex;
        int last = endIndex;
        // Both bounds are inclusive, so start 2 and end 4 label apps 2, 3 and 4. A start above the
        // end skips the loop and returns an empty map, and an index outside the list makes
        // apps.get throw.
        if (index <= last) {
            while (true) {
                int next = index + 1;
                ApplicationInfo info = apps.get(index);
                String packageName = info.packageName;
                Preconditions.checkNotNullExpressionValue(packageName,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A package name that appears twice keeps the label of its later occurrence.
                labels.put(packageName, packageManager.getApplicationLabel(info).toString());
                if (index == last) {
                    return labels;
                }
                index = next;
            }
        }
        return labels;
    }
}
