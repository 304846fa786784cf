/*
 * Reports the end of a junk scan exactly once. finishOnce checks a cancel flag on the dispatcher
 * and a finished flag on the ScanState, then sets the finished flag. It then drops anything queued
 * on the main-thread handler, clears the Binder callback and notifies the Listener. Listener also
 * declares a method for each junk item found.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.os.Looper;

import com.oh.clean.data.AppJunkInfo;

public final class AsyncCleanDispatcher {
   public boolean cancelled;
   public CleanCallback.Stub callback;
   public final Handler mainHandler;
   public final Handler workerHandler;

   // The handler argument is ignored; listeners are then called directly.
   public AsyncCleanDispatcher(Handler handler, int mask) {
      int defaultMask = mask & 1;
      this.workerHandler = null;
      this.mainHandler = new Handler(Looper.getMainLooper());
   }

   /**
    * Runs the runnable at once on the caller's thread, with no handler involved.
    */
   public static final void runTask(Runnable runnable) {
      Preconditions.checkParameterNotNull(runnable, StringDecoder.decode(new byte[0], new byte[0]));
      runnable.run();
   }

   public static final void notifyFinished(Listener listener) {
      listener.onFinished();
   }

   // Reports the end once: clears pending work and the callback, then notifies the listener.
   public static final void finishOnce(AsyncCleanDispatcher dispatcher, ScanState finished, Listener listener) {
      Preconditions.checkParameterNotNull(dispatcher, StringDecoder.decode(new byte[0], new byte[0]));
      Preconditions.checkParameterNotNull(finished, StringDecoder.decode(new byte[0], new byte[0]));
      // A cancelled dispatcher or an already finished scan makes this call do nothing, so a second
      // call never notifies the listener again.
      if (!dispatcher.cancelled && !finished.finished) {
         finished.finished = true;
         // Passing null removes every pending callback and message on the main handler, so nothing
         // queued before the finish can run after it.
         dispatcher.mainHandler.removeCallbacksAndMessages(null);
         dispatcher.callback = null;
         Handler handler = dispatcher.workerHandler;
         if (handler != null) {
            handler.post(() -> notifyFinished(listener));
         } else {
            listener.onFinished();
         }
      }
   }

   public interface Listener {
      void onJunkFound(AppJunkInfo junkInfo);

      void onFinished();
   }
}
