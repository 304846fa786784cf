/*
 * Declares a Binder interface with fourteen calls, most taking one IBinder, together with the Stub
 * and Proxy that carry those calls across processes. Proxy writes the interface token and the
 * arguments into a Parcel, sends them with a fixed transaction code, and reads back any exception.
 * Stub.onTransact checks the token, reads the same arguments in the same order and calls the local
 * implementation. Codes must match on both sides: register 1, unregister 2, addListener 3,
 * removeListener 4, clearAll 5, attach 6, detach 7, setCallback 8, removeCallback 9, pause 10,
 * resume 11, onEvent 12, onStop 13, setTag 14.
 */
package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {
    /**
     * Methods without a throws clause can still throw RemoteException through Proxy, which
     * rethrows it unchecked.
     */
    void addListener(IBinder listener);

    void removeListener(IBinder listener);

    /**
     * Proxy writes type before binder, and the stub reads them in that same order.
     */
    void register(String type, IBinder binder);

    void unregister(IBinder binder);

    void attach(IBinder listener);

    /**
     * Along with setCallback, removeCallback, setTag and clearAll, this declares RemoteException,
     * so Proxy lets it propagate without the unchecked wrapper.
     */
    void detach(IBinder listener) throws RemoteException;

    void setCallback(IBinder callback) throws RemoteException;

    void removeCallback(IBinder callback) throws RemoteException;

    void pause(IBinder binder);

    void resume(IBinder binder);

    void onEvent(IBinder binder);

    void onStop(IBinder binder);

    void setTag(String tag) throws RemoteException;

    void clearAll() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteService {
        /**
         * Checked by enforceInterface and used as the key for queryLocalInterface. Every token
         * Proxy writes must equal it, or the stub rejects the call.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public Stub() {
            // Registers this object under the token, so queryLocalInterface in the same process
            // returns the stub itself. The string must equal DESCRIPTOR, which is what asInterface
            // looks up.
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Returns the local object directly when the binder lives in this process, which skips
         * parceling entirely. Otherwise it wraps the binder in a Proxy. A null binder is not
         * checked and fails at queryLocalInterface.
         */
        public static IRemoteService asInterface(IBinder binder) {
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            return iInterface != null && iInterface instanceof IRemoteService ? (IRemoteService) iInterface : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descr = DESCRIPTOR;
            String str;
            IBinder binder;
            switch (code) {
                case 1:
                    // enforceInterface reads the caller's token and throws SecurityException if it
                    // differs from descr.
                    data.enforceInterface(descr);
                    // The string is read before the binder, matching the write order in
                    // Proxy.register. Swapping these reads would misread both values.
                    str = data.readString();
                    binder = data.readStrongBinder();
                    register(str, binder);
                    // Marks the reply as successful, so Proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(descr);
                    binder = data.readStrongBinder();
                    unregister(binder);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(descr);
                    binder = data.readStrongBinder();
                    addListener(binder);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(descr);
                    binder = data.readStrongBinder();
                    removeListener(binder);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface(descr);
                    // clearAll carries nothing after the token.
                    clearAll();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(descr);
                    binder = data.readStrongBinder();
                    attach(binder);
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface(descr);
                    binder = data.readStrongBinder();
                    detach(binder);
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface(descr);
                    binder = data.readStrongBinder();
                    setCallback(binder);
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface(descr);
                    binder = data.readStrongBinder();
                    removeCallback(binder);
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface(descr);
                    binder = data.readStrongBinder();
                    pause(binder);
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface(descr);
                    binder = data.readStrongBinder();
                    resume(binder);
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface(descr);
                    binder = data.readStrongBinder();
                    onEvent(binder);
                    reply.writeNoException();
                    return true;
                case 13:
                    data.enforceInterface(descr);
                    binder = data.readStrongBinder();
                    onStop(binder);
                    reply.writeNoException();
                    return true;
                case 14:
                    data.enforceInterface(descr);
                    // setTag carries only a string, with no binder.
                    str = data.readString();
                    setTag(str);
                    reply.writeNoException();
                    return true;
                // This value is IBinder.INTERFACE_TRANSACTION, which the framework uses to ask a
                // binder for its descriptor. The caller writes no token for it, so no
                // enforceInterface is done.
                case 1598968902:
                    reply.writeString(descr);
                    return true;
                default:
                    // Any code not handled above is passed to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side of the interface. Each method obtains two pooled Parcels, writes the token
         * and its arguments, calls transact with its code, and recycles both Parcels whatever the
         * outcome.
         */
        public static class Proxy implements IRemoteService {
            /**
             * Every call transacts on this binder. asBinder returns it, so the framework sees the
             * remote object and not the proxy.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void addListener(IBinder listener) {
                // The outer try covers the whole call, including Parcel.obtain, so any Throwable
                // reaches sneakyThrow.
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(listener);
                        // Flag 0 makes a two-way call, so the reply is filled in before transact
                        // returns.
                        remote.transact(3, data, reply, 0);
                        // Rethrows an exception that the remote side wrote into the reply, or
                        // returns normally after writeNoException.
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable error) {
                    // addListener declares no checked exceptions, so a RemoteException from
                    // transact is rethrown unchanged through sneakyThrow rather than wrapped.
                    throw sneakyThrow(error);
                }
            }

            @Override
            public void removeListener(IBinder listener) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(listener);
                        // Same sequence as addListener but with code 4, which the stub sends to
                        // removeListener.
                        remote.transact(4, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable error) {
                    throw sneakyThrow(error);
                }
            }

            @Override
            public void register(String type, IBinder listener) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The string is written before the binder, matching the read order in case
                        // 1.
                        data.writeString(type);
                        data.writeStrongBinder(listener);
                        remote.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable error) {
                    throw sneakyThrow(error);
                }
            }

            @Override
            public void unregister(IBinder listener) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(listener);
                        // Code 2 is dispatched to unregister. Only the binder follows the token.
                        remote.transact(2, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable error) {
                    throw sneakyThrow(error);
                }
            }

            @Override
            public void attach(IBinder token) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(token);
                        // Code 6 is dispatched to attach on the stub side.
                        remote.transact(6, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable error) {
                    throw sneakyThrow(error);
                }
            }

            @Override
            public void detach(IBinder token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeStrongBinder(token);
                    remote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setCallback(IBinder callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeStrongBinder(callback);
                    // Code 8 is dispatched to setCallback. A failure propagates as a checked
                    // RemoteException.
                    remote.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeCallback(IBinder callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeStrongBinder(callback);
                    // Code 9 is dispatched to removeCallback, which undoes setCallback.
                    remote.transact(9, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pause(IBinder binder) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(binder);
                        // Code 10 is dispatched to pause. Errors are rethrown unchecked, as in
                        // addListener.
                        remote.transact(10, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable error) {
                    throw sneakyThrow(error);
                }
            }

            @Override
            public void resume(IBinder binder) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(binder);
                        // Code 11 is dispatched to resume.
                        remote.transact(11, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable error) {
                    throw sneakyThrow(error);
                }
            }

            @Override
            public void onEvent(IBinder binder) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(binder);
                        // Code 12 is dispatched to onEvent.
                        remote.transact(12, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable error) {
                    throw sneakyThrow(error);
                }
            }

            @Override
            public void onStop(IBinder binder) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(binder);
                        // Code 13 is dispatched to onStop.
                        remote.transact(13, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable error) {
                    throw sneakyThrow(error);
                }
            }

            @Override
            public void setTag(String tag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Only a string follows the token, matching case 14, which reads a single
                    // string.
                    data.writeString(tag);
                    remote.transact(14, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void clearAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Only the token is written, since case 5 reads no arguments.
                    remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
                // At each call site T is inferred as RuntimeException, so the compiler accepts the
                // throw. The cast is erased at runtime, so the original checked exception is
                // thrown unchanged. Callers write "throw sneakyThrow(...)" so the compiler treats
                // that branch as ending, but the method itself never returns.
                throw (T) error;
            }
        }
    }
}
