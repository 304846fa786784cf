/*
 * Callback that starts GameBoostActivity from the controller's context each time it is invoked,
 * then logs an info message and returns Unit.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;

import com.oh.app.modules.gameboost.GameBoostActivity;

public final class GameBoostLauncher extends Lambda implements Callback<Unit> {
    public final ToolsListController controller;

    @Override
    public Unit invoke() {
        Context context = this.controller.context;
        context.startActivity(new Intent(context, GameBoostActivity.class));
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }

    public GameBoostLauncher(ToolsListController toolsListController) {
        super(0);
        this.controller = toolsListController;
    }
}
