/*
 * Builds a map from package name to icon Drawable for one inclusive index range of a shared
 * package list, so the work can be split across several Callable tasks. call walks the range in
 * order and asks PackageManager for each icon. On API 26 and above it flattens adaptive icons into
 * bitmaps, and it keeps going past any package that fails. The returned HashMap holds only the
 * packages whose lookup succeeded.
 */
package nc.renaelcrepus.appmanager;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the icons of the packages from startIndex to endIndex (both inclusive), keyed by package name.
 */
public final class AppIconLoader implements Callable {

    public final List<String> packageNames;
    public final PackageManager packageManager;
    public final int startIndex;
    public final int endIndex;

    @Override
    public Object call() {
        Drawable drawable;
        HashMap iconMap = new HashMap();
        int i = this.startIndex;
        int last = this.endIndex;
        // If startIndex is greater than endIndex, the loop is skipped and the empty map is
        // returned. For example, startIndex 2 and endIndex 4 loads indices 2, 3 and 4.
        if (i <= last) {
            while (true) {
                int next = i + 1;
                try {
                    String packageName = packageNames.get(i);
                    drawable = packageManager.getApplicationIcon(packageName);
                    // Adaptive icons exist only from API 26. They are replaced with a
                    // BitmapDrawable built from DisplayUtils.toBitmap, passing a null Resources.
                    if (Build.VERSION.SDK_INT >= 26) {
                        if (drawable != null) {
                            if (drawable instanceof AdaptiveIconDrawable) {
                                drawable = new BitmapDrawable(null, DisplayUtils.toBitmap(drawable));
                            }
                        }
                    }
                    Preconditions.checkNotNull(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    iconMap.put(packageName, drawable);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // The loop stops on equality instead of comparing next with endIndex, so the index
                // is never advanced past endIndex.
                if (i != last) {
                    i = next;
                } else {
                    return iconMap;
                }
            }
        }
        return iconMap;
    }

    public AppIconLoader(PackageManager packageManager, List<String> packageNames, int startIndex, int endIndex) {
        Preconditions.checkParameterNotNull(packageManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(packageNames, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageManager = packageManager;
        this.packageNames = packageNames;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
