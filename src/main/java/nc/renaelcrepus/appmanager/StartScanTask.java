package nc.renaelcrepus.appmanager;

/** Starts the storage space (file type) scan of the clean service; ends the scan when the request fails. */
public final class StartScanTask implements MultithreadTask {
    public final Runnable onFailed;
    public final ICleanCallback.Stub callback;

    public StartScanTask(Runnable onFailed, ICleanCallback.Stub callback) {
        this.onFailed = onFailed;
        this.callback = callback;
    }

    @Override
    public void execute(IRemoteService service) {
        Preconditions.checkNotNull(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            service.pause(this.callback);
        } catch (Exception e) {
            e.printStackTrace();
            this.onFailed.run();
        }
    }
}
