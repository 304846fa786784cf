/*
 * Tells whether a stored junk scan result may be reused, by checking a saved version flag and a
 * scan time kept in one preference file.
 */
package nc.renaelcrepus.appmanager;

public final class JunkScanCache {

    public static final JunkScanCache INSTANCE = new JunkScanCache();

    public static final String PREF_FILE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_VERSION = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final boolean isValid() {
        Preferences prefs = Preferences.factory.get(PREF_FILE);
        int currentVersion = AppConfig.getCachedFlag();
        // A missing version reads as -1 and matches only when the current flag is also -1.
        int cachedVersion = prefs.getInt(KEY_VERSION, -1);

        if (currentVersion != cachedVersion) {
            return false;
        }

        long scanTime = prefs.getLong(KEY_TIME, 0L);
        long currentTime = System.currentTimeMillis();
        long tenMinutes = 600000L;

        // A scan stays valid for 600000 ms, so one stored at 1000 is valid until 601000. A missing
        // time reads as 0 and fails, while a time later than now gives a negative gap and passes.
        return currentTime - scanTime <= tenMinutes;
    }
}
