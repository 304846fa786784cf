/*
 * Stores scan and update timestamps as longs in one private SharedPreferences file. appContext
 * must be set before either setter runs, or getContext fails.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.SharedPreferences;

public final class StatsStore {

    /**
     * Assigned from outside this class; getContext checks it on every write.
     */
    public static Context appContext;
    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SCAN_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_UPDATE_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final StatsStore INSTANCE = new StatsStore();

    public final Context getContext() {
        Context context = appContext;
        if (context != null) {
            return context;
        } else {
            // If fail returns normally, throw null raises a NullPointerException, so this branch
            // never returns a context.
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public final void setUpdateTime(long updateTime) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(KEY_UPDATE_TIME, updateTime);
        // apply updates the values in memory at once and writes them to disk in the background, so
        // the setter does not wait for storage.
        editor.apply();
    }

    public final void setScanTime(long scanTime) {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Uses the same preferences file as setUpdateTime but its own key, so the two timestamps
        // never overwrite each other.
        editor.putLong(KEY_SCAN_TIME, scanTime);
        editor.apply();
    }
}
