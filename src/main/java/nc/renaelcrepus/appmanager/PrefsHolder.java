/*
 * Keeps a decoded name and a Preferences store opened through the factory when the class is first
 * loaded.
 */
package nc.renaelcrepus.appmanager;

public final class PrefsHolder {
	public static final String prefsName;
	public static final Preferences prefs;

	static {
		StringDecoder.decode(new byte[]{}, new byte[]{});
		prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
		prefs = Preferences.factory.open(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}
}
