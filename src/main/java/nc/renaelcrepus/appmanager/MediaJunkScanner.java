/*
 * Collects files under external storage in two passes and reports them through ScanCallback. The
 * first pass queries MediaStore's Files table for path and size, skips paths already seen ignoring
 * case, and hands each new path to onJunkFound as an AppJunkInfo. The second pass creates, starts
 * and cancels a native scan of the storage root, with a JunkFileScanCallback that holds this
 * scanner. scanFiles then calls onError with null.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MediaJunkScanner {

    public static final String defaultSelection = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String volumeName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String pathColumn = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String sizeColumn = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final Context context;
    public final String rootPath;
    public final ScanCallback callback;
    /**
     * Lower-cased paths reported in the current run; scanFiles clears it first, so a reused
     * scanner reports every path again.
     */
    public final List<String> seenPaths;
    /**
     * Stays -1 until scanFiles stores the handle from nativeCreateScanJunkFile, and remains -1 if
     * that call throws.
     */
    public long scanHandle;

    /**
     * Reads BaseApplication.appContext, so it must be set before construction; rootPath is the
     * storage path with a decoded suffix appended.
     */
    public MediaJunkScanner(ScanCallback scanCallback) {
        Preconditions.checkNotNull(scanCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.callback = scanCallback;
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        String path = Environment.getExternalStorageDirectory().getPath();
        String logDecode = Preconditions.stringPlus(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rootPath = logDecode;
        this.seenPaths = new ArrayList<>();
        this.scanHandle = -1;
    }

    /**
     * Blocks the calling thread through both the content query and the native calls.
     */
    public static final void scanFiles(MediaJunkScanner mediaJunkScanner) {
        Preconditions.checkNotNull(mediaJunkScanner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        mediaJunkScanner.seenPaths.clear();
        long start = System.currentTimeMillis();
        // Selects path and size, filters with two arguments built from rootPath and sorts by path.
        // A null cursor skips this pass, but the native pass still runs.
        Cursor cursor = mediaJunkScanner.context.getContentResolver().query(MediaStore.Files.getContentUri(volumeName), new String[]{pathColumn, sizeColumn}, StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{Preconditions.stringPlus(mediaJunkScanner.rootPath, StringDecoder.decode(new byte[]{}, new byte[]{})), Preconditions.stringPlus(mediaJunkScanner.rootPath, StringDecoder.decode(new byte[]{}, new byte[]{}))}, pathColumn);
        if (cursor != null) {
            int pathColumnIndex = cursor.getColumnIndex(pathColumn);
            int sizeColumnIndex = cursor.getColumnIndex(sizeColumn);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathColumnIndex);
                Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A fixed locale keeps the duplicate check independent of the device locale. For
                // example, "/A/b.jpg" and "/a/B.JPG" give the same key, so only the first in sort
                // order is reported.
                Locale locale = Locale.CHINA;
                Preconditions.checkNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
                String lowerCase = path.toLowerCase(locale);
                Preconditions.checkNotNull(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // seenPaths is a list, so each contains call scans every earlier path.
                if (mediaJunkScanner.seenPaths.contains(lowerCase)) {
                    // skip
                } else {
                    mediaJunkScanner.seenPaths.add(lowerCase);
                    long i = cursor.getLong(sizeColumnIndex);
                    // App name and path stay empty, and the reported path keeps the cursor's
                    // original case.
                    AppJunkInfo info = new AppJunkInfo();
                    info.setAppName("");
                    info.setAppPath("");
                    info.setFileName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    info.fileSize = i;
                    info.setFilePath(path);
                    mediaJunkScanner.callback.onJunkFound(info);
                }
            }
            cursor.close();
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() - start);
        }
        // Native scan of the external storage root; native failures are ignored
        long start2 = System.currentTimeMillis();
        // A one-element array starting at 0, so the native callback can hold a total this method
        // later reads as size[0].
        long[] size = {0};
        NativeUtils nativeUtils = NativeUtils.INSTANCE;
        String rootDir = Environment.getExternalStorageDirectory().getPath();
        Preconditions.checkNotNull(rootDir, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(rootDir, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long handle = -1;
        try {
            handle = nativeUtils.nativeCreateScanJunkFile(rootDir, 8);
        } catch (Throwable e) {
        }
        // Stored before the start call, so the cancel call and anything holding the scanner use
        // the same handle.
        mediaJunkScanner.scanHandle = handle;
        JunkFileScanCallback rootFileScanCallback = new JunkFileScanCallback(size, mediaJunkScanner);
        Preconditions.checkNotNull(rootFileScanCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // Start runs even when the handle is -1, and failures here or in cancel don't stop the
            // method from reaching onError.
            nativeUtils.nativeStartScanJunkFile(handle, rootFileScanCallback);
        } catch (Throwable e) {
        }
        try {
            nativeUtils.nativeCancelScanJunkFile(mediaJunkScanner.scanHandle);
        } catch (Throwable e) {
        }
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Formatter.formatFileSize(mediaJunkScanner.context, size[0]));
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis() - start2);
        // Runs after both passes, even when the cursor was null or the native calls failed, and
        // carries no error object.
        mediaJunkScanner.callback.onError(null);
    }

    public interface ScanCallback {
        void onJunkFound(AppJunkInfo appJunkInfo);

        void onError(CleanError cleanError);
    }
}
