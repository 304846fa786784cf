/*
 * Callback that opens SpaceCleanActivity from the modules view's current activity, logs, and
 * returns Unit.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.main.home.ant.board.ModulesView;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;

public final class SpaceCleanAction extends LambdaBase implements Callback<Unit> {
    public final ModulesView view;

    public SpaceCleanAction(ModulesView modulesView) {
        super(0);
        this.view = modulesView;
    }

    @Override
    public Object invoke() {
        // When the view has no activity, nothing starts and Unit is still returned.
        if (this.view.getActivity() != null) {
            Activity activity = this.view.getActivity();
            Preconditions.checkNotNull(activity);
            Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 603979776 is FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP, so an existing
            // SpaceCleanActivity in the task is brought forward and the activities above it are
            // cleared instead of a new copy being stacked.
            Intent addFlags = new Intent(activity, SpaceCleanActivity.class).addFlags(603979776);
            Preconditions.checkNotNull(addFlags, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.startActivity(addFlags);
            if (DonePageUtils.INSTANCE == null) {
                throw null;
            }
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return Unit.INSTANCE;
    }
}
