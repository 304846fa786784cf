package nc.renaelcrepus.appmanager;

public final class LockThemesUnlockListener implements LockOverlayController.UnlockListener {

    @Override
    public void onUnlock(String pkgName) {
        LockThemes.ThemeListener themeListener = LockThemes.themeListener;
        if (themeListener != null) {
            themeListener.onThemeChanged(pkgName);
        }
        LockThemes.preferences.putInt(eb0.㦡(new byte[]{}, new byte[]{}), LockThemes.preferences.getInt(eb0.㦡(new byte[]{}, new byte[]{}), 0) + 1);
    }
}
