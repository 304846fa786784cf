package nc.renaelcrepus.appmanager;

/** Starts the per-app storage scan of the clean service; ends the scan when the request fails. */
public final class ScanTimeoutTask implements MultithreadTask {
    public final Runnable onFailed;
    public final StorageInfoCallback.Stub callback;

    public ScanTimeoutTask(Runnable onFailed, StorageInfoCallback.Stub callback) {
        this.onFailed = onFailed;
        this.callback = callback;
    }

    @Override
    public void execute(IRemoteService service) {
        Preconditions.checkNotNull(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            service.addListener(this.callback);
        } catch (Exception e) {
            e.printStackTrace();
            this.onFailed.run();
        }
    }
}
