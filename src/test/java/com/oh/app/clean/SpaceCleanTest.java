package com.oh.app.clean;

import com.oh.clean.CleanService;
import com.oh.app.AppRunner;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.appmanager.ICleanCallback;
import nc.renaelcrepus.appmanager.IRemoteService;
import nc.renaelcrepus.appmanager.StartScanTask;

import org.junit.Test;
import org.junit.runner.RunWith;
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
                done.set(true);
            }
        }).execute(service);
        CleanTestSupport.waitFor(done::get);

        assertEquals(1, found.get(video.getPath()).typeId);
        assertEquals(3000L, found.get(video.getPath()).fileCount);
    }
}
