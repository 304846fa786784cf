/*
 * Holds four string keys built by StringDecoder once, when the class initializes, plus one shared
 * instance and one shared map from string to string.
 */
package nc.renaelcrepus.appmanager;

import java.util.HashMap;

public final class AppConstants {
    public static final String KEY_A;
    public static final String KEY_B;
    public static final String KEY_C;
    public static final String KEY_D;
    public static final AppConstants INSTANCE;
    public static final HashMap<String, String> cache;

    static {
        KEY_A = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_B = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_C = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_D = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new AppConstants();
        // The map starts empty and is a plain HashMap with no synchronization, so every caller
        // reaching it through this static field shares the same contents.
        cache = new HashMap<>();
    }
}
