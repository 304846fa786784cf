package nc.renaelcrepus.appmanager;

/**
 * Told by LockThemes when the user unlocks a locked app; records the package as unlocked
 * according to the current lock mode.
 */
public final class AppLockTaskListener implements LockThemes.ThemeListener {

    @Override
    public void onThemeChanged(String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return;
        }
        AppLockMonitor.INSTANCE.addToLockList(packageName);
    }
}
