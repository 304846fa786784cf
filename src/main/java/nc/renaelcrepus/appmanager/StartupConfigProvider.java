/*
 * Provides a shared no-argument callback that, when invoked, reads a fixed set of app-wide
 * singleton fields and returns Unit.INSTANCE.
 */
package nc.renaelcrepus.appmanager;

public final class StartupConfigProvider extends LambdaBase implements Callback<Unit> {
    /**
     * Single shared instance; it holds no state.
     */
    public static final StartupConfigProvider INSTANCE = new StartupConfigProvider();

    @Override
    public Object invoke() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Touches the singletons so that they get initialized.
        AppInfoCache appInfoCache = AppInfoCache.INSTANCE;
        AppLockMonitor appLockMonitor = AppLockMonitor.INSTANCE;
        // A null notificationSync makes throw null raise a NullPointerException, so the singletons
        // read after this point are never reached.
        if (BlockNotificationController.notificationSync == null) {
            throw null;
        }
        BlockNotificationController blockNotificationController = BlockNotificationController.INSTANCE;
        CallStateMonitor callStateMonitor = CallStateMonitor.instance;
        StartupComponent startupComponent = StartupComponent.INSTANCE;
        return Unit.INSTANCE;
    }

    public StartupConfigProvider() {
        super(0);
    }
}
