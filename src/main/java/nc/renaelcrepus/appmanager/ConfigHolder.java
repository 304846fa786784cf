/*
 * Holds a shared, mutable static extras map and its key string.
 */
package nc.renaelcrepus.appmanager;

import java.util.Map;

public class ConfigHolder {
    public static Map<String, ?> extras;
    public static final String extrasKey = StringDecoder.decode(new byte[] {}, new byte[] {});
}
