/*
 * Holds a string set kept in MMKV behind a Preferences store. The static initializer builds every
 * key and the store, reads the stored set once into cachedSet, and then creates a fallback store.
 * saveStringSet writes a set under setKey and sends a content change so observers can reload.
 * saveStringSet does not touch cachedSet.
 */
package nc.renaelcrepus.appmanager;

import android.content.ContentResolver;

import com.oh.bb.mmkv.ValueNotifyProvider;
import com.tencent.mmkv.MMKV;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps a string set in MMKV. A copy of the stored set is loaded once when the class is initialized.
 */
public final class SharedStringStore {

    public static final String setKey;
    public static final String userTag;
    public static final String fileKey;
    public static final String nameKey;
    public static final String valueKey;
    public static final String pathKey;
    public static final String typeKey;
    public static final String logTag;
    public static final SharedStringStore INSTANCE;
    public static final Preferences store;
    public static final Set<String> cachedSet;
    public static final Preferences fallbackStore;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        setKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        userTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        fileKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        nameKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        valueKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        pathKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        typeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new SharedStringStore();
        store = Preferences.factory.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preferences prefs = store;
        String cachedSetKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        Set<String> tempSet = new HashSet<>();
        // A null store throws inside the static initializer. The JVM then reports
        // ExceptionInInitializerError and the class cannot be used afterwards.
        if (prefs == null) throw new NullPointerException();

        Preconditions.checkNotNullParameter(cachedSetKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A read failure, a null MMKV or a null result all leave the set empty instead of failing
        // class loading.
        try {
            MMKV kv = prefs.mmkv;
            if (kv != null) {
                Set<String> result = kv.getStringSet(cachedSetKey, tempSet);
                if (result != null) {
                    tempSet = result;
                }
            }
        } catch (Throwable ignored) {
        }

        // Copying the set into a new HashSet means that changing cachedSet does not change the set
        // MMKV returned, and nothing is written back.
        cachedSet = new HashSet<>(tempSet);

        fallbackStore = Preferences.factory.createFallback(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /** Saves the set to MMKV and notifies observers of the changed value. */
    public final void saveStringSet(Set<String> values) {
        Preconditions.checkNotNullParameter(values, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preferences storeRef = store;
        String keyRef = setKey;
        if (storeRef == null) throw null;

        String preKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(keyRef, preKey);
        Preconditions.checkNotNullParameter(values, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The write and the notification share one try block. If the write throws, the
        // notification is skipped, and the caller is never told of either failure.
        try {
            MMKV kv = storeRef.mmkv;
            if (kv != null) {
                kv.putStringSet(keyRef, values);
            }
            // The notification is sent even when MMKV is null. Its URI path is the store name, a
            // slash, and the key.
            ContentResolver resolver = storeRef.context.getContentResolver();
            if (resolver != null) {
                resolver.notifyChange(ValueNotifyProvider.uriFactory.buildUri(storeRef.context, storeRef.name + "/" + keyRef), null);
            }
        } catch (Throwable ignored) {
        }
    }
}
