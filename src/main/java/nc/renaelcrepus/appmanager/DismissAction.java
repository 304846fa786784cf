/*
 * Click action that opens special clean mode 2 with the controller's context, logs an info message
 * through TaskExecutor and returns Unit.INSTANCE for Callback<Unit>.
 */
package nc.renaelcrepus.appmanager;

public final class DismissAction extends Lambda implements Callback<Unit> {
    public final ToolsListController controller;

    @Override
    public Unit invoke() {
        FeatureLauncher.INSTANCE.openSpecialCleanMode2(this.controller.context);
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }

    public DismissAction(ToolsListController toolsListController) {
        super(0);
        this.controller = toolsListController;
    }
}
