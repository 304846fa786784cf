package com.oh.app.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.GridLayoutManager;
import com.oh.app.modules.photovideoclean.PhotoVideoCleanHomeActivity;
import nc.renaelcrepus.appmanager.CompleteShowData;
import nc.renaelcrepus.appmanager.GroupedRecyclerView;
import nc.renaelcrepus.appmanager.ItemRemover;
import nc.renaelcrepus.appmanager.MediaLoader;
import nc.renaelcrepus.appmanager.PhotoHeaderItem;
import nc.renaelcrepus.appmanager.RecycleBinHelper;
import nc.renaelcrepus.appmanager.ScanCache;
import nc.renaelcrepus.appmanager.SimilarPhotoItem;
import nc.renaelcrepus.appmanager.Unit;
import nc.renaelcrepus.appmanager.UsageRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimilarPhotosTest {

    /**
     * The similar photo scan hashes each photo file and groups the photos whose hashes are near: two shots of the
     * same scene (one a little brighter) land in one group, a different picture stays out of it.
     */
    @Test
    public void similarPhotosAreGroupedAndDifferentOnesAreNot() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        UsageRecord first = photo(new File(folder, "a.png"), 0, false);
        UsageRecord brighter = photo(new File(folder, "b.png"), 20, false);
        UsageRecord different = photo(new File(folder, "c.png"), 0, true);

        ScanCache.items.clear();
        ScanCache.pending.clear();
        ScanCache.list.clear();
        ScanCache.cachedBytes = 0L;
        MediaLoader loader = new MediaLoader(null);
        for (UsageRecord record : new UsageRecord[]{first, brighter, different}) {
            loader.onLoaded(false, loader.loadInBackground(record.periodBegin, record));
        }

        assertEquals(1, ScanCache.items.size());
        List<String> grouped = new ArrayList<>();
        for (SimilarPhotoItem item : ScanCache.items.get(0).items) {
            grouped.add(item.item.periodEnd);
        }
        assertEquals(2, grouped.size());
        assertTrue(grouped.contains(first.periodEnd));
        assertTrue(grouped.contains(brighter.periodEnd));
        assertEquals(first.usedBytes + brighter.usedBytes, ScanCache.cachedBytes);
        assertEquals(1, ScanCache.pending.size());
        assertEquals(different.periodEnd, ScanCache.pending.get(0).periodEnd);
    }

    /**
     * Deleting the last photos of the full-screen viewer leaves it on the last photo left; photos that are already
     * gone (deleted elsewhere after the scan) put no empty file in the recycle bin.
     */
    @Test
    public void deletingTheLastPhotosShownLeavesTheViewerOnAPhotoLeft() {
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM/Viewer");
        List<UsageRecord> shown = new ArrayList<>();
        for (String name : new String[]{"x.png", "y.png", "z.png"}) {
            UsageRecord record = new UsageRecord();
            record.setPeriodEnd(new File(folder, name).getPath());
            shown.add(record);
        }
        CompleteShowData.items.clear();
        CompleteShowData.items.addAll(shown);
        CompleteShowData.currentIndex = 2;
        int binned = RecycleBinHelper.INSTANCE.getRecycleBinItems().size();

        ItemRemover.removeItems(new ArrayList<>(shown.subList(1, 3)), null);
        assertEquals(0, CompleteShowData.currentIndex);
        assertEquals(binned, RecycleBinHelper.INSTANCE.getRecycleBinItems().size());
    }

    /** The photo grid gives a section's heading a whole row and each photo a third of one. */
    @Test
    public void photoGridShowsThreePhotosARow() {
        GroupedRecyclerView<UsageRecord> grid = new GroupedRecyclerView<>(RuntimeEnvironment.getApplication(), null, 0, 0);
        List<UsageRecord> photos = new ArrayList<>();
        for (String name : new String[]{"p.png", "q.png"}) {
            UsageRecord record = new UsageRecord();
            record.setPeriodEnd("/sdcard/DCIM/" + name);
            record.totalBytes = System.currentTimeMillis() / 1000;
            photos.add(record);
        }
        grid.populate(photos, () -> Unit.INSTANCE, color -> Unit.INSTANCE);

        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        assertEquals(3, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        assertEquals(1, spans.getSpanSize(2));
    }

    /** A photo scan that ends after its screen was recreated (a rotation) loads no preview into the screen that is gone. */
    @Test
    public void scanEndLeavesAScreenRecreatedMeanwhileAlone() {
        ActivityController<PhotoVideoCleanHomeActivity> screen = Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class).setup();
        UsageRecord record = new UsageRecord();
        record.setPeriodEnd("/sdcard/DCIM/p.png");
        ScanCache.list.clear();
        ScanCache.list.add(record);
        screen.pause().stop().destroy();
        // As the scan's end does for the screen that started it; loading into the destroyed screen would throw
        screen.get().refreshDuplicatePhotos();
        ScanCache.list.clear();
    }

    /** A 64x64 photo: a diagonal grey gradient (inverted when asked), lifted by {@code brightness}. */
    private static UsageRecord photo(File file, int brightness, boolean inverted) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                int grey = (x + y) * 100 / 126;
                if (inverted) {
                    grey = 100 - grey;
                }
                grey += brightness + 40;
                bitmap.setPixel(x, y, Color.rgb(grey, grey, grey));
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UsageRecord record = new UsageRecord();
        record.periodBegin = 0;
        record.setPeriodEnd(file.getPath());
        record.usedBytes = file.length();
        record.totalBytes = 1000L;
        return record;
    }
}
