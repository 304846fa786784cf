/*
 * Runs one clean scan at a time through a remote service, using the cached service if there is one
 * or else binding to CleanService first. The scan callback, the scan task and a one-minute timeout
 * all share one finish runnable that leads to onTimeout. onTimeout marks the scan's ScanState as
 * finished, so it reports finishing at most once per scan. It then clears the pending timeout and
 * the current callback, and calls the listener on callbackHandler when one was given.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.FileTypeInfo;

public final class CleanScanner {

    public interface ScanListener {
        void onFileType(FileTypeInfo info);
        void onFinished();
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean cancelled;
    public ICleanCallback.Stub scanCallback;
    public final Handler callbackHandler;

    /**
     * Reached both when the scan ends and when the timeout fires, so the ScanState flag decides
     * which call reports and which is ignored.
     */
    public static final void onTimeout(CleanScanner scanner,
                                       final ScanState scanState, final ScanListener listener) {
        Preconditions.checkNotNullParameter(scanner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(scanState, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (scanner.cancelled) return;
        if (scanState.finished) return;
        scanState.finished = true;
        // Drops the pending one-minute timeout so it cannot fire again after the scan has
        // finished.
        scanner.mainHandler.removeCallbacksAndMessages(null);
        // Clearing the callback is what lets startScan begin another scan.
        scanner.scanCallback = null;
        final Handler handler = scanner.callbackHandler;
        if (handler != null) {
            handler.post(() -> notifyFinished(listener));
        } else {
            listener.onFinished();
        }
    }

    public final void startScan(ScanListener listener) {
        if (this.cancelled) return;
        // A scan is already running while scanCallback is set, so repeated calls are ignored until
        // onTimeout clears it.
        if (this.scanCallback != null) return;
        final ScanState state = new ScanState();
        // One runnable is shared by the callback, the task and the timeout, so all three finish
        // through the same ScanState.
        final Runnable finishRunnable = () -> onTimeout(this, state, listener);
        ApkScanCallback callback = new ApkScanCallback(this, state, listener, finishRunnable);
        this.scanCallback = callback;
        ScanTask task = new ScanTask(finishRunnable, callback);
        Preconditions.checkNotNullParameter(task, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reuses a service that is already cached; otherwise the task runs once the binding to
        // CleanService connects.
        IRemoteService service = CachedConfig.remoteService;
        if (service != null) {
            task.execute(service);
        } else {
            ScanBinder binder = new ScanBinder(task);
            Context context = BaseApplication.appContext;
            Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);
            Context context1 = BaseApplication.appContext;
            Preconditions.checkNotNullExpressionValue(context1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // 1 = Context.BIND_AUTO_CREATE
            context1.bindService(intent, new BinderServiceConnection(binder), 1);
        }
        // stop waiting for the scan after one minute
        this.mainHandler.postDelayed(() -> runOnce(finishRunnable), 60000L);
    }

    /**
     * With a null handler, the listener is called on whatever thread runs onTimeout.
     */
    public CleanScanner(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    /**
     * Runs the runnable directly; the at-most-once behaviour comes from the ScanState check in
     * onTimeout.
     */
    public static final void runOnce(Runnable runnable) {
        Preconditions.checkNotNullParameter(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        runnable.run();
    }

    public static final void notifyFinished(ScanListener listener) {
        listener.onFinished();
    }
}
