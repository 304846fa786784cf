package com.oh.app.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.notificationorganizer.activity.OrganizerGuideActivity;
import com.oh.app.modules.notificationorganizer.activity.OrganizerSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The organizer's own filter and removal listener join the notification listener only in BlockedNotificationSync's
 * constructor, which stops before that on the hidden system-service name of
 * NotificationServiceHelper.isNotificationServiceRunning; so no test hands the listener notifications here.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationOrganizerTest {

    /** Without notification access the settings screen sends the user to the guide and closes. */
    @Test
    public void settingsWithoutAccessLeadToTheGuide() {
        Activity settings = Robolectric.buildActivity(OrganizerSettingActivity.class).setup().get();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(OrganizerGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
