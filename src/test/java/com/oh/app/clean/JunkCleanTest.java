package com.oh.app.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.oh.app.modules.junkclean.JunkCleanAutoRemoveActivity;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.oh.clean.NativeUtils;

import nc.renaelcrepus.appmanager.JunkScanCallback2;
import nc.renaelcrepus.appmanager.MediaJunkScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    /** The junk file scan finds temporary, log and thumbnail junk on the storage, and the clean deletes it. */
    @Test
    public void junkScanFindsJunkFilesAndCleanDeletesThem() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File tmp = CleanTestSupport.writeFile(new File(root, "Download/part.tmp"), 300);
        File log = CleanTestSupport.writeFile(new File(root, "someapp/logs/run.log"), 200);
        File thumbs = new File(root, "DCIM/.thumbnails");
        CleanTestSupport.writeFile(new File(thumbs, "1.jpg"), 400);
        CleanTestSupport.writeFile(new File(thumbs, "2.jpg"), 100);
        File photo = CleanTestSupport.writeFile(new File(root, "DCIM/Camera/photo.jpg"), 500);

        // The file walk of MediaJunkScanner.scanFiles, as it runs after its media store query (which, with the
        // hidden column names empty here, fails before it: see the report).
        List<AppJunkInfo> found = new ArrayList<>();
        MediaJunkScanner scanner = new MediaJunkScanner(new MediaJunkScanner.ScanCallback() {
            @Override
            public void onJunkFound(AppJunkInfo junkInfo) {
                found.add(junkInfo);
            }

            @Override
            public void onError(CleanError error) {
            }
        });
        long handle = NativeUtils.INSTANCE.nativeCreateScanJunkFile(root.getPath(), 8);
        NativeUtils.INSTANCE.nativeStartScanJunkFile(handle, new JunkScanCallback2(new long[1], scanner));
        NativeUtils.INSTANCE.nativeCancelScanJunkFile(handle);

        List<String> paths = new ArrayList<>();
        long thumbsSize = -1L;
        for (AppJunkInfo info : found) {
            paths.add(info.filePath);
            if (info.filePath.equals(thumbs.getPath())) {
                thumbsSize = info.fileSize;
            }
        }
        assertTrue(paths.toString(), paths.contains(tmp.getPath()));
        assertTrue(paths.toString(), paths.contains(log.getPath()));
        assertTrue(paths.toString(), paths.contains(thumbs.getPath()));
        assertEquals("a junk folder counts the size of all its files", 500L, thumbsSize);
        assertFalse("a photo is no junk", paths.contains(photo.getPath()));

        JunkCleanAutoRemoveActivity.deleteJunkFiles(new ArrayList<>(), new ArrayList<>(paths));
        assertFalse(tmp.exists());
        assertFalse(log.exists());
        assertFalse(thumbs.exists());
        assertTrue(photo.exists());
    }
}
