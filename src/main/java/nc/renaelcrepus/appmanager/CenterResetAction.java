/*
 * Zero-argument callback for a ToolsListController: invoking it calls AppUtils.openAppLock with
 * the controller's context, logs one fixed message through TaskExecutor, and returns
 * Unit.INSTANCE.
 */
package nc.renaelcrepus.appmanager;

public final class CenterResetAction extends LambdaBase implements Callback<Unit> {
    public final ToolsListController controller;

    @Override
    public Object invoke() {
        AppUtils.openAppLock(this.controller.context);
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }

    public CenterResetAction(ToolsListController controller) {
        super(0);
        this.controller = controller;
    }
}
