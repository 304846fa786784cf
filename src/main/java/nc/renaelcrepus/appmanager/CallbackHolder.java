package nc.renaelcrepus.appmanager;

import android.os.Handler;

/**
 * A registered callback with the handler its calls are posted on.
 */
public final class CallbackHolder<T> {
    public final T callback;
    public final Handler handler;

    public CallbackHolder(T callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }
}
