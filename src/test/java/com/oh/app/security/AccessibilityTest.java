/*
 * Checks the two links between the accessibility side and the app. The first test registers a
 * callback with AccessibilityBridge. It hears status 2 at once while the service is off, then
 * hears an event that OHAccessibilityService is handed, then hears status 2 again once the service
 * is destroyed. The second test binds PermissionService and has MainDispatcher ask which
 * permission names are missing and then start on them. It collects the answers in one list,
 * polling until the count arrives and then until the binding is released.
 */
package com.oh.app.security;

import com.oh.app.AppRunner;
import static com.oh.app.security.AppLockTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.accessibility.AccessibilityEvent;

import com.oh.accessibility.OHAccPartnerService;
import com.oh.accessibility.service.OHAccessibilityService;
import com.oh.app.modules.accacquire.AccAcquireActivity;
import com.oh.permission.acquire.PermissionService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import nc.renaelcrepus.appmanager.AccessibilityBridge;
import nc.renaelcrepus.appmanager.AccessibilityCallback;
import nc.renaelcrepus.appmanager.MainDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The accessibility service passes the events it sees to the app; the permission service answers the app's dispatcher. */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityTest {

    @Test
    public void eventsOfTheAccessibilityServiceReachTheAppAndItsStopIsReported() {
        Application app = RuntimeEnvironment.getApplication();
        // The partner service is bound before the callback is registered.
        AppRunner.bindService(OHAccPartnerService.class);

        List<String> eventPackages = new ArrayList<>();
        List<Integer> statusCodes = new ArrayList<>();
        // The flag is static and shared, so it is reset here in case earlier work left it set.
        AccessibilityBridge.connected.set(false); // the app's first register, as at its start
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
        assertEquals("the service, not turned on, is told at once", List.of(2), statusCodes);

        // The service is only created, and its onAccessibilityEvent is called directly in place of
        // the system.
        ServiceController<OHAccessibilityService> service = Robolectric.buildService(OHAccessibilityService.class).create();
        AccessibilityEvent event = new AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.example.locked");
        service.get().onAccessibilityEvent(event);
        settle();
        assertEquals(List.of("com.example.locked"), eventPackages);

        service.destroy();
        settle();
        // The first entry is the status reported at register, so a 2 at an index above 0 can only
        // be a later report.
        assertTrue("the app hears that the service stopped", statusCodes.lastIndexOf(2) > 0);
    }

    /**
     * As AccAcquireActivity does once the service is on: MainDispatcher asks the permission service, bound as the app
     * binds it, which of two names are missing, then hears each one's state and the count; then the service is let go.
     */
    @Test
    public void dispatcherHearsEachPermissionStateAndTheCountFromThePermissionService() throws Exception {
        AppRunner.bindService(PermissionService.class);
        // One real name from the permission list and one unknown name.
        List<String> names = List.of(AccAcquireActivity.PERMISSION_NAMES.get(0), "com.example.unknown");
        // Lets the dispatcher's callbacks add entries while the loops below read the list.
        List<String> heard = new CopyOnWriteArrayList<>();
        MainDispatcher.INSTANCE.query(names, missing -> heard.add("missing " + missing));
        MainDispatcher.INSTANCE.start(names, new MainDispatcher.StatusListener() {
            public void onStart() {
            }

            public void onProgress(int id) {
            }

            public void onCount(int count, int total) {
                heard.add(count + "/" + total);
            }

            public void onError(int id, boolean granted, String name) {
                heard.add(id + " " + granted + " " + name);
            }

            public void onComplete() {
            }
        });
        // Polls up to 100 times, settling and sleeping 20 ms each time, about 2 s in all, until
        // the count "1/2" arrives.
        for (int i = 0; i < 100 && !heard.contains("1/2"); i++) {
            settle();
            Thread.sleep(20);
        }
        // The order is the missing names first, then each name's state with its index, then the
        // count: one of two granted.
        assertEquals(List.of("missing [com.example.unknown]", "0 true " + names.get(0), "1 false com.example.unknown", "1/2"), heard);
        // Waits up to about 2 s for the dispatcher to unbind, since nothing here signals when it
        // does.
        for (int i = 0; i < 100 && !shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue("the service is let go", shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }
}
