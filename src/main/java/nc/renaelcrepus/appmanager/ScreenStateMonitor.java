/*
 * Process-wide monitor that keeps a shared screenOn flag from system broadcasts and notifies
 * registered listeners when that flag is cleared. All setup happens in the static initializer on
 * first use of the class. It starts a worker HandlerThread and registers one receiver whose
 * onReceive runs on that thread. One action sets screenOn to true. Either of the other two actions
 * clears it, but only if it was true and the device is unlocked, and then calls
 * notifyListenersDelayed. That method schedules notifyListener for each listener 2.5 s later;
 * notifyListener reads screenOn at that moment and calls the listener on the handler given to
 * addListener.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("StaticFieldLeak")
public final class ScreenStateMonitor {
    public static final String TAG;
    public static final ScreenStateMonitor INSTANCE;
    public static final Context appContext;
    /**
     * Makes sure the receiver is registered at most once.
     */
    public static final AtomicBoolean receiverRegistered;
    /**
     * Starts true. The receiver writes it on the worker thread, and notifyListener reads it on the
     * main thread when a delayed notification fires.
     */
    public static boolean screenOn;
    public static final CopyOnWriteArraySet<ScreenStateListener> listeners;
    /**
     * Maps each listener to the handler it is called on. addListener fills this map, and a
     * listener with no entry is called directly.
     */
    public static final java.util.concurrent.ConcurrentHashMap<ScreenStateListener, Handler> listenerHandlers = new java.util.concurrent.ConcurrentHashMap<>();
    public static Handler workHandler;
    public static Handler mainHandler;

    public interface ScreenStateListener {
        void onScreenStateChanged(boolean isScreenOn);
    }

    static {
        TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new ScreenStateMonitor();
        // BaseApplication.appContext must already be set when this class first loads, because the
        // receiver is registered on it below.
        appContext = BaseApplication.appContext;
        receiverRegistered = new AtomicBoolean(false);
        screenOn = true;
        listeners = new CopyOnWriteArraySet<>();

        HandlerThread worker = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        worker.start();
        workHandler = new Handler(worker.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());

        // The receiver is registered only once; broadcasts are handled on the worker thread.
        if (receiverRegistered.compareAndSet(false, true)) {
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            screenFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            screenFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // The last argument routes onReceive to workHandler, so state changes happen on the
            // worker thread and not on the main thread.
            appContext.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent == null) {
                        return;
                    }

                    ScreenStateMonitor monitor = INSTANCE;
                    if (monitor == null) {
                        throw null;
                    }
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), intent.getAction());
                    String action = intent.getAction();
                    if (action == null) {
                        return;
                    }
                    if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        screenOn = true;
                    } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brandx = Build.BRAND;
                        TaskExecutor.prepare();
                        // The flag is cleared only on a change from true to false while the device
                        // is unlocked. Repeated events, or events that arrive while the device is
                        // locked, notify no one.
                        if (screenOn && !monitor.isDeviceLocked()) {
                            screenOn = false;
                            monitor.notifyListenersDelayed();
                        }
                    } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brandy = Build.BRAND;
                        TaskExecutor.prepare();
                        if (screenOn && !monitor.isDeviceLocked()) {
                            screenOn = false;
                            monitor.notifyListenersDelayed();
                        }
                    }
                }
            }, screenFilter, null, workHandler);
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final void notifyListenersDelayed() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Clearing mainHandler first cancels notifications still pending from an earlier call, so
        // two events within 2.5 s produce only one round.
        mainHandler.removeCallbacksAndMessages(null);

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String brand = Build.BRAND;
        TaskExecutor.prepare();
        // The CopyOnWriteArraySet iterator works on a snapshot, so a listener added after this
        // point misses this round.
        Iterator<ScreenStateListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            final ScreenStateListener listener = iterator.next();
            mainHandler.postDelayed(() -> notifyListener(listener), 2500L);
        }
    }

    // Each listener is called on the handler it was added with
    public final void addListener(ScreenStateListener listener, Handler handler) {
        // A null handler falls back to mainHandler. Adding the same listener again only replaces
        // its handler, because both collections are keyed by the listener.
        listenerHandlers.put(listener, handler != null ? handler : mainHandler);
        listeners.add(listener);
    }

    /**
     * A notification already posted for this listener still fires. Its handler entry is gone by
     * then, so it is called directly on the main thread.
     */
    public final void removeListener(ScreenStateListener listener) {
        listeners.remove(listener);
        listenerHandlers.remove(listener);
    }

    public static final void notifyListener(ScreenStateListener listener) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String brand = Build.BRAND;
        TaskExecutor.prepare();
        // The flag is read when the delayed post fires, not when the event arrived, so a change
        // made within the 2.5 s wins.
        final boolean isScreenOn = screenOn;
        Handler handler = listenerHandlers.get(listener);
        // The listener is called inline when it has no handler, or when its handler's looper is
        // the current one, as with mainHandler listeners. Any other listener is re-posted to its
        // own handler.
        if (handler == null || handler.getLooper() == Looper.myLooper()) {
            listener.onScreenStateChanged(isScreenOn);
        } else {
            handler.post(() -> listener.onScreenStateChanged(isScreenOn));
        }
    }

    public final boolean isDeviceLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (keyguardManager == null) {
            return false;
        }
        // API 22 and later use isDeviceLocked, and older versions fall back to isKeyguardLocked. A
        // missing KeyguardManager counts as unlocked.
        return Build.VERSION.SDK_INT >= 22 ? keyguardManager.isDeviceLocked() : keyguardManager.isKeyguardLocked();
    }
}
