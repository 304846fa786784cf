package nc.renaelcrepus.appmanager;

/**
 * A mutable int shared with lambdas and listeners: "count" where it counts (days checked in),
 * "index" where it steps through a list (icon being shown).
 */
public final class InstallPollState {
    public int count;
    public int index;
}
