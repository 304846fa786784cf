/*
 * Drives PermissionAcquireActivity through the first-run permission requests as a person would
 * answer them. Tapping the open button starts the overlay-permission settings screen. Once overlay
 * is granted and the screen resumes, the notification-listener settings screen is asked for next.
 * Once usage access, the listener and notification posting are all granted, the next resume goes
 * on to MainActivity. Every step reads the intents that the application shadow records, in the
 * order they were started.
 */
package com.oh.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import com.oh.app.R;
import com.oh.app.common.PermissionAcquireActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class FirstRunPermissionsTest {

    @Test
    public void openAsksForEachMissingPermissionInTurnThenGoesOnToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<PermissionAcquireActivity> screen = Robolectric.buildActivity(PermissionAcquireActivity.class).setup();

        screen.get().findViewById(R.id.open_button).performClick();
        // Posted work only runs once the main looper is idled, so the started intent is not
        // recorded before this.
        ShadowLooper.idleMainLooper();
        Intent first = shadowOf(app).getNextStartedActivity();
        assertNotNull(first);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, first.getAction());

        // the person grants it and comes back: the next missing one is asked for
        ShadowSettings.setCanDrawOverlays(true);
        // A pause and resume stands for coming back from the settings screen, which makes the
        // activity check the permissions again.
        screen.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // everything granted: back on the screen, it goes on to the main screen
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The listener check reads this secure setting, so it holds an entry that starts with the
        // app's package name.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/.Listener");
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Intents left in the queue by the earlier resumes are dropped, so the loop below only
        // sees what this last resume started.
        shadowOf(app).clearNextStartedActivities();
        screen.pause().resume();
        ShadowLooper.idleMainLooper();
        Intent next;
        String last = null;
        // Drains the queue and keeps only the last entry, written as the action for implicit
        // intents and as the class name for explicit ones, so any intents started earlier do not
        // matter.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            last = next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
        }
        assertEquals(MainActivity.class.getName(), last);
    }
}
