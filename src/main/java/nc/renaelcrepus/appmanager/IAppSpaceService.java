/*
 * Declares a Binder interface with six set methods, each of which sends one or two ints to an
 * implementation that may live in another process. Stub.asInterface turns an IBinder into an
 * IAppSpaceService: an implementation in the same process is returned as is, and otherwise the
 * binder is wrapped in a Proxy. Each Proxy method writes an interface token and its arguments into
 * a Parcel, calls transact with its own code, then rethrows any exception carried back in the
 * reply. The receiving side must read the same token and the same argument order for each code.
 */
package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAppSpaceService extends IInterface {

    void setWindow(int window, int scoreLevel) throws RemoteException;

    void setRange(int range, int height) throws RemoteException;

    void setMode(int mode) throws RemoteException;

    void setPriority(int priority) throws RemoteException;

    void setLevel(int level) throws RemoteException;

    void setSize(int size, int speed) throws RemoteException;


    abstract class Stub extends Binder implements IAppSpaceService {

        /**
         * Key passed to queryLocalInterface; a same-process implementation is found only if it
         * registered under this same string.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public static IAppSpaceService asInterface(IBinder binder) {
            // A null binder throws NullPointerException here.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IAppSpaceService) {
                return (IAppSpaceService) iInterface;
            }
            // Each call returns a new Proxy, so two proxies for the same binder are distinct
            // objects.
            return new Stub.Proxy(binder);
        }

        public static class Proxy implements IAppSpaceService {

            /**
             * The binder that every call transacts on; asBinder hands back this same object.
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
            public void setWindow(int window, int scoreLevel) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // window is written before scoreLevel, and the receiver must read the two ints
                    // in this order.
                    parcel.writeInt(window);
                    parcel.writeInt(scoreLevel);
                    // Transaction codes are setWindow 1, setLevel 2, setPriority 3, setSize 4,
                    // setMode 5 and setRange 6; changing one here without changing the receiver
                    // breaks dispatch. Flag 0 makes the call wait for the reply.
                    remote.transact(1, parcel, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply, so a remote
                    // failure surfaces here as that exception.
                    reply.readException();
                } finally {
                    // Both parcels come from a shared pool through obtain, and they are returned
                    // in finally even when transact or readException throws.
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setRange(int range, int height) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    parcel.writeInt(range);
                    parcel.writeInt(height);
                    remote.transact(6, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setMode(int mode) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    parcel.writeInt(mode);
                    remote.transact(5, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setPriority(int priority) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    parcel.writeInt(priority);
                    remote.transact(3, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setLevel(int level) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    parcel.writeInt(level);
                    remote.transact(2, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public void setSize(int size, int speed) throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    parcel.writeInt(size);
                    parcel.writeInt(speed);
                    remote.transact(4, parcel, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }
        }
    }
}
