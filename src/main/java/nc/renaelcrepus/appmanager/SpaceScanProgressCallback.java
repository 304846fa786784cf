/*
 * Receives the native scanner's per-type progress reports and adds each report's count into the
 * one-element array it shares with SpaceScanner.runScan. It then forwards every report to the
 * owner's listener as a new FileTypeInfo.
 */
package nc.renaelcrepus.appmanager;

import android.text.format.Formatter;

import com.oh.clean.data.FileTypeInfo;
import com.oh.clean.module.common.INativeCallback;

public final class SpaceScanProgressCallback implements INativeCallback {
    public final long[] totals;
    public final SpaceScanner owner;

    public SpaceScanProgressCallback(long[] totals, SpaceScanner owner) {
        this.totals = totals;
        this.owner = owner;
    }

    @Override
    public void onProgress(String typeName, int typeId, long count, long cacheSize, long totalSize) {
        // Reports without a type name are dropped before anything is counted or forwarded.
        if (typeName == null) {
            return;
        }

        // totals is the same array runScan allocated, so this sum is what runScan reads back after
        // the start call returns.
        totals[0] += count;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Formatter.formatFileSize(owner.context, count);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        FileTypeInfo fileTypeInfo = new FileTypeInfo();
        fileTypeInfo.setTypeName(typeName);
        fileTypeInfo.fileCount = count;
        fileTypeInfo.typeId = typeId;
        fileTypeInfo.cacheSize = cacheSize;
        fileTypeInfo.totalSize = totalSize;
        SpaceScanner scanner = owner;
        scanner.listener.onFileFound(fileTypeInfo);
    }
}
