/*
 * Holds one shared list of five permission types in a fixed order in a static field. getTypes
 * returns that same list instance, so a caller that edits it changes what every other caller sees.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.Arrays;

/** The permissions listed on the permission request screen, in the order of its rows. */
public final class PermissionTypeRegistry {

    public static final ArrayList<PermissionManager.PermissionType> types = new ArrayList<>(Arrays.asList(
            PermissionManager.PermissionType.BACKGROUND_START_ACTIVITY,
            PermissionManager.PermissionType.SYSTEM_ALERT_WINDOW,
            PermissionManager.PermissionType.USAGE_ACCESS,
            PermissionManager.PermissionType.NOTIFICATION_LISTENER,
            PermissionManager.PermissionType.POST_NOTIFICATION));

    /**
     * Private, so the class is never instantiated.
     */
    private PermissionTypeRegistry() {
    }

    public static ArrayList<PermissionManager.PermissionType> getTypes() {
        return types;
    }
}
