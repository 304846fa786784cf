/*
 * Timer task with two modes, chosen by the constructor. With a DelayedCheckTimer owner, each run
 * posts tick onto the owner's handler; tick counts runs and cancels the timer after 200 ticks or
 * once the result check passes. With a TimerHolder, each run checks usage access on the timer
 * thread. When access is granted, it posts to the main thread to cancel the holder's timer and
 * invoke the callback.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public final class PollTimerTask extends TimerTask {
    public PollTimerTask(DelayedCheckTimer owner) {
        super();
        this.owner = owner;
    }

    /**
     * Polls until usage access is granted, then stops the holder's timer and runs the callback on the main thread.
     */
    public PollTimerTask(TimerHolder holder, Callback<Unit> onGranted) {
        super();
        this.owner = null;
        this.holder = holder;
        this.onGranted = onGranted;
    }

    public final DelayedCheckTimer owner;
    public TimerHolder holder;
    public Callback<Unit> onGranted;

    @Override
    public void run() {
        DelayedCheckTimer checkTimer = this.owner;
        if (checkTimer != null) {
            checkTimer.handler.post(() -> tick(checkTimer));
            return;
        }
        if (PermissionManager.INSTANCE.check(BaseApplication.appContext, PermissionManager.PermissionType.USAGE_ACCESS, null)
                == PermissionManager.PermissionResult.GRANTED) {
            TimerHolder timerHolder = this.holder;
            new Handler(Looper.getMainLooper()).post(() -> {
                Timer timer = timerHolder.timer;
                // Several granted runs can be queued before the cancel takes effect. The first one
                // clears holder.timer, so later ones find null here and return without calling
                // back again.
                if (timer == null) {
                    return;
                }
                timer.cancel();
                timerHolder.timer = null;
                onGranted.invoke();
            });
        }
    }

    // Stops the timer after 200 ticks or once the check reports success.
    public static final void tick(DelayedCheckTimer checkTimer) {
        Preconditions.checkParameterIsNotNull(checkTimer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkTimer.counter++;
        // The counter is tested first, so the 201st tick stops the timer without calling
        // resultChannel, and the result is queried only while a timer exists.
        if (checkTimer.counter > 200 || checkTimer.timer != null && ((Boolean) checkTimer.resultChannel.invoke()).booleanValue()) {
            Timer timer = checkTimer.timer;
            if (timer != null) {
                timer.cancel();
            }
            checkTimer.timer = null;
        }
    }
}
