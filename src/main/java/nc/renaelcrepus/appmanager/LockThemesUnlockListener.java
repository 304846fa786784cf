/*
 * Runs when the lock overlay reports an unlock. It forwards the package name to the LockThemes
 * theme listener, if one is set, then adds one to a counter in LockThemes.preferences that starts
 * from 0 when absent.
 */
package nc.renaelcrepus.appmanager;

public final class LockThemesUnlockListener implements LockOverlayController.UnlockListener {

    @Override
    public void onUnlock(String pkgName) {
        LockThemes.ThemeListener themeListener = LockThemes.themeListener;
        if (themeListener != null) {
            themeListener.onThemeChanged(pkgName);
        }
        LockThemes.preferences.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), LockThemes.preferences.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) + 1);
    }
}
