/*
 * Callback that opens the special clean mode with the owning ToolsListController's context, logs
 * an event and returns Unit.
 */
package nc.renaelcrepus.appmanager;

public final class CleanCompleteAction extends Lambda implements Callback<Unit> {

    public final ToolsListController owner;

    public CleanCompleteAction(ToolsListController toolsListController) {
        super(0);
        this.owner = toolsListController;
    }

    @Override
    public Unit invoke() {
        FeatureLauncher.INSTANCE.openSpecialCleanMode1(this.owner.context);
        Analytics.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
