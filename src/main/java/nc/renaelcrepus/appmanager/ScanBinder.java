package nc.renaelcrepus.appmanager;

/**
 * Runs a pending clean-service request when {@link BinderServiceConnection} reports the service connected.
 */
public final class ScanBinder extends LambdaBase implements Callback<Unit> {
    public final MultithreadTask task;

    public ScanBinder(MultithreadTask task) {
        super(0);
        this.task = task;
    }

    @Override
    public Object invoke() {
        IRemoteService service = CachedConfig.remoteService;
        if (service != null) {
            this.task.execute(service);
        }
        return Unit.INSTANCE;
    }
}
