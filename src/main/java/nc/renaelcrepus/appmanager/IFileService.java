/*
 * Binder IPC contract with four calls: filter a list of path strings, test an int flag, register a
 * callback binder for a list of paths, and refresh. Stub is the receiving side: asInterface gives
 * callers either the local object or a Proxy, and onTransact unpacks each incoming Parcel, calls
 * the matching method and writes the reply. Proxy is the calling side: each method writes a token
 * and its arguments, sends them with transact under the codes defined at the bottom of Stub,
 * rethrows remote exceptions through readException and reads the result. Both sides must use the
 * same codes and the same argument order.
 */
package nc.renaelcrepus.appmanager;

public interface IFileService extends android.os.IInterface {

    public java.util.List<String> filterPaths(java.util.List<String> paths) throws android.os.RemoteException;

    public boolean checkFlag(int flag) throws android.os.RemoteException;

    public void registerListener(java.util.List<String> paths, IAntService callback) throws android.os.RemoteException;

    public void refresh() throws android.os.RemoteException;

    public abstract static class Stub extends android.os.Binder implements IFileService {
        /**
         * enforceInterface compares each incoming call's token with this value and throws
         * SecurityException if they differ.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        /**
         * attachInterface registers this object so that queryLocalInterface can return it directly
         * to callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * A null binder gives null. A binder whose local interface is an IFileService is returned
         * as is, so in-process calls skip marshalling. Any other binder is wrapped in a new Proxy.
         */
        public static IFileService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IFileService))) {
                return ((IFileService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Cases 1 to 4 equal FILTER_PATHS through REFRESH because FIRST_CALL_TRANSACTION is 1.
         * Each case checks the token and reads arguments in the order Proxy wrote them.
         * writeNoException goes before any result, so the caller's readException reads the status
         * first. Returning true marks the call as handled, and unknown codes go to Binder's
         * default.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    java.util.List<String> _result = this.filterPaths(data.createStringArrayList());
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    boolean _flag = this.checkFlag(data.readInt());
                    reply.writeNoException();
                    // A boolean travels as an int, 1 or 0; Proxy.checkFlag treats any nonzero
                    // value as true.
                    reply.writeInt((_flag ? 1 : 0));
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    // The callback arrives as a raw binder and is converted back to an IAntService
                    // through its Stub before the call.
                    this.registerListener(data.createStringArrayList(), IAntService.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    this.refresh();
                    reply.writeNoException();
                    return true;
                // Lets a client ask for the descriptor; it is answered without any token check.
                case android.os.IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Every method follows the same sequence: obtain, write token and arguments, transact,
         * readException, read the result, recycle.
         */
        public static class Proxy implements IFileService {
            public android.os.IBinder remote;

            public Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public java.util.List<String> filterPaths(java.util.List<String> paths) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<String> _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    _data.writeStringList(paths);
                    remote.transact(Stub.FILTER_PATHS, _data, _reply, 0);
                    // Rethrows any exception the remote side recorded, before the result is read.
                    _reply.readException();
                    _result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean checkFlag(int flag) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    byte[] encoded = new byte[]{26, -123, 20, -60, 22, -126, 87, -102, 28, -104, 20, -125, 10, -103, 16, -123, 23, -60, 24, -119, 8, -97, 16, -104, 28, -60, 48, -70, 28, -104, 20, -125, 10, -103, 16, -123, 23, -71, 28, -104, 15, -125, 26, -113};
                    _data.writeInterfaceToken(StringDecoder.decode(encoded, new byte[]{}));
                    _data.writeInt(flag);
                    remote.transact(Stub.CHECK_FLAG, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerListener(java.util.List<String> paths, IAntService callback) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    _data.writeStringList(paths);
                    // callback must be non-null, because asBinder is called on it.
                    _data.writeStrongBinder(callback.asBinder());
                    remote.transact(Stub.REGISTER_LISTENER, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void refresh() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    remote.transact(Stub.REFRESH, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

        /**
         * Codes shared by Proxy and onTransact, with values 1 to 4; changing one also requires
         * changing the literal case in onTransact.
         */
        static final int FILTER_PATHS = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int CHECK_FLAG = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int REGISTER_LISTENER = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int REFRESH = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    }
}
