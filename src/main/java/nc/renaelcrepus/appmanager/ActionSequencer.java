package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.permission.acquire.PermissionService;

import java.util.HashMap;

/**
 * Binder of {@link PermissionService}: answers, by name, whether a permission the service knows is granted.
 * Transaction {@link #TRANSACTION_IS_GRANTED}: the request holds the name (String), the reply one int (1 granted,
 * 0 not granted or unknown name).
 */
public final class ActionSequencer extends Binder {

    public static final int TRANSACTION_IS_GRANTED = FIRST_CALL_TRANSACTION;

    public final HashMap<String, PermissionService.PermissionCheck> permissionStates = new HashMap<>();

    public boolean isGranted(String name) {
        PermissionService.PermissionCheck check = permissionStates.get(name);
        return check != null && check.isGranted();
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == TRANSACTION_IS_GRANTED) {
            String name = data.readString();
            if (reply != null) {
                reply.writeInt(isGranted(name) ? 1 : 0);
            }
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
