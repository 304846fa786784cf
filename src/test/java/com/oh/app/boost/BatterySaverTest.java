package com.oh.app.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.oh.app.AppRunner;
import com.oh.app.R;
import com.oh.app.modules.batterysaver.BatterySaverDetailActivity;
import com.oh.app.modules.batterysaver.BatterySaverOptimizeActivity;
import com.oh.app.modules.batterysaver.BatterySaverScanActivity;
import com.oh.app.modules.donepage.DonePagePreActivity;

import java.util.ArrayList;
import java.util.List;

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
    public void scanListsDrainingAppsCheckedAndSavingAsksForThePermissionsItNeeds() {
        FakeApps.install("com.example.drain", "Drain", 0);
        FakeApps.install("com.example.leak", "Leak", 0);

        AppRunner.open(BatterySaverScanActivity.class.getName(), null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the scan opens the detail screen", next);
        assertEquals(BatterySaverDetailActivity.class.getName(), next.getComponent().getClassName());

        BatterySaverDetailActivity detail = (BatterySaverDetailActivity) AppRunner.launch(next);
        AppRunner.settle();
        List<String> listed = new ArrayList<>();
        for (BatteryHeaderItem section : detail.sections) {
            for (BatteryAdviceItem app : section.children) {
                assertTrue(app.checked);
                listed.add(app.packageName);
            }
        }
        assertTrue(listed.containsAll(List.of("com.example.drain", "com.example.leak")));
        assertEquals(detail.getString(R.string.battery_saver_have_d_fast_power_consumption_app, String.valueOf(listed.size())),
                ((TextView) detail.findViewById(R.id.desc_label)).getText().toString());

        // Without the accessibility and overlay permissions, saving first asks for them.
        detail.saveButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.ok_button));
    }

    @Test
    public void optimizingTheChosenAppsCountsThemDownAndEndsOnTheResultPage() {
        FakeApps.install("com.example.drain", "Drain", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatterySaverOptimizeActivity.class);
        intent.putStringArrayListExtra(BatterySaverOptimizeActivity.PACKAGE_LIST_EXTRA,
                new ArrayList<>(List.of("com.example.drain", "com.example.gone")));
        BatterySaverOptimizeActivity optimize = (BatterySaverOptimizeActivity) AppRunner.launch(intent);
        for (int i = 0; i < 5; i++) {
            AppRunner.settle();
        }
        assertTrue(AppRunner.visibleTexts(optimize.getWindow().getDecorView()).contains("2/2"));
        Intent done = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(done);
        assertEquals(DonePagePreActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(optimize.isFinishing());
    }
}
