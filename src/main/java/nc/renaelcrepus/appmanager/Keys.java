/*
 * Defines three string constants, each produced by StringDecoder.decode at class load, plus one
 * shared instance.
 */
package nc.renaelcrepus.appmanager;

public final class Keys {
    public static final String KEY_PRIMARY = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String KEY_SECONDARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_TERTIARY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final Keys INSTANCE = new Keys();
}
