/*
 * When invoked, starts PhotoVideoCleanHomeActivity from the owner's context, logs the launch and
 * returns Unit.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;

import com.oh.app.modules.photovideoclean.PhotoVideoCleanHomeActivity;

public final class OpenPhotoCleanAction extends LambdaBase implements Callback<Unit> {
    public final ToolsListController owner;

    public OpenPhotoCleanAction(ToolsListController toolsListController) {
        super(0);
        this.owner = toolsListController;
    }

    @Override
    public Unit invoke() {
        Intent intent = new Intent(owner.context, PhotoVideoCleanHomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(603979776);
        owner.context.startActivity(intent);
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
