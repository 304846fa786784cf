/*
 * Keeps a few boolean flags, a timestamp and a string list in preferences, reading them back with
 * defaults of false, 0 or empty. The list lives in one string: saveList appends a separator after
 * each item, and getList splits that string and drops empty pieces. addItem and removeItem
 * therefore read, change and rewrite the whole list. isStale reads through STORE, while the other
 * accessors fetch a store by PREFS_NAME on each call.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.Iterator;

public final class CleanPrefs {
    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_SECOND = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_LAST_TIME;
    public static final String KEY_ACTIVE;
    public static final String KEY_FLAG;
    public static final String KEY_ENABLED;
    public static final String KEY_LIST;
    public static final Preferences STORE;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_LAST_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_ACTIVE = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_FLAG = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_ENABLED = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_LIST = StringDecoder.decode(new byte[]{}, new byte[]{});
        STORE = Preferences.factory.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Stale when never stored or stored at least 30 minutes ago
    public static final boolean isStale() {
        // A missing value reads as 0 and counts as stale; for example, a value stored 1,000,000 ms
        // ago is under 1,800,000, so it is not stale.
        long lastTime = STORE.getLong(KEY_LAST_TIME, 0);
        return lastTime == 0 || System.currentTimeMillis() - lastTime >= 1800000;
    }

    public static final void setFlag(boolean flag) {
        Preferences.factory.get(PREFS_NAME).putBoolean(KEY_FLAG, flag);
    }

    public static final boolean getFlag() {
        return Preferences.factory.get(PREFS_NAME).getBoolean(KEY_FLAG, false);
    }

    public static final ArrayList<String> getList() {
        ArrayList<String> arrayList = new ArrayList<>();
        String string = Preferences.factory.get(PREFS_NAME).getString(KEY_LIST, "");
        // Guards against a null read so that split always receives a non-null string.
        if (string == null) {
            string = "";
        }
        for (String str : StringUtils.split(string, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6)) {
            // Because saveList ends every item with the separator, splitting may leave an empty
            // trailing piece; skipping zero-length pieces drops it, and an empty item never comes
            // back from a read.
            if (str.length() > 0) {
                arrayList.add(str);
            }
        }
        return arrayList;
    }

    public static final void setEnabled(boolean enabled) {
        Preferences.factory.get(PREFS_NAME).putBoolean(KEY_ENABLED, enabled);
    }

    public static final boolean isEnabled() {
        return Preferences.factory.get(PREFS_NAME).getBoolean(KEY_ENABLED, false);
    }

    public static final void addItem(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // There is no duplicate check, so adding an existing item stores it a second time.
        ArrayList<String> list = getList();
        list.add(str);
        saveList(list);
    }

    public static final void saveList(ArrayList<String> arrayList) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            // The separator follows every item, including the last, so an empty list is saved as
            // an empty string.
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Preferences preferenceStore = Preferences.factory.get(PREFS_NAME);
        String value = sb.toString();
        Preconditions.checkNotNullExpressionValue(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        preferenceStore.putString(KEY_LIST, value);
    }

    public static final void removeItem(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<String> list = getList();
        // remove drops only the first matching item and returns false when nothing matches, in
        // which case nothing is written.
        if (list.remove(str)) {
            saveList(list);
        }
    }

    public static final boolean isActive() {
        return Preferences.factory.get(PREFS_NAME).getBoolean(KEY_ACTIVE, false);
    }
}
