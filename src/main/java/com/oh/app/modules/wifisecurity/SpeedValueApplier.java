/*
 * Applies one download-speed reading to the screen. It records the value on the activity, then
 * animates the dash readout, the download readout and the gauge arc toward it. It is posted to the
 * UI thread from the sampling loop in WifiSecurityTestSpeedActivity.runSpeedTest.
 */
package com.oh.app.modules.wifisecurity;

import com.oh.app.modules.wifisecurity.view.ArcView;

import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.CountUpAnimator;
import nc.renaelcrepus.appmanager.LambdaBase;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Unit;

public final class SpeedValueApplier extends LambdaBase {
    public static final void applySpeed(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity, long j) {
        Preconditions.checkNotNullParameter(wifiSecurityTestSpeedActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A finishing screen gets no more updates, because the sampling thread can still post
        // readings after the user leaves.
        if (wifiSecurityTestSpeedActivity.isFinishing()) {
            return;
        }
        wifiSecurityTestSpeedActivity.currentSpeed = j;
        // These view fields are assigned in onCreate before the test thread starts; reaching one
        // that is still unset raises an uninitialized-property error.
        CountUpAnimator countUpAnimator = wifiSecurityTestSpeedActivity.dashSpeedViews;
        if (countUpAnimator == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        countUpAnimator.animateTo(j, false);
        CountUpAnimator countUpAnimator2 = wifiSecurityTestSpeedActivity.downloadSpeedViews;
        if (countUpAnimator2 == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        countUpAnimator2.animateTo(j, false);
        ArcView arcView = wifiSecurityTestSpeedActivity.arcView;
        if (arcView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The arc target comes from calculateAngle; for example, 460800 (450 KiB) maps to exactly
        // 135 degrees.
        arcView.animateTo(WifiSecurityTestSpeedActivity.calculateAngle(wifiSecurityTestSpeedActivity, j), false);
    }

    protected SpeedValueApplier() {
        super(0);
    }
}
