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
    public void onProgress(String str, int i, long j, long j2, long j3) {
        if (str == null) {
            return;
        }
        this.totals.total += j;
        Locale locale = Locale.CHINA;
        Preconditions.stringPlus(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String lowerCase = str.toLowerCase(locale);
        Preconditions.stringPlus(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each path is reported only once.
        if (!this.scanner.scannedPaths.contains(lowerCase)) {
            FileScanner fileScanner = this.scanner;
            fileScanner.scannedPaths.add(lowerCase);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
            FileTypeInfo fileTypeInfo = new FileTypeInfo();
            fileTypeInfo.setTypeName(str);
            fileTypeInfo.totalSize = j;
            fileTypeInfo.typeId = 5;
            fileTypeInfo.cacheSize = j2;
            fileTypeInfo.fileCount = j3;
            fileScanner.listener.onFileFound(fileTypeInfo);
        }
    }
}
