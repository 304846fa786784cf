/*
 * Holds a tag, a label and a fixed list of five permission types, all set once when the class
 * loads.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;

public final class FirstRunPermissions {
    public static final FirstRunPermissions INSTANCE = new FirstRunPermissions();
    public static final String TAG;
    public static final ArrayList<PermissionManager.PermissionType> supportedTypes;
    public static final String label;

    static {
        TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        label = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Keeps this order in the list: background activity start, overlay window, usage access,
        // notification listener, notification posting.
        PermissionManager.PermissionType[] permissionTypeArr = {PermissionManager.PermissionType.BACKGROUND_START_ACTIVITY, PermissionManager.PermissionType.SYSTEM_ALERT_WINDOW, PermissionManager.PermissionType.USAGE_ACCESS, PermissionManager.PermissionType.NOTIFICATION_LISTENER, PermissionManager.PermissionType.POST_NOTIFICATION};
        supportedTypes = CommonUtilsKt.newArrayListVarargs(permissionTypeArr);
    }
}
