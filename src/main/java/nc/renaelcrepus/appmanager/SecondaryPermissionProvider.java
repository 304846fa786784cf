package nc.renaelcrepus.appmanager;

import android.content.Context;

import com.oh.permission.acquire.PermissionService;

/** Secondary permission of the permission service: starting activities from the background (where it applies). */
public final class SecondaryPermissionProvider implements PermissionService.PermissionCheck {
    public final Context context;

    public SecondaryPermissionProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isGranted() {
        return PermissionManager.INSTANCE.check(context, PermissionManager.PermissionType.BACKGROUND_START_ACTIVITY, null)
                != PermissionManager.PermissionResult.DENIED;
    }
}
