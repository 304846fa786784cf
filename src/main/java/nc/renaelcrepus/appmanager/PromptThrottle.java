/*
 * Records when a prompt was last shown, together with the current AppConfig cached flag, and
 * answers whether another prompt should wait. Every method uses one Preferences file fetched by
 * name from the factory. With no record, the defaults of time 0 and version -1 make
 * isRecentlyPrompted false unless the cached flag is -1. A separate saved-at timestamp is stored
 * and read on its own.
 */
package nc.renaelcrepus.appmanager;

public final class PromptThrottle {
	public static final String prefsFileName = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String savedAtKey = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String timeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String versionKey = StringDecoder.decode(new byte[]{}, new byte[]{});

	static {
		StringDecoder.decode(new byte[]{}, new byte[]{});
		StringDecoder.decode(new byte[]{}, new byte[]{});
		StringDecoder.decode(new byte[]{},
				new byte[]{});
		StringDecoder.decode(new byte[]{}, new byte[]{});
	}

	// True when the last prompt was under two minutes ago or was recorded for the current flag value.
	public static final boolean isRecentlyPrompted() {
		Preferences preferences = Preferences.factory.get(prefsFileName);
		int storedVersion = preferences.getInt(versionKey, -1);
		long now = System.currentTimeMillis();
		long lastTime = Preferences.factory.get(prefsFileName).getLong(timeKey, 0L);
		// Example: a time recorded at 1,000,000 ms and a check at 1,100,000 ms gives 100,000,
		// which is under 120,000, so this returns true.
		return now - lastTime < (long)60000 * 2L || storedVersion == AppConfig.getCachedFlag();
	}

	public static final void recordTime(long timeMillis) {
		Preferences preferences = Preferences.factory.get(prefsFileName);
		preferences.putLong(timeKey, timeMillis);
		preferences.putInt(versionKey, AppConfig.getCachedFlag());
	}

	public static final void setSavedAt(long timeMillis) {
		Preferences.factory.get(prefsFileName).putLong(savedAtKey, timeMillis);
	}

	/**
	 * Returns 0 when setSavedAt has never been called.
	 */
	public static final long getSavedAt() {
		return Preferences.factory.get(prefsFileName).getLong(savedAtKey, 0L);
	}


}
