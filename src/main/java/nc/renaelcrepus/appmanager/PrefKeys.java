package nc.renaelcrepus.appmanager;

public final class PrefKeys {

    public static final String storeName;
    public static final PreferenceStore prefStore;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        storeName = StringDecoder.decode(new byte[]{}, new byte[]{});
        prefStore = PreferenceStore.registry.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
