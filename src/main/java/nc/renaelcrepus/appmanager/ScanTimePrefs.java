/*
 * Keeps the last scan time and a scan count in the preferences store named PREFS_NAME, reached
 * through Preferences.factory. All key strings come from StringDecoder when the class loads.
 */
package nc.renaelcrepus.appmanager;

public final class ScanTimePrefs {
    public static final String PREFS_NAME;
    public static final String COUNT_KEY;
    public static final String TIME_KEY;

    static {
        PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        COUNT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        TIME_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final long getLastScanTime() {
        // Returns 0 when no scan time has been stored.
        return Preferences.factory.get(PREFS_NAME).getLong(TIME_KEY, 0L);
    }

    // Stores the scan time and increments the scan counter.
    public static final void recordScan(long j) {
        Preferences.factory.get(PREFS_NAME).putLong(TIME_KEY, j);
        // The count is read, raised by one and written back. With nothing stored, the first call
        // stores 1 and the second stores 2.
        int i = Preferences.factory.get(PREFS_NAME).getInt(COUNT_KEY, 0) + 1;
        Preferences.factory.get(PREFS_NAME).putInt(COUNT_KEY, i);
    }
}
