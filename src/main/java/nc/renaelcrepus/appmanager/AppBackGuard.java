package nc.renaelcrepus.appmanager;

/** A {@link BackGuardHost} that also remembers whether its leave dialog is showing. */
public interface AppBackGuard extends BackGuardHost {

    boolean isExitDialogShown();

    void setExitDialogShown(boolean shown);
}
