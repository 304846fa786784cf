/*
 * Shared, argument-free startup action. Each invoke creates a new ConnectionListener bound to the
 * main dispatcher and adds it to the RemoteServiceManager singleton's listeners.
 */
package nc.renaelcrepus.appmanager;

public final class StartupTaskAction extends LambdaBase implements Callback<Unit> {
    public static final StartupTaskAction INSTANCE = new StartupTaskAction();

    public StartupTaskAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        MainDispatcher mainDispatcher = MainDispatcher.INSTANCE;
        if (mainDispatcher == null) {
            throw null;
        }
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        ConnectionListener connectionListener = new ConnectionListener(mainDispatcher);
        RemoteServiceManager.SingletonHolder.instance.addListener(connectionListener);
        return Unit.INSTANCE;
    }
}
