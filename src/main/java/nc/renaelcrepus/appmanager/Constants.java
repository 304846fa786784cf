/*
 * Holds shared strings built by StringDecoder.decode and one Preferences instance, all assigned
 * once when the class is first loaded.
 */
package nc.renaelcrepus.appmanager;

public final class Constants {
    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SERVICE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String TAG_PREFIX;
    public static final Constants INSTANCE;
    public static final Preferences PREFERENCES;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TAG_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new Constants();
        // PREFERENCES is assigned last in the static block, after TAG_PREFIX and INSTANCE already
        // hold their values, and comes from Preferences.Companion.getInstance with a decoded name.
        PREFERENCES = Preferences.Companion.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
