/*
 * Binder interface that carries accessibility status, events and interrupts between processes.
 * Stub is the receiving side: onTransact reads a transaction code, checks the interface token and
 * calls the matching method. Proxy is the sending side: it writes the token and the arguments to a
 * Parcel and transacts with the same code. Both sides must agree on the codes (1 interrupt, 2
 * event, 3 status change) and on the argument order. asInterface chooses between the local object
 * and a Proxy.
 */
package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.accessibility.AccessibilityEvent;

public interface IAccessibilityCallback
extends IInterface {
    public void onStatusChanged(int status, String message);

    public void onAccessibilityEvent(AccessibilityEvent event);

    public void onInterrupt();

    public static abstract class Stub
    extends Binder
    implements IAccessibilityCallback {
        /**
         * The token each Proxy writes must equal this value, because enforceInterface in
         * onTransact rejects any call whose token differs.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface find this stub, so callers
            // in the same process get the object itself rather than a Proxy.
            this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public static IAccessibilityCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder in this process returns the stub and calls skip parcelling; a remote binder
            // returns null here and is wrapped in a Proxy.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && localInterface instanceof IAccessibilityCallback) {
                return (IAccessibilityCallback) localInterface;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Each known code checks the token, then reads arguments in the order the Proxy wrote
            // them; any other code falls through to Binder's default handling.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        // INTERFACE_TRANSACTION: answer with the interface descriptor
                        if (code != 1598968902) {
                            return super.onTransact(code, data, reply, flags);
                        }
                        reply.writeString(descriptor);
                        return true;
                    }
                    data.enforceInterface(descriptor);
                    this.onStatusChanged(data.readInt(), data.readString());
                } else {
                    AccessibilityEvent accessibilityEvent;
                    data.enforceInterface(descriptor);
                    // A leading int tells whether an event follows; zero means null was sent, and
                    // null is passed on.
                    if (data.readInt() != 0) {
                        accessibilityEvent = AccessibilityEvent.CREATOR.createFromParcel(data);
                    } else {
                        accessibilityEvent = null;
                    }
                    this.onAccessibilityEvent(accessibilityEvent);
                }
            } else {
                data.enforceInterface(descriptor);
                this.onInterrupt();
            }
            // Reached by codes 1, 2 and 3, so the Proxy's readException finds no error and returns
            // normally.
            reply.writeNoException();
            return true;
        }

        public static class Proxy
        implements IAccessibilityCallback {
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Writes the non-zero marker that onTransact checks before unparcelling
                        // the event.
                        data.writeInt(1);
                        accessibilityEvent.writeToParcel(data, 0);
                        this.remote.transact(2, data, reply, 0);
                        // Flags 0 makes the call block until the reply arrives; readException then
                        // rethrows any exception the remote side reported.
                        reply.readException();
                    }
                    finally {
                        // Recycling in finally returns both parcels to the pool even when transact
                        // throws.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    // RemoteException is checked but these methods declare none, so rethrow passes
                    // it through unchanged without wrapping it.
                    throw rethrow(thrown);
                }
            }

            @Override
            public void onInterrupt() {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        this.remote.transact(1, data, reply, 0);
                        reply.readException();
                    }
                    finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void onStatusChanged(int status, String message) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeInt(status);
                        // Status is written before the message, matching the read order for code 3
                        // in onTransact.
                        data.writeString(message);
                        this.remote.transact(3, data, reply, 0);
                        reply.readException();
                    }
                    finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows any throwable, including checked ones, without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
