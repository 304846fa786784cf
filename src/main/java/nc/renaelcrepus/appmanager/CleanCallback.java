/*
 * Binder interface that carries junk-scan results between processes: onJunkFound uses transaction
 * code 1 and onError uses code 2. Stub is the receiving side: onTransact checks the interface
 * token, reads an optional parcelable and calls the matching method. Proxy is the sending side: it
 * writes the token, a presence flag and the parcelable, transacts, and rethrows any exception
 * recorded by the remote side. asInterface returns the local object when the binder lives in this
 * process, and a Proxy otherwise.
 */
package nc.renaelcrepus.appmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public interface CleanCallback extends IInterface {
   void onError(CleanError error) throws RemoteException;

   void onJunkFound(AppJunkInfo junkInfo) throws RemoteException;

   public abstract static class Stub extends Binder implements CleanCallback {
      /**
       * The Stub constructor and Proxy use the same decode call as DESCRIPTOR. enforceInterface in
       * onTransact rejects any parcel whose token differs.
       */
      public static final String DESCRIPTOR = StringDecoder.decode(new byte[0], new byte[0]);

      public Stub() {
         // Registering under the descriptor is what lets queryLocalInterface in asInterface find
         // this object and skip the proxy.
         this.attachInterface((IInterface)this, StringDecoder.decode(new byte[0], new byte[0]));
      }

      public static CleanCallback asInterface(IBinder binder) {
         CleanCallback callback;
         // A null binder yields null rather than a Proxy around nothing.
         if (binder == null) {
            callback = null;
         } else {
            // In the same process, the binder is the Stub itself, so calls reach it directly
            // without parceling.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local != null && local instanceof CleanCallback) {
               callback = (CleanCallback)local;
            } else {
               callback = (CleanCallback)(new Stub.Proxy(binder));
            }
         }

         return callback;
      }

      @Override
      public IBinder asBinder() {
         return (IBinder)this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Any code other than 1, 2 or the interface query falls to Binder's default handling, and
         // its result becomes the return value.
         boolean handled = true;
         String descriptor = DESCRIPTOR;
         CleanError error = null;
         AppJunkInfo junkInfo = null;
         if (code != 1) {
            if (code != 2) {
               // INTERFACE_TRANSACTION
               if (code == 1598968902) {
                  // The reply carries the descriptor, so a caller can confirm which interface this
                  // binder implements.
                  reply.writeString(descriptor);
               } else {
                  handled = super.onTransact(code, data, reply, flags);
               }
            } else {
               data.enforceInterface(descriptor);
               // The int before the object is a presence flag. 0 means the sender passed null, so
               // the method receives null; any other value means a parcelable follows.
               if (data.readInt() != 0) {
                  error = CleanError.CREATOR.createFromParcel(data);
               }

               this.onError(error);
               // writeNoException lets the Proxy's readException pass; if onError throws, the
               // exception leaves onTransact before this line.
               reply.writeNoException();
            }
         } else {
            data.enforceInterface(descriptor);
            if (data.readInt() != 0) {
               junkInfo = AppJunkInfo.CREATOR.createFromParcel(data);
            }

            this.onJunkFound(junkInfo);
            reply.writeNoException();
         }

         return handled;
      }

      public static class Proxy implements CleanCallback {
         public IBinder mRemote;

         public Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         @Override
         public void onError(CleanError error) {
            try {
               // Both parcels come from a pool, and the finally block returns them even when
               // transact or readException throws.
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();

               try {
                  data.writeInterfaceToken(StringDecoder.decode(new byte[0], new byte[0]));
                  if (error != null) {
                     data.writeInt(1);
                     error.writeToParcel(data, 0);
                  } else {
                     data.writeInt(0);
                  }

                  // Flags 0 makes the call synchronous, so reply is filled by the time transact
                  // returns.
                  this.mRemote.transact(2, data, reply, 0);
                  reply.readException();
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable thrown) {
               // Any throwable, including a checked RemoteException from transact, is rethrown
               // unchanged even though onError declares none.
               throw sneakyThrow(thrown);
            }

         }

         @Override
         public void onJunkFound(AppJunkInfo junkInfo) {
            try {
               Parcel data = Parcel.obtain();
               Parcel reply = Parcel.obtain();

               try {
                  data.writeInterfaceToken(StringDecoder.decode(new byte[0], new byte[0]));
                  if (junkInfo != null) {
                     data.writeInt(1);
                     junkInfo.writeToParcel(data, 0);
                  } else {
                     data.writeInt(0);
                  }

                  // Code 1 must match the junk-found branch in onTransact, or the receiver would
                  // route the call elsewhere.
                  this.mRemote.transact(1, data, reply, 0);
                  reply.readException();
               } finally {
                  reply.recycle();
                  data.recycle();
               }
            } catch (Throwable thrown) {
               throw sneakyThrow(thrown);
            }

         }

         // Rethrows any throwable, checked ones included, without wrapping it.
         @SuppressWarnings("unchecked")
         private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The generic cast is erased, so the original throwable propagates as is. The
            // RuntimeException return type lets callers write throw sneakyThrow(...) and end the
            // method's control flow.
            throw (T)thrown;
         }
      }
   }
}
