/*
 * Small device and app helpers used across the app manager. Several of them read static device
 * state (Android version, brand, manufacturer, display metrics, smallest screen width), and others
 * consult the two static tables declared at the top. openAppLock picks which app-lock screen to
 * start from a stored prompt flag. loadKeyValueMap flattens a remote-config list of small maps
 * into an ordered string-to-string map.
 */
package nc.renaelcrepus.appmanager;

import androidx.palette.graphics.Palette;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AppUtils {

    /**
     * Package names that isAllowed checks by exact, case-sensitive string match; it is a plain
     * mutable ArrayList shared by every caller.
     */
    public static final ArrayList<String> allowedList = CommonUtilsKt.newArrayListVarargs(new String[] {});

    /**
     * Brand key to expected package name, built from three pairs; hasBrandEntry checks only the
     * key, and matchesBrand compares the mapped value.
     */
    public static final HashMap<String, String> brandActivities = CommonUtilsKt.hashMapOfPairs(new Pair[] {
            new Pair(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {})),
            new Pair(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {})),
            new Pair(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}))
    });

    // Below Android P: true, except for the matching brand, which also needs its settings activity to resolve.
    public static final boolean hasAutoStartSetting() {
        if (Build.VERSION.SDK_INT < 28) {
            if (StringUtils.contains(StringDecoder.decode(new byte[] {}, new byte[] {}), Build.BRAND, true)) {
                // Explicit component intent carrying this app's own package name as an extra; the
                // setting only counts as present when the package manager resolves at least one
                // default-category activity for it.
                Intent intent = new Intent()
                        .putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), BaseApplication.appContext.getPackageName())
                        .setComponent(ComponentName.unflattenFromString(StringDecoder.decode(new byte[] {}, new byte[] {})));
                boolean hasActivity;
                if (intent == null) {
                    hasActivity = false;
                } else {
                    Collection activities = BaseApplication.appContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    Preconditions.checkNotNull(activities, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    hasActivity = !activities.isEmpty();
                }
                return hasActivity;
            }
            return true;
        }
        return false;
    }

    public static final boolean hasBrandEntry(String brand) {
        Preconditions.checkParameterNotNull(brand, StringDecoder.decode(new byte[] {}, new byte[] {}));
        return brandActivities.containsKey(brand);
    }

    /**
     * An unknown brand maps to null, and TextUtils.equals of a non-empty name with null is false;
     * an empty packageName is rejected before the lookup matters.
     */
    public static final boolean matchesBrand(String brand, String packageName) {
        Preconditions.checkParameterNotNull(brand, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkParameterNotNull(packageName, StringDecoder.decode(new byte[] {}, new byte[] {}));
        String expectPackageName = brandActivities.get(brand);
        return packageName.length() > 0 && TextUtils.equals(packageName, expectPackageName);
    }

    // True when the manufacturer is none of the four listed ones.
    public static final boolean isSpecialManufacturer() {
        // Each branch lowercases Build.MANUFACTURER with the default locale and compares it with
        // one name; the first match ends in false, and only surviving all four comparisons gives
        // true.
        String lowC = Build.MANUFACTURER;
        Preconditions.checkNotNull(lowC, StringDecoder.decode(new byte[] {}, new byte[] {}));
        lowC = lowC.toLowerCase();
        Preconditions.checkNotNull(lowC, StringDecoder.decode(new byte[] {}, new byte[] {}));
        if (!TextUtils.equals(lowC, StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            lowC = Build.MANUFACTURER;
            Preconditions.checkNotNull(lowC, StringDecoder.decode(new byte[] {}, new byte[] {}));
            lowC = lowC.toLowerCase();
            Preconditions.checkNotNull(lowC, StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (!TextUtils.equals(lowC, StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                lowC = Build.MANUFACTURER;
                Preconditions.checkNotNull(lowC, StringDecoder.decode(new byte[] {}, new byte[] {}));
                lowC = lowC.toLowerCase();
                Preconditions.checkNotNull(lowC, StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (!TextUtils.equals(lowC, StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                    lowC = Build.MANUFACTURER;
                    Preconditions.checkNotNull(lowC, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    lowC = lowC.toLowerCase();
                    Preconditions.checkNotNull(lowC, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    if (!TextUtils.equals(lowC, StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static final void openAppLock(Activity activity) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Intent intent;
        // A true prompt flag goes straight to the app-lock home screen, otherwise to the guide
        // screen.
        if (RecordStore.shouldShowPrompt()) {
            intent = new Intent(activity, AppLockHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            return;
        } else {
            intent = new Intent(activity, GuideAppLockActivity.class);
        }
        // Both paths use SINGLE_TOP with CLEAR_TOP, so an existing instance of the target is
        // brought forward and any activities above it are finished instead of a duplicate being
        // stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static final int dpToPx(int dp) {
        DisplayMetrics metrics = BaseApplication.appContext.getResources().getDisplayMetrics();
        // Math.rint rounds halves to the even neighbour, so 3 dp at density 1.5 gives 4.5 and then
        // 4, while 5 dp gives 7.5 and then 8.
        return (int) (float) Math.rint(dp * metrics.density);
    }

    public static final boolean isTablet() {
        // The 720 threshold is inclusive, so a smallest width of exactly 720 counts as a tablet.
        return ScreenInfo.getSmallestWidth() >= 720;
    }

    public static final boolean isAllowed(String packageName) {
        Preconditions.checkParameterNotNull(packageName, StringDecoder.decode(new byte[] {}, new byte[] {}));
        return allowedList.contains(packageName);
    }

    /**
     * Returns 0 for a null or recycled bitmap, an empty palette or any exception. A real result
     * always carries alpha 0xff and so is never 0, which lets callers treat 0 as "no colour".
     */
    public static final int getDominantColor(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                if (bitmap.isRecycled()) {
                    return 0;
                }

                Palette.Builder builder = new Palette.Builder(bitmap);
                // Limiting the palette to one colour makes the first swatch the single dominant
                // one.
                builder.maximumColorCount(1);
                List swatchList = Collections.unmodifiableList(builder.generate().getSwatches());
                Preconditions.checkNotNull(swatchList, StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (swatchList.isEmpty()) {
                    return 0;
                }

                // Keep the colour of the first swatch, fully opaque.
                return 0xff000000 | ((Palette.Swatch) swatchList.get(0)).getRgb() & 0xffffff;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return 0;
    }

    public static final LinkedHashMap<String, String> loadKeyValueMap() {
        LinkedHashMap map = new LinkedHashMap();
        // An empty ArrayList is passed as the default for when the four-key path yields nothing,
        // so a null result only comes from the config lookup itself.
        ArrayList configList = (ArrayList) RemoteConfig.getList(new ArrayList(), StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
        if (configList == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        } else {
            Iterator iterator = configList.iterator();

            while(iterator.hasNext()) {
                // Each element must be a Map, or the cast throws. A missing field becomes the text
                // "null" through String.valueOf. A repeated key replaces the earlier value but
                // keeps its first insertion position.
                Map entry = (Map)iterator.next();
                map.put(String.valueOf(entry.get(StringDecoder.decode(new byte[] {}, new byte[] {}))), String.valueOf(entry.get(StringDecoder.decode(new byte[] {}, new byte[] {}))));
            }

            return map;
        }
    }
}
