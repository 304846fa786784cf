package com.oh.app.boost;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nc.renaelcrepus.appmanager.AppInfoCache;
import nc.renaelcrepus.appmanager.ItemSource;
import nc.renaelcrepus.appmanager.RunningAppCleaner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone boost screen cannot open in this host (MemoryStats.readMemory asks for the activity service by a hidden
 * name, which is empty here, and so does killApps, which then stops nothing); this runs the step the screen and the
 * game-boost launcher run: list the apps to stop.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBoostTest {

    @Test
    public void listsRunningUserAppsButNotSystemOrStoppedAppsNorItself() {
        FakeApps.install("com.example.chat", "Chat", 0);
        FakeApps.install("com.example.music", "Music", 0);
        FakeApps.install("com.example.frozen", "Frozen", ApplicationInfo.FLAG_STOPPED);
        FakeApps.install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);

        List<String> running = new ArrayList<>();
        for (ItemSource app : RunningAppCleaner.listRunningApps()) {
            running.add(app.name);
        }
        Collections.sort(running);
        assertEquals(List.of("com.example.chat", "com.example.music"), running);
    }

    /** An installed app with no launcher entry (a keyboard, a service) still has its name in the shared app list. */
    @Test
    public void appWithoutALauncherEntryStillHasItsName() throws Exception {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = "com.example.keyboard";
        app.nonLocalizedLabel = "Keyboard";
        PackageInfo info = new PackageInfo();
        info.packageName = app.packageName;
        info.applicationInfo = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        AppInfoCache.loadInstalledApps();
        // the names load in the background; wait up to five seconds
        for (int i = 0; i < 50 && AppInfoCache.INSTANCE.getAppLabel(app.packageName) == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("Keyboard", AppInfoCache.INSTANCE.getAppLabel(app.packageName));
    }
}
