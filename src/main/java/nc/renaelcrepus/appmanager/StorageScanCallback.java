/*
 * Receives the clean service's storage reports for one scan started by CleanServiceClient.scan and
 * shares that scan's ScanState and timeout runnable. On error it runs the timeout runnable, so the
 * scan ends through finishOnce, the same path the 30-second timer uses.
 */
package nc.renaelcrepus.appmanager;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

// 扫描未停止、未结束时把存储信息转给监听器（有工作线程 Handler 就投递过去）；出错时结束扫描
public final class StorageScanCallback extends StorageInfoCallback.Stub {
    public final CleanServiceClient outer;
    /**
     * Shared with the timeout runnable; once finished is true, later reports are dropped.
     */
    public final ScanState state;
    public final CleanServiceClient.ScanListener listener;
    public final Runnable timeoutRunnable;

    @Override
    public void onStorageInfo(AppStorageInfo appStorageInfo) {
        // A null report fails this check before stopped or finished are looked at.
        Preconditions.checkNotNull(appStorageInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanServiceClient cleanServiceClient = outer;
        if (cleanServiceClient.stopped || state.finished) {
            return;
        }

        if (cleanServiceClient.workHandler != null) {
            // stopped and finished are checked only here, before posting, and not again when the
            // posted runnable runs.
            cleanServiceClient.workHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyStorageInfo(listener, appStorageInfo);
                }
            });
        } else {
            listener.onStorageInfo(appStorageInfo);
        }
    }

    public StorageScanCallback(CleanServiceClient outer, ScanState state, CleanServiceClient.ScanListener listener, Runnable timeoutRunnable){
        this.outer = outer;
        this.state = state;
        this.listener = listener;
        this.timeoutRunnable = timeoutRunnable;
    }

    public static final void notifyStorageInfo(CleanServiceClient.ScanListener listener, AppStorageInfo appStorageInfo) {
        Preconditions.checkNotNull(appStorageInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        listener.onStorageInfo(appStorageInfo);
    }

    @Override
    public void onCleanError(CleanError cleanError) {
        // Runs on whichever thread delivers the error, so finishOnce and its handler calls happen
        // on that thread.
        timeoutRunnable.run();
    }
}
