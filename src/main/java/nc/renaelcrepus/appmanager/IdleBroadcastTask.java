package nc.renaelcrepus.appmanager;

/** Posted when the app's last activity pauses: tells the app it went idle unless an activity came back. */
public final class IdleBroadcastTask implements Runnable {
    public final ForegroundTracker tracker;

    public IdleBroadcastTask(ForegroundTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        ForegroundTracker.sendIdleBroadcast(this.tracker);
    }
}
