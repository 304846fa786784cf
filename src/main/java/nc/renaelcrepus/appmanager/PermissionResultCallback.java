package nc.renaelcrepus.appmanager;

import com.oh.app.common.PermissionAcquireActivity;

import java.util.Iterator;
import java.util.Locale;

public final class PermissionResultCallback implements PermissionManager.PermissionResultCallback {

    public final Iterator<PermissionManager.PermissionType> permissionIterator;

    public final PermissionAcquireActivity activity;

    public PermissionResultCallback(Iterator<? extends PermissionManager.PermissionType> it,
                                    PermissionAcquireActivity permissionAcquireActivity) {
        this.permissionIterator = (Iterator<PermissionManager.PermissionType>) it;
        this.activity = permissionAcquireActivity;
    }

    @Override
    public void onPermissionResult(PermissionManager.PermissionType permissionType) {
        NullChecks.checkParameterNotNull(permissionType, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name = permissionType.name();
        Locale locale = Locale.getDefault();
        NullChecks.checkValueNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String lowerCase = name.toLowerCase(locale);
        NullChecks.checkValueNotNull(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TaskExecutor.logInfo(NullChecks.stringPlus(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (this.permissionIterator.hasNext()) {
            PermissionAcquireActivity.requestRemainingPermissions(this.activity,
                    this.permissionIterator);
        } else {
            PermissionAcquireActivity.restartActivity(this.activity);
        }
    }
}
