package com.oh.app.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.oh.app.modules.notificationorganizer.NotificationOrganizerService;
import com.oh.app.modules.notificationorganizer.activity.OrganizerGuideActivity;
import com.oh.app.modules.notificationorganizer.activity.OrganizerSettingActivity;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.BlockedNotificationSync;
import nc.renaelcrepus.appmanager.NotificationServiceHelper;
import nc.renaelcrepus.appmanager.StartupConfigProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationOrganizerTest {

    private final List<NotificationOrganizerService.NotificationFilter> added = new ArrayList<>();
    private final List<NotificationOrganizerService.RemovalListener> addedListeners = new ArrayList<>();

    @After
    public void removeFilters() {
        NotificationOrganizerService.filters.removeAll(added);
        NotificationOrganizerService.removalListeners.removeAll(addedListeners);
    }

    /** A filter that records what it is shown and answers {@code accept}. */
    private NotificationOrganizerService.NotificationFilter filter(List<String> seen, boolean accept) {
        NotificationOrganizerService.NotificationFilter f = sbn -> {
            seen.add(sbn.getPackageName() + "#" + sbn.getId());
            return accept;
        };
        added.add(f);
        NotificationOrganizerService.filters.add(f);
        return f;
    }

    private static StatusBarNotification posted(String pkg, int id, int flags) {
        Notification notification = new Notification();
        notification.flags = flags;
        return new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /**
     * The listener hands a notification to the filters only while connected, only when it is clearable and comes
     * from an app that can be launched, and stops at the first filter that takes it.
     */
    @Test
    public void postedNotificationsReachTheFiltersUntilOneTakesThem() {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        List<String> third = new ArrayList<>();
        filter(first, false);
        filter(second, true);
        filter(third, true);
        NotificationOrganizerService service = Robolectric.buildService(NotificationOrganizerService.class).create().get();
        assertEquals(service, NotificationOrganizerService.instance);

        service.onNotificationPosted(posted("com.oh.app", 1, 0));
        assertTrue(first.isEmpty());

        service.onListenerConnected();
        service.onNotificationPosted(posted("com.oh.app", 2, 0));
        service.onNotificationPosted(posted("com.oh.app", 3, Notification.FLAG_ONGOING_EVENT));
        service.onNotificationPosted(posted("com.example.nolauncher", 4, 0));
        assertEquals(List.of("com.oh.app#2"), first);
        assertEquals(List.of("com.oh.app#2"), second);
        assertTrue(third.isEmpty());

        service.onListenerDisconnected();
        service.onNotificationPosted(posted("com.oh.app", 5, 0));
        assertEquals(1, first.size());
    }

    /** Removed notifications are passed to the removal listeners while the listener is connected. */
    @Test
    public void removalsReachTheListenersWhileConnected() {
        List<String> removed = new ArrayList<>();
        NotificationOrganizerService.RemovalListener listener = sbn -> removed.add(sbn.getPackageName());
        addedListeners.add(listener);
        NotificationOrganizerService.removalListeners.add(listener);
        NotificationOrganizerService service = Robolectric.buildService(NotificationOrganizerService.class).create().get();

        service.onNotificationRemoved(posted("com.oh.app", 1, 0));
        service.onListenerConnected();
        service.onNotificationRemoved(posted("com.oh.app", 2, 0));
        assertEquals(List.of("com.oh.app"), removed);
    }

    /**
     * The start of the background process (StartupConfigProvider) creates BlockedNotificationSync, which joins its
     * filter to the listener; here that stops on the hidden system-service name of
     * NotificationServiceHelper.isNotificationServiceRunning, the first thing it asks.
     */
    @Test
    public void backgroundStartCreatesTheBlockedNotificationSync() {
        Throwable stop = assertThrows(ExceptionInInitializerError.class, StartupConfigProvider.INSTANCE::invoke).getCause();
        List<String> steps = new ArrayList<>();
        for (StackTraceElement step : stop.getStackTrace()) {
            steps.add(step.getClassName() + "." + step.getMethodName());
        }
        assertEquals(NotificationServiceHelper.class.getName() + ".isNotificationServiceRunning", steps.get(0));
        assertTrue(steps.toString(), steps.contains(BlockedNotificationSync.class.getName() + ".<init>"));
    }

    /** Without notification access the settings screen sends the user to the guide and closes. */
    @Test
    public void settingsWithoutAccessLeadToTheGuide() {
        Activity settings = Robolectric.buildActivity(OrganizerSettingActivity.class).setup().get();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(OrganizerGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
