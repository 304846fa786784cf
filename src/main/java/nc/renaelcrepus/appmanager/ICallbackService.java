/*
 * Binder IPC interface in the AIDL-generated pattern. Stub is the service-side base: onTransact
 * maps codes 1–4 to isEnabled, registerCallback, setState and checkPermission. Proxy is the client
 * side and writes the same codes with the same argument order. Each call writes an interface token
 * and its arguments, then transacts synchronously with flags 0. It reads any reported exception
 * before the result and recycles both parcels in finally. The codes and the order of writes and
 * reads must stay identical on both sides, or arguments are misread.
 */
package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICallbackService extends IInterface {

  /**
   * Declares no RemoteException, so Proxy has to rethrow transport failures unchecked.
   */
  int registerCallback(IAccessibilityCallback callback);

  void setState(int connectState) throws RemoteException;

  boolean isEnabled() throws RemoteException;

  boolean checkPermission(int permission) throws RemoteException;

  abstract class Stub extends Binder implements ICallbackService {

    /**
     * The token that enforceInterface checks on every incoming call, and the reply to
     * INTERFACE_TRANSACTION.
     */
    public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

    public Stub() {
      // Registers this object under the token so that queryLocalInterface in asInterface can
      // return it directly. That lookup succeeds only if this token equals DESCRIPTOR.
      this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static ICallbackService asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      } else {
        // A binder in the same process yields the local Stub, so calls skip parceling; a remote
        // binder is wrapped in a Proxy.
        IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
        return (iInterface != null && iInterface instanceof ICallbackService) ?
            ((ICallbackService) iInterface) : (ICallbackService) new Proxy(obj);
      }
    }

    public IBinder asBinder() {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION:
          reply.writeString(DESCRIPTOR);
          return true;
        case 1:
          data.enforceInterface(DESCRIPTOR);
          boolean result = this.isEnabled();
          reply.writeNoException();
          // Booleans travel as int 1 or 0; Proxy reads any nonzero value as true.
          reply.writeInt(result ? 1 : 0);
          return true;
        case 2:
          data.enforceInterface(DESCRIPTOR);
          int result2 = this.registerCallback(
              IAccessibilityCallback.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          reply.writeInt(result2);
          return true;
        case 3:
          data.enforceInterface(DESCRIPTOR);
          this.setState(data.readInt());
          reply.writeNoException();
          return true;
        case 4:
          data.enforceInterface(DESCRIPTOR);
          boolean result3 = this.checkPermission(data.readInt());
          reply.writeNoException();
          reply.writeInt(result3 ? 1 : 0);
          return true;
        default:
          // Unknown codes go to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
      }
    }

    public static class Proxy implements ICallbackService {

      public IBinder remote;

      public Proxy(IBinder remote) {
        this.remote = remote;
      }

      public IBinder asBinder() {
        return this.remote;
      }

      public int registerCallback(IAccessibilityCallback callback) {
        try {
          Parcel data = Parcel.obtain();
          Parcel reply = Parcel.obtain();

          int result;
          try {
            data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A null callback throws NullPointerException here, and the catch below rethrows it.
            data.writeStrongBinder(callback.asBinder());
            this.remote.transact(2, data, reply, 0);
            // Throws if the service side wrote an exception into the reply instead of
            // writeNoException.
            reply.readException();
            result = reply.readInt();
          } finally {
            reply.recycle();
            data.recycle();
          }

          return result;
        } catch (Throwable thrown) {
          // The interface method declares no checked exception, so rethrow unchanged.
          throw sneakyThrow(thrown);
        }
      }

      public void setState(int connectState) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
          data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
          data.writeInt(connectState);
          this.remote.transact(3, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }

      }

      public boolean isEnabled() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
          // The token must equal the service's DESCRIPTOR, or enforceInterface in onTransact
          // throws SecurityException.
          data.writeInterfaceToken(StringDecoder.decode(
              new byte[]{-16, -14, -2, -77, -4, -11, -67, -4, -16, -2, -10, -18, -32, -12, -15, -12,
                  -1, -12, -25, -28, -67, -44, -46, -2, -16, -50, -10, -17, -27, -12, -16, -8},
              new byte[]{}));
          this.remote.transact(1, data, reply, 0);
          reply.readException();
          result = reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }

        return result;
      }

      public boolean checkPermission(int permission) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        boolean result;
        try {
          data.writeInterfaceToken(StringDecoder.decode(
              new byte[]{46, -70, 32, -5, 34, -67, 99, -76, 46, -74, 40, -90, 62, -68, 47, -68, 33,
                  -68, 57, -84, 99, -100, 12, -74, 46, -122, 40, -89, 59, -68, 46, -80},
              new byte[]{}));
          data.writeInt(permission);
          this.remote.transact(4, data, reply, 0);
          reply.readException();
          result = reply.readInt() != 0;
        } finally {
          reply.recycle();
          data.recycle();
        }
        return result;
      }

      /**
       * The cast to the erased type T is unchecked, so the compiler lets a checked Throwable such
       * as RemoteException escape undeclared. The RuntimeException return type only lets callers
       * write throw; the method never returns.
       */
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
          throws T {
        throw (T) thrown;
      }
    }
  }
}
