/*
 * Timer task that moves work from the Timer thread onto a Handler's thread, where it runs a
 * callback and then stops and clears the holder's timer. Both steps happen only when
 * ContextUtilsKt.isWebViewAvailable() returns true.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public final class CancelTimerTask extends TimerTask {
    public final ActivityTimer holder;
    public final Callback<Unit> callback;

    /**
     * The timer is cancelled only after the callback runs, and the reference is nulled so the
     * holder can take a new timer. When the check is false, nothing is run or changed.
     */
    public static final void runAndCancel(Callback callback, ActivityTimer holder) {
        if (ContextUtilsKt.isWebViewAvailable()) {
            callback.invoke();
            Timer timer = holder.timer;
            if (timer != null) {
                timer.cancel();
            }

            holder.timer = null;
        }

    }

    @Override
    public void run() {
        ActivityTimer holder = this.holder;
        Handler handler = holder.handler;
        Callback callback = this.callback;
        // Runs asynchronously on the handler's looper, so run() returns before the callback
        // executes.
        handler.post(() -> runAndCancel(callback, holder));
    }

    public CancelTimerTask(ActivityTimer holder, Callback<Unit> callback) {
        this.holder = holder;
        this.callback = callback;
    }
}
