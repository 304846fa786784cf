/*
 * Checks that settings switches keep their state across separate screen instances. Each screen is
 * built fresh with setup, so whatever a switch shows comes from what an earlier instance stored,
 * not from a view that is still alive.
 */
package com.oh.app.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.appcompat.widget.SwitchCompat;

import com.oh.app.R;
import com.oh.app.modules.setting.NotifySettingActivity;
import com.oh.app.modules.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void aNotificationSwitchTurnedOffStaysOffWhenTheScreenIsOpenedAgain() {
        NotifySettingActivity first = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        SwitchCompat boost = first.findViewById(R.id.boost_notify_switch);
        assertTrue("alerts are on by default", boost.isChecked());
        // A click toggles the switch, which stores the new value.
        boost.performClick();
        // The first screen is finished before a second one is built, so the second can only read
        // the stored value.
        first.finish();

        NotifySettingActivity again = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        assertFalse(((SwitchCompat) again.findViewById(R.id.boost_notify_switch)).isChecked());
    }

    @Test
    public void callAssistantSwitchAsksForPermissionsFirstAndStaysOnOnceTheyAreGranted() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat assistant = screen.findViewById(R.id.call_assistant_switch);
        assertFalse(assistant.isChecked());

        // Without the phone permissions, the click asks for them instead of turning the assistant
        // on.
        assistant.performClick();
        assertNotNull("the missing phone permissions are requested", shadowOf(screen).getLastRequestedPermission());

        Application app = RuntimeEnvironment.getApplication();
        // All five phone permissions are granted through the shadow, so the next click finds
        // nothing missing.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.ANSWER_PHONE_CALLS);
        // A new screen is built, so the click runs with the permissions the app now holds.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat switchAgain = again.findViewById(R.id.call_assistant_switch);
        switchAgain.performClick();
        assertTrue(switchAgain.isChecked());

        // A third instance shows that the on state was stored, not only shown on the screen that
        // was clicked.
        SettingActivity third = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((SwitchCompat) third.findViewById(R.id.call_assistant_switch)).isChecked());
    }
}
