/*
 * Holds a key built by StringDecoder and a static parameter map that stays null until assigned.
 */
package nc.renaelcrepus.appmanager;

import java.util.Map;

public class PendingArgs {
    public static final String KEY;
    public static Map<String, ?> pendingParams;

    static {
        KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
