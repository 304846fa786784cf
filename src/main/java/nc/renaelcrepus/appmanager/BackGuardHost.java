package nc.renaelcrepus.appmanager;

/**
 * A screen guarded against leaving by mistake: when the user backs out during work a dialog asks first, and the
 * screen remembers whether it should close itself once it goes to the background.
 */
public interface BackGuardHost {

    boolean isFinishOnExit();

    void setFinishOnExit(boolean finishOnExit);
}
