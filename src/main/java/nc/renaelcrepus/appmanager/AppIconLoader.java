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
        int i2 = this.endIndex;
        if (i <= i2) {
            while (true) {
                int i3 = i + 1;
                try {
                    String str = packageNames.get(i);
                    drawable = packageManager.getApplicationIcon(str);
                    if (Build.VERSION.SDK_INT >= 26) {
                        if (drawable != null) {
                            if (drawable instanceof AdaptiveIconDrawable) {
                                drawable = new BitmapDrawable(null, DisplayUtils.toBitmap(drawable));
                            }
                        }
                    }
                    Preconditions.checkNotNull(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    iconMap.put(str, drawable);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                if (i != i2) {
                    i = i3;
                } else {
                    return iconMap;
                }
            }
        }
        return iconMap;
    }

    public AppIconLoader(PackageManager packageManager, List<String> list, int i, int i2) {
        Preconditions.checkParameterNotNull(packageManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageManager = packageManager;
        this.packageNames = list;
        this.startIndex = i;
        this.endIndex = i2;
    }
}
