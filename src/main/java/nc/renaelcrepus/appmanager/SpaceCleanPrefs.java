package nc.renaelcrepus.appmanager;

/** Where the time of the last space clean is kept (read by the home modules board for its badge). */
public final class SpaceCleanPrefs {
    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_LAST_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});

    private SpaceCleanPrefs() {
    }
}
