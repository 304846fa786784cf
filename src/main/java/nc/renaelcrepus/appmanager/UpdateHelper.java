/*
 * Drives the in-app update flow. showDownloadProgress covers the screen with a progress overlay
 * and starts UpdateChecker's asynchronous check, whose DownloadFinishedCallback leads to
 * showUpdateDialog. From that dialog the update button calls downloadAndInstall, which either uses
 * an APK that is already valid or downloads it while feeding progress into the dialog.
 * Installation then goes through checkInstallPermission, which on Android 8.0 and later may start
 * a separate activity and poll once a second for up to a minute before installApk hands the file
 * on. UpdateChecker's static progressCallback and resultCallback are the state shared with the
 * download.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.device.support.AppFileProvider;

import java.io.File;

import java.util.concurrent.atomic.AtomicLong;

public final class UpdateHelper {

    public static final UpdateHelper INSTANCE = new UpdateHelper();

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Without a network this only shows a long toast. Otherwise the overlay is added to the
     * activity's constraint_layout and stays there until DownloadFinishedCallback removes it.
     */
    public final void showDownloadProgress(final BaseDialogActivity baseDialogActivity) {

        Preconditions.checkNotNullParameter(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (NetworkUtils.isNetworkConnected(baseDialogActivity)) {

            ConstraintLayout layout = baseDialogActivity.findViewById(R.id.constraint_layout);
            View downloadProgressView = LayoutInflater.from(baseDialogActivity).inflate(R.layout.dialog_update_progress, layout, false);
            layout.addView(downloadProgressView);

            // Makes the window ignore touches while the check runs. Only DownloadFinishedCallback
            // clears this flag, so the screen stays untouchable until that callback fires.
            baseDialogActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


            // Lets the callback keep the overlay up for at least 1.5 seconds, however fast the
            // check returns.
            long startTime = System.currentTimeMillis();


            UpdateChecker
                    .INSTANCE
                    .checkUpdateAsync(new DownloadFinishedCallback(startTime, layout, downloadProgressView, baseDialogActivity));

        } else {

            Toast.makeText(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();


        }




    }

    /**
     * Records the check time, then builds a cancelable dialog around dialog_update_alert that
     * shows the new version. The update button starts downloadAndInstall and the close icon
     * dismisses through the activity. The button's listener captures downloadUrl, apkFile, apkSize
     * and newVersionString and reuses them on every tap.
     */
    @SuppressLint("")
    public final void showUpdateDialog(
            BaseDialogActivity baseDialogActivity,
            String downloadUrl,
            File apkFile,
            int apkSize,
            String newVersionString) {

        Preconditions.checkNotNullParameter(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(downloadUrl, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(apkFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(newVersionString, StringDecoder.decode(new byte[]{}, new byte[]{}));


        long currentTimeMillis = System.currentTimeMillis();
        // Stored under UpdateChecker.lastCheckKey when the dialog is shown, not when the user acts
        // on it.
        UpdateChecker.preferences.putLong(UpdateChecker.lastCheckKey, currentTimeMillis);

        View dialogView = LayoutInflater
                .from(baseDialogActivity)
                .inflate(R.layout.dialog_update_alert, null);
        Button updateButton = dialogView.findViewById(R.id.update_button);
        TextView percentageLabel = dialogView.findViewById(R.id.update_probability_label);
        ProgressBar updateProgressBar = dialogView.findViewById(R.id.update_progress_bar);
        TextView updateDescriptionLabel = dialogView.findViewById(R.id.update_desc_label);
        TextView uploadingLabel = dialogView.findViewById(R.id.uploading_label);


        SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Colors characters 0 to 3 of the label green.
        CommonUtilsKt.applyColorSpan(spannableString, R.color.primary_green, 0, 3);
        percentageLabel.setText(spannableString);

        // The inflated view replaces a layout resource, hence mViewLayoutResId 0 and no view
        // spacing.
        AlertDialogFactory.AlertDialogBuilder builder = new AlertDialogFactory.AlertDialogBuilder(baseDialogActivity, R.style.custom_dialog);
        AlertController.AlertParams params = builder.params;
        params.mView = dialogView;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = true;


        Dialog dialog = builder.create();

        Preconditions.checkNotNullExpressionValue(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));


        TextView newVersionLabel = (TextView) dialogView.findViewById(R.id.version_label);
        newVersionLabel.setText(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), newVersionString));

        // Same view id as updateButton. The listener passes every dialog view to
        // downloadAndInstall so it can switch them between button mode and progress mode.
        View updateButton2 = dialogView.findViewById(R.id.update_button);
        updateButton2.setOnClickListener((v) -> {
            downloadAndInstall(
                    apkFile,


                    apkSize,
                    newVersionString,
                    baseDialogActivity,
                    updateButton,
                    percentageLabel,
                    updateProgressBar,
                    updateDescriptionLabel, uploadingLabel,
                    downloadUrl,
                    v);

        });

        View dialogCloseIconImageView = dialogView.findViewById(R.id.close_image_view);
        dialogCloseIconImageView.setOnClickListener((v) -> {
            closeDialog(baseDialogActivity, v);
        });

        // Sizing happens after showDialog, and getWindow may return null, hence the guard.
        baseDialogActivity.showDialog(dialog);
        Window dialogWindow = dialog.getWindow();


        if (dialogWindow != null) {
            HashUtil
                    .setWindowLayout(72, DisplayUtils.getScreenWidth(), dialogWindow, -2);
        }

    }

    /**
     * If UpdateChecker.isApkValid accepts the APK for the expected size and version, it goes
     * straight to the permission check. Otherwise the dialog switches to progress mode and a new
     * download starts. The views return to button mode when the result arrives, whatever the
     * outcome.
     */
    public static final void downloadAndInstall(
            File apkFile,
            int apkSize,
            String apkVersionName,
            BaseDialogActivity baseDialogActivity,
            Button updateButton,
            TextView percentageLabel,
            ProgressBar updateProgressBar,
            TextView updateDescriptionLabel,
            TextView uploadingLabel,
            String downloadUrl,
            View view) {
        Preconditions.checkNotNullParameter(apkFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(apkVersionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(downloadUrl, StringDecoder.decode(new byte[]{}, new byte[]{}));


        boolean ifValid = UpdateChecker.INSTANCE.isApkValid(apkFile, apkSize, apkVersionName);
        if (ifValid) {

            INSTANCE.checkInstallPermission(baseDialogActivity, apkFile);

        } else {

            updateButton.setVisibility(View.GONE);
            percentageLabel.setVisibility(View.GONE);
            updateProgressBar.setVisibility(View.VISIBLE);
            updateDescriptionLabel.setVisibility(View.VISIBLE);
            uploadingLabel.setVisibility(View.VISIBLE);


            // The callbacks live in UpdateChecker's static fields and are set before downloadApk
            // runs, so this dialog's views receive the reports. A later call replaces them, so
            // only the most recent dialog is updated.
            UpdateChecker.progressCallback = (downloadedOctets, totalOctets) -> {


                        // Integer percentage: 3,000,000 of 12,000,000 octets gives 25.
                        updateProgressBar.setProgress((int) ((downloadedOctets * 100 / totalOctets)));

                        StringBuilder b = new StringBuilder();
                        String downloadedSizeString = ByteSizeFormatter.INSTANCE.formatSize(downloadedOctets, true);
                        b.append(downloadedSizeString);
                        String totalSizeString = ByteSizeFormatter.INSTANCE.formatSize(totalOctets, true);
                        // The label reads downloaded/total. Only the downloaded part is colored
                        // green, its length taken from the formatted string.
                        b.append("/").append(totalSizeString);

                        SpannableString spannedProgressString = new SpannableString(b);
                        CommonUtilsKt.applyColorSpan(spannedProgressString, R.color.primary_green, 0, downloadedSizeString.length());

                        uploadingLabel.setText(spannedProgressString);


                        return Unit.INSTANCE;

                    };

            UpdateChecker.resultCallback = (success, msg2) -> {


                        Preconditions.checkNotNullParameter(msg2, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        // On success the flow moves on to the install permission check; on failure
                        // msg2 appears in a short toast.
                        if (success) {

                            UpdateHelper
                                    .INSTANCE
                                    .checkInstallPermission(baseDialogActivity, apkFile);

                        } else {

                            Toast.makeText(baseDialogActivity, msg2, Toast.LENGTH_SHORT).show();

                        }


                        // Runs for both outcomes, so a failed download leaves the update button
                        // available for another try.
                        updateButton.setVisibility(View.VISIBLE);
                        percentageLabel.setVisibility(View.VISIBLE);
                        updateProgressBar.setVisibility(View.GONE);
                        updateDescriptionLabel.setVisibility(View.GONE);
                        uploadingLabel.setVisibility(View.GONE);


                        return Unit.INSTANCE;

                    };

            UpdateChecker
                    .INSTANCE
                    .downloadApk(downloadUrl, apkFile, apkSize, apkVersionName);


        }

    }

    /**
     * Hands apkFile to another activity through an intent whose action and MIME type are decoded
     * at runtime. Any exception is printed and dropped, so a failure shows the user nothing.
     */
    public final void installApk(Context context, File apkFile) {

        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? AppFileProvider.getUriForFile(apkFile) : Uri.fromFile(apkFile);
            intent.setDataAndType(uri,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start the intent. The read grant
            // lets the receiving app open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);

        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }

    /**
     * Below Android 8.0, or when canRequestPackageInstalls already returns true, this calls
     * installApk at once. Otherwise it starts an activity with a decoded action for this package's
     * URI. Only if that launch did not throw does polling start one second later; if it threw,
     * nothing further happens.
     */
    public final void checkInstallPermission(Activity activity, File apkFile) {

        StringDecoder.decode(new byte[]{}, new byte[]{});

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!activity.getPackageManager()
                    .canRequestPackageInstalls()) {


                boolean accepted = false;
                try {

                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String packageScheme = StringDecoder.decode(new byte[]{}, new byte[]{});
                    String packageName = activity.getPackageName();
                    // The data URI is the decoded scheme followed by the package name.
                    Uri packageUri = Uri.parse(Preconditions.stringPlus(packageScheme, packageName));
                    intent.setData(packageUri);
                    activity.startActivity(intent);
                    accepted = true;

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (accepted) {

                    final Handler uiHandler = new Handler(Looper.getMainLooper());
                    // counter holds the milliseconds spent waiting and is shared by every poll of
                    // this request.
                    final AtomicLong counter = new AtomicLong();
                    uiHandler.postDelayed((Runnable) () -> {
                        pollInstallPermission(counter, activity, uiHandler, apkFile);
                    }, 1000);

                }

            } else {
                installApk(activity, apkFile);
            }
        } else {
            installApk(activity, apkFile);
        }

    }

    /**
     * Checks once per second whether canRequestPackageInstalls has become true. It is scheduled
     * from checkInstallPermission's Android 8.0 and later branch, where that call is available.
     */
    public static final void pollInstallPermission(AtomicLong counter, final Activity activity, final Handler uiHandler, final File apkFile) {
        Preconditions.checkNotNullParameter(counter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(uiHandler, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(apkFile, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), counter.get());

        if (activity.getPackageManager().canRequestPackageInstalls()) {

            // Brings MainActivity back to the front, reusing the existing instance through
            // CLEAR_TOP and SINGLE_TOP, then installs 100 ms later.
            Intent startMainActivityIntent = new Intent(activity, MainActivity.class);
            startMainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(startMainActivityIntent);


            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), counter.get());

            uiHandler.postDelayed(() -> installAfterPermission(activity, apkFile, counter), 100);


        } else {

            final long TICK_INTERVAL_MILLIS = 1000;
            final long MAX_TIME_MILLIS = 60000;


            // Each failed poll adds 1000 ms, so poll n sets counter to n×1000. The 60th poll
            // reaches 60000 and stops rescheduling, which ends the wait after about a minute with
            // no install.
            counter.addAndGet(TICK_INTERVAL_MILLIS);

            if (counter.get() < MAX_TIME_MILLIS) {
                uiHandler.postDelayed(() -> pollInstallPermission(counter, activity, uiHandler, apkFile), TICK_INTERVAL_MILLIS);
            }
        }
    }

    /**
     * Final step once the poll sees the permission; delegates to installApk on INSTANCE.
     */
    public static final void installAfterPermission(Activity activity, File apkFile, AtomicLong counter) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(apkFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(counter, StringDecoder.decode(new byte[]{}, new byte[]{}));


        INSTANCE.installApk(activity, apkFile);


        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), counter.get());
    }


    /**
     * Bound to the dialog's close icon. It dismisses the dialog that showDialog opened through the
     * same activity; the clicked view is not used.
     */
    public static final void closeDialog(BaseDialogActivity baseDialogActivity, View unused) {
        Preconditions.checkNotNullParameter(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));


        baseDialogActivity.dismissDialog();


    }

}
