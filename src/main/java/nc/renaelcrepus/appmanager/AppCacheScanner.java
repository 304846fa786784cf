/*
 * Runs a native app-cache scan over a folder under external storage and reports its end to a
 * ScanListener. The constructor fixes the scan root and sets scanHandle to -1. runScan then
 * creates a native scan, starts it with a JunkProgressCallback bound to this scanner, cancels it
 * through the stored handle, and finally calls the listener's onError with null. Every native call
 * is wrapped, so a thrown error does not stop the later steps.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Environment;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.util.regex.Pattern;

public final class AppCacheScanner {
    public final ScanListener listener;
    public final String externalRoot;
    public final NameFilter task;
    public final Pattern pattern;
    public final Context context;
    /**
     * Native scan handle. It is -1 until runScan stores the value returned by
     * nativeCreateScanAppCache, and stays -1 if that call throws.
     */
    public long scanHandle;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public interface ScanListener {
        void onFound(AppJunkInfo appJunkInfo);

        void onError(CleanError cleanError);
    }

    public AppCacheScanner(NameFilter host, ScanListener listener) {
        Preconditions.checkNotNull(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.task = host;
        this.listener = listener;
        // Reads the static context set in BaseApplication.attachBaseContext, so the scanner must
        // be built after the application has attached.
        Context n = BaseApplication.appContext;
        Preconditions.checkNotNull(n, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = n;
        this.pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.externalRoot = Preconditions.stringPlus(Environment.getExternalStorageDirectory().getPath(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanHandle = -1L;
    }

    public static final void runScan(AppCacheScanner scanner) {
        Preconditions.checkNotNull(scanner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NativeUtils utils = NativeUtils.INSTANCE;
        String path = Preconditions.stringPlus(scanner.externalRoot, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Starts at -1 so that a failed create hands -1 to both the start and the cancel calls.
        long handle = -1L;
        try {
            handle = utils.nativeCreateScanAppCache(path, 5);
        } catch (Throwable e) {
            // Native failures are ignored.
        }
        scanner.scanHandle = handle;
        NativeUtils utils1 = NativeUtils.INSTANCE;
        JunkProgressCallback scanCallback = new JunkProgressCallback(scanner);
        Preconditions.checkNotNull(scanCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            utils1.nativeStartScanAppCache(handle, scanCallback);
        } catch (Throwable e) {
            // Native failures are ignored.
        }
        NativeUtils utils2 = NativeUtils.INSTANCE;
        long handle1 = scanner.scanHandle;
        try {
            utils2.nativeCancelScanAppCache(handle1);
        } catch (Throwable e) {
            // Native failures are ignored.
        }
        // Reached on every run, whether the native calls succeeded or threw, always with a null
        // error object.
        scanner.listener.onError(null);
    }
}
