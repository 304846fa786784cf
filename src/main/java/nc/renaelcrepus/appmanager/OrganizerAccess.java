/*
 * Decides which notification organizer screen to open and reports whether the organizer counts as
 * active. It is active only when notification-listener access and usage access are granted and
 * NotificationBlockList reports itself enabled. openOrganizer uses that test to choose the
 * blocked-list screen or the guide screen. showBlockedToast tells the user that an app was
 * blocked, by its label.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.oh.app.R;
import com.oh.app.modules.notificationorganizer.activity.OrganizerBlockedActivity;
import com.oh.app.modules.notificationorganizer.activity.OrganizerGuideActivity;

public final class OrganizerAccess {
    
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    
    /**
     * Open the notification organizer.
     */
    public static final void openOrganizer(Context context) {
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Active organizers open the blocked-list screen; otherwise the guide screen opens.
        Intent intent = isOrganizerActive()? new Intent(context, OrganizerBlockedActivity.class): new Intent(context, OrganizerGuideActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, if the target activity is already in the task, the
        // activities above it are finished and that instance receives the intent through
        // onNewIntent instead of a new one being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
    
    /** Returns `true` if organizer is active. */
    public static final boolean isOrganizerActive() {
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Short-circuits: usage access and the block-list flag are checked only once listener
        // access is granted.
        if(!hasNotificationListenerAccess(context)) {
            return false;
        }
        context = BaseApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return hasUsageStatsAccess(context) && NotificationBlockList.isEnabled();
    }
    
    public static final boolean hasNotificationListenerAccess(Context context) {
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Any PermissionManager result other than GRANTED counts as no access.
        return PermissionManager.check$default(PermissionManager.INSTANCE, context, PermissionManager.PermissionType.NOTIFICATION_LISTENER, null, 4) == PermissionManager.PermissionResult.GRANTED;
    }
    
    public static final boolean hasUsageStatsAccess(Context context) {
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return PermissionManager.check$default(PermissionManager.INSTANCE, context, PermissionManager.PermissionType.USAGE_ACCESS, null, 4) == PermissionManager.PermissionResult.GRANTED;
    }
    
    /** Show toast for a blocked app. */
    public static final void showBlockedToast(String packageName) {
        Preconditions.checkParameterNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String appLabel = AppInfoCache.INSTANCE.getAppLabel(packageName);
        // Apps with no label in AppInfoCache get no toast.
        if(appLabel == null) {
            return;
        }
        Context context = BaseApplication.appContext;
        // Shows a long toast with the app's label formatted into the string resource.
        Toast.makeText(context, context.getString(R.string.notification_organizer_blocked_app_toast, appLabel), Toast.LENGTH_LONG).show();
    }
}
