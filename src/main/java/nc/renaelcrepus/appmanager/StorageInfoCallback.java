/*
 * Binder interface through which a process hands back one app's storage figures or a clean error.
 * Stub is the receiving side: asInterface gives the local object when the binder lives in the same
 * process and a StubProxy otherwise, and onTransact unpacks each incoming call. StubProxy is the
 * sending side. Its transaction codes and parcel layout must match what onTransact reads: an
 * interface token, then a 1 or 0 presence flag, followed by the parcelable.
 */
package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public interface StorageInfoCallback extends IInterface {
    void onCleanError(CleanError error) throws RemoteException;

    void onStorageInfo(AppStorageInfo info) throws RemoteException;

    abstract class Stub extends Binder implements StorageInfoCallback {
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});
        /**
         * Codes are paired by method on both sides, the first with onStorageInfo and the second
         * with onCleanError, so swapping them here swaps the two calls.
         */
        private static final int FIRST_CALL_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION;
        private static final int SECOND_CALL_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public static StorageInfoCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check guards against another interface registered under the same
            // descriptor.
            if (local != null && local instanceof StorageInfoCallback) {
                return (StorageInfoCallback) local;
            }
            return new StubProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Interface descriptor query
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case FIRST_CALL_TRANSACTION: {
                    // enforceInterface checks the token the proxy wrote and throws
                    // SecurityException when it differs, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag stands for a null argument with no parcelable following; the
                    // callback is then called with null.
                    AppStorageInfo arg0 = data.readInt() != 0 ? AppStorageInfo.CREATOR.createFromParcel(data) : null;
                    onStorageInfo(arg0);
                    reply.writeNoException();
                    return true;
                }

                case SECOND_CALL_TRANSACTION: {
                    data.enforceInterface(DESCRIPTOR);
                    CleanError arg0 = data.readInt() != 0 ? CleanError.CREATOR.createFromParcel(data) : null;
                    onCleanError(arg0);
                    reply.writeNoException();
                    return true;
                }

                default:
                    // Other codes go to Binder's own handling, which returns false for codes it
                    // does not know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class StubProxy implements StorageInfoCallback {
            public IBinder remote;

            public StubProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onStorageInfo(AppStorageInfo info) {
                try {
                    // Both parcels come from the pool and are recycled in the finally block, also
                    // when transact or readException throws.
                    Parcel mp = Parcel.obtain();
                    Parcel mr = Parcel.obtain();
                    try {
                        mp.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (info != null) {
                            mp.writeInt(1);
                            info.writeToParcel(mp, 0);
                        } else {
                            mp.writeInt(0);
                        }
                        // Flags 0 make a synchronous call that waits for the reply; readException
                        // then rethrows any exception the receiving side wrote instead of
                        // writeNoException.
                        remote.transact(FIRST_CALL_TRANSACTION, mp, mr, 0);
                        mr.readException();
                    } finally {
                        mr.recycle();
                        mp.recycle();
                    }
                } catch (RemoteException e) {
                    // The interface declares RemoteException but this override does not, so the
                    // exception is rethrown unchecked and unchanged to the caller.
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void onCleanError(CleanError error) {
                try {
                    Parcel mp = Parcel.obtain();
                    Parcel mr = Parcel.obtain();
                    try {
                        mp.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (error != null) {
                            mp.writeInt(1);
                            error.writeToParcel(mp, 0);
                        } else {
                            mp.writeInt(0);
                        }
                        remote.transact(SECOND_CALL_TRANSACTION, mp, mr, 0);
                        mr.readException();
                    } finally {
                        mr.recycle();
                        mp.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            // Rethrows a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is erased, so the original exception itself is thrown; the
                // RuntimeException return type only lets callers write throw sneakyThrow(e).
                throw (T) thrown;
            }
        }
    }
}
