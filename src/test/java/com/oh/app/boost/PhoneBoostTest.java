package com.oh.app.boost;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nc.renaelcrepus.appmanager.ItemSource;
import nc.renaelcrepus.appmanager.RunningAppCleaner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
