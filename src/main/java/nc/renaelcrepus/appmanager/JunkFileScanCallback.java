/*
 * Takes each file the native scan reports, skips paths the scanner has already seen (compared in
 * lower case), adds each new file's size to a shared total and hands an AppJunkInfo for it to the
 * scanner's callback.
 */
package nc.renaelcrepus.appmanager;

import android.text.format.Formatter;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.module.common.INativeCallback;

import java.util.Locale;

public final class JunkFileScanCallback implements INativeCallback {
    /**
     * A one-element array shared with the caller; index 0 holds the bytes counted so far.
     */
    public final long[] totalSize;
    public final MediaJunkScanner scanner;

    public JunkFileScanCallback(long[] totalSize, MediaJunkScanner scanner) {
        this.totalSize = totalSize;
        this.scanner = scanner;
    }

    @Override
    public void onProgress(String path, int type, long size, long lastModified, long fileCount) {
        // Reports without a path are ignored and add nothing to the total.
        if (path != null) {
            long[] total = this.totalSize;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Formatter.formatFileSize(this.scanner.context, size);
            Locale locale = Locale.CHINA;
            Preconditions.checkNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Lower-casing makes paths that differ only in letter case, such as /A/x and /a/X,
            // count once.
            String lowerPath = path.toLowerCase(locale);
            Preconditions.checkNotNull(lowerPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each path is reported only once
            if (!this.scanner.seenPaths.contains(lowerPath)) {
                this.scanner.seenPaths.add(lowerPath);
                // Only first sightings add to the total, so a repeated report is not counted
                // twice.
                total[0] = total[0] + size;
                AppJunkInfo appJunkInfo = new AppJunkInfo();
                appJunkInfo.setAppName("");
                appJunkInfo.setAppPath("");
                appJunkInfo.setFileName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                appJunkInfo.fileSize = size;
                appJunkInfo.setFilePath(path);
                appJunkInfo.lastModified = lastModified;
                appJunkInfo.fileCount = fileCount;
                this.scanner.callback.onJunkFound(appJunkInfo);
            }
        }
    }
}
