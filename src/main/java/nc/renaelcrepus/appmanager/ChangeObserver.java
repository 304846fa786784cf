/*
 * Forwards each content change notification to a no-argument callback, always running that
 * callback on the main thread.
 */
package nc.renaelcrepus.appmanager;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

public final class ChangeObserver extends ContentObserver {

    public final Callback<Unit> callback;

    public ChangeObserver(Callback<Unit> callback) {
        // No handler is given, so onChange runs on whatever thread delivers the notification; the
        // hop to the main looper happens inside onChange instead.
        super(null);
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Preconditions.checkNotNull(callback,
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            callback.invoke();
        });
    }
}
