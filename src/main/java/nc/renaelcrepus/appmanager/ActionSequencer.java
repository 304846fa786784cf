package nc.renaelcrepus.appmanager;

import android.os.RemoteException;

import com.oh.permission.acquire.PermissionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binder of {@link PermissionService}: the {@link IFileService} that {@link RemoteServiceManager} binds. It knows the
 * permissions of the service by name ({@link #permissionStates}) and loads the accessibility rules.
 */
public final class ActionSequencer extends IFileService.Stub {

    public final HashMap<String, PermissionService.PermissionCheck> permissionStates = new HashMap<>();

    public boolean isGranted(String name) {
        PermissionService.PermissionCheck check = permissionStates.get(name);
        return check != null && check.isGranted();
    }

    /** The names among {@code names} whose permission is not granted yet. */
    @Override
    public List<String> filterPaths(List<String> names) {
        List<String> missing = new ArrayList<>();
        for (String name : names) {
            if (!isGranted(name)) {
                missing.add(name);
            }
        }
        return missing;
    }

    /** Whether the permission of that {@link PermissionManager.PermissionType} (its ordinal) is granted. */
    @Override
    public boolean checkFlag(int flag) {
        return PermissionManager.INSTANCE.check(BaseApplication.appContext, PermissionManager.PermissionType.values()[flag], null)
                == PermissionManager.PermissionResult.GRANTED;
    }

    /** Tells the callback, name by name, whether each permission is granted, then how many of them are. */
    @Override
    public void registerListener(List<String> names, IAntService callback) throws RemoteException {
        int granted = 0;
        for (int i = 0; i < names.size(); i++) {
            boolean isGranted = isGranted(names.get(i));
            callback.updateState(i, isGranted, names.get(i));
            granted += isGranted ? 1 : 0;
        }
        callback.setPosition(granted, names.size());
    }

    /** Loads the accessibility rules ({@link AccessibilityMonitor#init()}); asked for at start. */
    @Override
    public void refresh() {
        AccessibilityMonitor.getInstance().init();
    }
}
