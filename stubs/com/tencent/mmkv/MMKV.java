package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Tencent MMKV (com.tencent:mmkv), whose native library cannot be loaded on the JVM.
 * Each MMKV instance is kept in a private SharedPreferences file named after the store id; parcelables
 * are stored as their marshalled bytes in Base64. Only the members the app calls are provided.
 */
public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final String FILE_PREFIX = "mmkv_";
    private static Context appContext;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Remembers the application context; returns the directory the stores live in. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Real MMKV keeps its store files under this returned directory, but this stub only builds
        // the path: its data goes to SharedPreferences files named after the store id, so nothing
        // is written there.
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        // The mode is ignored, so every store here is a single-process private SharedPreferences
        // file, whereas real MMKV honours MULTI_PROCESS_MODE and lets several processes share one
        // store.
        return new MMKV(appContext.getSharedPreferences(FILE_PREFIX + mmapID, Context.MODE_PRIVATE));
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public boolean getBoolean(String key, boolean defValue) {
        try {
            return prefs.getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public MMKV putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
        return this;
    }

    public int getInt(String key, int defValue) {
        try {
            return prefs.getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public MMKV putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
        return this;
    }

    public long getLong(String key, long defValue) {
        try {
            return prefs.getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public MMKV putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
        return this;
    }

    public String getString(String key, String defValue) {
        try {
            return prefs.getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public MMKV putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
        return this;
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        try {
            Set<String> stored = prefs.getStringSet(key, null);
            return stored == null ? defValues : new HashSet<>(stored);
        } catch (ClassCastException e) {
            return defValues;
        }
    }

    public MMKV putStringSet(String key, Set<String> values) {
        prefs.edit().putStringSet(key, values == null ? null : new HashSet<>(values)).commit();
        return this;
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, value.describeContents());
            byte[] bytes = parcel.marshall();
            return prefs.edit().putString(key, Base64.encodeToString(bytes, Base64.NO_WRAP)).commit();
        } finally {
            parcel.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        if (tClass == null) {
            return defaultValue;
        }
        String encoded;
        try {
            encoded = prefs.getString(key, null);
        } catch (ClassCastException e) {
            return defaultValue;
        }
        if (encoded == null) {
            return defaultValue;
        }
        byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Field field = tClass.getField("CREATOR");
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) field.get(null);
            if (creator == null) {
                throw new Exception("Parcelable protocol requires a non-null static Parcelable.Creator object called CREATOR on class " + tClass.getName());
            }
            return creator.createFromParcel(parcel);
        } catch (Exception e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).commit();
    }
}
