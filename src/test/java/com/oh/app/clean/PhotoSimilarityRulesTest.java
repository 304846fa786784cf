package com.oh.app.clean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;

import nc.renaelcrepus.appmanager.FileInfo;
import nc.renaelcrepus.appmanager.MediaDirChecker;
import nc.renaelcrepus.appmanager.PerceptualHasher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoSimilarityRulesTest {
    private static final long HASH = 0x0F0F_3C3C_A5A5_FF00L;

    /**
     * The photo manager's similarity rule: photos of one folder taken close together are similar while their
     * three channel hashes differ in few bits; the allowed difference shrinks as the time between them grows and
     * outside the camera and picture folders; other folders, more than 30 s apart, or photos not yet hashed are never similar.
     */
    @Test
    public void similarityDependsOnHashDistanceTimeAndFolder() {
        // the camera folder as the program sees it (the path is read once per run)
        File camera = new File(MediaDirChecker.DCIM_PATH, "Camera");
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        PerceptualHasher hasher = PerceptualHasher.INSTANCE;

        assertTrue(hasher.isSimilar(photo(camera, "a.jpg", 100, 0), photo(camera, "b.jpg", 100, 0)));
        assertTrue("21 bits apart in each channel", hasher.isSimilar(photo(camera, "a.jpg", 100, 0), photo(camera, "b.jpg", 100, 21)));
        assertFalse("22 bits apart in each channel", hasher.isSimilar(photo(camera, "a.jpg", 100, 0), photo(camera, "b.jpg", 100, 22)));
        assertFalse("30 s apart the allowed distance is smaller",
                hasher.isSimilar(photo(camera, "a.jpg", 100, 0), photo(camera, "b.jpg", 130, 20)));
        assertFalse("more than 30 s apart", hasher.isSimilar(photo(camera, "a.jpg", 100, 0), photo(camera, "b.jpg", 131, 0)));
        assertFalse("another folder",
                hasher.isSimilar(photo(camera, "a.jpg", 100, 0), photo(new File(camera, "other"), "b.jpg", 100, 0)));

        assertTrue("outside the photo folders", hasher.isSimilar(photo(download, "a.jpg", 100, 0), photo(download, "b.jpg", 100, 14)));
        assertFalse("outside the photo folders the allowed distance is smaller",
                hasher.isSimilar(photo(download, "a.jpg", 100, 0), photo(download, "b.jpg", 100, 15)));

        FileInfo unhashed = photo(camera, "c.jpg", 100, 0);
        unhashed.offset = -1L;
        assertFalse("a photo not yet hashed", hasher.isSimilar(photo(camera, "a.jpg", 100, 0), unhashed));
    }

    /** A photo whose three channel hashes are {@link #HASH} with its lowest {@code flippedBits} bits flipped. */
    private static FileInfo photo(File folder, String name, long takenAt, int flippedBits) {
        long hash = flippedBits == 0 ? HASH : HASH ^ (-1L >>> (64 - flippedBits));
        FileInfo info = new FileInfo();
        info.path = new File(folder, name).getPath();
        info.endTime = takenAt;
        info.sizeBytes = hash;
        info.offset = hash;
        info.length = hash;
        return info;
    }
}
