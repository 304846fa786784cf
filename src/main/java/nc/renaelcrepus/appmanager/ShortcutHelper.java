/*
 * Registers four launcher shortcuts, each opening MainActivity with its own id, label, icon and
 * extras. addShortcuts checks the platform level and a permission, then builds one ShortcutInfo
 * per key through buildShortcut and adds them together as dynamic shortcuts. The keys and shortcut
 * ids are decoded once in the static initializer, and buildShortcut maps each key to its id and
 * resources.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;

public final class ShortcutHelper {
    /**
     * Selector values passed to buildShortcut; each one chooses one branch of its switch.
     */
    public static final String cpuCoolerKey;
    public static final String junkCleanKey;
    public static final String phoneBoostKey;
    public static final String securityKey;

    /**
     * Ids handed to ShortcutInfo.Builder, one per key.
     */
    public static final String cpuCoolerShortcutId;
    public static final String junkCleanShortcutId;
    public static final String phoneBoostShortcutId;
    public static final String securityShortcutId;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        junkCleanKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        cpuCoolerKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        phoneBoostKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        securityKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        junkCleanShortcutId = StringDecoder.decode(new byte[]{}, new byte[]{});
        phoneBoostShortcutId = StringDecoder.decode(new byte[]{}, new byte[]{});
        cpuCoolerShortcutId = StringDecoder.decode(new byte[]{}, new byte[]{});
        securityShortcutId = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final void addShortcuts() {
        // ShortcutManager and ShortcutInfo exist only from API level 25, so older devices get no
        // shortcuts.
        if (Build.VERSION.SDK_INT < 25) {
            return;
        }
        Context context = BaseApplication.appContext;
        // Without the permission that PermissionHelper checks, the method returns before touching
        // ShortcutManager.
        if (!PermissionHelper.hasPermission(context)) {
            return;
        }
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        // Any exception, including one thrown by buildShortcut, is swallowed, so a failure while
        // building the list adds no shortcuts at all.
        try {
            ArrayList<ShortcutInfo> shortcuts = new ArrayList<>();
            // The list order is junk clean, security, CPU cooler, phone boost, and
            // addDynamicShortcuts receives them in that order.
            shortcuts.add(buildShortcut(context, junkCleanKey));
            shortcuts.add(buildShortcut(context, securityKey));
            shortcuts.add(buildShortcut(context, cpuCoolerKey));
            shortcuts.add(buildShortcut(context, phoneBoostKey));
            shortcutManager.addDynamicShortcuts(shortcuts);
        } catch (Exception e) {
        }
    }

    /**
     * Builds the ShortcutInfo for one key. The key must equal one of the four key fields, because
     * an unmatched key leaves the id empty and ShortcutInfo.Builder throws on an empty id.
     */
    public static final ShortcutInfo buildShortcut(Context context, String key) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addFlags(872415232);
        // Defaults that stay when no case matches: no icon resource, and an empty id and label.
        int icon = 0;
        String id = "";
        String label = "";
        // Switches on the key's hash code and then confirms with equals, so a different string
        // with a colliding hash falls through to the break and keeps the defaults.
        switch (key.hashCode()) {
            case 760811897:
                // Each matching branch fills the same things: the id, a decoded label, one decoded
                // extra pair and the drawable. It then records a decoded source string with
                // putSourceExtra.
                if (key.equals(securityKey)) {
                    id = securityShortcutId;
                    label = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String deepLink = StringDecoder.decode(new byte[]{}, new byte[]{});
                    icon = R.drawable.svg_pin_shortcut_security;
                    CommonUtilsKt.putSourceExtra(intent, deepLink);
                    break;
                }
                break;
            case 961477167:
                if (key.equals(cpuCoolerKey)) {
                    id = cpuCoolerShortcutId;
                    label = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String deepLink2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                    icon = R.drawable.svg_pin_shortcut_cpu_cooler;
                    CommonUtilsKt.putSourceExtra(intent, deepLink2);
                    break;
                }
                break;
            case -1253541095:
                if (key.equals(phoneBoostKey)) {
                    id = phoneBoostShortcutId;
                    label = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String deepLink3 = StringDecoder.decode(new byte[]{}, new byte[]{});
                    icon = R.drawable.svg_pin_shortcut_phone_boost;
                    CommonUtilsKt.putSourceExtra(intent, deepLink3);
                    break;
                }
                break;
            case -884479701:
                if (key.equals(junkCleanKey)) {
                    id = junkCleanShortcutId;
                    label = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String deepLink4 = StringDecoder.decode(new byte[]{}, new byte[]{});
                    icon = R.drawable.svg_pin_shortcut_junk_clean;
                    CommonUtilsKt.putSourceExtra(intent, deepLink4);
                    break;
                }
                break;
        }
        // The one label serves as both the short and the long label, and the icon comes from the
        // drawable resource chosen above.
        ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, id).setShortLabel(label).setLongLabel(label).setIcon(Icon.createWithResource(context, icon)).setIntent(intent).build();
        return shortcutInfo;
    }
}
