/*
 * Sends requests to the permission service held by RemoteServiceManager by adding a listener to
 * its singleton, so answers arrive through callbacks. start builds a ScanBridge around the
 * caller's StatusListener and creates a main-thread Handler first. query wraps the ResultCallback
 * in a RemoteResultCallback.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainDispatcher {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final MainDispatcher INSTANCE;
    /**
     * Lets only the first start through; nothing in this class sets it back to false, so later
     * start calls return at once.
     */
    public final AtomicBoolean running = new AtomicBoolean(false);

    public Handler mainHandler;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new MainDispatcher();
    }

    /** Asks the permission service for the states of the named permissions; the listener hears each, then the count. */
    public final void start(List<String> names, StatusListener listener) {
        if (!running.compareAndSet(false, true)) {
            return;
        }
        // Created only by the first successful start, so mainHandler is null until then.
        mainHandler = new Handler(Looper.getMainLooper());
        // The holder must exist before the bridge, because ScanBridge is handed the same holder
        // that will store it.
        RemoteServiceManager.ListenerHolder holder = new RemoteServiceManager.ListenerHolder();
        holder.listener = new ScanBridge(this, listener, names, holder);
        RemoteServiceManager.SingletonHolder.instance.addListener(holder.listener);
    }

    /** Answers the names among {@code names} whose permission the permission service does not hold yet. */
    public final void query(List<String> names, ResultCallback callback) {
        // Unlike start, query is not guarded by running, so each call adds another listener.
        RemoteServiceManager.SingletonHolder.instance.addListener(new RemoteResultCallback(this, callback, names));
    }

    public static interface ResultCallback {
        void onResult(List<String> result);
    }

    public static interface StatusListener {
        void onStart();

        void onProgress(int id);

        void onCount(int count, int total);

        void onError(int level, boolean existData, String message);

        void onComplete();
    }

}
