package com.oh.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.oh.app.common.PermissionAcquireActivity;
import com.oh.app.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * First run: the launcher found through the PackageManager, its guide agreed, the permission screen closed, then
     * the program starts the main screen. (MainActivity itself stops on its hidden colour strings: see the README.)
     */
    @Test
    public void firstRunGoesFromTheLauncherThroughTheGuideToTheMainScreen() {
        Activity last = AppRunner.startFromLauncher(MainActivity.class.getName());

        assertEquals(PermissionAcquireActivity.class, last.getClass());
        assertEquals(MainActivity.class.getName(), AppRunner.stoppedAt.getComponent().getClassName());
    }
}
