package nc.renaelcrepus.appmanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;

import com.oh.app.R;

import java.util.Date;

/**
 * Reads an APK file's package info on a background thread (label, icon, version) and shows it in its row:
 * the row's title becomes the app's label, the subtitle its version, and {@link ApkInfoItem#detailText} the
 * version / date / size text of the info dialog.
 */
public final class LoadApkInfoTask extends LambdaBase implements Callback<Unit> {
    public final ApkInfoItem item;
    public final ApkInfoItem.ApkInfoViewHolder viewHolder;

    public LoadApkInfoTask(ApkInfoItem item, ApkInfoItem.ApkInfoViewHolder viewHolder) {
        super(0);
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public Object invoke() {
        ApkInfoItem apk = this.item;
        PackageManager packageManager = apk.context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = packageManager.getPackageArchiveInfo(apk.filePath, 0);
            if (info != null && info.applicationInfo != null) {
                ApplicationInfo applicationInfo = info.applicationInfo;
                // an archive's ApplicationInfo must point at the file to load its resources
                applicationInfo.sourceDir = apk.filePath;
                applicationInfo.publicSourceDir = apk.filePath;
                CharSequence label = applicationInfo.loadLabel(packageManager);
                if (label != null && label.length() > 0) {
                    apk.fileName = label.toString();
                }
                apk.icon = applicationInfo.loadIcon(packageManager);
                versionName = info.versionName == null ? "" : info.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        apk.subtitle = versionName;
        String date = DateFormat.getDateFormat(apk.context).format(new Date(apk.installTime));
        apk.detailText = apk.context.getString(R.string.app_manager_apk_info_detail, versionName, date,
                ByteSizeFormatter.INSTANCE.formatSize(apk.fileSize, true));
        apk.handler.post(() -> ApkInfoItem.updateViews(apk, this.viewHolder));
        return Unit.INSTANCE;
    }
}
