/*
 * Gives storage figures for the device. The constructor takes the application context and uses
 * reflection to find a PackageManager method that takes a long and an IPackageDataObserver. It
 * keeps that method in packageSizeMethod, which stays null if the lookup fails. getTotalStorage
 * works out the data partition's capacity from StatFs block counts.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.lang.reflect.Method;

public final class StorageInfo {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final Context context;
    public Method packageSizeMethod;

    /**
     * A failed reflective lookup is caught here, so construction never fails because of it and
     * packageSizeMethod is simply left null.
     */
    public StorageInfo() {
        Context appContext = BaseApplication.appContext;
        Preconditions.checkNotNullExpressionValue(appContext,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        context = appContext;
        try {
            // Hidden PackageManager method, looked up by reflection
            Method method = context.getPackageManager().getClass()
                    .getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), long.class, IPackageDataObserver.class);
            packageSizeMethod = method;
            // Class.getMethod throws rather than returning null, so this check always passes once
            // the lookup succeeds.
            if (method != null) {
                method.setAccessible(true);
            }
        } catch (Exception e) {
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    // Total size of the data partition in bytes
    public final long getTotalStorage() {
        File file = Environment.getDataDirectory();
        // A null data directory returns 0 instead of failing in StatFs.
        if (file == null) {
            return 0L;
        }

        StatFs statFs = new StatFs(file.getPath());

        long blockCount = statFs.getBlockCountLong();

        long blockSize = statFs.getBlockSizeLong();

        // Multiplying in long avoids int overflow; e.g. 1,000,000 blocks of 4096 bytes gives
        // 4,096,000,000 bytes.
        long totalBytes = blockCount * blockSize;
        return totalBytes;
    }
}
