/*
 * Bridges scan events from CleanCallback.Stub to an AsyncCleanDispatcher listener, dropping found
 * items once the dispatcher is cancelled or the shared ScanState is finished. An error ends the
 * scan by running onFinished, and the error object itself is not passed on.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public final class JunkScanCallback extends CleanCallback.Stub {
    public final ScanState state;
    public final Runnable onFinished;
    public final AsyncCleanDispatcher.Listener callback;
    public final AsyncCleanDispatcher scanner;

    public JunkScanCallback(AsyncCleanDispatcher dispatcher, ScanState state, AsyncCleanDispatcher.Listener callback, Runnable onFinished) {
        this.scanner = dispatcher;
        this.state = state;
        this.callback = callback;
        this.onFinished = onFinished;
    }

    public static final void notifyCallback(AsyncCleanDispatcher.Listener callback, AppJunkInfo junkInfo) {
        Preconditions.checkNotNull(junkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.onJunkFound(junkInfo);
    }

    @Override
    public void onJunkFound(AppJunkInfo appJunkInfo) {
        Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.scanner.cancelled || this.state.finished) {
            return;
        }
        // With a main handler, each item is posted and delivered later on that handler's thread;
        // without one, the listener runs on the calling thread. Items posted just before a cancel
        // still arrive, since the check happens only before posting.
        Handler handler = this.scanner.mainHandler;
        if (handler != null) {
            AsyncCleanDispatcher.Listener junkCallback = this.callback;
            handler.post(() -> notifyCallback(junkCallback, appJunkInfo));
            return;
        }
        this.callback.onJunkFound(appJunkInfo);
    }

    @Override
    public void onError(CleanError cleanError) {
        this.onFinished.run();
    }
}
