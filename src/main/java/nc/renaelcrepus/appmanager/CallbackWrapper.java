package nc.renaelcrepus.appmanager;

/** Stops the APK file scan that was started with the given callback. */
public final class CallbackWrapper implements MultithreadTask {
    public final ICleanCallback.Stub callback;

    public CallbackWrapper(ICleanCallback.Stub callback) {
        this.callback = callback;
    }

    @Override
    public void execute(IRemoteService service) {
        Preconditions.checkNotNull(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            service.onStop(this.callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
