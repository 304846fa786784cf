package nc.renaelcrepus.appmanager;

/** A screen whose work (cooling, cleaning) can be running; back presses and guards ask it. */
public interface RunningController {
    boolean isRunning();

    void setRunning(boolean running);
}
