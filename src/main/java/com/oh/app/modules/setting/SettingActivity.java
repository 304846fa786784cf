/*
 * Acts as a settings hub that opens the two ignore-list screens and controls the call assistant,
 * whose shown state comes from CallBlockStore.INSTANCE.isReadyToUse(). Turning the switch on first
 * asks CallBlockStore which permissions are missing. If none are missing, auto-blocking is enabled
 * at once; otherwise the missing ones are requested and onRequestPermissionsResult decides the
 * outcome. That callback enables auto-blocking when nothing is missing any more. Otherwise it
 * unchecks the switch, opens the app's details settings and disables auto-blocking. onResume
 * re-reads the store so that the switch reflects the current readiness each time the screen
 * returns.
 */
package com.oh.app.modules.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;

import java.util.Collection;

import androidx.lifecycle.Lifecycle;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.CallBlockStore;
import nc.renaelcrepus.appmanager.MenuItemHelper;
import nc.renaelcrepus.appmanager.PermissionChecker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;

public final class SettingActivity extends BaseDialogActivity {

    /**
     * Set in onCreate and read again in onResume and onRequestPermissionsResult to resync or reset
     * the switch.
     */
    public SwitchCompat callAssistantSwitch;

    /**
     * The suppression covers the Activity.requestPermissions call in onCallAssistantCheckedChange,
     * a platform method that exists only from API level 23.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        StatusBarTint with = StatusBarTint.Companion.with(this);
        with.makeStatusBarTransparent();
        with.addDarkOverlay();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        ((ViewGroup) findViewById(R.id.root_view))
                .setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Both buttons hand this activity to static helpers, and each helper starts the matching
        // ignore-list screen.
        findViewById(R.id.virus_ignore_list_button).setOnClickListener(view -> openVirusIgnoreList(this, view));
        findViewById(R.id.phone_boost_ignore_button).setOnClickListener(view -> openBoostIgnoreList(this, view));

        View switchView = findViewById(R.id.call_assistant_switch);
        Preconditions.checkNotNull(switchView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callAssistantSwitch = (SwitchCompat) switchView;
        // The initial state is set before the listener is attached, so restoring it does not start
        // the permission flow.
        callAssistantSwitch.setChecked(CallBlockStore.INSTANCE.isReadyToUse());
        callAssistantSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            SettingActivity.onCallAssistantCheckedChange(SettingActivity.this, compoundButton, isChecked);
        });
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Readiness is read again on every return to the screen, for example after coming back from
     * the app details page opened when permissions were refused. callAssistantSwitch is assigned
     * in onCreate, which runs before this method.
     */
    @Override
    public void onResume() {
        super.onResume();
        SwitchCompat switchCompat = callAssistantSwitch;
        if (switchCompat != null) {
            switchCompat.setChecked(CallBlockStore.INSTANCE.isReadyToUse());
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public static final void openBoostIgnoreList(
            SettingActivity activity,
            View ignored) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, BoostIgnoreListActivity.class));
    }

    public static final void openVirusIgnoreList(
            SettingActivity activity,
            View ignored) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, VirusIgnoreListActivity.class));
    }

    /**
     * Handles every change of the call assistant switch. Changes made while the activity is not in
     * the RESUMED state leave CallBlockStore untouched.
     */
    public static final void onCallAssistantCheckedChange(
            final SettingActivity activity,
            CompoundButton ignored, boolean isChecked) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only react to user toggles while the screen is in front
        if (activity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            if (isChecked) {
                // An empty collection means nothing is missing, so blocking is switched on
                // immediately. Otherwise the missing names are requested with request code 0, and
                // the switch stays checked until the result arrives.
                Collection<? extends String> missingPermissions =
                        CallBlockStore.INSTANCE.getMissingPermissions(activity, false);
                if (missingPermissions.isEmpty()) {
                    CallBlockStore.INSTANCE.setAutoBlockEnabled(true);
                } else {
                    Object[] array = missingPermissions.toArray(new String[0]);
                    if (array != null) {
                        activity.requestPermissions((String[]) array, 0);
                    } else {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            } else {
                // Turning the switch off needs no permission check: auto-blocking is disabled and
                // an info line is logged.
                CallBlockStore.INSTANCE.setAutoBlockEnabled(false);
                TaskExecutor
                        .logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * The request code and grantResults are not examined. Readiness is judged by asking
     * CallBlockStore again, this time passing true, and a Toast confirms success.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (CallBlockStore.INSTANCE
                .getMissingPermissions(this, true)
                .isEmpty()) {
            CallBlockStore.INSTANCE.setAutoBlockEnabled(true);
            Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        // At least one permission is still missing. The switch is unchecked, the app details
        // settings page is opened so the user can grant access there, and auto-blocking is turned
        // off.
        SwitchCompat switchCompat = callAssistantSwitch;
        if (switchCompat != null) {
            switchCompat.setChecked(false);
            PermissionChecker.openAppDetailsSettings(this);
            CallBlockStore.INSTANCE.setAutoBlockEnabled(false);
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * The home item closes the screen, and all items still reach the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (MenuItemHelper.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
