/*
 * Handles one step of a chained permission request. After each result it logs the permission name
 * in lower case. If the shared iterator still holds permissions, it asks the activity to request
 * the remaining ones; otherwise it restarts the activity. The callback relies on the iterator it
 * was built with and does not keep its own copy of the pending list.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.common.PermissionAcquireActivity;

import java.util.Iterator;
import java.util.Locale;

public final class PermissionResultCallback implements PermissionManager.PermissionResultCallback {

    /**
     * The same iterator object is handed back to the activity, so progress through the pending
     * permissions is shared and never starts over.
     */
    public final Iterator<PermissionManager.PermissionType> permissionIterator;

    public final PermissionAcquireActivity activity;

    public PermissionResultCallback(Iterator<? extends PermissionManager.PermissionType> it,
                                    PermissionAcquireActivity permissionAcquireActivity) {
        this.permissionIterator = (Iterator<PermissionManager.PermissionType>) it;
        this.activity = permissionAcquireActivity;
    }

    @Override
    public void onPermissionResult(PermissionManager.PermissionType permissionType) {
        Preconditions.checkParameterNotNull(permissionType, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name = permissionType.name();
        Locale locale = Locale.getDefault();
        Preconditions.checkNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Lower-casing uses the default locale, so the logged name can differ between device
        // languages, for example a dotless i under Turkish.
        String lowerCase = name.toLowerCase(locale);
        Preconditions.checkNotNull(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TaskExecutor.logInfo(Preconditions.stringPlus(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{})));
        // Each result either continues the chain or ends it with a restart, so exactly one of the
        // two activity calls runs per callback.
        if (this.permissionIterator.hasNext()) {
            PermissionAcquireActivity.requestRemainingPermissions(this.activity,
                    this.permissionIterator);
        } else {
            PermissionAcquireActivity.restartActivity(this.activity);
        }
    }
}
