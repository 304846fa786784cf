/*
 * Takes progress reports from native scanning and adds each reported size to a running total. The
 * first time a path appears, it is sent to the scanner's listener as a FileTypeInfo with type 5.
 * The scanner's set of seen paths decides whether a report is new.
 */
package nc.renaelcrepus.appmanager;

import com.oh.clean.data.FileTypeInfo;
import com.oh.clean.module.common.INativeCallback;

import java.util.Locale;

public final class ScanProgressCallback implements INativeCallback {
    public final ScanTotals totals;
    public final FileScanner scanner;

    public ScanProgressCallback(ScanTotals scanTotals, FileScanner fileScanner) {
        this.totals = scanTotals;
        this.scanner = fileScanner;
    }

    @Override
    public void onProgress(String path, int type, long totalSize, long cacheSize, long fileCount) {
        // Null paths return early, so their sizes never reach the total.
        if (path == null) {
            return;
        }
        // The total grows on every report, including repeated paths that are not forwarded.
        this.totals.total += totalSize;
        Locale locale = Locale.CHINA;
        Preconditions.stringPlus(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Lower-casing with a fixed locale makes paths that differ only in letter case count as
        // one entry, so "/A/b" and "/a/B" match.
        String lowerCase = path.toLowerCase(locale);
        Preconditions.stringPlus(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each path is reported only once.
        if (!this.scanner.scannedPaths.contains(lowerCase)) {
            FileScanner fileScanner = this.scanner;
            fileScanner.scannedPaths.add(lowerCase);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
            FileTypeInfo fileTypeInfo = new FileTypeInfo();
            fileTypeInfo.setTypeName(path);
            fileTypeInfo.totalSize = totalSize;
            fileTypeInfo.typeId = 5;
            fileTypeInfo.cacheSize = cacheSize;
            fileTypeInfo.fileCount = fileCount;
            fileScanner.listener.onFileFound(fileTypeInfo);
        }
    }
}
