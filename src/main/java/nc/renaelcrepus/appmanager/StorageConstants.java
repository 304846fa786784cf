/*
 * Holds a file name and a preference store, both built once in the static initializer; the first
 * decoded value there is computed and then discarded.
 */
package nc.renaelcrepus.appmanager;

public final class StorageConstants {
    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        MEMORY_CONFIG_FILE = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = Preferences.factory.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final String MEMORY_CONFIG_FILE;

    public static final Preferences INSTANCE;
}
