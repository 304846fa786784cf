/*
 * Runs when an update check finishes. It waits until the progress overlay has been visible for at
 * least 1.5 seconds, then removes the overlay, restores touch input and dismisses the activity's
 * dialog. On success it opens the update dialog through UpdateHelper; on failure it shows a long
 * toast. UpdateHelper.showDownloadProgress creates it with the overlay and the start time it set
 * up.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.File;

public final class DownloadFinishedCallback
        extends LambdaBase
        implements Function5<Boolean, String, File, Integer, String, Unit> {

    private static final long ANIMATION_DURATION_MILLIS = 1500;

    public DownloadFinishedCallback(
            final long startTime,
            final ConstraintLayout layout,
            final View downloadProgressView,
            final BaseDialogActivity activity) {
        super(5);
        this.startTime = startTime;
        this.layout = layout;
        this.downloadProgressView = downloadProgressView;
        this.activity = activity;
    }

    /**
     * Unboxes the five untyped arguments into finishDownload's primitive parameters, so a null
     * success flag or size fails here with a NullPointerException.
     */
    @Override
    public Object invoke(Object success, Object msg, Object apkFile, Object apkSize, Object apkVersionName) {
        finishDownload((Boolean) success, (String) msg, (File) apkFile, (Integer) apkSize, (String) apkVersionName);
        return Unit.INSTANCE;
    }

    private final void finishDownload(boolean ifSuccess, String msg, File apkFile, int apkSize, String apkVersionName) {
        // The no-argument Handler binds to the calling thread's Looper, so this callback must run
        // on a thread that has one, such as the main thread.
        final Handler uiHandler = new Handler();

        final long duration = System.currentTimeMillis() - startTime;
        // Pads the overlay out to its minimum time: after 400 ms have elapsed the delay is 1100
        // ms, and after 2000 ms it is 0.
        final long delay = (duration > ANIMATION_DURATION_MILLIS) ? 0L : ANIMATION_DURATION_MILLIS - duration;

        uiHandler.postDelayed(() -> {

            Preconditions.checkNotNullParameter(msg, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(apkVersionName, StringDecoder.decode(new byte[]{}, new byte[]{}));

            layout.removeView(downloadProgressView);


            // Undoes the FLAG_NOT_TOUCHABLE set when the overlay was shown, so the window accepts
            // touches again.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            activity.dismissDialog();

            if (ifSuccess) {


                Preconditions.checkNotNull(apkFile);
                // msg is passed on as the download address, with apkFile as the target file.
                UpdateHelper
                        .INSTANCE
                        .showUpdateDialog(activity, msg, apkFile, apkSize, apkVersionName);

            } else {

                // check update failed
                Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();


            }


        }, delay);
    }

    public final BaseDialogActivity activity;

    public final ConstraintLayout layout;

    public final long startTime;

    public final View downloadProgressView;
}
