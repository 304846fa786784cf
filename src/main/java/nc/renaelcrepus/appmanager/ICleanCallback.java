/*
 * Defines a two-method callback for the clean service together with its Binder plumbing: Stub
 * receives transactions and dispatches them to the implementing methods, while Proxy turns calls
 * on a remote binder into transactions. Each argument travels as an int marker, 1 or 0, followed
 * by the object's own parcel form only when the marker is 1. Both sides must agree on the codes: 1
 * for file type info, 2 for errors.
 */
package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public interface ICleanCallback extends IInterface {

    void onFileTypeInfo(FileTypeInfo fileTypeInfo) throws RemoteException;
    void onCleanError(CleanError error) throws RemoteException;

    abstract class Stub extends Binder implements ICleanCallback {
        /**
         * Checked against the interface token of every incoming call and used for the local lookup
         * in asInterface.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public Stub() {
            // Attaching lets queryLocalInterface hand this object to callers in the same process,
            // so they call it directly without parcels.
            this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * A null binder gives null; a binder whose local interface is an ICleanCallback yields
         * that object, and any other binder is wrapped in a Proxy.
         */
        public static ICleanCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return iInterface instanceof ICleanCallback ? (ICleanCallback) iInterface : new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Codes 1 and 2 dispatch to the two methods, the descriptor-query code only writes the
            // descriptor back, and any other code goes to Binder's default handling.
            if (code != 1) {
                if (code != 2) {
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString(descriptor);
                    return true;
                }
                // enforceInterface throws if the caller's interface token differs from the
                // descriptor.
                data.enforceInterface(descriptor);
                // A 0 marker means the caller passed null, so null is delivered without reading an
                // object.
                onCleanError(data.readInt() != 0 ? CleanError.CREATOR.createFromParcel(data) : null);
            } else {
                data.enforceInterface(descriptor);
                onFileTypeInfo(data.readInt() != 0 ? FileTypeInfo.CREATOR.createFromParcel(data) : null);
            }
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements ICleanCallback {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onFileTypeInfo(FileTypeInfo fileTypeInfo) {
                try {
                    // Both parcels come from the pool and are recycled in finally, even when
                    // transact or readException throws.
                    Parcel obtain  = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (fileTypeInfo != null) {
                            obtain.writeInt(1);
                            fileTypeInfo.writeToParcel(obtain, 0);
                        } else {
                            obtain.writeInt(0);
                        }
                        // Flags 0 makes this a two-way call that waits for the reply.
                        remote.transact(1, obtain, obtain2, 0);
                        // Rethrows any exception the receiving side wrote into the reply.
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void onCleanError(CleanError error) {
                try {
                    Parcel obtain  = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (error != null) {
                            obtain.writeInt(1);
                            error.writeToParcel(obtain, 0);
                        } else {
                            obtain.writeInt(0);
                        }
                        // Code 2 must match the Stub's error branch; a mismatch would deliver the
                        // error to the wrong method.
                        remote.transact(2, obtain, obtain2, 0);
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // 接口方法没有声明受检异常，这里把异常原样抛出
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
