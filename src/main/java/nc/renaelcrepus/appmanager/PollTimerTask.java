package nc.renaelcrepus.appmanager;

import java.util.Timer;
import java.util.TimerTask;

public final class PollTimerTask extends TimerTask {
    public PollTimerTask(DelayedCheckTimer owner) {
        super();
        this.owner = owner;
    }

    public final DelayedCheckTimer owner;

    @Override
    public void run() {
        DelayedCheckTimer checkTimer = this.owner;
        checkTimer.handler.post(() -> tick(checkTimer));
    }

    // Stops the timer after 200 ticks or once the check reports success.
    public static final void tick(DelayedCheckTimer checkTimer) {
        Preconditions.checkParameterIsNotNull(checkTimer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        checkTimer.counter++;
        if (checkTimer.counter > 200 || checkTimer.timer != null && ((Boolean) checkTimer.resultChannel.get()).booleanValue()) {
            Timer timer = checkTimer.timer;
            if (timer != null) {
                timer.cancel();
            }
            checkTimer.timer = null;
        }
    }
}
