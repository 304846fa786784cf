/*
 * Binder interface with four calls: cancel a task, update state, set an offset and set a position.
 * Stub is the receiving side, which decodes incoming transactions in onTransact and dispatches
 * them to the abstract methods a subclass implements. Proxy is the calling side, which writes the
 * same arguments in the same order into a Parcel and sends them with the matching code.
 * asInterface chooses between a local Stub and a Proxy, so callers use the interface the same way
 * in or out of process.
 */
package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAntService extends IInterface {

    public abstract static class Stub extends Binder implements IAntService {

        /**
         * Token checked by enforceInterface and returned for INTERFACE_TRANSACTION; senders must
         * write a matching token.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface with that same
            // descriptor in this process returns it directly.
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public static IAntService asInterface(IBinder iBinder) {
            // A null binder gives null, and a local IAntService is returned as it is. Anything
            // else is wrapped in a Proxy that goes through transact.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IAntService)) ? new Proxy(iBinder) : (IAntService) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Codes 1 to 4 map to cancelTask, updateState, setOffset and setPosition, matching the
            // codes the Proxy methods send; changing one side alone breaks the call. Each case
            // first checks the token, which throws SecurityException on a mismatch.
            switch (code) {
                case 1:
                    parcel.enforceInterface(descriptor);
                    cancelTask(parcel.readInt());
                    break;
                case 2:
                    parcel.enforceInterface(descriptor);
                    // Arguments are read in the order they were written, and the boolean travels
                    // as an int. Example: Proxy.updateState(7, true, "a") writes 7, 1, "a", which
                    // is read back here as 7, 1 != 0 = true, "a".
                    updateState(parcel.readInt(), parcel.readInt() != 0, parcel.readString());
                    break;
                case 3:
                    parcel.enforceInterface(descriptor);
                    setOffset(parcel.readInt(), parcel.readInt());
                    break;
                case 4:
                    parcel.enforceInterface(descriptor);
                    setPosition(parcel.readInt(), parcel.readInt());
                    break;
                // Answers a descriptor query with the token and returns without writeNoException.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, parcel, reply, flags);
            }
            // Success header that the caller's readException consumes.
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IAntService {

            /**
             * Binder of the remote Stub; every call goes through its transact.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void updateState(int i, boolean z, String str) throws RemoteException {
                // One parcel carries the request and the other the reply. Flag 0 makes transact
                // wait for the reply, readException rethrows an exception reported by the remote
                // side, and the finally block recycles both parcels even when transact throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // This token must equal the stub's DESCRIPTOR, or enforceInterface rejects the
                    // call.
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{-79, 99, -65, 34, -67, 100, -4, 124, -73, 126, -65, 101, -95, 127, -69, 99, -68, 34, -77, 111, -93, 121, -69, 126, -73, 34, -101, 92, -73, 126, -65, 101, -95, 127, -69, 99, -68, 94, -73, 125, -89, 105, -95, 120, -98, 101, -95, 120, -73, 98, -73, 126}, new byte[]{}));
                    obtain.writeInt(i);
                    // The boolean is encoded as 1 or 0 for the stub's != 0 check.
                    obtain.writeInt(z ? 1 : 0);
                    obtain.writeString(str);
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void cancelTask(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    obtain.writeInt(i);
                    this.remote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setPosition(int i, int i2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    // Code 4 selects setPosition. setOffset below uses code 3 with the same
                    // two-int layout, so only the code tells them apart.
                    this.remote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setOffset(int i, int i2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    void cancelTask(int i) throws RemoteException;

    void setOffset(int i, int i2) throws RemoteException;

    void setPosition(int i, int i2) throws RemoteException;

    void updateState(int i, boolean z, String str) throws RemoteException;
}
