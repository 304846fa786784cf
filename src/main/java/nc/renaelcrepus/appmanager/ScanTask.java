package nc.renaelcrepus.appmanager;

/** Starts the APK file scan of the clean service for {@link CleanScanner}; ends the scan when the request fails. */
public final class ScanTask implements MultithreadTask {
    public final Runnable onFailed;
    public final ICleanCallback.Stub callback;

    public ScanTask(Runnable onFailed, ICleanCallback.Stub callback) {
        this.onFailed = onFailed;
        this.callback = callback;
    }

    @Override
    public void execute(IRemoteService service) {
        Preconditions.checkNotNull(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            service.onEvent(this.callback);
        } catch (Exception e) {
            e.printStackTrace();
            this.onFailed.run();
        }
    }
}
