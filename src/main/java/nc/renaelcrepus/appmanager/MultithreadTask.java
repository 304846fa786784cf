package nc.renaelcrepus.appmanager;

/**
 * One request to the clean service: runs against the bound {@link IRemoteService}, either at once when the
 * service is already connected ({@link CachedConfig#remoteService}) or from a {@link ScanBinder} once it connects.
 */
public interface MultithreadTask {
    void execute(IRemoteService service);
}
