/*
 * Opens the space clean screen when the tools list invokes this callback: it starts
 * SpaceCleanActivity from the controller's activity, logs through TaskExecutor and returns
 * Unit.INSTANCE.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;

public final class ToolsSpaceCleanLauncher extends LambdaBase implements Callback<Unit> {
    public final ToolsListController controller;

    @Override
    public Object invoke() {
        Activity activity = this.controller.context;
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flags go on the intent before the check, so the intent handed to startActivity
        // carries them.
        Intent flags = new Intent(activity, SpaceCleanActivity.class).addFlags(603979776);
        Preconditions.checkNotNull(flags, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(flags);
        DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
        // The result is returned only while DonePageUtils.INSTANCE is set; otherwise the method
        // throws instead of returning.
        if (donePageUtils != null) {
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return Unit.INSTANCE;
        }
        throw null;
    }

    public ToolsSpaceCleanLauncher(ToolsListController controller) {
        super(0);
        this.controller = controller;
    }
}
