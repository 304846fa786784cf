package nc.renaelcrepus.appmanager;

/** The clean service binder once connected (set by BinderServiceConnection), else null. */
public final class CachedConfig {
    public static volatile IRemoteService remoteService;

    private CachedConfig() {
    }
}
