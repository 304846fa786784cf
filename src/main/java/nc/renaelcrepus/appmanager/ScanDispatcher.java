/*
 * Delivers a scan's completion at most once. dispatchOnce returns early if the dispatcher is
 * cancelled or the state is already finished. Otherwise it marks the state finished, clears
 * everything queued on the main handler and drops the pending listener. It then calls onComplete
 * directly or posts it to the callback handler.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.os.Looper;

import com.oh.clean.data.FileTypeInfo;

public final class ScanDispatcher {
    public final Handler mainHandler;
    public final Handler callbackHandler;
    public ICleanCallback.Stub pendingListener;
    public boolean cancelled;

    public ScanDispatcher(Handler handler, int flags) {
        // Only bit 0 of flags is read. With flags 1 any given handler is ignored; with flags 0 the
        // given handler, which may be null, is kept.
        int defaultMask = flags & 1;
        mainHandler = new Handler(Looper.getMainLooper());
        // Completion is posted to the handler when one is given, else runs on the calling thread
        callbackHandler = defaultMask != 0 ? null : handler;
    }

    public static final void dispatchOnce(ScanDispatcher dispatcher, ScanState state, ScanListener listener) {
        Preconditions.checkNotNull(dispatcher,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(state,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (dispatcher.cancelled || state.finished) {
            return;
        }
        // Marking the state finished before delivery means a second call with the same state
        // returns early, even if the first completion is still queued.
        state.finished = true;
        // drop any pending posted actions so nothing is executed after completion
        dispatcher.mainHandler.removeCallbacksAndMessages(null);

        dispatcher.pendingListener = null;

        Handler callbackHandler = dispatcher.callbackHandler;
        if (callbackHandler != null) {
            callbackHandler.post(() -> invokeFinish(listener));
        } else {
            listener.onComplete();
        }


    }

    public static final void invokeFinish(ScanListener listener) {
        listener.onComplete();
    }

    public static final void runNow(Runnable action) {
        Preconditions.checkNotNull(action,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        action.run();
    }

    public interface ScanListener {
        void onFileType(FileTypeInfo info);
        void onComplete();
    }
}
