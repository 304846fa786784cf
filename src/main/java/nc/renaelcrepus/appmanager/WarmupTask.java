package nc.renaelcrepus.appmanager;

/**
 * Connects to the clean service ahead of the first real request, so later tasks find it bound. Running it
 * against the connected service needs no further call.
 */
public final class WarmupTask implements MultithreadTask {
    public static final WarmupTask INSTANCE = new WarmupTask();

    private WarmupTask() {
    }

    @Override
    public void execute(IRemoteService service) {
        Preconditions.checkNotNull(service, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
