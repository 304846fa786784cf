/*
 * Callback that opens the battery saver through FeatureLauncher with the owning controller's
 * context, then logs an info message and returns Unit.INSTANCE.
 */
package nc.renaelcrepus.appmanager;

public final class ResetAction extends LambdaBase implements Callback<Unit> {
    public final ToolsListController owner;

    public ResetAction(ToolsListController toolsListController) {
        super(0);
        this.owner = toolsListController;
    }

    @Override
    public Object invoke() {
        FeatureLauncher.INSTANCE.openBatterySaver(this.owner.context);
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
