/*
 * Runs as a callback that opens the promote screen only when the given permission type is granted,
 * returning true in that case and false otherwise.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;

public final class DonePromoteAction extends LambdaBase implements Callback<Boolean> {
    public final DonePagePromoteActivity activity;

    public final PermissionManager.PermissionType trigger;

    public DonePromoteAction(DonePagePromoteActivity donePagePromoteActivity, PermissionManager.PermissionType promoteUserType) {
        super(0);
        this.activity = donePagePromoteActivity;
        this.trigger = promoteUserType;
    }

    @Override
    public Boolean invoke() {
        // Any result other than GRANTED falls through to false without starting the activity or
        // logging.
        if (PermissionManager.check$default(PermissionManager.INSTANCE, this.activity, this.trigger, null, 4) == PermissionManager.PermissionResult.GRANTED) {
            DonePagePromoteActivity.start(this.activity);
            // Only the permission types at ordinals 4 and 7 log a message; the test depends on
            // enum order, so reordering PermissionType changes which types log.
            int ordinal = this.trigger.ordinal();
            if (ordinal != 4) {
                if (ordinal == 7) {
                    TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return true;
        }
        return false;
    }
}
