package nc.renaelcrepus.appmanager;

/** A screen that tells whether it is in the foreground (set in onStart/onStop), so late results are not shown. */
public interface ActiveHolder {
    boolean isActive();

    void setActive(boolean active);
}
