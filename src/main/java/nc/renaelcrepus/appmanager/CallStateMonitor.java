/*
 * Watches phone call states and applies call-blocking and call-report settings to each change. A
 * static initializer registers one PhoneStateListener, and every callback goes to
 * onCallStateChanged2 on the shared instance. That method keeps the last state, last number and
 * the ring and off-hook start times in static fields. Ringing calls are checked against the block
 * settings and the black list. When the call returns to idle, reportCall is given the earlier of
 * the two recorded times.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.oh.app.modules.callassistant.data.BlackListData;

import java.util.Iterator;

public final class CallStateMonitor {

    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * This is declared above the static block because static initializers run in textual order, so
     * the listener registered there can already use instance.
     */
    public static final CallStateMonitor instance = new CallStateMonitor();

    /**
     * lastCallState and lastNumber together drop repeated callbacks that carry the same state for
     * the same number.
     */
    public static int lastCallState;
    /**
     * ringStartTime and offhookTime are 0 when no ringing or off-hook state has been seen since
     * the last idle.
     */
    public static long ringStartTime;
    public static long offhookTime;
    public static String lastNumber = "";

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // In debug builds this throws an AssertionError when the class loads in a process whose
        // name is not the package name joined with the decoded suffix.
        if (DebugFlags.isDebug()) {
            boolean isExpectedProcess = TextUtils.equals(BaseApplication.getProcessName(),
                    Preconditions.stringPlus(BaseApplication.appContext.getPackageName(),
                            StringDecoder.decode(new byte[]{}, new byte[]{})));
            if (BuildConfig.DEBUG && !isExpectedProcess) {
                String str = StringDecoder.decode(new byte[]{}, new byte[]{});
                throw new AssertionError(str);
            }
        }
        // If the service lookup returns null, no listener is registered; any exception thrown
        // while registering is swallowed.
        try {
            TelephonyManager tm = (TelephonyManager)
                    BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (tm != null) {
                tm.listen(new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        instance.onCallStateChanged2(state, incomingNumber == null ?
                                "" : incomingNumber);
                    }
                }, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
        }
    }

    public final void onCallStateChanged2(int state, String incomingNumber) {
        Preconditions.checkNotNullParameter(incomingNumber,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // An empty number returns before anything is recorded, so an idle callback with no number
        // leaves both timestamps set.
        boolean isEmpty = incomingNumber.length() == 0;
        if (isEmpty) {
            return;
        }
        if (lastCallState == state && Preconditions.areEqual(lastNumber, incomingNumber)) {
            return;
        }

        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                offhookTime = System.currentTimeMillis();
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                ringStartTime = System.currentTimeMillis();
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), incomingNumber);
                CallBlockNotifier notifier = CallBlockNotifier.INSTANCE;
                Preconditions.checkNotNullParameter(incomingNumber,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                // With the block-all preference on, every ringing call is ended; otherwise an
                // exact string match in the black list ends the call and returns early.
                if (CallBlockStore.INSTANCE.isAutoBlockEnabled()) {
                    if (!Preferences.Companion.get(CallBlockStore.PREFS_NAME)
                            .getBoolean(CallBlockStore.KEY_BLOCK_ALL, false)) {
                        Iterator<BlackListData.Item> iterator = CallBlockStore.INSTANCE.getBlackList().iterator();

                        while (iterator.hasNext()) {
                            BlackListData.Item item = iterator.next();
                            if (TextUtils.equals(item.phoneNumber, incomingNumber)) {
                                notifier.endIncomingCall(incomingNumber);
                                lastCallState = state;
                                lastNumber = incomingNumber;
                                return;
                            }
                        }

                        // no black list entry matched
                        if (Preferences.Companion.get(CallBlockStore.PREFS_NAME)
                                .getBoolean(CallBlockStore.KEY_BLOCK_UNKNOWN, false)) {
                            int checkPermission = ContextCompat.checkSelfPermission(BaseApplication.appContext,
                                    StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // A result of 0 is PackageManager.PERMISSION_GRANTED; the
                            // unknown-number check runs on a new thread, off the callback thread.
                            if (0 == checkPermission) {
                                (new Thread(
                                        () ->
                                                CallBlockNotifier.blockIfUnknown(incomingNumber))
                                ).start();
                            }
                        }
                    } else {
                        notifier.endIncomingCall(incomingNumber);
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // An answered incoming call goes ringing, then off-hook, then idle; because
                // ringStartTime is nonzero it is reported as incoming with the ring time. A call
                // that only went off-hook is reported with incoming false.
                if (ringStartTime != 0L) {
                    reportCall(incomingNumber, true, ringStartTime);
                } else if (offhookTime != 0L) {
                    reportCall(incomingNumber, false, offhookTime);
                }
                ringStartTime = 0L;
                offhookTime = 0L;
        }

        lastCallState = state;
        lastNumber = incomingNumber;
    }

    public final void reportCall(String phoneNumber, boolean incoming, long callTime) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkNotNullParameter(phoneNumber,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reporting is on unless the preference is set to false, and each report runs on its own
        // new thread.
        if (Preferences.Companion.get(CallBlockStore.PREFS_NAME)
                .getBoolean(CallBlockStore.KEY_CALL_REPORT, true)) {
            (new Thread(
                    () -> {
                        CallBlockNotifier.scheduleReportOpen(phoneNumber, incoming, callTime);
                    })
            ).start();
        }
    }
}
