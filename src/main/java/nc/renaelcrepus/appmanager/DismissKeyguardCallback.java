package nc.renaelcrepus.appmanager;

import android.app.KeyguardManager;

import androidx.annotation.RequiresApi;

/** Result of asking the system to dismiss the keyguard over the call report; the screen shows either way. */
@RequiresApi(26)
public final class DismissKeyguardCallback extends KeyguardManager.KeyguardDismissCallback {

    public boolean dismissed;

    @Override
    public void onDismissSucceeded() {
        dismissed = true;
    }

    @Override
    public void onDismissCancelled() {
        dismissed = false;
    }

    @Override
    public void onDismissError() {
        dismissed = false;
    }
}
