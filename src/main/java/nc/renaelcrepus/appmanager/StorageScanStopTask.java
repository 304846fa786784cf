package nc.renaelcrepus.appmanager;

/** Stops the per-app storage scan that was started with the given callback. */
public final class StorageScanStopTask implements MultithreadTask {
    public final StorageInfoCallback.Stub callback;

    public StorageScanStopTask(StorageInfoCallback.Stub callback) {
        this.callback = callback;
    }

    @Override
    public void execute(IRemoteService service) {
        Preconditions.checkNotNull(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            service.removeListener(this.callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
