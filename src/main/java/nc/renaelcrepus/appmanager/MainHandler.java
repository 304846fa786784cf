/*
 * Holds one Handler on the main looper that polls every two seconds for usage-stats access and
 * runs a supplied Runnable once access is granted. launchTask only asks PermissionManager for
 * usage access. Polling starts and stops through messages posted to handler, with the Runnable
 * carried in a message's obj.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainHandler {

    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final MainHandler INSTANCE = new MainHandler();

    public static final DelayedTaskHandler handler;

    static {
        // Uses the main looper so the polled Runnable runs on the UI thread.
        Looper mainLooper = Looper.getMainLooper();
        Preconditions.checkNotNullExpressionValue(mainLooper, StringDecoder.decode(new byte[]{}, new byte[]{}));
        handler = new DelayedTaskHandler(mainLooper);
    }

    public MainHandler() {
    }

    public static final void launchTask(BaseDialogActivity baseDialogActivity) {
        Preconditions.checkNotNullParameter(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Requests usage access with no third argument and posts nothing to handler.
        PermissionManager.INSTANCE.request(baseDialogActivity, PermissionManager.PermissionType.USAGE_ACCESS, null);
    }

    public static final class DelayedTaskHandler extends Handler {

        public DelayedTaskHandler(Looper looper) {
            super(looper);
            Preconditions.checkNotNullParameter(looper, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // 10086 polls every 2 s for usage-stats access and runs the task once it is granted; 10087 stops the polling
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            // A null message is ignored.
            if (message == null) {
                return;
            }
            int i = message.what;
            if (i == 10086) {
                Object obj = message.obj;
                if (obj != null) {
                    // A null obj throws, and an obj that is not a Runnable throws
                    // ClassCastException.
                    Runnable runnable = (Runnable) obj;
                    boolean hasUsageStatsAccess = PermissionChecker.hasUsageStatsAccess();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), hasUsageStatsAccess);
                    if (hasUsageStatsAccess) {
                        runnable.run();
                        // After the run, all pending messages are dropped, so a duplicate poll
                        // queued earlier cannot run the Runnable a second time.
                        removeCallbacksAndMessages(null);
                        return;
                    }
                    // A new message is obtained because the one being handled is recycled after
                    // this call returns.
                    Message obtain = Message.obtain();
                    obtain.what = 10086;
                    obtain.obj = runnable;
                    sendMessageDelayed(obtain, 2000L);
                    return;
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (i == 10087) {
                // Removes only pending polls; other messages stay queued.
                removeMessages(10086);
            }
        }
    }
}
