/*
 * Covers the CPU cooler. With two fake apps installed, the scan must put them in
 * LockedAppTracker's item snapshot, mark every found package as selected, start the detail screen
 * and finish itself. On the detail screen the header checkbox toggles all rows, and the cool-down
 * button starts the done page only while something is checked. A second test draws a shining
 * FlashButton taller than 100dp under native graphics and passes if drawing returns.
 */
package com.oh.app.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.oh.app.AppRunner;
import com.oh.app.R;
import com.oh.app.modules.cpucooler.CpuDetailActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.app.view.FlashButton;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.CpuDetailItem;
import nc.renaelcrepus.appmanager.LockedAppTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class CpuCoolerTest {

    @Test
    public void scanFindsRunningAppsAndCoolDownStopsThemAndShowsTheResult() {
        FakeApps.install("com.example.heater", "Heater", 0);
        FakeApps.install("com.example.oven", "Oven", 0);

        CpuScanActivity scan = (CpuScanActivity) AppRunner.open(CpuScanActivity.class.getName(), null);

        List<String> found = new ArrayList<>();
        // The snapshot is read after open returns, so the scan's result must already be in place
        // by then.
        for (CpuDetailItem item : LockedAppTracker.getItemsSnapshot()) {
            found.add(item.itemKey);
        }
        assertTrue(found.contains("com.example.heater"));
        assertTrue(found.contains("com.example.oven"));
        // Every found package starts selected, which is why the first header tap below clears all
        // of them.
        assertTrue(LockedAppTracker.selectedPackages.containsAll(found));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the scan opens the detail screen", next);
        assertEquals(CpuDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scan.isFinishing());

        CpuDetailActivity detail = (CpuDetailActivity) AppRunner.launch(next);
        // The category header, then one row per app found.
        assertEquals(found.size() + 1, detail.adapter.getItemCount());
        AppRunner.settle();
        // Unticking every app (the header's box) turns the button off: a tap on it then does nothing.
        View selectAll = detail.recyclerView.getChildAt(0).findViewById(R.id.checkbox_container);
        AppRunner.tap(selectAll);
        AppRunner.tap(detail.bottomButtonLayout.getFlashButton());
        // Null shows that the button started nothing while no app was ticked, and it leaves the
        // queue empty for the read after the second tap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppRunner.tap(selectAll);
        AppRunner.tap(detail.bottomButtonLayout.getFlashButton());

        Intent done = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("cooling ends on the result page", done);
        assertEquals(DonePagePreActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    /** The cool-down screen's button shines; a shining button too tall for the shine (over 100dp) is drawn plainly, without a crash. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aButtonTooTallForTheShineIsDrawnPlainly() {
        FlashButton button = new FlashButton(RuntimeEnvironment.getApplication(), null);
        // 150dp converted to pixels at the current density, which is over the 100dp limit.
        int tall = (int) (150 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
        // layout gives the button its size without a parent, and the bitmap matches that size; the
        // test passes when draw returns without throwing.
        button.layout(0, 0, 200, tall);
        button.startShine();
        button.draw(new Canvas(Bitmap.createBitmap(200, tall, Bitmap.Config.ARGB_8888)));
    }
}
