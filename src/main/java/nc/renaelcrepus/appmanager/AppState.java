package nc.renaelcrepus.appmanager;

/** Holds the day value read once from preferences (see AppConfig.getCachedFlag); -1 until read. */
public final class AppState {
    public static final String PREFS_NAME = "app_state";
    public static final String FLAG_KEY = "cached_flag";
    private static final AppState INSTANCE = new AppState();

    public int cachedFlag = -1;

    private AppState() {
    }

    public static AppState getInstance() {
        return INSTANCE;
    }
}
