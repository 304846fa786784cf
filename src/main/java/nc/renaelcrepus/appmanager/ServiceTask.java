package nc.renaelcrepus.appmanager;

/** Starts the app cache scan of the clean service (per-app folders on shared storage); ends the scan when the request fails. */
public final class ServiceTask implements MultithreadTask {
    public final Runnable onFailed;
    public final CleanCallback.Stub callback;

    public ServiceTask(Runnable onFailed, CleanCallback.Stub callback) {
        this.onFailed = onFailed;
        this.callback = callback;
    }

    @Override
    public void execute(IRemoteService service) {
        Preconditions.checkNotNull(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            service.attach(this.callback);
        } catch (Exception e) {
            e.printStackTrace();
            this.onFailed.run();
        }
    }
}
