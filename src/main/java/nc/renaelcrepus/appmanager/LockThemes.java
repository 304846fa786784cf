/*
 * Holds static lock-screen state: the current theme name and path, a theme listener, the lock
 * overlay controller and a cache of background colours per package. initLock creates the
 * controller with a LockThemesUnlockListener and starts a thread that fills the colour cache for
 * each key in RecordStore. resolveColor both fills and reads that cache. setTheme and lockPackage
 * make their controller call on the main thread, and both do nothing while lockOverlay is null, so
 * initLock must run before they have any effect.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oh.app.R;

import java.util.concurrent.ConcurrentHashMap;

public final class LockThemes {

    public static final LockThemes INSTANCE = new LockThemes();

    public static String themeName = "";
    public static String themePath = "";

    public static ThemeListener themeListener;
    public static LockOverlayController lockOverlay;

    public static final Preferences preferences = Preferences.Companion.getInstance(
            StringDecoder.decode(new byte[]{}, new byte[]{}));

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A concurrent map is used because preloadColors writes from its own thread while other
     * threads read.
     */
    public static ConcurrentHashMap<String, Integer> colorCache = new ConcurrentHashMap();

    public interface ThemeListener {

        void onThemeChanged(String theme);
    }

    /**
     * A cached value is returned as it is; the first lookup for a package chooses a colour and
     * stores it.
     */
    public final int resolveColor(String packageName) {
        if (colorCache.containsKey(packageName)) {
            Integer color = colorCache.get(packageName);
            if (color != null) {
                return color.intValue();
            } else {
                throw new NullPointerException();
            }
        }
        // Two specific package names get fixed page background colours, each blended with the
        // black_40_transparent colour.
        if (TextUtils.equals(packageName,
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            colorCache.put(packageName, BitmapUtils.blendColors(
                    BaseApplication.appContext.getResources().getColor(R.color.recent_apps_lock_page_background),
                    BaseApplication.appContext.getResources().getColor(R.color.black_40_transparent)));
        } else {
            if (TextUtils.equals(packageName,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                colorCache.put(packageName, BitmapUtils.blendColors(BaseApplication.appContext.getResources().getColor(R.color.app_uninstallation_lock_page_background),
                        BaseApplication.appContext.getResources().getColor(R.color.black_40_transparent)));
            } else {
                // Any other package uses its icon's dominant colour blended with the same colour.
                // A missing icon, an icon that is not a bitmap, or a dominant colour of 0 falls
                // back to the dark blue background without blending.
                Drawable appIcon = AppInfoCache.INSTANCE.getAppIcon(packageName);
                int color;
                if (appIcon == null || !(appIcon instanceof BitmapDrawable) ||
                        (color = AppUtils.getDominantColor(((BitmapDrawable) appIcon).getBitmap())) == 0) {
                    colorCache.put(packageName, BaseApplication.appContext.getResources().getColor(R.color.app_lock_dark_blue_background));
                } else {
                    colorCache.put(packageName, BitmapUtils.blendColors(color,
                            BaseApplication.appContext.getResources().getColor(R.color.black_40_transparent)));
                }
            }
        }
        // The value is read back from the cache, with dark blue as the fallback if no entry is
        // found.
        Integer result = colorCache.get(packageName);
        if (result == null) {
            return BaseApplication.appContext.getResources().getColor(R.color.app_lock_dark_blue_background);
        }
        return result.intValue();
    }

    public final void setTheme(String name, String path) {
        themeName = name;
        themePath = path;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Controller calls always run on the main thread: directly when already there, otherwise
        // posted through mainHandler.
        if (CommonUtilsKt.isMainThread()) {
            LockOverlayController controller = lockOverlay;
            if (controller != null) {
                controller.show();
            }
        } else {
            mainHandler.post(() -> showOverlay());
        }
    }

    public final void lockPackage(String packageName) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
        // Calls the controller's onUnlocked on the main thread; packageName is not passed to the
        // controller.
        if (CommonUtilsKt.isMainThread()) {
            LockOverlayController controller = lockOverlay;
            if (controller != null) {
                controller.onUnlocked();
            }
        } else {
            mainHandler.post(() -> notifyUnlocked());
        }
    }

    public final void setThemeListener(ThemeListener listener) {
        themeListener = listener;
    }

    public final void initLock() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Each call replaces any earlier controller and starts a new preload thread.
        lockOverlay = new LockOverlayController(new LockThemesUnlockListener());
        new Thread(() -> preloadColors()).start();
    }

    /**
     * Runs on the thread started by initLock; each resolveColor call stores the package's colour,
     * so later lookups hit the cache.
     */
    public static final void preloadColors() {
        for (String packageName: RecordStore.getRecordKeys()) {
            INSTANCE.resolveColor(packageName);
        }
    }

    public static final void notifyUnlocked() {
        LockOverlayController lockOverlayController = lockOverlay;
        if (lockOverlayController != null) {
            lockOverlayController.onUnlocked();
        }
    }

    public static final void showOverlay() {
        LockOverlayController lockOverlayController = lockOverlay;
        if (lockOverlayController != null) {
            lockOverlayController.show();
        }
    }
}
