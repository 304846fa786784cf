package nc.renaelcrepus.appmanager;

/** Whether debug-only checks and logs run: only in a debug build. */
public final class DebugFlags {
    private DebugFlags() {
    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }
}
