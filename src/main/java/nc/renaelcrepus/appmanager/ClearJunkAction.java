/*
 * Callback holding a ToolsListController; invoking it shows download progress using the
 * controller's context, logs a message and returns Unit.INSTANCE.
 */
package nc.renaelcrepus.appmanager;

public final class ClearJunkAction extends LambdaBase implements Callback<Unit> {
    public final ToolsListController controller;

    public ClearJunkAction(ToolsListController toolsListController) {
        super(0);
        this.controller = toolsListController;
    }

    @Override
    public Object invoke() {
        UpdateHelper.INSTANCE.showDownloadProgress(controller.context);
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
