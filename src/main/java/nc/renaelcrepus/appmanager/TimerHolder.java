package nc.renaelcrepus.appmanager;

import java.util.Timer;

/** Keeps the timer of a running poll so it can be cancelled; null when no poll runs. */
public final class TimerHolder {
    public Timer timer;
}
