/*
 * Finds files on external storage in two passes and reports them to a ScanListener. First, scan
 * queries the MediaStore files table for rows matched against the storage root. It skips paths
 * that no longer exist on disk or that repeat when compared in lower case, and sends each new path
 * to onFileFound. Next, it creates a native scan over the storage root, keeps its handle in
 * scanHandle, and starts that scan with a ScanProgressCallback. Under the shared lock it then
 * cancels any handle still set, and it finishes by calling onScanError with null.
 */
package nc.renaelcrepus.appmanager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通过 MediaStore 与 native 扫描外部存储中的文件
 */
public final class FileScanner {

    public static final String emptyTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String filesUri = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String dataColumn = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String sizeColumn = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String[] projection = {};

    public final ScanListener listener;
    public final Context context;
    public final String rootPath;
    /**
     * Lower-cased paths already reported in the current scan; it is a List, so each contains check
     * grows linearly with the number of paths found.
     */
    public final List<String> scannedPaths;
    /**
     * Native scan handle, or -1 when none is open; it is read and reset under lock after the
     * native pass.
     */
    public long scanHandle;

    /**
     * Receives each file found by the MediaStore pass and the final call made at the end of scan.
     */
    public interface ScanListener {
        void onFileFound(FileTypeInfo fileInfo);

        void onScanError(CleanError error);
    }

    public FileScanner(ScanListener listener) {
        Preconditions.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.listener = listener;
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        // rootPath is the storage root with a suffix appended; scan extends it again to build the
        // single selection argument.
        this.rootPath = Preconditions.stringPlus(Environment.getExternalStorageDirectory().getPath(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scannedPaths = new ArrayList<>();
        this.scanHandle = -1;
    }

    public static final void scan(FileScanner this_apply) {
        Preconditions.checkNotNull(this_apply, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Clearing first lets the same scanner run again without paths from an earlier scan
        // suppressing new results.
        this_apply.scannedPaths.clear();
        try {
            long currentTimeMillis = System.currentTimeMillis();
            ContentResolver contentResolver = this_apply.context.getContentResolver();
            Uri contentUri = MediaStore.Files.getContentUri(filesUri);
            String[] strArr2 = projection;
            String rootPattern = Preconditions.stringPlus(this_apply.rootPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Rows come back ordered by the data column; each row's path and size are then read by
            // the column indexes looked up below.
            Cursor cursor = contentResolver.query(contentUri, strArr2, StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{ rootPattern }, dataColumn);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(dataColumn);
                int columnIndex2 = cursor.getColumnIndex(sizeColumn);
                while (cursor.moveToNext()) {
                    String string = cursor.getString(columnIndex);
                    // MediaStore rows can outlive their files, so only paths that exist on disk
                    // are reported.
                    if (new File(string).exists()) {
                        Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // A fixed locale makes the duplicate check case-insensitive; for example,
                        // /x/A.jpg and /x/a.jpg are reported once, under whichever spelling comes
                        // first.
                        Locale locale = Locale.CHINA;
                        Preconditions.checkNotNullExpressionValue(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String lowerCase = string.toLowerCase(locale);
                        Preconditions.checkNotNullExpressionValue(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (!this_apply.scannedPaths.contains(lowerCase)) {
                            this_apply.scannedPaths.add(lowerCase);
                            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), string);
                            FileTypeInfo fileTypeInfo = new FileTypeInfo();
                            fileTypeInfo.setTypeName(string);
                            fileTypeInfo.fileCount = cursor.getLong(columnIndex2);
                            fileTypeInfo.typeId = 5;
                            fileTypeInfo.cacheSize = 0L;
                            fileTypeInfo.totalSize = new File(string).lastModified();
                            this_apply.listener.onFileFound(fileTypeInfo);
                        }
                    }
                }
                cursor.close();
                long currentTimeMillis2 = System.currentTimeMillis();
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(currentTimeMillis2 - currentTimeMillis));
            }
        } catch (Throwable e) {
            // ignore
        }
        // Any Throwable in the MediaStore pass is caught above, so the native pass still runs.
        long currentTimeMillis3 = System.currentTimeMillis();
        ScanTotals scanState = new ScanTotals();
        NativeUtils nativeUtils = NativeUtils.INSTANCE;
        String path = Environment.getExternalStorageDirectory().getPath();
        Preconditions.checkNotNullExpressionValue(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stays -1 if creating the native scan throws; the start call below then receives -1.
        long createScanApk = -1;
        try {
            createScanApk = nativeUtils.nativeCreateScanApk(path, 8);
        } catch (Throwable e) {
            // ignore
        }
        this_apply.scanHandle = createScanApk;
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(createScanApk));
        NativeUtils nativeUtils2 = NativeUtils.INSTANCE;
        // Each scan gives the callback a fresh ScanTotals together with this scanner.
        ScanProgressCallback callback = new ScanProgressCallback(scanState, this_apply);
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            // An exception from the native start is ignored, and the cancel step below still runs.
            nativeUtils2.nativeStartScanApk(createScanApk, callback);
        } catch (Throwable e) {
            // ignore
        }
        // The lock is static and shared by every instance; a handle other than -1 is cancelled
        // once and then reset to -1.
        synchronized (lock) {
            long j = this_apply.scanHandle;
            if (j != -1) {
                try {
                    NativeUtils.INSTANCE.nativeCancelScanApk(j);
                } catch (Throwable e) {
                    // ignore
                }
                this_apply.scanHandle = -1;
            }
        }
        long currentTimeMillis4 = System.currentTimeMillis();
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(currentTimeMillis4 - currentTimeMillis3));
        // Called with null after both passes, whether or not any file was found.
        this_apply.listener.onScanError(null);
    }

    /**
     * Static monitor held while scanHandle is read and cleared.
     */
    public static final DefaultsMarker lock = new DefaultsMarker(null);

    public static final class DefaultsMarker {
        public DefaultsMarker(ConstructorMarker marker) {
        }
    }
}
