package nc.renaelcrepus.appmanager;

import com.oh.app.permission.PermissionRequestActivity;

import java.util.Iterator;
import java.util.Locale;

public final class PermissionRequestCallback implements PermissionManager.PermissionResultCallback {

    public final Iterator<PermissionManager.PermissionType> permissions;

    public final PermissionRequestActivity activity;

    public PermissionRequestCallback(final Iterator<? extends PermissionManager.PermissionType> permissions, final PermissionRequestActivity activity) {
        super();

        this.permissions = (Iterator<PermissionManager.PermissionType>) permissions;
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(PermissionManager.PermissionType permission) {
        Preconditions.checkNotNull(permission, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name = permission.name();
        Locale locale = Locale.getDefault();
        Preconditions.checkNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String lowerCase = name.toLowerCase(locale);
        Preconditions.checkNotNull(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TaskExecutor.logInfo(Preconditions.stringPlus(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (this.permissions.hasNext()) {
            PermissionRequestActivity.requestNextPermission(this.activity, this.permissions);
        }else {
            PermissionRequestActivity.relaunchActivity(this.activity);
        }
    }
}
