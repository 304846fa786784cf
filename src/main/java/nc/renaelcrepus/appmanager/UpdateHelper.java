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

import androidx.appcompat.app.AlertController;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.device.support.AppFileProvider;

import java.io.File;

import nc.renaelcrepus.appmanager.fr1;
import nc.renaelcrepus.appmanager.nr1;
import nc.renaelcrepus.appmanager.yo1;
import nc.renaelcrepus.appmanager.z;

public final class UpdateHelper {

    public static final UpdateHelper INSTANCE = new UpdateHelper();

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final void showDownloadProgress(final BaseDialogActivity baseDialogActivity) {

        fr1.㬼(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (NetworkUtils.isNetworkConnected(baseDialogActivity)) {

            ConstraintLayout layout = baseDialogActivity.findViewById(R.id.constraint_layout);
            View downloadProgressView = LayoutInflater.from(baseDialogActivity).inflate(R.layout.dialog_update_progress, layout, false);
            layout.addView(downloadProgressView);

            baseDialogActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


            long startTime = System.currentTimeMillis();


            UpdateChecker
                    .INSTANCE
                    .checkUpdateAsync(new DownloadFinishedCallback(startTime, layout, downloadProgressView, baseDialogActivity));

        } else {

            Toast.makeText(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();


        }




    }

    @SuppressLint("")
    public final void showUpdateDialog(
            BaseDialogActivity baseDialogActivity,
            String downloadUrl,
            File apkFile,
            int apkSize,
            String newVersionString) {

        fr1.㬼(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fr1.㬼(downloadUrl, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fr1.㬼(apkFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fr1.㬼(newVersionString, StringDecoder.decode(new byte[]{}, new byte[]{}));


        long currentTimeMillis = System.currentTimeMillis();
        UpdateChecker.preferences.putLong(UpdateChecker.dialogTimeKey, currentTimeMillis);

        View dialogView = LayoutInflater
                .from(baseDialogActivity)
                .inflate(R.layout.dialog_update_alert, null);
        Button updateButton = dialogView.findViewById(R.id.update_button);
        TextView percentageLabel = dialogView.findViewById(R.id.update_probability_label);
        ProgressBar updateProgressBar = dialogView.findViewById(R.id.update_progress_bar);
        TextView updateDescriptionLabel = dialogView.findViewById(R.id.update_desc_label);
        TextView uploadingLabel = dialogView.findViewById(R.id.uploading_label);


        SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        CommonUtilsKt.applyColorSpan(spannableString, R.color.primary_green, 0, 3);
        percentageLabel.setText(spannableString);

        z.a builder = new z.a(baseDialogActivity, R.style.custom_dialog);
        AlertController.AlertParams params = builder.㦡;
        params.㔝 = dialogView;
        params.㭎 = 0;
        params.ⴼ = false;
        params.ᮞ = true;


        Dialog dialog = builder.㦡();

        fr1.ࠁ(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));


        TextView newVersionLabel = (TextView) dialogView.findViewById(R.id.version_label);
        newVersionLabel.setText(fr1.㛇(StringDecoder.decode(new byte[]{}, new byte[]{}), newVersionString));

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

        baseDialogActivity.showDialog(dialog);
        Window dialogWindow = dialog.getWindow();


        if (dialogWindow != null) {
            HashUtil
                    .setDialogWindow(72, DisplayUtils.getScreenWidth(), dialogWindow, -2);
        }

    }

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
        fr1.㬼(apkFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fr1.㬼(apkVersionName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fr1.㬼(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fr1.㬼(downloadUrl, StringDecoder.decode(new byte[]{}, new byte[]{}));


        boolean ifValid = UpdateChecker.INSTANCE.isApkValid(apkFile, apkSize, apkVersionName);
        if (ifValid) {

            INSTANCE.checkInstallPermission(baseDialogActivity, apkFile);

        } else {

            updateButton.setVisibility(View.GONE);
            percentageLabel.setVisibility(View.GONE);
            updateProgressBar.setVisibility(View.VISIBLE);
            updateDescriptionLabel.setVisibility(View.VISIBLE);
            uploadingLabel.setVisibility(View.VISIBLE);


            UpdateChecker.progressCallback = (downloadedOctets, totalOctets) -> {


                        updateProgressBar.setProgress((int) ((downloadedOctets * 100 / totalOctets)));

                        StringBuilder b = new StringBuilder();
                        String downloadedSizeString = ByteSizeFormatter.INSTANCE.formatSize(downloadedOctets, true);
                        b.append(downloadedSizeString);
                        String totalSizeString = ByteSizeFormatter.INSTANCE.formatSize(totalOctets, true);
                        b.append("/").append(totalSizeString);

                        SpannableString spannedProgressString = new SpannableString(b);
                        CommonUtilsKt.applyColorSpan(spannedProgressString, R.color.primary_green, 0, downloadedSizeString.length());

                        uploadingLabel.setText(spannedProgressString);


                        return yo1.㦡;

                    };

            UpdateChecker.resultCallback = (success, msg2) -> {


                        fr1.㬼(msg2, StringDecoder.decode(new byte[]{}, new byte[]{}));

                        if (success) {

                            UpdateHelper
                                    .INSTANCE
                                    .checkInstallPermission(baseDialogActivity, apkFile);

                        } else {

                            Toast.makeText(baseDialogActivity, msg2, Toast.LENGTH_SHORT).show();

                        }


                        updateButton.setVisibility(View.VISIBLE);
                        percentageLabel.setVisibility(View.VISIBLE);
                        updateProgressBar.setVisibility(View.GONE);
                        updateDescriptionLabel.setVisibility(View.GONE);
                        uploadingLabel.setVisibility(View.GONE);


                        return yo1.㦡;

                    };

            UpdateChecker
                    .INSTANCE
                    .downloadApk(downloadUrl, apkFile, apkSize, apkVersionName);


        }

    }

    public final void installApk(Context context, File apkFile) {

        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? AppFileProvider.getFileUri(apkFile) : Uri.fromFile(apkFile);
            intent.setDataAndType(uri,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);

        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }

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
                    Uri packageUri = Uri.parse(fr1.㛇(packageScheme, packageName));
                    intent.setData(packageUri);
                    activity.startActivity(intent);
                    accepted = true;

                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (accepted) {

                    final Handler uiHandler = new Handler(Looper.getMainLooper());
                    final nr1 counter = new nr1();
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

    public static final void pollInstallPermission(nr1 counter, final Activity activity, final Handler uiHandler, final File apkFile) {
        fr1.㬼(counter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fr1.㬼(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fr1.㬼(uiHandler, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fr1.㬼(apkFile, StringDecoder.decode(new byte[]{}, new byte[]{}));

        fr1.㛇(StringDecoder.decode(new byte[]{}, new byte[]{}), counter.Ꮆ);

        if (activity.getPackageManager().canRequestPackageInstalls()) {

            Intent startMainActivityIntent = new Intent(activity, MainActivity.class);
            startMainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(startMainActivityIntent);


            fr1.㛇(StringDecoder.decode(new byte[]{}, new byte[]{}), counter.Ꮆ);

            uiHandler.postDelayed(() -> installAfterPermission(activity, apkFile, counter), 100);


        } else {

            final long TICK_INTERVAL_MILLIS = 1000;
            final long MAX_TIME_MILLIS = 60000;


            counter.Ꮆ += TICK_INTERVAL_MILLIS;

            if (counter.Ꮆ < MAX_TIME_MILLIS) {
                uiHandler.postDelayed(() -> pollInstallPermission(counter, activity, uiHandler, apkFile), TICK_INTERVAL_MILLIS);
            }
        }
    }

    public static final void installAfterPermission(Activity activity, File apkFile, nr1 counter) {
        fr1.㬼(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fr1.㬼(apkFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fr1.㬼(counter, StringDecoder.decode(new byte[]{}, new byte[]{}));


        INSTANCE.installApk(activity, apkFile);


        fr1.㛇(StringDecoder.decode(new byte[]{}, new byte[]{}), counter.Ꮆ);
    }


    public static final void closeDialog(BaseDialogActivity baseDialogActivity, View unused) {
        fr1.㬼(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));


        baseDialogActivity.dismissDialog();


    }

}
