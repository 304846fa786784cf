package nc.renaelcrepus.appmanager;

/** Stops the rule/path junk scan that was started with the given callback. */
public final class PathScanStopTask implements MultithreadTask {
    public final CleanCallback.Stub callback;

    public PathScanStopTask(CleanCallback.Stub callback) {
        this.callback = callback;
    }

    @Override
    public void execute(IRemoteService service) {
        Preconditions.checkNotNull(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            service.unregister(this.callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
