package nc.renaelcrepus.appmanager;

/** Starts the junk file scan of the clean service (temporary, log and thumbnail files on shared storage); ends the scan when the request fails. */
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
            service.setCallback(this.callback);
        } catch (Exception e) {
            e.printStackTrace();
            this.onFailed.run();
        }
    }
}
