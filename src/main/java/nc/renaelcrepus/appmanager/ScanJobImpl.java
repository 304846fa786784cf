package nc.renaelcrepus.appmanager;

/** Starts a rule/path junk scan of the clean service for {@link JunkCleaner}; ends the scan when the request fails. */
public final class ScanJobImpl implements MultithreadTask {
    public final Runnable onFailed;
    public final String path;
    public final CleanCallback.Stub callback;

    public ScanJobImpl(Runnable onFailed, String path, CleanCallback.Stub callback) {
        this.onFailed = onFailed;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void execute(IRemoteService service) {
        Preconditions.checkNotNull(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            service.register(this.path, this.callback);
        } catch (Exception e) {
            e.printStackTrace();
            this.onFailed.run();
        }
    }
}
