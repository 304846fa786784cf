/*
 * Every message reads and changes the shared listeners, state and service of RemoteServiceManager.
 * bind moves the state to 1 and a good connect message moves it to 2, while a failed bind, a
 * failed connect or a disconnect call reset, and removing the last listener unbinds and sets the
 * state to 0. A listener added while bound hears of the service at once; listeners added earlier
 * hear of it when the connect message arrives.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.oh.permission.acquire.PermissionService;

/**
 * Runs the connection state machine of {@link RemoteServiceManager} on its handler thread. States: 0 unbound,
 * 1 binding, 2 bound. Messages: 1 add a listener (binds when needed, or reports the bound service at once),
 * 2 bind, 3 service connected (obj: its binder), 4 service disconnected, 5 remove a listener (unbinds when the
 * last one goes).
 */
public final class ServiceMessageCallback implements Handler.Callback {
    public static final int MSG_ADD_LISTENER = 1;
    public static final int MSG_BIND = 2;
    public static final int MSG_CONNECTED = 3;
    public static final int MSG_DISCONNECTED = 4;
    public static final int MSG_REMOVE_LISTENER = 5;

    public final RemoteServiceManager manager;

    public ServiceMessageCallback(RemoteServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        RemoteServiceManager m = this.manager;
        switch (msg.what) {
            case MSG_ADD_LISTENER: {
                RemoteServiceManager.ServiceListener listener = (RemoteServiceManager.ServiceListener) msg.obj;
                if (listener == null) {
                    return true;
                }
                // Duplicates are not added, so a listener added twice is notified once per
                // connection; in state 1 it simply waits for MSG_CONNECTED.
                if (!m.listeners.contains(listener)) {
                    m.listeners.add(listener);
                }
                if (m.state == 2 && m.service != null) {
                    listener.onServiceBound(m.service);
                } else if (m.state == 0) {
                    bind(m);
                }
                return true;
            }
            case MSG_BIND:
                // Binds only from the unbound state, so repeated bind messages while binding or
                // bound do nothing.
                if (m.state == 0) {
                    bind(m);
                }
                return true;
            case MSG_CONNECTED: {
                IBinder binder = (IBinder) msg.obj;
                // A null binder, or a binder that asInterface cannot wrap, counts as a failed
                // connection and resets the manager.
                m.service = binder == null ? null : IFileService.Stub.asInterface(binder);
                if (m.service == null) {
                    m.reset();
                    return true;
                }
                m.state = 2;
                // Every registered listener, including those added while binding, hears of the
                // service here.
                for (RemoteServiceManager.ServiceListener listener : m.listeners) {
                    if (listener != null) {
                        listener.onServiceBound(m.service);
                    }
                }
                return true;
            }
            case MSG_DISCONNECTED:
                m.reset();
                return true;
            case MSG_REMOVE_LISTENER: {
                m.listeners.remove(msg.obj);
                // Unbinds only once no listener is left and a bind was started; unbindService
                // throws IllegalArgumentException for a connection that is not registered, which
                // the catch absorbs.
                if (m.listeners.isEmpty() && m.state != 0) {
                    try {
                        BaseApplication.appContext.unbindService(m.serviceConnection);
                    } catch (RuntimeException e) {
                        // was not bound
                    }
                    m.service = null;
                    m.state = 0;
                }
                return true;
            }
            default:
                // Returning false lets the Handler pass any other message on to its own
                // handleMessage.
                return false;
        }
    }

    /** Binds the permission service; when that fails the listeners are told it is unavailable. */
    static void bind(RemoteServiceManager m) {
        Context context = BaseApplication.appContext;
        Intent intent = new Intent(context, PermissionService.class);
        // The state becomes 1 before bindService is called, so later add or bind messages wait for
        // the connection instead of binding again.
        m.state = 1;
        boolean bound;
        try {
            bound = context.bindService(intent, m.serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            bound = false;
        }
        // bindService returning false and bindService throwing both end in reset.
        if (!bound) {
            m.reset();
        }
    }
}
