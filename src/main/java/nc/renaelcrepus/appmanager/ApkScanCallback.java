/*
 * Binder callback that passes the file-type results of a CleanScanner scan to its ScanListener.
 * Results are dropped once the scanner is cancelled or scanState is finished. Otherwise they are
 * posted to scanner.callbackHandler when one is set, or delivered on the calling thread. A clean
 * error runs finishRunnable instead.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class ApkScanCallback extends ICleanCallback.Stub {
    public final CleanScanner scanner;
    public final ScanState scanState;
    public final CleanScanner.ScanListener listener;
    public final Runnable finishRunnable;

    @Override
    public void onFileTypeInfo(FileTypeInfo info) {
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (scanner.cancelled) return;
        if (scanState.finished) return;
        final Handler handler = scanner.callbackHandler;
        if (handler != null) {
            // The cancel and finished checks happen before posting, not when the posted task runs.
            handler.post(() -> deliverFileType(listener, info));
        } else {
            this.listener.onFileType(info);
        }
    }

    @Override
    public void onCleanError(CleanError error) {
        // The error itself is not passed on; only finishRunnable runs.
        this.finishRunnable.run();
    }

    public ApkScanCallback(CleanScanner scanner, ScanState scanState, CleanScanner.ScanListener listener, Runnable finishRunnable) {
        this.scanner = scanner;
        this.scanState = scanState;
        this.listener = listener;
        this.finishRunnable = finishRunnable;
    }

    /**
     * Static helper called by the posted task to hand the info to the listener.
     */
    public static final void deliverFileType(CleanScanner.ScanListener listener, FileTypeInfo info) {
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        listener.onFileType(info);
    }
}
