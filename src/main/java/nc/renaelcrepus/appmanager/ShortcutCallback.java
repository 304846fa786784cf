package nc.renaelcrepus.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

/** Result receiver of the legacy install-shortcut broadcast: tells the caller's IntentSender it is done. */
public final class ShortcutCallback extends BroadcastReceiver {
    public final IntentSender callback;

    public ShortcutCallback(IntentSender callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            callback.sendIntent(context, 0, null, null, null);
        } catch (IntentSender.SendIntentException e) {
            // the caller is gone; nothing to tell
        }
    }
}
