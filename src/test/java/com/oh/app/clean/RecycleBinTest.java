package com.oh.app.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.modules.recyclebin.data.RecycleBinInfo;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;

import java.io.File;
import java.util.ArrayList;

import nc.renaelcrepus.appmanager.RecycleBinHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RecycleBinTest {

    /** The recycle bin lists the files moved into it; "select all" then "delete" removes them for good. */
    @Test
    public void recycleBinListsItsFilesAndDeletesTheSelectedOnes() throws Exception {
        // the app is running when files go to the bin: its first screen's start (ForegroundTracker.onResume) writes
        // the launch count under the hidden store name and key that the bin's store also gets
        Robolectric.buildActivity(RecycleBinActivity.class).setup();
        File root = Environment.getExternalStorageDirectory();
        File original = new File(root, "DCIM/Camera/old.jpg");
        File binCopy = CleanTestSupport.writeFile(new File(root, "bin/old.jpg"), 321);
        // the entry RecycleBinHelper.addToRecycleBin records for a moved file
        ArrayList<RecycleBinItemInfo> items = new ArrayList<>();
        items.add(new RecycleBinItemInfo(original.getPath(), binCopy.getPath(), System.currentTimeMillis(), 321L));
        RecycleBinHelper.storage.putParcelable(RecycleBinHelper.storageKey, new RecycleBinInfo(items));

        RecycleBinActivity activity = Robolectric.buildActivity(RecycleBinActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.empty_text_view).getVisibility());
        assertEquals(1, activity.groups.size());
        assertEquals(1, activity.groups.get(0).items.size());
        // the day's heading takes a whole row, each file a third of one
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
        assertEquals(3, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));

        activity.findViewById(R.id.check_state_view).performClick();
        activity.findViewById(R.id.delete_button).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(binCopy.exists());
        assertTrue(RecycleBinHelper.INSTANCE.getRecycleBinItems().isEmpty());
        assertTrue(activity.groups.get(0).items.isEmpty());
    }
}
