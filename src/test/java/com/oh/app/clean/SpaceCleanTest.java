package com.oh.app.clean;

import com.oh.clean.CleanService;
import com.oh.app.AppRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
     * The space scan the space clean screen starts (StartScanTask on the bound clean service) sorts the files of the
     * storage by type and leaves small files of no known type out. (The space detail screen's delete, which moves
     * files to the recycle bin, fails with the hidden media store selection empty: see the report.)
     */
    @Test
    public void spaceScanSortsFilesByTypeAnd() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File video = CleanTestSupport.writeFile(new File(root, "Movies/clip.MP4"), 3000);
        File image = CleanTestSupport.writeFile(new File(root, "Pictures/shot.png"), 2000);
        File audio = CleanTestSupport.writeFile(new File(root, "Music/song.mp3"), 1000);
        File document = CleanTestSupport.writeFile(new File(root, "Documents/letter.pdf"), 500);
        File apk = CleanTestSupport.writeFile(new File(root, "Download/game.apk"), 700);
        File bigOther = CleanTestSupport.writeFile(new File(root, "backup/disk.img"), 2 * 1024 * 1024);
        File smallOther = CleanTestSupport.writeFile(new File(root, "notes.xyz"), 10);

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
        assertEquals(2, found.get(image.getPath()).typeId);
        assertEquals(3, found.get(audio.getPath()).typeId);
        assertEquals(4, found.get(document.getPath()).typeId);
        assertEquals(5, found.get(apk.getPath()).typeId);
        assertEquals(6, found.get(bigOther.getPath()).typeId);
        assertNull("small files of no known type are left out", found.get(smallOther.getPath()));
    }
}
