/*
 * Receives scan results as an ICleanCallback stub and passes each file-type report to a
 * ScanListener, unless the dispatcher is cancelled or the scan state is finished. A report is
 * posted to the dispatcher's callback handler when one exists and is delivered on the calling
 * thread otherwise. A clean error only runs the onDone Runnable.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class FileTypeCallback extends ICleanCallback.Stub {
    public final ScanState cancelState;
    public final Runnable onDone;
    public final ScanDispatcher.ScanListener listener;
    public final ScanDispatcher dispatcher;

    @Override
    public void onFileTypeInfo(FileTypeInfo fileTypeInfo) {
        Preconditions.checkNotNullParameter(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ScanDispatcher scanDispatcher = dispatcher;
        // Cancel and finished are checked when the report arrives, not when a posted delivery
        // runs, so a report posted just before cancellation is still delivered.
        if (!scanDispatcher.cancelled && !cancelState.finished) {
            Handler handler = scanDispatcher.callbackHandler;
            if (handler != null) {
                ScanDispatcher.ScanListener target = listener;
                handler.post(() -> notifyFileType(target, fileTypeInfo));
            } else {
                listener.onFileType(fileTypeInfo);
            }
        }
    }

    public FileTypeCallback(ScanDispatcher scanDispatcher, ScanState scanState, ScanDispatcher.ScanListener listener, Runnable runnable) {
        super();
        this.dispatcher = scanDispatcher;
        this.cancelState = scanState;
        this.listener = listener;
        this.onDone = runnable;
    }

    @Override
    public void onCleanError(CleanError cleanError) {
        onDone.run();
    }

    /**
     * Static helper called by the posted lambda, so the listener runs on the handler's thread.
     */
    public static final void notifyFileType(ScanDispatcher.ScanListener listener, FileTypeInfo fileTypeInfo) {
        Preconditions.checkNotNullParameter(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        listener.onFileType(fileTypeInfo);
    }
}
