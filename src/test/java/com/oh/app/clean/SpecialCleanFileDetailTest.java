/*
 * Checks the special clean file list, which reads its files from JunkInfoCache. The first test
 * puts four files into the cache, ages them 1, 20, 100 and 400 days by setting their modification
 * times, and expects one age section per file. Ticking the first section's header and pressing the
 * bottom button deletes only that file. The second test deletes a file and then recreates the
 * screen. The third reuses a row view holder that still shows an old preview.
 */
package com.oh.app.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oh.app.R;
import com.oh.app.modules.specialclean.filedetail.FileDetailActivity;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.data.AppJunkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.JunkInfoCache;
import nc.renaelcrepus.appmanager.SpecialCleanExternalItem;
import nc.renaelcrepus.appmanager.SpecialCleanFileDetailHead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SpecialCleanFileDetailTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000. The long literals keep multiples
     * such as 400 × DAY from overflowing int.
     */
    private static final long DAY = 24L * 3600L * 1000L;

    /**
     * The special clean file list groups the chat files by age (within a week, a month, half a year, older);
     * ticking a group and pressing delete removes exactly that group's files from the storage.
     */
    @Test
    public void filesAreGroupedByAgeAndTheTickedGroupIsDeleted() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "chat/files");
        long now = System.currentTimeMillis();
        AppJunkInfo recent = junk(new File(root, "recent.doc"), now - DAY);
        AppJunkInfo lastMonth = junk(new File(root, "month.doc"), now - 20L * DAY);
        AppJunkInfo lastSpring = junk(new File(root, "spring.doc"), now - 100L * DAY);
        AppJunkInfo old = junk(new File(root, "old.doc"), now - 400L * DAY);
        // The screen is built after the cache is set because the activity takes its list from
        // JunkInfoCache.
        JunkInfoCache.setJunkList(Arrays.asList(recent, lastMonth, lastSpring, old));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDetailActivity.class)
                .putExtra(FileDetailActivity.EXTRA_SORT_TYPE, 1);
        FileDetailActivity activity = Robolectric.buildActivity(FileDetailActivity.class, intent).setup().get();
        CleanTestSupport.waitFor(() -> true);

        List<String> titles = new ArrayList<>();
        // Each file's age puts it in a different bucket, so each section must hold exactly one
        // child, in the order week, month, half a year, older.
        for (SpecialCleanFileDetailHead section : activity.sections) {
            titles.add(section.title);
            assertEquals(1, section.children.size());
        }
        assertEquals(Arrays.asList(activity.getString(R.string.wx_clean_detail_within_a_week),
                activity.getString(R.string.wx_clean_detail_within_a_month),
                activity.getString(R.string.wx_clean_detail_within_half_a_year),
                activity.getString(R.string.wx_clean_detail_half_a_year_ago)), titles);
        assertEquals(recent, activity.sections.get(0).children.get(0).junkInfo);

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        SpecialCleanFileDetailHead.HeadViewHolder head =
                (SpecialCleanFileDetailHead.HeadViewHolder) list.findViewHolderForAdapterPosition(0);
        // Position 0 is the header of the "within a week" section, so the click ticks only the
        // 1-day-old file.
        head.checkboxContainer.performClick();
        ((BottomButtonLayout) activity.findViewById(R.id.bottom_button_layout)).getFlashButton().performClick();
        // The deletion does not finish inside the click, so the test waits until the ticked file
        // is gone from storage before checking the others.
        CleanTestSupport.waitFor(() -> !new File(recent.filePath).exists());

        assertTrue(new File(lastMonth.filePath).exists());
        assertTrue(new File(old.filePath).exists());
        assertTrue(activity.sections.get(0).children.isEmpty());
        // The ticked section is now empty, while the 20-day section still holds its file.
        assertFalse(activity.sections.get(1).children.isEmpty());
    }

    /** A rotation recreates the screen: the files not yet deleted are listed again, the one deleted is not. */
    @Test
    public void aRecreatedScreenStillListsTheFilesLeft() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "chat/files");
        long now = System.currentTimeMillis();
        AppJunkInfo recent = junk(new File(root, "recent.doc"), now - DAY);
        AppJunkInfo old = junk(new File(root, "old.doc"), now - 400L * DAY);
        JunkInfoCache.setJunkList(Arrays.asList(recent, old));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDetailActivity.class)
                .putExtra(FileDetailActivity.EXTRA_SORT_TYPE, 1);
        ActivityController<FileDetailActivity> controller = Robolectric.buildActivity(FileDetailActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        ((SpecialCleanFileDetailHead.HeadViewHolder) list.findViewHolderForAdapterPosition(0)).checkboxContainer.performClick();
        ((BottomButtonLayout) controller.get().findViewById(R.id.bottom_button_layout)).getFlashButton().performClick();

        // Recreating the screen rebuilds its sections from the cache, so the deleted file must
        // already be absent from what the new instance lists.
        FileDetailActivity recreated = controller.recreate().get();
        List<AppJunkInfo> listed = new ArrayList<>();
        for (SpecialCleanFileDetailHead section : recreated.sections) {
            for (int i = 0; i < section.children.size(); i++) {
                listed.add(section.children.get(i).junkInfo);
            }
        }
        assertEquals(Arrays.asList(old), listed);
        // JunkInfoCache.extraJunkList is expected to hold the deleted file after the recreation,
        // not only before it.
        assertEquals("the deletion is still known to the screen that opened this one", Arrays.asList(recent), JunkInfoCache.extraJunkList);
    }

    /**
     * Writes a real 100-byte file and sets its modification time. The same time goes into
     * lastModified and the real size into fileSize, so the file on disk and the cache entry agree.
     */
    private static AppJunkInfo junk(File file, long lastModified) throws Exception {
        CleanTestSupport.writeFile(file, 100);
        file.setLastModified(lastModified);
        AppJunkInfo info = new AppJunkInfo();
        info.setFilePath(file.getPath());
        info.fileSize = file.length();
        info.lastModified = lastModified;
        return info;
    }

    /** A special clean row, reused for an item with one file, shows none of the previews of the item it showed before. */
    @Test
    public void aReusedRowShowsNoPreviewOfTheItemBefore() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpecialCleanExternalItem item = new SpecialCleanExternalItem(host, 1, "Videos", "Videos", "");
        SpecialCleanExternalItem.ItemViewHolder row = (SpecialCleanExternalItem.ItemViewHolder) item.createViewHolder(
                LayoutInflater.from(host).inflate(item.getLayoutRes(), null), new ItemAdapter<>(new ArrayList<>()));
        // An image is loaded into the second preview slot first, and the test waits until it
        // shows. This gives the reused row a preview that binding the one-file item must clear.
        Glide.with(host).load(new ColorDrawable(Color.RED)).into(row.previewImage2);
        CleanTestSupport.waitFor(() -> row.previewImage2.getDrawable() != null);

        item.insertItem(junk(new File(Environment.getExternalStorageDirectory(), "Movies/one.mp4"), System.currentTimeMillis()));
        // The item now holds a single file, so binding it has no second file to show and must
        // leave previewImage2 without a drawable.
        item.bindViewHolder(null, row, 0, new ArrayList<>());
        assertNull(row.previewImage2.getDrawable());
    }
}
