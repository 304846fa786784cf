/*
 * Tracks one bound service binder and reports connect and disconnect to a listener on the
 * handler's thread. The serviceConnection callbacks and binder death through deathRecipient both
 * drive notifyConnected and notifyDisconnected. An AtomicBoolean lets each state change fire only
 * once, even when callbacks repeat or race. handler must be set before any notification runs, and
 * the listener is read at delivery time.
 */
package nc.renaelcrepus.appmanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public class ServiceConnector {

    public interface ConnectionListener {
        void onConnected(IBinder binder);

        void onDisconnected();
    }

    public ConnectionListener listener;
    /**
     * True between a successful notifyConnected and the next notifyDisconnected; compareAndSet on
     * it admits only the first of several racing callers.
     */
    public AtomicBoolean connected = new AtomicBoolean(false);
    public Handler handler;
    /**
     * Set before notifyConnected, which hands it to the listener, and cleared on disconnect.
     */
    public IBinder binder;
    public IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Thread.currentThread().getName();
            notifyDisconnected();
        }
    };
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Linking comes first, so if it throws, the binder is not stored and no connection
                // is reported.
                service.linkToDeath(ServiceConnector.this.deathRecipient, 0);
                binder = service;
                notifyConnected();
            } catch (Exception e) {
                e.printStackTrace();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + name
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + Thread.currentThread().getName();
            ServiceConnector.this.notifyDisconnected();
        }
    };

    public final void notifyDisconnected() {
        if (connected.compareAndSet(true, false)) {
            try {
                // Unlinking failures are ignored so that the state still resets.
                binder.unlinkToDeath(deathRecipient, 0);
            } catch (Exception ignored) {
            }
            binder = null;
            // Delivers inline when already on the handler's looper and posts otherwise, so the
            // listener always runs on that looper.
            if (handler.getLooper() == Looper.myLooper()) {
                ConnectionListener value = this.listener;
                if (value != null) {
                    value.onDisconnected();
                    return;
                } else {
                    return;
                }
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ConnectionListener connectionListener = listener;
                    if (connectionListener != null) {
                        connectionListener.onDisconnected();
                    }
                }
            });
        }
    }

    public final void notifyConnected() {
        if (connected.compareAndSet(false, true)) {
            if (handler.getLooper() == Looper.myLooper()) {
                ConnectionListener value = this.listener;
                if (value != null) {
                    value.onConnected(binder);
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ConnectionListener connectionListener = listener;
                        if (connectionListener != null) {
                            connectionListener.onConnected(binder);
                        }
                    }
                });
            }
        }
    }

    public void unbind() {
        try {
            // Unbinds only once a binder has been received; either way notifyDisconnected runs
            // afterwards and does nothing if not connected.
            if (!(this.serviceConnection == null || this.binder == null || BaseApplication.appContext == null)) {
                BaseApplication.appContext.unbindService(this.serviceConnection);
            }
        } catch (Throwable e) {
            try {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
            } catch (Throwable failure) {
                notifyDisconnected();
                throw failure;
            }
        }
        notifyDisconnected();
    }
}
