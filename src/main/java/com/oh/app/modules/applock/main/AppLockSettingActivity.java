/*
 * Builds the app-lock settings screen and saves each change to RecordStore as soon as it is
 * tapped. onCreate reads the stored values to set up the views, then attaches click listeners to
 * the static handlers below. The password and security-question rows each open another activity.
 * The unlock-line row flips a stored boolean that its switch shows inverted. The two relock rows
 * act as a pair of radio buttons over one stored value, 1 or 2, which only changes when the other
 * choice is tapped.
 */
package com.oh.app.modules.applock.main;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionSetActivity;

import nc.renaelcrepus.appmanager.LockGuardActivity;
import nc.renaelcrepus.appmanager.RecordStore;
import nc.renaelcrepus.appmanager.ScanLoaderHelper;
import nc.renaelcrepus.appmanager.StatusBarTint;

public final class AppLockSettingActivity extends LockGuardActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_lock_setting);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
        StatusBarTint.Companion companion2 = StatusBarTint.Companion;
        // The status bar was just made transparent, so the root is padded by its height to keep
        // the content from drawing under it.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        findViewById(R.id.reset_password_view).setOnClickListener(view -> openPasswordSet(this, view));
        findViewById(R.id.reset_security_question_view).setOnClickListener(view -> openSecurityQuestionSet(this, view));
        SwitchCompat analyticsSwitch = (SwitchCompat) findViewById(R.id.unlock_line_visible_switch);
        // The switch shows the inverse of the stored flag: a stored true leaves it unchecked.
        analyticsSwitch.setChecked(!RecordStore.isAnalyticsEnabled());
        ((ViewGroup) findViewById(R.id.unlock_line_visible_group)).setOnClickListener(view -> toggleUnlockLineVisible(analyticsSwitch, view));
        AppCompatRadioButton afterCloseRadio = (AppCompatRadioButton) findViewById(R.id.relock_after_app_close_radio);
        AppCompatRadioButton afterScreenOffRadio = (AppCompatRadioButton) findViewById(R.id.relock_after_screen_off_radio);
        // If the stored value is neither 1 nor 2, neither radio is checked, and neither row click
        // below changes anything, because each handler only acts when the other mode is stored.
        int maxRetries = RecordStore.getMaxRetries();
        // 1: relock after screen off, 2: relock after the app is closed
        if (maxRetries == 1) {
            afterScreenOffRadio.setChecked(true);
            afterCloseRadio.setChecked(false);
        } else if (maxRetries == 2) {
            afterCloseRadio.setChecked(true);
            afterScreenOffRadio.setChecked(false);
        }
        ((ViewGroup) findViewById(R.id.relock_after_screen_off_group)).setOnClickListener(view -> selectRelockAfterScreenOff(afterScreenOffRadio, afterCloseRadio, view));
        ((ViewGroup) findViewById(R.id.relock_after_app_close_group)).setOnClickListener(view -> selectRelockAfterAppClose(afterCloseRadio, afterScreenOffRadio, view));
    }

    /**
     * Acts only when 1 is stored, so tapping the row that is already selected does nothing.
     * Otherwise it passes 2 to ScanLoaderHelper.loadById, stores 2 and swaps which radio is
     * checked.
     */
    public static final void selectRelockAfterAppClose(AppCompatRadioButton selectedRadio, AppCompatRadioButton otherRadio, View view) {
        if (RecordStore.getMaxRetries() == 1) {
            ScanLoaderHelper.loadById(2);
            RecordStore.setMaxRetries(2);
            selectedRadio.setChecked(true);
            otherRadio.setChecked(false);
        }
    }

    /**
     * Mirror of selectRelockAfterAppClose: it acts only when 2 is stored, and then loads and
     * stores 1.
     */
    public static final void selectRelockAfterScreenOff(AppCompatRadioButton selectedRadio, AppCompatRadioButton otherRadio, View view) {
        if (RecordStore.getMaxRetries() == 2) {
            ScanLoaderHelper.loadById(1);
            RecordStore.setMaxRetries(1);
            selectedRadio.setChecked(true);
            otherRadio.setChecked(false);
        }
    }

    public static final void openSecurityQuestionSet(AppLockSettingActivity activity, View view) {
        activity.startActivity(new Intent(activity, SecurityQuestionSetActivity.class));
    }

    /**
     * The switch is set to the old stored value, which is the inverse of the new one. For example,
     * stored true shows the switch unchecked; a tap checks it and stores false.
     */
    public static final void toggleUnlockLineVisible(SwitchCompat analyticsSwitch, View view) {
        boolean enabled = RecordStore.isAnalyticsEnabled();
        analyticsSwitch.setChecked(enabled);
        RecordStore.setAnalyticsEnabled(!enabled);
    }

    public static final void openPasswordSet(AppLockSettingActivity activity, View view) {
        activity.startActivity(new Intent(activity, PasswordSetActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home arrow closes the screen, and the event still goes to super.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
