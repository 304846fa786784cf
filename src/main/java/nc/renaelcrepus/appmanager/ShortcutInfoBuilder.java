/*
 * Holds one shortcut's fields, which the caller fills in directly before calling either converter;
 * toShortcutInfo builds a platform ShortcutInfo, while addToIntent writes the same data as legacy
 * launcher extras into an intent the caller supplies and then returns it.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

import androidx.annotation.RequiresApi;

/** Home-screen shortcut description: made into a platform ShortcutInfo (API 25+) or into launcher intent extras. */
public final class ShortcutInfoBuilder {
    public Context context;
    public String id;
    public Intent[] intents;
    public CharSequence label;
    public CharSequence longLabel;
    public Bitmap icon;

    @RequiresApi(25)
    public ShortcutInfo toShortcutInfo() {
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, id)
                .setShortLabel(label)
                .setIntents(intents);
        if (icon != null) {
            builder.setIcon(Icon.createWithBitmap(icon));
        }
        // An empty long label is skipped just like a null one, so the shortcut then carries only
        // the short label.
        if (longLabel != null && longLabel.length() > 0) {
            builder.setLongLabel(longLabel);
        }
        return builder.build();
    }

    /** Puts the legacy INSTALL_SHORTCUT extras (target intent, name, icon) into the intent. */
    public Intent addToIntent(Intent outIntent) {
        // Only the last intent of the array becomes the target; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        outIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intents[intents.length - 1]);
        outIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, label == null ? null : label.toString());
        if (icon != null) {
            outIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        }
        return outIntent;
    }
}
