/*
 * Shows seven notification switches and keeps each one in step with a boolean in
 * SharedStringStore.fallbackStore. onCreate reads each switch's stored value, defaulting to true
 * when nothing has been saved, and then attaches that switch's static handler. Each handler writes
 * the new state back under the same key the switch was read from, and logs an info entry only when
 * the switch is turned off. A switch and its handler must keep using the same key, or the screen
 * will show one setting and save another.
 */
package com.oh.app.modules.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.MenuItemHelper;
import nc.renaelcrepus.appmanager.SharedStringStore;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;

public final class NotifySettingActivity extends BaseDialogActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_notify);
        // The status bar is made transparent and given a dark overlay, so the root view is padded
        // down by StatusBarTint.statusBarHeight to keep the content below the status bar area.
        StatusBarTint with = StatusBarTint.Companion.with(this);
        with.makeStatusBarTransparent();
        with.addDarkOverlay();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        ((ViewGroup) findViewById(R.id.root_view))
                .setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // setChecked runs before the listener is attached, so restoring the saved value does not
        // call onBoostChecked and writes and logs nothing.
        SwitchCompat boostNotifySwitch = (SwitchCompat) findViewById(R.id.boost_notify_switch);
        // The default of true means a switch with no saved value shows as on; the other six
        // switches use the same default.
        boostNotifySwitch
                .setChecked(SharedStringStore.fallbackStore.getBoolean(SharedStringStore.userTag,
                        true));
        boostNotifySwitch.setOnCheckedChangeListener(NotifySettingActivity::onBoostChecked);

        SwitchCompat cleanNotifySwitch = (SwitchCompat) findViewById(R.id.clean_notify_switch);
        cleanNotifySwitch
                .setChecked(SharedStringStore.fallbackStore.getBoolean(SharedStringStore.fileKey,
                        true));
        cleanNotifySwitch.setOnCheckedChangeListener(NotifySettingActivity::onCleanChecked);

        SwitchCompat cpuCoolerSwitch = (SwitchCompat) findViewById(R.id.cpu_cooler_notify_switch);
        cpuCoolerSwitch
                .setChecked(SharedStringStore.fallbackStore.getBoolean(SharedStringStore.nameKey,
                        true));
        cpuCoolerSwitch.setOnCheckedChangeListener(NotifySettingActivity::onCpuCoolerChecked);

        SwitchCompat batteryNotifySwitch = (SwitchCompat) findViewById(R.id.battery_state_notify_switch);
        batteryNotifySwitch
                .setChecked(SharedStringStore.fallbackStore.getBoolean(SharedStringStore.valueKey,
                        true));
        batteryNotifySwitch.setOnCheckedChangeListener(NotifySettingActivity::onBatteryChecked);

        SwitchCompat securityNotifySwitch = (SwitchCompat) findViewById(R.id.security_notify_switch);
        securityNotifySwitch
                .setChecked(SharedStringStore.fallbackStore.getBoolean(SharedStringStore.pathKey,
                        true));
        securityNotifySwitch.setOnCheckedChangeListener(NotifySettingActivity::onSecurityChecked);

        SwitchCompat webPageNotifySwitch = (SwitchCompat) findViewById(R.id.web_page_notify_switch);
        webPageNotifySwitch
                .setChecked(SharedStringStore.fallbackStore.getBoolean(SharedStringStore.typeKey,
                        true));
        webPageNotifySwitch.setOnCheckedChangeListener(NotifySettingActivity::onWebPageChecked);

        SwitchCompat clipboardNotifySwitch = (SwitchCompat) findViewById(R.id.clipboard_notify_switch);
        clipboardNotifySwitch
                .setChecked(SharedStringStore.fallbackStore.getBoolean(SharedStringStore.logTag,
                        true));
        clipboardNotifySwitch.setOnCheckedChangeListener(NotifySettingActivity::onClipboardChecked);
    }

    /**
     * Runs on each toggle of the boost switch and stores isChecked under
     * SharedStringStore.userTag, the key onCreate reads for this switch. Turning the switch off
     * also logs an info line through TaskExecutor. The button argument is not used.
     */
    public static final void onBoostChecked(
            CompoundButton compoundButton,
            boolean isChecked) {
        SharedStringStore.fallbackStore.putBoolean(SharedStringStore.userTag, isChecked);
        if (!isChecked) {
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Follows the same pattern as onBoostChecked for the clean switch, under
     * SharedStringStore.fileKey.
     */
    public static final void onCleanChecked(
            CompoundButton compoundButton,
            boolean isChecked) {
        SharedStringStore.fallbackStore.putBoolean(SharedStringStore.fileKey, isChecked);
        if (!isChecked) {
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Follows the same pattern for the CPU cooler switch, under SharedStringStore.nameKey.
     */
    public static final void onCpuCoolerChecked(
            CompoundButton compoundButton,
            boolean isChecked) {
        SharedStringStore.fallbackStore.putBoolean(SharedStringStore.nameKey, isChecked);
        if (!isChecked) {
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Follows the same pattern for the battery state switch, under SharedStringStore.valueKey.
     */
    public static final void onBatteryChecked(
            CompoundButton compoundButton,
            boolean isChecked) {
        SharedStringStore.fallbackStore.putBoolean(SharedStringStore.valueKey, isChecked);
        if (!isChecked) {
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Follows the same pattern for the security switch, under SharedStringStore.pathKey.
     */
    public static final void onSecurityChecked(
            CompoundButton compoundButton,
            boolean isChecked) {
        SharedStringStore.fallbackStore.putBoolean(SharedStringStore.pathKey, isChecked);
        if (!isChecked) {
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Follows the same pattern for the web page switch, under SharedStringStore.typeKey.
     */
    public static final void onWebPageChecked(
            CompoundButton compoundButton,
            boolean isChecked) {
        SharedStringStore.fallbackStore.putBoolean(SharedStringStore.typeKey, isChecked);
        if (!isChecked) {
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Follows the same pattern for the clipboard switch, under SharedStringStore.logTag.
     */
    public static final void onClipboardChecked(
            CompoundButton compoundButton,
            boolean isChecked) {
        SharedStringStore.fallbackStore.putBoolean(SharedStringStore.logTag, isChecked);
        if (!isChecked) {
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The toolbar's home item closes the screen, and every item, including home, is still passed
     * on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (MenuItemHelper.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
