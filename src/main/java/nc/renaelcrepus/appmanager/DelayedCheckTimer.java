/*
 * Holds the state for a delayed permission check: the permission type, a Boolean result callback,
 * a counter, a Timer and a Handler; the shown code only stores the first two and creates the
 * Handler.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.Timer;

public final class DelayedCheckTimer {

    public final PermissionManager.PermissionType config;

    public int counter;

    public final Callback<Boolean> resultChannel;

    public Timer timer;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * that thread must have one.
     */
    public final Handler handler = new Handler();

    public DelayedCheckTimer(@NonNull PermissionManager.PermissionType config, @NonNull Callback<Boolean> resultChannel) {
        Preconditions.checkNotNull(config, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull((Object) resultChannel, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.config = config;
        this.resultChannel = resultChannel;
    }
}
