package nc.renaelcrepus.appmanager;

/** Remembers when the WeChat clean card was last shown (it shows at most once a day). */
public final class WxCleanPrefs {
    public static final Preferences PREFS = Preferences.factory.get("wx_clean_card");
    /** Time (ms) the card was last shown. */
    public static final String PREFS_KEY = "last_shown_time";

    private WxCleanPrefs() {
    }
}
