/*
 * Zero-argument callback that opens the organizer through the owner's context, logs a fixed info
 * message and returns Unit.
 */
package nc.renaelcrepus.appmanager;

public final class CacheClearTask extends LambdaBase implements Callback<Unit> {
    public final ToolsListController owner;

    public CacheClearTask(ToolsListController outer) {
        super(0);
        this.owner = outer;
    }

    @Override
    public Object invoke() {
        OrganizerAccess.openOrganizer(owner.context);
        TaskExecutor.logInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
