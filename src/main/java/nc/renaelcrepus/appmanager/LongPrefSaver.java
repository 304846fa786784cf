package nc.renaelcrepus.appmanager;

public final class LongPrefSaver {

    public static final String prefsName;
    public static final String prefKey;

    public final void saveLong(long beginTime) {
        // Each call overwrites the value stored earlier under the same key.
        Preferences.factory.get(prefsName).putLong(prefKey, beginTime);
    }

    static {
        prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
        prefKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Decoded value is not used
        StringDecoder.decode(new byte[]{}, new byte[]{});
        instance = new LongPrefSaver();
    }

    public static final LongPrefSaver instance;
}
