/*
 * Holds, as static fields set once when the class loads, a decoded key string and a Preferences
 * store made by Preferences.factory.
 */
package nc.renaelcrepus.appmanager;

public final class AppLockTipPrefs {
    public static final String keyString;
    public static final Preferences keyProvider;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        keyString = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyProvider = Preferences.factory.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
