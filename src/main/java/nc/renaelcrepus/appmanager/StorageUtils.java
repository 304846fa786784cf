/*
 * Reports total and free storage in bytes. The internal figures run StatFs on the path of the
 * primary storage volume, which getStoragePath finds through reflection over the StorageManager.
 * The external figures add the external storage directory's space to the internal ones when the
 * external storage state matches a decoded constant. Each size method returns 0 instead of
 * throwing.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class StorageUtils {
    public static final long getInternalTotalSize() {
        try {
            // Uses the application-wide context, so no caller-supplied Context is needed, but
            // BaseApplication.appContext must already be set.
            Context context = BaseApplication.appContext;
            Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new StatFs(getStoragePath(context, true)).getTotalBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    public static final long getInternalAvailableSize() {
        try {
            Context context = BaseApplication.appContext;
            Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new StatFs(getStoragePath(context, true)).getAvailableBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // Walks the storage volumes by reflection and returns the path of the first one whose primary flag equals isPrimary.
    public static final String getStoragePath(Context context, boolean isPrimary) {
        // A null service throws a NullPointerException that this method does not catch, so it
        // reaches the caller.
        Object systemService = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        StorageManager storageManager = (StorageManager) systemService;
        try {
            // The class, the list method and both getters are looked up by decoded names; a
            // missing one lands in the ClassNotFoundException or NoSuchMethodException handler and
            // returns null.
            Class<?> cls = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullExpressionValue(cls, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The list method comes from the manager's runtime class, while the path and primary
            // getters come from the loaded class, whose instances the returned array must hold.
            Method listMethod = storageManager.getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullExpressionValue(listMethod, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method pathMethod = cls.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullExpressionValue(pathMethod, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method primaryMethod = cls.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullExpressionValue(primaryMethod, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object volumes = listMethod.invoke(storageManager);
            // The invocation result must be an array; Array.getLength and Array.get work on any
            // array type.
            int length = Array.getLength(volumes);
            int i = 0;
            while (i < length) {
                int next = i + 1;
                Object volume = Array.get(volumes, i);
                Object pathValue = pathMethod.invoke(volume);
                if (pathValue == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                String path = (String) pathValue;
                Object primaryValue = primaryMethod.invoke(volume);
                if (primaryValue == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // The first match wins. Example: with volumes [removable, false] then [internal,
                // true] and isPrimary true, the first is skipped and the internal path is
                // returned; with isPrimary false, the removable path is returned.
                if (isPrimary == ((Boolean) primaryValue).booleanValue()) {
                    return path;
                }
                i = next;
            }
            // Reached when no volume matches, including an empty array, so callers must handle
            // null.
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final long getExternalTotalSize() {
        try {
            File file = null;
            if (Preconditions.areEqual(Environment.getExternalStorageState(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                file = Environment.getExternalStorageDirectory();
            }
            if (file == null) {
                return 0;
            }
            // Sums the external directory's total space with the internal total. Example: 64 GB
            // external and 128 GB internal give 192 GB; if the internal lookup fails, 0 is added.
            return file.getTotalSpace() + getInternalTotalSize();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static final long getExternalAvailableSize() {
        try {
            File file = null;
            if (Preconditions.areEqual(Environment.getExternalStorageState(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                file = Environment.getExternalStorageDirectory();
            }
            if (file == null) {
                return 0;
            }
            // getUsableSpace counts the space this process may write to, and the internal
            // available size is added as in getExternalTotalSize.
            return file.getUsableSpace() + getInternalAvailableSize();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
