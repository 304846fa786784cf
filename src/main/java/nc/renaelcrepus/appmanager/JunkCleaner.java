/*
 * Runs one junk scan at a time through the remote cleaning service and reports found junk and
 * completion to a JunkCallback. scan builds a per-scan ScanState and a finish runnable that is
 * shared by the ScanCallback, the scan job and a one-minute timeout. Whichever of these calls it
 * first ends the scan, and the ScanState.finished flag turns every later call into a no-op.
 * Results go through callbackHandler when one is set, and otherwise straight to the callback on
 * the calling thread.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.AppJunkInfo;

public final class JunkCleaner {
    public static final String tagOne = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String DIRS_WX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String DIRS_QQ = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String tagFour = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String DIRS_SHORT_VIDEO = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Non-null while a scan is running; scan refuses to start another until finishScan clears it.
     */
    public CleanCallback.Stub activeCallback;
    public final Handler callbackHandler;
    public boolean cancelled;
    public final Handler mainHandler;

    public interface JunkCallback {
        void onJunkFound(AppJunkInfo appJunkInfo);

        void onScanFinished();
    }

    /**
     * Results are posted to this handler, while the main-thread handler is used only for the
     * timeout.
     */
    public JunkCleaner(Handler handler) {
        this.callbackHandler = handler;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    // Default-argument constructor: the callback handler is always left unset.
    public JunkCleaner(Handler handler, int flags) {
        int mask = flags & 1;
        this.callbackHandler = null;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void scan(String str, JunkCallback junkCallback) {
        // A call made while cancelled, with a null callback, or during another scan returns
        // without doing anything.
        if (!this.cancelled && junkCallback != null && this.activeCallback == null) {
            ScanState scanState = new ScanState();
            Runnable finishRunnable = () -> finishScan(this, scanState, junkCallback);
            ScanCallback scanCallback = new ScanCallback(this, scanState, junkCallback, finishRunnable);
            this.activeCallback = scanCallback;
            ScanJobImpl scanJobImpl = new ScanJobImpl(finishRunnable, str, scanCallback);
            Preconditions.checkNotNull(scanJobImpl, StringDecoder.decode(new byte[]{}, new byte[]{}));
            IRemoteService iRemoteService = CachedConfig.remoteService;
            // Uses the cached service when one is already available; otherwise it binds
            // CleanService with BIND_AUTO_CREATE and leaves the job to ScanBinder.
            if (iRemoteService != null) {
                scanJobImpl.execute(iRemoteService);
            } else {
                ScanBinder scanBinder = new ScanBinder(scanJobImpl);
                Context context = BaseApplication.appContext;
                Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                context.bindService(intent, new BinderServiceConnection(scanBinder), Context.BIND_AUTO_CREATE);
            }
            // Force the scan to finish if no result arrives within a minute.
            this.mainHandler.postDelayed(() -> runTimeout(finishRunnable), 60000L);
        }
    }

    public static final void runTimeout(Runnable runnable) {
        Preconditions.checkNotNull(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        runnable.run();
    }

    public static final void finishScan(JunkCleaner junkCleaner, ScanState scanState, JunkCallback junkCallback) {
        Preconditions.checkNotNull(junkCleaner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(scanState, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Guards against the timeout, the error path and the job all finishing the same scan: only
        // the first call passes.
        if (!junkCleaner.cancelled && !scanState.finished) {
            scanState.finished = true;
            // Drops the pending timeout, along with anything else posted to mainHandler, and frees
            // the slot for the next scan.
            junkCleaner.mainHandler.removeCallbacksAndMessages(null);
            junkCleaner.activeCallback = null;
            Handler handler = junkCleaner.callbackHandler;
            if (handler != null) {
                handler.post(() -> notifyFinished(junkCallback));
            } else {
                junkCallback.onScanFinished();
            }
        }
    }

    public static final void notifyFinished(JunkCallback junkCallback) {
        junkCallback.onScanFinished();
    }
}
