package nc.renaelcrepus.appmanager;

import android.view.MenuItem;

/** Reads the id of a selected menu item (the two byte arrays are the hidden-string pair of the call site). */
public final class MenuItemHelper {

    private MenuItemHelper() {
    }

    public static int getItemId(byte[] key, byte[] data, MenuItem item) {
        return item.getItemId();
    }

    public static int checkedItemId(byte[] key, byte[] data, MenuItem item) {
        return getItemId(key, data, item);
    }
}
