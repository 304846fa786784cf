/*
 * Answers the permission service's grant check by asking PermissionManager for the
 * SYSTEM_ALERT_WINDOW status with the stored context.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;

import com.oh.permission.acquire.PermissionService;

/** Primary permission of the permission service: drawing over other apps. */
public final class PermissionProvider implements PermissionService.PermissionCheck {
    public final Context context;

    public PermissionProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isGranted() {
        // Every status other than GRANTED reads as not granted.
        return PermissionManager.INSTANCE.check(context, PermissionManager.PermissionType.SYSTEM_ALERT_WINDOW, null)
                == PermissionManager.PermissionResult.GRANTED;
    }
}
