/*
 * Persists app state in a multi-process Preferences store: a list of event ids, each stamped with
 * the time it was added, plus single string, int, long and boolean values behind getter and setter
 * pairs. The id list is kept as one JSON array of objects under RECORDS_KEY. addRecords reads the
 * whole list through loadRecords, changes it in memory and writes it all back with saveRecords.
 * The public synchronized methods serialize that read-modify-write within this process, while
 * loadRecords, containsRecord and saveRecords carry no lock of their own. Every String getter
 * turns a null stored value into an empty string.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecordStore {
    public static final String RECORDS_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_FIELD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String TIME_FIELD = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * An empty id returns false without reading storage. Any other id is answered by a text search
     * of the stored JSON, not by the parsed map.
     */
    public static final synchronized boolean hasRecord(String eventId) {
        Preconditions.checkNotNull(eventId, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (eventId.length() != 0) {
            return containsRecord(eventId);
        }
        return false;
    }

    /**
     * An empty list returns before any read or write. Each id is stamped with its own current-time
     * reading. An id already stored keeps its place in the LinkedHashMap but gets the new time.
     * The full list is written back once, after the loop.
     */
    public static final synchronized void addRecords(ArrayList<String> eventIds) {
        Preconditions.checkNotNull(eventIds, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (eventIds.isEmpty()) {
            return;
        }
        LinkedHashMap<String, Long> records = loadRecords();
        for (String eventId : eventIds) {
            Preconditions.checkNotNull(eventId, StringDecoder.decode(new byte[]{}, new byte[]{}));
            records.put(eventId, System.currentTimeMillis());
        }
        saveRecords(records);
    }

    /**
     * Rebuilds the id-to-time map in stored order. A missing or empty stored value gives an empty
     * map, and array entries that are not JSON objects are skipped. If anything is thrown, the
     * stack trace is printed and the map as filled so far is returned; a string that is not a JSON
     * array gives an empty map.
     */
    public static final LinkedHashMap<String, Long> loadRecords() {
        LinkedHashMap<String, Long> records = new LinkedHashMap<>();
        String jsonStr = Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getString(RECORDS_KEY, "");
        if (jsonStr == null) {
            jsonStr = "";
        }
        if (jsonStr.length() == 0) {
            return records;
        }
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            int n = jsonArray.length();
            int i = 0;
            while (i < n) {
                int next = i + 1;
                JSONObject obj = jsonArray.optJSONObject(i);
                if (obj != null) {
                    String key = obj.optString(KEY_FIELD);
                    // Two particular keys are kept only when the matching AppUtils device check
                    // passes. Every other key is kept unconditionally.
                    if (Preconditions.areEqual(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (AppUtils.isSpecialManufacturer()) {
                            Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // optLong yields 0 when the time field is missing or is not a number.
                            records.put(key, obj.optLong(TIME_FIELD));
                        }
                    } else if (Preconditions.areEqual(key, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (AppUtils.hasAutoStartSetting()) {
                            Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            records.put(key, obj.optLong(TIME_FIELD));
                        }
                    } else {
                        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // A key that occurs twice in the array keeps its first position but takes
                        // the later time.
                        records.put(key, obj.optLong(TIME_FIELD));
                    }
                }
                i = next;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }

    // Looks for the quoted id anywhere in the stored JSON text.
    public static final boolean containsRecord(String eventId) {
        String jsonStr = Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getString(RECORDS_KEY, "");
        if (jsonStr == null) {
            jsonStr = "";
        }
        if (jsonStr.length() > 0) {
            // The search works on the raw text, so it also hits when the id appears quoted as any
            // other string in the JSON. The device checks in loadRecords are not applied here, so
            // an entry that loadRecords drops can still be reported as present. For the id abc,
            // the text searched for is "abc" with its quotes.
            return StringUtils.contains(jsonStr, "\"" + eventId + "\"", false, 2);
        }
        return false;
    }

    // Stores the records as a JSON array of {key, time} objects.
    public static final void saveRecords(LinkedHashMap<String, Long> records) {
        JSONArray jsonArray = new JSONArray();
        // A JSONException on one entry drops only that entry, and the rest are still written.
        for (String key : records.keySet()) {
            JSONObject obj = new JSONObject();
            try {
                obj.put(KEY_FIELD, key);
                obj.put(TIME_FIELD, records.get(key));
                jsonArray.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Preferences prefs = Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String json = jsonArray.toString();
        Preconditions.checkNotNull(json, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Replaces the stored array as a whole, so any id that is not in records is gone after
        // this write.
        prefs.putString(RECORDS_KEY, json);
    }

    public static final synchronized ArrayList<String> getRecordKeys() {
        LinkedHashMap<String, Long> records = loadRecords();
        // Keys come back in the map's insertion order, which is their order in the stored array.
        return new ArrayList<>(records.keySet());
    }

    public static final synchronized int getRecordCount() {
        // Each call parses the whole stored array again.
        return loadRecords().size();
    }

    public static final synchronized LinkedHashMap<String, Long> getRecords() {
        return loadRecords();
    }

    public static final synchronized String getRegistrationId() {
        String value = Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        return value == null ? "" : value;
    }

    public static final synchronized void setRegistrationId(String value) {
        Preconditions.checkNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static final synchronized void setSecurityQuestion(String value) {
        Preconditions.checkNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static final synchronized String getSecurityQuestion() {
        String value = Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        return value == null ? "" : value;
    }

    public static final synchronized void setSecurityAnswer(String value) {
        Preconditions.checkNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static final synchronized String getSecurityAnswer() {
        String value = Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        return value == null ? "" : value;
    }

    public static final synchronized boolean hasSecurityQuestion() {
        // The answer is read first, and the question is read only when the answer is non-empty.
        // Both must be non-empty for true.
        return getSecurityAnswer().length() > 0 && getSecurityQuestion().length() > 0;
    }

    /**
     * Returns 2 when nothing has been stored.
     */
    public static final synchronized int getMaxRetries() {
        return Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
    }

    public static final synchronized void setMaxRetries(int value) {
        Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    /**
     * Returns 101 when nothing has been stored.
     */
    public static final synchronized int getRetryCount() {
        return Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 101);
    }

    public static final synchronized void setRetryCount(int value) {
        Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    /**
     * A result of 0 means no time has been stored yet.
     */
    public static final synchronized long getLastSyncTime() {
        return Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
    }

    public static final synchronized void setLastSyncTime(long value) {
        Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    /**
     * Reads an int from a separately named store, defaulting to -1. Only the values 101 and 102
     * can give true, and each then depends on whether a stored string is non-empty.
     */
    public static final synchronized boolean shouldShowPrompt() {
        int promptCase = Preferences.factory.createMultiProcess(StringDecoder.decode(
                new byte[]{-12, 125, -17, 100, -10, 100, -31, 104, -23, 82, -6, 125, -21, 82, -9, 98, -8, 102},
                new byte[]{}))
                .getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        // A negative value, including the -1 default for nothing stored, always gives false.
        if (promptCase < 0) {
            return false;
        }
        // For example, a stored 102 checks the first string below and a stored 101 checks the
        // second. A stored 5 returns false without reading any string.
        if (promptCase != 101) {
            if (promptCase != 102) {
                return false;
            }
            String str = Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            if (str == null) {
                str = "";
            }
            return str.length() > 0;
        }
        String str = Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (str == null) {
            str = "";
        }
        return str.length() > 0;
    }

    public static final synchronized boolean isPromptShown() {
        // False when the flag has never been written.
        return Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}),
                false);
    }

    public static final synchronized void setPromptShown(boolean value) {
        Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static final synchronized void setAnalyticsEnabled(boolean value) {
        Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    // Read side of setAnalyticsEnabled: whether the app-lock pattern path is hidden
    public static final synchronized boolean isAnalyticsEnabled() {
        // False when the flag has never been written.
        return Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public static final synchronized String getDeviceId() {
        String value = Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // Empty string when nothing has been stored.
        return value == null ? "" : value;
    }

    // Write side of getDeviceId: the app-lock PIN
    public static final synchronized void setDeviceId(String value) {
        Preconditions.checkNotNull(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preferences.factory.createMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }
}
