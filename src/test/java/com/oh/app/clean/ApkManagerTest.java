package com.oh.app.clean;

import com.oh.clean.CleanService;
import com.oh.app.AppRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.oh.clean.data.FileTypeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.appmanager.ApkManagerFragment;
import nc.renaelcrepus.appmanager.CleanScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApkManagerTest {

    /** The APK manager's scan binds the clean service, finds the APK files on the storage, and its delete removes one. */
    @Test
    public void apkScanFindsApkFilesAndDeleteRemovesThem() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File apk = CleanTestSupport.writeFile(new File(root, "Download/tool.apk"), 1234);
        File nested = CleanTestSupport.writeFile(new File(root, "a/b/c/old.APK"), 10);
        File other = CleanTestSupport.writeFile(new File(root, "Download/tool.zip"), 99);
        AppRunner.bindService(CleanService.class);

        List<FileTypeInfo> found = new ArrayList<>();
        AtomicBoolean done = new AtomicBoolean();
        new CleanScanner(new Handler(Looper.getMainLooper())).startScan(new CleanScanner.ScanListener() {
            @Override
            public void onFileType(FileTypeInfo info) {
                found.add(info);
            }

            @Override
            public void onFinished() {
                done.set(true);
            }
        });
        CleanTestSupport.waitFor(done::get);

        List<String> paths = new ArrayList<>();
        for (FileTypeInfo info : found) {
            paths.add(info.typeName);
            if (info.typeName.equals(apk.getPath())) {
                assertEquals("the size of the APK", 1234L, info.fileCount);
            }
        }
        assertTrue(paths.toString(), paths.contains(apk.getPath()));
        assertTrue(paths.toString(), paths.contains(nested.getPath()));
        assertFalse(paths.contains(other.getPath()));

        new ApkManagerFragment().deleteFile(apk.getPath());
        assertFalse(apk.exists());
        assertTrue(nested.exists());
    }
}
