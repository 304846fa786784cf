/*
 * Stores one stability reading parsed in runStabilityTest on the activity and writes it into the
 * given label through a formatted string resource; it runs on the UI thread and skips the update
 * once the activity is finishing.
 */
package com.oh.app.modules.wifisecurity;

import android.widget.TextView;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.LambdaBase;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Unit;

public final class StabilityTextUpdater extends LambdaBase {
    public static final void applyStability(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity, long j, TextView textView) {
        Preconditions.checkNotNullParameter(wifiSecurityTestSpeedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (wifiSecurityTestSpeedActivity.isFinishing()) {
            return;
        }
        wifiSecurityTestSpeedActivity.stabilityValue = j;
        // onCreate formats the initial 0 with the same resource, so the label keeps one format
        // from start to finish.
        textView.setText(wifiSecurityTestSpeedActivity.getResources()
                .getString(R.string.wifi_security_speed_test_stability_text, Long.valueOf(j)));
    }

    protected StabilityTextUpdater() {
        super(0);
    }
}
