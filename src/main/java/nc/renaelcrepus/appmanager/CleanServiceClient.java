/*
 * Sends work to the clean service: each operation wraps a task and runs it at once on the cached
 * remote service, or else binds the service with a connection holding that task. scan registers
 * one storage callback for the scan, which ends on an error reply or after 30 seconds, and stop
 * sends a cancel for that callback. The stopped flag, each scan's ScanState and scanCallback
 * together make onFinished run at most once per scan, and finishOnce does nothing once stop has
 * run. Listener calls go through workHandler when one was given, otherwise they run on the
 * reporting thread.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.CleanService;
import com.oh.clean.data.AppStorageInfo;

public final class CleanServiceClient {
    /**
     * Thread for listener callbacks; may be null, in which case listeners are called directly on
     * the thread that reports.
     */
    public final Handler workHandler;
    /**
     * Holds only the scan timeout here, so clearing all its messages is how the timer gets
     * cancelled.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a scan is active; scan refuses to start another while it is set, and stop
     * uses it to cancel the remote scan.
     */
    public StorageInfoCallback.Stub scanCallback;
    /**
     * Once set, scan does nothing and the finish and storage-info paths return early; nothing in
     * this class clears it.
     */
    public boolean stopped;

    public CleanServiceClient(Handler handler) {
        workHandler = handler;
    }

    public void connect() {
        // The warm-up task runs directly if a remote handle is cached; otherwise binding with
        // BIND_AUTO_CREATE creates the service if it is not running.
        MultithreadTask warmupTask = WarmupTask.INSTANCE;
        Preconditions.checkNotNull(warmupTask, StringDecoder.decode(new byte[]{}, new byte[]{}));
        IRemoteService remoteService = CachedConfig.remoteService;
        if (remoteService != null) {
            warmupTask.execute(remoteService);
        } else {
            // Each bind creates a new connection object that carries this task.
            ScanBinder binder = new ScanBinder(warmupTask);
            Context context = BaseApplication.appContext;
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);
            Context context1 = BaseApplication.appContext;
            Preconditions.checkNotNull(context1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            context1.bindService(intent, new BinderServiceConnection(binder), Context.BIND_AUTO_CREATE);
        }
    }

    public void scanPath(String path) {
        // A null path fails here, before any task is built or any bind happens.
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        MultithreadTask pathScanTask = new PathScanTask(path);
        Preconditions.checkNotNull(pathScanTask, StringDecoder.decode(new byte[]{}, new byte[]{}));
        IRemoteService remoteService = CachedConfig.remoteService;
        if (remoteService != null) {
            pathScanTask.execute(remoteService);
        } else {
            ScanBinder binder = new ScanBinder(pathScanTask);
            Context context = BaseApplication.appContext;
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);
            Context context1 = BaseApplication.appContext;
            Preconditions.checkNotNull(context1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            context1.bindService(intent, new BinderServiceConnection(binder), Context.BIND_AUTO_CREATE);
        }
    }

    public void scan(ScanListener scanListener) {
        // Only one scan at a time: a call while scanCallback is set is ignored, as is any call
        // after stop.
        if (stopped || scanCallback != null) {
            return;
        }

        // A fresh state per scan, so finishing an earlier scan cannot mark this one as finished.
        ScanState state = new ScanState();
        // An error reply runs this same runnable, so timeout and error both end the scan through
        // finishOnce.
        Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                finishOnce(CleanServiceClient.this, state, scanListener);
            }
        };

        StorageScanCallback storageScanCallback = new StorageScanCallback(this, state, scanListener, timeoutRunnable);

        // Set before the task is sent, so a repeated scan call made while the service is still
        // binding is already rejected.
        scanCallback = storageScanCallback;

        ScanTimeoutTask task = new ScanTimeoutTask(timeoutRunnable, storageScanCallback);
        Preconditions.checkNotNull(task, StringDecoder.decode(new byte[]{}, new byte[]{}));
        IRemoteService remoteService = CachedConfig.remoteService;
        if (remoteService != null) {
            task.execute(remoteService);
        } else {
            ScanBinder binder = new ScanBinder(task);
            Context context = BaseApplication.appContext;
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Intent intent = new Intent(context, CleanService.class);
            Context context1 = BaseApplication.appContext;
            Preconditions.checkNotNull(context1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            context1.bindService(intent, new BinderServiceConnection(binder), Context.BIND_AUTO_CREATE);
        }

        // After 30000 ms the scan is finished even if the service never reports; finishOnce
        // removes this timer when the scan ends sooner, and stop removes it too.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runNow(timeoutRunnable);
            }
        }, 30000L);
    }

    public void stop() {
        // Set first so that finishOnce and storage reports still arriving return early.
        this.stopped = true;
        mainHandler.removeCallbacksAndMessages(null);
        StorageInfoCallback.Stub callback = scanCallback;
        // Read and cleared together, so a repeated stop call sends no second cancel.
        this.scanCallback = null;

        if (callback != null) {
            MultithreadTask stopScanTask = new StorageScanStopTask(callback);
            Preconditions.checkNotNull(stopScanTask, StringDecoder.decode(new byte[]{}, new byte[]{}));
            IRemoteService remoteService = CachedConfig.remoteService;
            if (remoteService != null) {
                stopScanTask.execute(remoteService);
            } else {
                ScanBinder binder = new ScanBinder(stopScanTask);
                Context context = BaseApplication.appContext;
                Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                Context context1 = BaseApplication.appContext;
                Preconditions.checkNotNull(context1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                context1.bindService(intent, new BinderServiceConnection(binder), Context.BIND_AUTO_CREATE);
            }
        }
    }

    public static final void runNow(Runnable runnable) {
        Preconditions.checkNotNull(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        runnable.run();
    }

    // 只结束一次：停止超时计时，清掉回调，再通知监听器
    public static final void finishOnce(CleanServiceClient cleanServiceClient, ScanState state, ScanListener listener) {
        Preconditions.checkNotNull(cleanServiceClient, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (cleanServiceClient.stopped || state.finished) {
            return;
        }

        state.finished = true;
        cleanServiceClient.mainHandler.removeCallbacksAndMessages(null);
        // Clearing this lets a later scan call start a new scan.
        cleanServiceClient.scanCallback = null;
        if (cleanServiceClient.workHandler != null ) {
            cleanServiceClient.workHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyFinished(listener);
                }
            });
        } else {
            listener.onFinished();
        }
    }

    public static final void notifyFinished(ScanListener listener) {
        listener.onFinished();
    }

    /**
     * onStorageInfo may arrive any number of times per scan, followed by one onFinished unless
     * stop came first.
     */
    public interface ScanListener {
        void onFinished();

        void onStorageInfo(AppStorageInfo appStorageInfo);
    }
}
