package nc.renaelcrepus.appmanager;

import android.content.Context;

import androidx.core.content.pm.ShortcutManagerCompat;

/** Whether the launcher lets the app put shortcuts on the home screen. */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    public static boolean isGranted(Context context) {
        return ShortcutManagerCompat.isRequestPinShortcutSupported(context);
    }

    public static boolean hasPermission(Context context) {
        return isGranted(context);
    }
}
