/*
 * Creates one named preference store through Preferences.registry when the class loads, and keeps
 * it together with a store-name constant.
 */
package nc.renaelcrepus.appmanager;

public final class PrefKeys {

    public static final String storeName;
    public static final Preferences prefStore;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        storeName = StringDecoder.decode(new byte[]{}, new byte[]{});
        prefStore = Preferences.registry.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
