/*
 * Defines a ten-method binder interface and its AIDL-style plumbing. A caller turns an IBinder
 * into the interface with Stub.asInterface: in the same process it gets the service object itself,
 * otherwise a Proxy that writes the interface token and arguments into a Parcel and calls transact
 * with a fixed code. On the service side, a Stub subclass receives that Parcel in onTransact,
 * checks the token, calls the matching method and writes back a no-exception marker followed by
 * any result. Both sides must agree on the method codes and on the order of values in each Parcel.
 */
package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the battery monitor ({@link BatteryMonitor}), handed out by its content provider: start/stop
 * the monitor, (un)register a client token, and read its state, whether it is charging, the charge level
 * (getDuration), and further values.
 */
public interface PlaybackService extends IInterface {
    /**
     * Like every call here, this blocks the caller until the service replies; the proxy's
     * readException rethrows an exception recorded in the reply.
     */
    void start() throws RemoteException;

    void stop() throws RemoteException;

    /**
     * The token travels as a binder reference rather than copied data, and unregisterCallback
     * takes its token the same way.
     */
    void registerCallback(IBinder token) throws RemoteException;

    void unregisterCallback(IBinder token) throws RemoteException;

    /**
     * These getters return raw ints read straight from the reply; what each number means is up to
     * the implementing class.
     */
    int getState() throws RemoteException;

    /**
     * Sent over the wire as an int, 1 for true and 0 for false.
     */
    boolean isActive() throws RemoteException;

    int getPosition() throws RemoteException;

    int getDuration() throws RemoteException;

    int getVolume() throws RemoteException;

    int getMode() throws RemoteException;

    /**
     * Subclasses implement the ten methods, and asBinder returns the stub itself as the binder to
     * hand to clients.
     */
    abstract class Stub extends Binder implements PlaybackService {
        /**
         * Written first into every request and checked by enforceInterface; it is also the key
         * that queryLocalInterface looks up.
         */
        public static final String DESCRIPTOR = "nc.renaelcrepus.appmanager.PlaybackService";

        /**
         * Codes start at FIRST_CALL_TRANSACTION and rise by one per method in declaration order.
         * Proxy and onTransact share these constants, so a peer built with different numbers would
         * reach the wrong method.
         */
        static final int TRANSACTION_start = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_isActive = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getPosition = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getDuration = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getVolume = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getMode = IBinder.FIRST_CALL_TRANSACTION + 9;

        public Stub() {
            // Registers this object under DESCRIPTOR, so asInterface in the same process finds it
            // and skips parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static PlaybackService asInterface(IBinder binder) {
            // A null binder gives null.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof PlaybackService) {
                return (PlaybackService) local;
            }
            // Any other binder, such as one from another process, is wrapped in a Proxy that
            // forwards each call.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's interface query with the descriptor and does no token check.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_start: {
                    // Rejects a Parcel whose leading token is not DESCRIPTOR, with a
                    // SecurityException, before anything else is read.
                    data.enforceInterface(DESCRIPTOR);
                    start();
                    // The no-exception marker comes first and any result follows it, which is the
                    // order in which the proxy reads the reply back.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder token = data.readStrongBinder();
                    registerCallback(token);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder token = data.readStrongBinder();
                    unregisterCallback(token);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getState: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isActive: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isActive();
                    reply.writeNoException();
                    // The boolean is encoded as 1 or 0, and the proxy takes any nonzero value as
                    // true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getPosition();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getDuration: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getDuration();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getVolume();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getMode();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                // Unknown codes fall through to Binder's default handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side: each method packs a request, sends it to the remote binder and unpacks the
         * reply.
         */
        private static class Proxy implements PlaybackService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, not the proxy.
                return this.remote;
            }

            @Override
            public void start() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call that waits for the reply.
                    this.remote.transact(TRANSACTION_start, data, reply, 0);
                    // Rethrows an exception the service recorded, before any result would be read.
                    reply.readException();
                } finally {
                    // Both Parcels come from a shared pool and are returned in the finally block,
                    // even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_stop, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallback(IBinder token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written after the token, in the same order in which onTransact reads them.
                    data.writeStrongBinder(token);
                    this.remote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(IBinder token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(token);
                    this.remote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getState, data, reply, 0);
                    reply.readException();
                    // Reads the int the stub wrote after the no-exception marker.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isActive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_isActive, data, reply, 0);
                    reply.readException();
                    // Any nonzero int counts as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getPosition() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getPosition, data, reply, 0);
                    reply.readException();
                    // Same layout as getState: the token out, then a marker and one int back.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getDuration() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getDuration, data, reply, 0);
                    reply.readException();
                    // One int comes back, read after readException has confirmed success.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getVolume() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getVolume, data, reply, 0);
                    reply.readException();
                    // One int comes back; a failed call throws instead of returning.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getMode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_getMode, data, reply, 0);
                    reply.readException();
                    // Like the other getters, the Parcels are recycled after the value is read,
                    // because the return runs before the finally block.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
