package nc.renaelcrepus.appmanager;

/**
 * Where SpaceDetailActivity keeps the time of the last space clean (the hidden file and key of
 * {@link Constants#PREFERENCES} and {@link Constants#SERVICE_NAME}); read by the home modules board for its badge.
 */
public final class SpaceCleanPrefs {
    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_LAST_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});

    private SpaceCleanPrefs() {
    }
}
