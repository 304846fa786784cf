/*
 * Turns a broadcast into a numeric call state and a phone number, then passes both to the shared
 * CallStateMonitor. The extra's text is checked against TelephonyManager's idle, ringing and
 * off-hook values and becomes 0, 1 or 2. It ignores a null intent or one with a different action.
 */
package com.oh.app.modules.callassistant;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import nc.renaelcrepus.appmanager.CallStateMonitor;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class CallStateReceiver extends BroadcastReceiver {
    public static final String stateAction = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    @SuppressLint({"UnsafeProtectedBroadcastReceiver"})
    public void onReceive(Context context, Intent intent) {
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), intent == null ? null : intent.getAction());
        // The extras are read only when the action equals the decoded expected value.
        if (intent != null && TextUtils.equals(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String stateStr = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A state of 0 covers idle and also any missing or unrecognised state value.
            int state = 0;
            if (!Preconditions.areEqual(stateStr, TelephonyManager.EXTRA_STATE_IDLE)) {
                if (Preconditions.areEqual(stateStr, TelephonyManager.EXTRA_STATE_RINGING)) {
                    state = 1;
                } else if (Preconditions.areEqual(stateStr, TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    state = 2;
                }
            }
            String number = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing number becomes an empty string, so the monitor never receives null.
            if (number == null) {
                number = "";
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Both values go to the single shared monitor instance.
            CallStateMonitor.instance.onCallStateChanged2(state, number);
        }
    }
}
