/*
 * Runs one native storage scan of the external storage root and reports what it finds to a
 * FileScanListener. runScan creates a scan handle and starts it with a SpaceScanProgressCallback
 * that forwards each file-type report. It then cancels the handle and calls the listener's onError
 * with null. The handle is kept in scanHandle, which stays -1 until a scan has been created.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public final class SpaceScanner {
   public static final String keyName = StringDecoder.decode(new byte[] {  }, new byte[] {  });
   public final FileScanListener listener;
   public final Context context;
   /**
    * Set to -1 at construction, and -1 again after runScan when creating the native scan threw.
    */
   public long scanHandle;

   public static final void runScan(SpaceScanner scanner) {
      Preconditions.checkNotNull(scanner, StringDecoder.decode(new byte[] {  }, new byte[] {  }));
      long startTime = System.currentTimeMillis();
      // Accumulated by the scan callback
      long[] totalSize = {0L};
      NativeUtils nativeUtils = NativeUtils.INSTANCE;
      String path = Environment.getExternalStorageDirectory().getPath();
      Preconditions.checkNotNull(path, StringDecoder.decode(new byte[] {  }, new byte[] {  }));
      Preconditions.checkNotNull(path, StringDecoder.decode(new byte[] {  }, new byte[] {  }));
      long s = -1L;
      // Any Throwable from the native calls, including a missing native library, is swallowed;
      // after a failed create, s stays -1 and the start and cancel calls get that value.
      try {
         s = nativeUtils.nativeCreateScanSpace(path, 8);
      } catch (Throwable e) {}
      scanner.scanHandle = s;
      NativeUtils startUtils = NativeUtils.INSTANCE;
      SpaceScanProgressCallback callback = new SpaceScanProgressCallback(totalSize, scanner);
      Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[] {  }, new byte[] {  }));
      try {
         startUtils.nativeStartScanSpace(s, callback);
      } catch (Throwable e) {}
      NativeUtils cancelUtils = NativeUtils.INSTANCE;
      long handle = scanner.scanHandle;
      try {
         cancelUtils.nativeCancelScanSpace(handle);
      } catch (Throwable e) {}
      Preconditions.stringPlus(StringDecoder.decode(new byte[] {  }, new byte[] {  }), Formatter.formatFileSize(scanner.context, totalSize[0]));
      Preconditions.stringPlus(StringDecoder.decode(new byte[] {  }, new byte[] {  }), System.currentTimeMillis() - startTime);
      // Reached on every path, even when every native call failed, so the listener always gets
      // this final null error.
      scanner.listener.onError((CleanError) null);
   }

   public SpaceScanner(FileScanListener listener) {
      super(); 
      Preconditions.checkNotNull(listener, StringDecoder.decode(new byte[] {  }, new byte[] {  }));
      this.listener = listener;
      Context appContext = BaseApplication.appContext;
      Preconditions.checkNotNull(appContext, StringDecoder.decode(new byte[] {  }, new byte[] {  }));
      this.context = appContext;
      this.scanHandle = -1L;
   }

   public interface FileScanListener {
      void onFileFound(FileTypeInfo fileTypeInfo);

      void onError(CleanError error);
   }
}
