package nc.renaelcrepus.appmanager;

/** Build constants: this is the release build. */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
