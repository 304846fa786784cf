/*
 * Shows a dialog-style antivirus screen with a close button and a scan button. On create it makes
 * the status bar transparent with a dark overlay, pads the root view below it, and reads a source
 * tag from the launching intent. Both buttons finish the activity, and the scan button first opens
 * AntiVirusScanActivity. Each click handler and onDestroy compare the stored tag against two fixed
 * strings. On the first match they report to AnalyticsLogger, on the second to EventLogger, and
 * any other tag logs nothing.
 */
package com.oh.app.modules.antivirus.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

import nc.renaelcrepus.appmanager.AnalyticsLogger;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.EventLogger;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class AntivirusContentActivity extends BaseDialogActivity {

    // Where the activity was opened from; selects which logger records the events
    public String sourceType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_for_activity_antivirus_magnifier_style);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        View root = findViewById(R.id.root_view);
        // Top padding equals the status bar height, so content does not sit under the
        // now-transparent bar. Left and right padding become 0 and bottom padding is kept.
        root.setPadding(0, StatusBarTint.statusBarHeight, 0, root.getPaddingBottom());
        sourceType = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // getStringExtra returns null when the extra is absent. Falling back to an empty string
        // keeps sourceType non-null for onDestroy and both click handlers.
        if (sourceType == null) {
            sourceType = "";
        }

        findViewById(R.id.close_image_view).setOnClickListener(v -> onCloseClick(this, v));

        findViewById(R.id.button).setOnClickListener(v -> onScanClick(this, v));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both buttons call finish(), which leads to onDestroy. A button press therefore logs its
        // own click event and then this destroy event for the same source.
        if (Preconditions.areEqual(sourceType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AnalyticsLogger.INSTANCE.requireName(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(sourceType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            EventLogger.INSTANCE.checkKey(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void onCloseClick(AntivirusContentActivity activity, View it) {
        // finish() only asks the system to close the activity, so the logging below still runs and
        // can read sourceType.
        activity.finish();
        if (Preconditions.areEqual(activity.sourceType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AnalyticsLogger.INSTANCE.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(activity.sourceType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            EventLogger.INSTANCE.logWarning(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void onScanClick(AntivirusContentActivity activity, View it) {
        // The scan screen is started before this one finishes, so back navigation from the scan
        // screen does not return to this dialog.
        activity.startActivity(new Intent(activity, AntiVirusScanActivity.class));
        activity.finish();
        if (Preconditions.areEqual(activity.sourceType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AnalyticsLogger.INSTANCE.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(activity.sourceType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            EventLogger.INSTANCE.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
