/*
 * Checks the space clean scan and the space detail screen against shared static state. The first
 * test binds the clean service, runs a StartScanTask with a callback that collects each reported
 * FileTypeInfo by path, and waits on a flag set either when the task completes or when it reports
 * an error. The second fills SpaceScanCache.scannedFiles before the detail screen is built,
 * because the screen reads its files from that cache when it is created.
 */
package com.oh.app.clean;

import com.oh.clean.CleanService;
import com.oh.app.AppRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;
import com.oh.app.R;
import com.oh.app.modules.spaceclean.SpaceDetailActivity;
import android.content.Intent;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.appmanager.FileTypeItem;
import nc.renaelcrepus.appmanager.ICleanCallback;
import nc.renaelcrepus.appmanager.JunkGroupItem;
import nc.renaelcrepus.appmanager.SpaceScanCache;
import nc.renaelcrepus.appmanager.IRemoteService;
import nc.renaelcrepus.appmanager.StartScanTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpaceCleanTest {

    /**
     * The space scan that the space clean screen starts (StartScanTask on the bound clean service) reports the files of
     * the storage with the type that picks their category on the screen (1: videos) and their size.
     */
    @Test
    public void spaceScanReportsTheFilesOfTheStorageWithTheirTypeAndSize() throws Exception {
        File video = CleanTestSupport.writeFile(new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4"), 3000);

        // The callback is a binder stub and can be called on a thread other than the test's, so
        // both the results map and the flag are thread-safe types.
        Map<String, FileTypeInfo> found = new ConcurrentHashMap<>();
        AtomicBoolean done = new AtomicBoolean();
        IRemoteService service = IRemoteService.Stub.asInterface(AppRunner.bindService(CleanService.class));
        new StartScanTask(() -> done.set(true), new ICleanCallback.Stub() {
            @Override
            public void onFileTypeInfo(FileTypeInfo info) {
                found.put(info.typeName, info);
            }

            @Override
            public void onCleanError(CleanError error) {
                // An error also ends the wait, so a failed scan fails the assertions below instead
                // of hanging the test.
                done.set(true);
            }
        }).execute(service);
        CleanTestSupport.waitFor(done::get);

        // The file was written with 3000 bytes, so fileCount is expected to carry that byte count
        // for this path.
        assertEquals(1, found.get(video.getPath()).typeId);
        assertEquals(3000L, found.get(video.getPath()).fileCount);
    }

    /** On the detail screen (type 3 sorts files by age), the select-all box ticks every file while only some are ticked. */
    @Test
    public void selectAllTicksEveryFileWhenOnlySomeAreTicked() {
        long now = System.currentTimeMillis();
        SpaceScanCache.scannedFiles.clear();
        SpaceScanCache.scannedFiles.add(detailFile("/sdcard/new.doc", now));
        // The long literal keeps the product in long: 400 × 24 × 3600 × 1000 = 34,560,000,000 ms,
        // far past the int limit of about 2.1 billion, so int arithmetic would overflow.
        SpaceScanCache.scannedFiles.add(detailFile("/sdcard/old.doc", now - 400L * 24 * 3600 * 1000));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceDetailActivity.class).putExtra(SpaceDetailActivity.EXTRA_DETAIL_TYPE, 3);
        SpaceDetailActivity detail = Robolectric.buildActivity(SpaceDetailActivity.class, intent).setup().get();
        // Ticking only the first age group and then notifying the screen leaves the screen in the
        // "some ticked" state that the select-all click is tested from.
        detail.dateGroups.get(0).setAllChecked(true);
        detail.onChanged();

        detail.findViewById(R.id.all_check_container).performClick();
        for (JunkGroupItem group : detail.dateGroups) {
            for (FileTypeItem file : group.children) {
                // The test treats a displayCount of 0 as the ticked state of a file.
                assertTrue(file.fileTypeInfo.typeName + " is ticked", file.displayCount == 0);
            }
        }
    }

    private static FileTypeInfo detailFile(String path, long modified) {
        FileTypeInfo info = new FileTypeInfo();
        info.setTypeName(path);
        info.typeId = 3;
        // For type 3 the modification time is stored in totalSize, which is the value the screen
        // uses to sort files into age groups.
        info.totalSize = modified;
        return info;
    }
}
