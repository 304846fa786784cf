package nc.renaelcrepus.appmanager;

/** Stops the storage space scan that was started with the given callback. */
public final class StopScanTask implements MultithreadTask {
    public final ICleanCallback.Stub callback;

    public StopScanTask(ICleanCallback.Stub callback) {
        this.callback = callback;
    }

    @Override
    public void execute(IRemoteService service) {
        Preconditions.checkNotNull(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            service.resume(this.callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
