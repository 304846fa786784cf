/*
 * Shows a photo and video cleaning home screen that runs a background media scan and fills its
 * size and count fields from the static caches FileScanCache and ScanCache. onCreate either calls
 * startScan at once, when the checked permission is already held, or requests it;
 * onRequestPermissionsResult then calls startScan on a grant. startScan clears the shared caches
 * and starts a MediaLoader whose callback posts work to mainHandler. On scan start that work
 * redraws the statistics; on finish it hides the progress bar, wires the four category areas to
 * their screens and shows duplicate previews. The loader and caches are static, so a screen
 * created while a scan is still running attaches its callback to that loader instead of restarting
 * it.
 */
package com.oh.app.modules.photovideoclean;


import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.RecycleBinActivity;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.FileScanCache;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.MediaLoader;
import nc.renaelcrepus.appmanager.PermissionCompat;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ScanCache;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.UsageRecord;

public final class PhotoVideoCleanHomeActivity extends BaseDialogActivity {
    /**
     * Held statically so a later instance of this screen can reach the loader of a scan already in
     * progress and point its listener at itself; it is assigned only when startScan launches a new
     * scan.
     */
    public static MediaLoader mediaLoader;
    /**
     * Becomes true once the scan-finished callback has run for this instance; until then onStart
     * leaves the views alone, and the category areas have no click handlers yet.
     */
    public boolean dataLoaded;
    public final String lookupKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created while the activity is built on the main thread, so loader callbacks post their view
     * work here rather than touching views from whatever thread reports them.
     */
    public final Handler mainHandler = new Handler();

    /**
     * Makes the slot visible and has Glide load the record's periodEnd into it, scaled to fill and
     * centre-cropped.
     */
    public static final void loadThumbnail(PhotoVideoCleanHomeActivity activity, AppCompatImageView imageView, UsageRecord record) {
        // A screen closed or recreated (after a rotation) is not loaded into
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // 0 is View.VISIBLE.
        imageView.setVisibility(0);
        Glide.with(activity).load(record.periodEnd).centerCrop().into(imageView);
    }

    /**
     * Makes the status bar transparent and pads the root view by the status bar height so content
     * starts below it, then starts the scan or waits for the permission result.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_video_clean_home);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        ViewGroup rootView = (ViewGroup) this.findViewById(R.id.root_view);
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        this.setupToolbar((Toolbar) this.findViewById(R.id.toolbar));
        ((ViewGroup) this.findViewById(R.id.recycler_bin_view)).setOnClickListener((v) -> {
            openRecycleBin(this, v);
        });
        // 0 is PackageManager.PERMISSION_GRANTED. The request code 0 used below is never checked
        // later; the result handler finds the permission by name instead.
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            this.startScan();
        } else {
            PermissionCompat.requestPermission(this, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, 0);
        }

        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Colours the duplicate size grey when ScanCache holds zero bytes and red otherwise, then
     * shows up to four thumbnails from the cached list.
     */
    @SuppressLint({""})
    public final void refreshDuplicatePhotos() {
        TextView duplicatePhotoSizeTextView = (TextView) this.findViewById(R.id.duplicate_photo_size_text_view);
        long duplicateBytes = ScanCache.cachedBytes;
        duplicatePhotoSizeTextView.setTextColor(this.getResources().getColor(duplicateBytes == 0L ? R.color.size_grey : R.color.size_red));
        duplicatePhotoSizeTextView.setText(ByteSizeFormatter.INSTANCE.formatSize(duplicateBytes, true));
        // Works on a copy of the shared list, so the size tested in the switch and the items read
        // by index come from the same snapshot.
        ArrayList list = new ArrayList<>(ScanCache.list);
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), list.size());
        ViewGroup previewArea = (ViewGroup) this.findViewById(R.id.duplicate_preview_area);
        AppCompatImageView previewImage1 = (AppCompatImageView) this.findViewById(R.id.duplicate_preview_image_1);
        AppCompatImageView previewImage2 = (AppCompatImageView) this.findViewById(R.id.duplicate_preview_image_2);
        AppCompatImageView previewImage3 = (AppCompatImageView) this.findViewById(R.id.duplicate_preview_image_3);
        AppCompatImageView previewImage4 = (AppCompatImageView) this.findViewById(R.id.duplicate_preview_image_4);
        // An empty list hides the whole preview area (8 is View.GONE); one to four items fill that
        // many slots in order; larger lists fall to default.
        switch (list.size()) {
            case 0:
                previewArea.setVisibility(8);
                break;
            case 1:
                previewArea.setVisibility(0);
                loadThumbnail(this, previewImage1, (UsageRecord) list.get(0));
                break;
            case 2:
                previewArea.setVisibility(0);
                loadThumbnail(this, previewImage1, (UsageRecord) list.get(0));
                loadThumbnail(this, previewImage2, (UsageRecord) list.get(1));
                break;
            case 3:
                previewArea.setVisibility(0);
                loadThumbnail(this, previewImage1, (UsageRecord) list.get(0));
                loadThumbnail(this, previewImage2, (UsageRecord) list.get(1));
                loadThumbnail(this, previewImage3, (UsageRecord) list.get(2));
                break;
            case 4:
                previewArea.setVisibility(0);
                loadThumbnail(this, previewImage1, (UsageRecord) list.get(0));
                loadThumbnail(this, previewImage2, (UsageRecord) list.get(1));
                loadThumbnail(this, previewImage3, (UsageRecord) list.get(2));
                loadThumbnail(this, previewImage4, (UsageRecord) list.get(3));
                break;
            default:
                previewArea.setVisibility(0);
                loadThumbnail(this, previewImage1, (UsageRecord) list.get(0));
                loadThumbnail(this, previewImage2, (UsageRecord) list.get(1));
                loadThumbnail(this, previewImage3, (UsageRecord) list.get(2));
                loadThumbnail(this, previewImage4, (UsageRecord) list.get(3));
                // The last thumbnail is covered by a "more" overlay counting the items not shown
                this.findViewById(R.id.duplicate_preview_more_foreground).setVisibility(0);
                TextView previewMoreTextView = (TextView) this.findViewById(R.id.duplicate_preview_more_text_view);
                previewMoreTextView.setVisibility(0);
                // Example: with seven items, four slots are filled and the label gets 7 - 3 = 4
                // appended, counting the covered fourth thumbnail together with the three not
                // shown.
                previewMoreTextView.setText(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), list.size() - 3));
        }

    }

    /**
     * Redraws the statistics from the static FileScanCache fields. It is called at scan start,
     * when a screen attaches to a running scan, and on each onStart after loading. The two count
     * fields take the sizes of the apkFiles and imageFiles collections, and each size field turns
     * grey at zero and red otherwise.
     */
    public final void refreshStatistics() {
        long totalBytes = FileScanCache.scanTotalBytes;
        TextView photoAmountTextView = (TextView) this.findViewById(R.id.photo_amount_text_view);
        TextView videoAmountTextView = (TextView) this.findViewById(R.id.video_amount_text_view);
        TextView totalOccupySizeTextView = (TextView) this.findViewById(R.id.total_occupy_size_text_view);
        photoAmountTextView.setText(String.valueOf(FileScanCache.INSTANCE.getApkFiles().size()));
        videoAmountTextView.setText(String.valueOf((new ArrayList(FileScanCache.imageFiles)).size()));
        totalOccupySizeTextView.setText(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), ByteSizeFormatter.INSTANCE.formatSize(totalBytes, true)));
        TextView tooLargePhotoSizeTextView = (TextView) this.findViewById(R.id.too_large_photo_size_text_view);
        long tooLargeBytes = FileScanCache.scanFileCount;
        tooLargePhotoSizeTextView.setTextColor(tooLargeBytes == 0L ? this.getResources().getColor(R.color.size_grey) : this.getResources().getColor(R.color.size_red));
        tooLargePhotoSizeTextView.setText(ByteSizeFormatter.INSTANCE.formatSize(tooLargeBytes, true));
        TextView screenshotSizeTextView = (TextView) this.findViewById(R.id.screenshot_size_text_view);
        long screenshotBytes = FileScanCache.scanStartTime;
        screenshotSizeTextView.setTextColor(screenshotBytes == 0L ? this.getResources().getColor(R.color.size_grey) : this.getResources().getColor(R.color.size_red));
        screenshotSizeTextView.setText(ByteSizeFormatter.INSTANCE.formatSize(screenshotBytes, true));
        TextView albumSizeTextView = (TextView) this.findViewById(R.id.album_size_text_view);
        // The album field and the total line both read scanTotalBytes.
        long albumBytes = FileScanCache.scanTotalBytes;
        Resources resources = this.getResources();
        albumSizeTextView.setTextColor(albumBytes == 0L ? resources.getColor(R.color.size_grey) : resources.getColor(R.color.size_red));
        ByteSizeFormatter formatter = ByteSizeFormatter.INSTANCE;
        albumSizeTextView.setText(formatter.formatSize(FileScanCache.scanTotalBytes, true));
    }

    /**
     * Shows the progress bar, then either resets every shared cache and launches a new
     * MediaLoader, or hands the running loader this screen's callback and draws what the caches
     * hold now. In both cases the bar stays visible until the finish callback hides it.
     */
    public final void startScan() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
        progressBar.setVisibility(0);
        // Both callback methods post to mainHandler so that their view updates run on the main
        // thread.
        FileScanCache.Callback callback = new FileScanCache.Callback() {
            // Marks the data loaded and hides the bar. The click handlers are attached only here,
            // so the four category screens cannot be opened before a scan has finished for this
            // screen.
            public static final void showScanResults(PhotoVideoCleanHomeActivity activity, ProgressBar bar) {
                activity.dataLoaded = true;
                bar.setVisibility(8);
                ((ViewGroup) activity.findViewById(R.id.duplicate_photo_area))
                        .setOnClickListener((v) -> PhotoVideoCleanHomeActivity.openDuplicatePhotos(activity, v));
                ((ViewGroup) activity.findViewById(R.id.too_large_photo_area))
                        .setOnClickListener((v) -> PhotoVideoCleanHomeActivity.openTooLargePhotos(activity, v));
                ((ViewGroup) activity.findViewById(R.id.screenshot_area))
                        .setOnClickListener((v) -> PhotoVideoCleanHomeActivity.openScreenshots(activity, v));
                ((ViewGroup) activity.findViewById(R.id.album_area))
                        .setOnClickListener((v) -> PhotoVideoCleanHomeActivity.openAlbums(activity, v));
                activity.refreshDuplicatePhotos();
            }

            @Override
            @SuppressLint({""})
            public void onScanStart() {
                PhotoVideoCleanHomeActivity activity = PhotoVideoCleanHomeActivity.this;
                activity.mainHandler.post(() -> showStatistics(activity));
            }

            @Override
            public void onScanFinish() {
                PhotoVideoCleanHomeActivity activity = PhotoVideoCleanHomeActivity.this;
                activity.mainHandler.post(() -> showScanResults(activity, progressBar));
            }

            public static final void showStatistics(PhotoVideoCleanHomeActivity activity) {
                PhotoVideoCleanHomeActivity.onScanFinished(activity);
            }
        };
        // Only reset the caches and start a new scan if none is running
        if (!FileScanCache.scanning.get()) {
            // The flag is set before clearing, so a screen recreated during this scan takes the
            // else branch and keeps the partial results rather than wiping them.
            FileScanCache.scanning.set(true);
            FileScanCache.apkFiles.clear();
            FileScanCache.imageFiles.clear();
            FileScanCache.junkFiles.clear();
            FileScanCache.cacheFiles.clear();
            // The totals and collections start from zero so the new scan's counts do not add onto
            // those of an earlier run.
            FileScanCache.scanTotalBytes = 0L;
            FileScanCache.scanFileCount = 0L;
            FileScanCache.scanStartTime = 0L;
            ScanCache.items.clear();
            ScanCache.list.clear();
            ScanCache.cachedBytes = 0L;
            ScanCache.set.clear();
            (mediaLoader = new MediaLoader(callback)).start();
        } else {
            // The scan still running reports to this screen, which shows what it has counted so far
            mediaLoader.listener = callback;
            this.refreshStatistics();
        }
    }

    /**
     * Redraws both sections each time the screen becomes visible again, but only after a scan has
     * finished for this instance; on the first start after onCreate the flag is still false.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.dataLoaded) {
            this.refreshStatistics();
            this.refreshDuplicatePhotos();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button finishes the screen; super still runs for every item.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is located by name in the result arrays, not by position or request code.
        // If the request is cancelled, the arrays are empty, the index is negative and nothing
        // happens. A denial also leaves the scan unstarted.
        int permissionIndex = CommonUtilsKt.indexOfElement(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (permissionIndex < 0) {
            return;
        }
        if (grantResults[permissionIndex] == 0) {
            this.startScan();
        }
    }

    public static final void openRecycleBin(PhotoVideoCleanHomeActivity activity, View view) {
        Intent intent = new Intent(activity, RecycleBinActivity.class);
        intent.addFlags(603979776);
        activity.startActivity(intent);
    }

    /**
     * Called through the scan-start callback; it only redraws the statistics.
     */
    public static final void onScanFinished(PhotoVideoCleanHomeActivity activity) {
        activity.refreshStatistics();
    }

    /**
     * Each open handler is attached only after the scan finishes, and it logs an event after
     * starting its screen.
     */
    public static final void openDuplicatePhotos(PhotoVideoCleanHomeActivity activity, View view) {
        activity.startActivity(new Intent(activity, DuplicatePhotosActivity.class));
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The too-large and screenshot screens both open ImagePreviewActivity; only the title string
     * passed as an extra differs between them.
     */
    public static final void openTooLargePhotos(PhotoVideoCleanHomeActivity activity, View view) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getString(R.string.image_preview_activity_title_too_large_photo));
        activity.startActivity(intent);
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void openScreenshots(PhotoVideoCleanHomeActivity activity, View view) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getString(R.string.image_preview_activity_title_screenshot));
        activity.startActivity(intent);
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void openAlbums(PhotoVideoCleanHomeActivity activity, View view) {
        activity.startActivity(new Intent(activity, AlbumActivity.class));
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
