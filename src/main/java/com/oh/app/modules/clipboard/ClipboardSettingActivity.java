/*
 * Lets the user turn clipboard monitoring on or off with a single switch. onCreate sets up the
 * transparent status bar and the toolbar, shows the current state from ClipboardHelper.INSTANCE
 * and then attaches the listener. Each later toggle stores the new state under
 * ClipboardHelper.ENABLED_KEY.
 */
package com.oh.app.modules.clipboard;


import nc.renaelcrepus.appmanager.HashUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.ClipboardHelper;
import nc.renaelcrepus.appmanager.StatusBarTint;

public final class ClipboardSettingActivity extends BaseDialogActivity {
    /**
     * Only persists the flag in the store; nothing in this method starts or stops monitoring
     * directly.
     */
    public static final void onClipboardSwitchChanged(final CompoundButton compoundButton, final boolean b) {
        ClipboardHelper.store.putBoolean(ClipboardHelper.ENABLED_KEY, b);
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_clipboard_setting);
        final StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        ((ViewGroup)findViewById(R.id.root_view)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        final SwitchCompat switchCompat = findViewById(R.id.clipboard_switch);
        // The initial state is set before the listener is attached on the next line, so showing
        // the saved value does not write it back to the store.
        switchCompat.setChecked(ClipboardHelper.INSTANCE.isMonitoringEnabled());
        switchCompat.setOnCheckedChangeListener(ClipboardSettingActivity::onClipboardSwitchChanged);
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // Only the home/up item closes the screen; the superclass still receives every item.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
