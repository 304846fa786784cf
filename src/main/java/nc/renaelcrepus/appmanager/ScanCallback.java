/*
 * Receives scan results from the remote cleaning service for one JunkCleaner scan and relays them
 * to the caller's JunkCallback. Found junk is forwarded only while the cleaner is not cancelled
 * and this scan's ScanState is not finished, and it is posted to callbackHandler when one is set.
 * An error runs the shared finish runnable, which ends the scan.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public final class ScanCallback extends CleanCallback.Stub {
    public final JunkCleaner cleaner;
    public final ScanState state;
    public final JunkCleaner.JunkCallback callback;
    public final Runnable runnable;

    @Override
    public void onJunkFound(AppJunkInfo appJunkInfo) {
        Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        JunkCleaner junkCleaner = this.cleaner;
        // Results that arrive after the timeout or an error has finished the scan are dropped.
        if (!junkCleaner.cancelled && !this.state.finished) {
            Handler handler = junkCleaner.callbackHandler;
            if (handler != null) {
                handler.post(() -> notifyJunkFound(this.callback, appJunkInfo));
            } else {
                this.callback.onJunkFound(appJunkInfo);
            }
        }
    }

    public ScanCallback(JunkCleaner junkCleaner, ScanState scanState, JunkCleaner.JunkCallback junkCallback, Runnable runnable2) {
        super();
        this.cleaner = junkCleaner;
        this.state = scanState;
        this.callback = junkCallback;
        this.runnable = runnable2;
    }

    public static final void notifyJunkFound(JunkCleaner.JunkCallback junkCallback, AppJunkInfo appJunkInfo) {
        Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        junkCallback.onJunkFound(appJunkInfo);
    }

    @Override
    public void onError(CleanError cleanError) {
        this.runnable.run();
    }
}
