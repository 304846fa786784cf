package nc.renaelcrepus.appmanager;

public final class Constants2 {
    public static final String keyString;
    public static final PreferenceStore keyProvider;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        keyString = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyProvider = PreferenceStore.factory.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
