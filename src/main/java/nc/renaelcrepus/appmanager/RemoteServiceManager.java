/*
 * Holds a bound IFileService and a list of listeners. Every change goes through one background
 * HandlerThread, where ServiceMessageCallback handles the messages in the order they were sent.
 * Connection events and add or remove requests become messages with codes 1, 3, 4 and 5. reset
 * clears the stored service and tells each listener that it is unbound.
 */
package nc.renaelcrepus.appmanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards service connection events and listener changes to a background handler thread.
 */
public class RemoteServiceManager {
    public final List<ServiceListener> listeners = new CopyOnWriteArrayList<>();
    public Handler handler;
    /**
     * Set back to 0 by reset. The field is volatile, so a write made on one thread is visible to
     * readers on other threads.
     */
    public volatile int state = 0;
    public IFileService service;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            // The binder travels inside the message, so it is handled on the handler thread rather
            // than the binder callback's thread.
            handler.sendMessage(handler.obtainMessage(3, binder));
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            handler.sendMessage(handler.obtainMessage(4));
        }
    };

    public RemoteServiceManager(ConstructorMarker marker) {
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new ServiceMessageCallback(this));
    }

    public static class ListenerHolder {
        public ServiceListener listener;
    }

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first accessed, which is also when the handler thread
         * starts.
         */
        public static final RemoteServiceManager instance = new RemoteServiceManager(null);
    }

    public interface ServiceListener {
        void onServiceBound(IFileService service);

        void onServiceUnbound();
    }

    public final void reset() {
        service = null;
        state = 0;
        // The CopyOnWriteArrayList lets this loop run while listeners are added or removed
        // elsewhere without a ConcurrentModificationException.
        for (ServiceListener serviceListener : listeners) {
            if (serviceListener != null) {
                serviceListener.onServiceUnbound();
            }
        }
    }

    public synchronized void removeListener(ServiceListener remove) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        handler.sendMessage(handler.obtainMessage(5, remove));
    }

    public synchronized void addListener(ServiceListener serviceListener) {
        handler.sendMessage(handler.obtainMessage(1, serviceListener));
    }
}
