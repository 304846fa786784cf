package com.oh.app.security;

import com.oh.app.AppRunner;
import static com.oh.app.security.AppLockTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.accessibility.AccessibilityEvent;

import com.oh.accessibility.OHAccPartnerService;
import com.oh.accessibility.service.OHAccessibilityService;
import com.oh.permission.acquire.PermissionService;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.AccessibilityBridge;
import nc.renaelcrepus.appmanager.AccessibilityCallback;
import nc.renaelcrepus.appmanager.CleanupRuleCache;
import nc.renaelcrepus.appmanager.StartupComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The accessibility service passes the events it sees, through the partner service, to the app's listeners. */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityTest {

    @Test
    public void eventsOfTheAccessibilityServiceReachTheAppAndItsStopIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.bindService(OHAccPartnerService.class);

        List<String> eventPackages = new ArrayList<>();
        List<Integer> statusCodes = new ArrayList<>();
        AccessibilityBridge.instance.register(new AccessibilityCallback() {
            @Override
            public void onAccessibilityEvent(AccessibilityEvent event) {
                eventPackages.add(String.valueOf(event.getPackageName()));
            }

            @Override
            public void onInterrupt() {
            }

            @Override
            public void onStatusChanged(int errorCode, String description) {
                statusCodes.add(errorCode);
            }
        }, null);
        settle();

        ServiceController<OHAccessibilityService> service = Robolectric.buildService(OHAccessibilityService.class).create();
        AccessibilityEvent event = new AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.example.locked");
        service.get().onAccessibilityEvent(event);
        settle();
        assertEquals(List.of("com.example.locked"), eventPackages);

        service.destroy();
        settle();
        assertTrue("the app hears that the service stopped", statusCodes.contains(2));
    }

    /** At start the permission service is bound and loads the accessibility rules, the cleanup rules from their asset. */
    @Test
    public void startBindsThePermissionServiceWhichLoadsTheRules() throws Exception {
        AppRunner.bindService(PermissionService.class);
        assertNotNull(StartupComponent.INSTANCE);
        for (int i = 0; i < 100 && CleanupRuleCache.cachedValues == null; i++) {
            settle();
            Thread.sleep(50);
        }
        assertNotNull("rules loaded", CleanupRuleCache.cachedValues);
        RuntimeEnvironment.getApplication().getAssets().open(CleanupRuleCache.dataKey).close();
    }
}
