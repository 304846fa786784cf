/*
 * Callback that opens RecycleBinActivity from the tools list controller's context, logs the action
 * and returns Unit.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;

import com.oh.app.modules.recyclebin.RecycleBinActivity;

public final class OpenRecycleBinAction extends Lambda implements Callback<Unit> {
    public final ToolsListController host;

    @Override
    public Object invoke() {
        host.context.startActivity(new Intent(host.context, RecycleBinActivity.class));
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }

    public OpenRecycleBinAction(ToolsListController controller) {
        // super(0) gives the lambda arity zero, matching the no-argument invoke.
        super(0);
        host = controller;
    }
}
