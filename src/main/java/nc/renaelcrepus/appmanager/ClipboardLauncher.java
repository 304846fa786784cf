/*
 * Opens the clipboard manager screen from the tools list: invoke starts that activity with the
 * owner's context, writes one info log through TaskExecutor and returns Unit.INSTANCE as the
 * callback result.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;

import com.oh.app.modules.clipboard.ClipboardManagerActivity;

public final class ClipboardLauncher extends LambdaBase implements Callback<Unit> {
    public final ToolsListController owner;

    public ClipboardLauncher(ToolsListController toolsListController) {
        super(0);
        this.owner = toolsListController;
    }

    @Override
    public Object invoke() {
        owner.context.startActivity(new Intent(owner.context, ClipboardManagerActivity.class));

        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
