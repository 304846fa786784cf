/*
 * Runs the battery saver flow with two fake apps installed. The scan screen must start the detail
 * screen, whose sections list every found app already checked and whose description states the
 * count. Save, then OK in the dialog, must start the accessibility acquire screen. That screen's
 * launch may finish or throw, but a throw must come from one constructor frame. Each started
 * intent is popped from the application shadow and launched by hand.
 */
package com.oh.app.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.oh.app.AppRunner;
import com.oh.app.R;
import com.oh.app.modules.accacquire.AccAcquireActivity;
import com.oh.app.modules.batterysaver.BatterySaverDetailActivity;
import com.oh.app.modules.batterysaver.BatterySaverScanActivity;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.AccessibilityGuideOverlay;
import nc.renaelcrepus.appmanager.BatteryAdviceItem;
import nc.renaelcrepus.appmanager.BatteryHeaderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {

    @Test
    public void scanListsDrainingAppsCheckedAndSaveGoesThroughThePermissionDialogToTheAccessibilityScreen() {
        FakeApps.install("com.example.drain", "Drain", 0);
        FakeApps.install("com.example.leak", "Leak", 0);

        // The activity open returns is not kept; only the intent it starts is checked.
        AppRunner.open(BatterySaverScanActivity.class.getName(), null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the scan opens the detail screen", next);
        assertEquals(BatterySaverDetailActivity.class.getName(), next.getComponent().getClassName());

        BatterySaverDetailActivity detail = (BatterySaverDetailActivity) AppRunner.launch(next);
        AppRunner.settle();
        List<String> listed = new ArrayList<>();
        // Every child of every section must be checked. listed may hold more packages than the two
        // fake apps, so the check below uses containsAll rather than equality.
        for (BatteryHeaderItem section : detail.sections) {
            for (BatteryAdviceItem app : section.children) {
                assertTrue(app.checked);
                listed.add(app.packageName);
            }
        }
        assertTrue(listed.containsAll(List.of("com.example.drain", "com.example.leak")));
        // The count comes from listed.size(), the total over all sections, converted to a String
        // before formatting.
        assertEquals(detail.getString(R.string.battery_saver_have_d_fast_power_consumption_app, String.valueOf(listed.size())),
                ((TextView) detail.findViewById(R.id.desc_label)).getText().toString());

        // Save, as a person taps it. The battery saver reads the accessibility setting under a hidden name
        // (BatterySaverDetailActivity.requestOptimize), so it never sees the permission and its dialog asks for it; OK goes to the
        // accessibility screen (PermissionManager), which stops as it opens on the hidden system-service name of its
        // floating guide. The optimize screen is never reached.
        AppRunner.tap(detail.saveButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AppRunner.tap(dialog.findViewById(R.id.ok_button));
        assertFalse(dialog.isShowing());
        Intent acquire = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccAcquireActivity.class.getName(), acquire.getComponent().getClassName());
        try {
            AppRunner.launch(acquire);
        } catch (RuntimeException stop) {
            // Only the top frame is compared, so the exception must be raised directly in
            // AccessibilityGuideOverlay's constructor at the expected line, not in a method it
            // calls.
            StackTraceElement top = stop.getStackTrace()[0];
            assertEquals(stop.toString(), AccessibilityGuideOverlay.class.getName() + ".<init>:22",
                    top.getClassName() + "." + top.getMethodName() + ":" + top.getLineNumber());
        }
    }
}
