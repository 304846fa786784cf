/*
 * Drives a chain of permission requests for BatterySaverDetailActivity: each result either asks
 * the activity to request the next type from the iterator or, once it is exhausted, runs the
 * activity's finishAction.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.modules.batterysaver.BatterySaverDetailActivity;

import java.util.Iterator;

public final class BatterySaverChainListener implements PermissionManager.PermissionResultCallback {

    public final Iterator<PermissionManager.PermissionType> iterator;
    public final BatterySaverDetailActivity activity;

    @Override
    public void onPermissionResult(PermissionManager.PermissionType permissionType) {
        Preconditions.checkNotNull(permissionType, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.iterator.hasNext()) {
            // The same iterator is handed back, so progress through the remaining types carries
            // over between callbacks.
            BatterySaverDetailActivity.requestNextPermission(this.activity, this.iterator);
        } else {
            this.activity.finishAction.invoke();
        }
    }

    public BatterySaverChainListener(Iterator<? extends PermissionManager.PermissionType> iterator, BatterySaverDetailActivity activity) {
        this.iterator = (Iterator<PermissionManager.PermissionType>) iterator;
        this.activity = activity;
    }
}
