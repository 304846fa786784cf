package nc.renaelcrepus.appmanager;

/**
 * Start-up work of the background process that is done once, when {@link StartupConfigProvider} first touches
 * {@link #INSTANCE}: connects the main dispatcher to the permission service, the remote {@link IFileService}
 * ({@link StartupTaskAction}).
 */
public final class StartupComponent {
    public static final StartupComponent INSTANCE = new StartupComponent();

    private StartupComponent() {
        StartupTaskAction.INSTANCE.invoke();
    }
}
