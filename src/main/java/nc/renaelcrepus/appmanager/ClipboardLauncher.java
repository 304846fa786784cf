package nc.renaelcrepus.appmanager;

import android.content.Intent;

import com.oh.app.modules.clipboard.ClipboardManagerActivity;

public final class ClipboardLauncher extends LambdaBase implements Callback<ScanItem> {
    public final ToolsListController owner;

    public ClipboardLauncher(ToolsListController toolsListController) {
        super(0);
        this.owner = toolsListController;
    }

    @Override
    public Object launch() {
        owner.context.startActivity(new Intent(owner.context, ClipboardManagerActivity.class));

        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return ScanItem.INSTANCE;
    }
}
