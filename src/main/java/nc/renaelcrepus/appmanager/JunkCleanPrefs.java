/*
 * Reads and writes junk-clean state in one named preference store: the cached junk list, when the
 * last clean happened, how much it freed, and a running total. isCleanedRecently and
 * isScannedRecently first match a stored day value against AppConfig.getCachedFlag and, failing
 * that, check a 30-minute window since the stored timestamp. Every method fetches the store by
 * PREFS_NAME on each call.
 */
package nc.renaelcrepus.appmanager;

import android.os.Parcelable;

import com.oh.app.modules.junkclean.data.AppJunkInfoData;
import com.oh.clean.data.AppJunkInfo;

import java.util.List;

public final class JunkCleanPrefs {
    public static final String      PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String    LAST_SCAN_TIME_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String    UNUSED_KEY_A = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String   LAST_CLEAN_TIME_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String    LAST_CLEAN_SIZE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String    LAST_SCAN_DAY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String    LAST_CLEAN_DAY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String    STORAGE_INFOS_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String    RESIDUAL_JUNK_INFOS_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String    JUNK_LIST_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String    OBSOLETE_JUNK_INFOS_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String    TOTAL_CLEAN_SIZE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static boolean   cleanedFlag;
    public static final JunkCleanPrefs INSTANCE = new JunkCleanPrefs();

    public final List<AppJunkInfo> getJunkInfos() {
        // When no list is stored, the empty AppJunkInfoData default is used, so callers get its
        // items rather than a missing value.
        Parcelable parcelable = Preferences.factory.get(PREFS_NAME).getParcelable(JUNK_LIST_KEY, AppJunkInfoData.class, new AppJunkInfoData());
        Preconditions.checkNotNull(parcelable);
        return ((AppJunkInfoData) parcelable).items;
    }

    public final void recordCleaning(long size) {
        Preferences preferenceStore = Preferences.factory.get(PREFS_NAME);
        preferenceStore.putLong(LAST_CLEAN_TIME_KEY, System.currentTimeMillis());
        preferenceStore.putLong(LAST_CLEAN_SIZE_KEY, size);
        // The total accumulates across calls: a stored 500 plus a size of 200 becomes 700, and a
        // missing total starts from 0.
        preferenceStore.putLong(TOTAL_CLEAN_SIZE_KEY, preferenceStore.getLong(TOTAL_CLEAN_SIZE_KEY, 0L) + size);
    }

    // True if cleaned on the same day or within the last 30 minutes.
    public final boolean isCleanedRecently() {
        Preferences preferenceStore = Preferences.factory.get(PREFS_NAME);
        // A stored day of -1, the default when none was written, matches only if the cached flag
        // itself is -1.
        if (AppConfig.getCachedFlag() == preferenceStore.getInt(LAST_CLEAN_DAY_KEY, -1)) {
            return true;
        }
        // With no stored time, the default 0 makes the difference the whole current epoch time, so
        // the result is false. Otherwise a clean exactly 1,800,000 ms ago still counts, and one
        // millisecond more does not.
        return System.currentTimeMillis() - preferenceStore.getLong(LAST_CLEAN_TIME_KEY, 0L) <= 1800000L;
    }

    // True if scanned on the same day or within the last 30 minutes.
    public final boolean isScannedRecently() {
        Preferences preferenceStore = Preferences.factory.get(PREFS_NAME);
        if (AppConfig.getCachedFlag() == preferenceStore.getInt(LAST_SCAN_DAY_KEY, -1)) {
            return true;
        }
        return System.currentTimeMillis() - preferenceStore.getLong(LAST_SCAN_TIME_KEY, 0L) <= 1800000L;
    }
}
