package com.oh.app.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.oh.app.AppRunner;
import com.oh.app.R;
import com.oh.app.modules.callassistant.blacklist.InputNumbersActivity;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;
import com.oh.app.modules.callassistant.data.BlackListData;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;
import com.oh.app.modules.callassistant.report.CallReportActivity;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.CallBlockNotifier;
import nc.renaelcrepus.appmanager.CallBlockStore;
import nc.renaelcrepus.appmanager.CallStateMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CallAssistantTest {

    /** Job: a number typed on the input screen is put on the block list and listed on the call assistant screen. */
    @Test
    public void typedNumberIsListedInTheBlockList() {
        Activity input = Robolectric.buildActivity(InputNumbersActivity.class).setup().get();
        EditText edit = input.findViewById(R.id.edit_text);
        edit.setText("13800138000");
        assertTrue(input.findViewById(R.id.ok_button).isEnabled());
        input.findViewById(R.id.ok_button).performClick();
        assertTrue(input.isFinishing());

        Activity home = Robolectric.buildActivity(CallAssistantActivity.class).setup().get();
        AppRunner.settle();
        assertTrue(AppRunner.visibleTexts(home.getWindow().getDecorView()).contains("13800138000"));
    }

    /** Job: a call that was blocked is recorded with its number and shown in the block history. */
    @Test
    public void blockedCallIsShownInTheHistory() {
        CallBlockNotifier.saveBlockedCall("02055501234");
        AppRunner.settle();
        assertEquals("02055501234", CallBlockStore.INSTANCE.getBlockedList().get(0).phoneNumber);

        Activity history = Robolectric.buildActivity(BlockHistoryActivity.class).setup().get();
        AppRunner.settle();
        assertTrue(AppRunner.visibleTexts(history.getWindow().getDecorView()).contains("02055501234"));
    }

    /** The OK button of the input screen follows the text: disabled while empty, enabled with text, disabled again; nothing empty is added. */
    @Test
    public void okButtonFollowsTheInput() {
        Activity input = Robolectric.buildActivity(InputNumbersActivity.class).setup().get();
        EditText edit = input.findViewById(R.id.edit_text);
        int before = CallBlockStore.INSTANCE.getBlackList().size();
        assertFalse(input.findViewById(R.id.ok_button).isEnabled());
        edit.setText("1");
        assertTrue(input.findViewById(R.id.ok_button).isEnabled());
        edit.setText("");
        assertFalse(input.findViewById(R.id.ok_button).isEnabled());
        input.findViewById(R.id.ok_button).performClick();
        assertEquals(before, CallBlockStore.INSTANCE.getBlackList().size());
    }

    /** Adding keeps one entry per number, newest first; removing takes out only the numbers named. */
    @Test
    public void blackListKeepsOneEntryPerNumber() {
        List<BlackListData.Item> items = new ArrayList<>();
        items.add(new BlackListData.Item("111", "Ann"));
        items.add(new BlackListData.Item("222", "Bob"));
        CallBlockStore.INSTANCE.addToBlackList(items);
        List<BlackListData.Item> again = new ArrayList<>();
        again.add(new BlackListData.Item("111", "Ann again"));
        again.add(new BlackListData.Item("333", "Cy"));
        CallBlockStore.INSTANCE.addToBlackList(again);
        List<String> numbers = new ArrayList<>();
        for (BlackListData.Item item : CallBlockStore.INSTANCE.getBlackList()) {
            numbers.add(item.phoneNumber);
        }
        assertEquals(List.of("333", "111", "222"), numbers.subList(0, 3));
        assertEquals("Ann", CallBlockStore.INSTANCE.getBlackList().get(1).name);

        CallBlockStore.INSTANCE.removeFromBlackList(List.of("111"));
        numbers.clear();
        for (BlackListData.Item item : CallBlockStore.INSTANCE.getBlackList()) {
            numbers.add(item.phoneNumber);
        }
        assertEquals(List.of("333", "222"), numbers.subList(0, 2));
    }

    /**
     * A call that rang and ended opens the call report; a call state without a number, or the same state
     * reported twice, does nothing.
     */
    @Test
    public void endedCallOpensTheReportOnce() throws Exception {
        CallStateMonitor monitor = CallStateMonitor.instance;
        monitor.onCallStateChanged2(TelephonyManager.CALL_STATE_RINGING, "");
        assertEquals(0L, CallStateMonitor.ringStartTime);

        monitor.onCallStateChanged2(TelephonyManager.CALL_STATE_RINGING, "5550001");
        long rang = CallStateMonitor.ringStartTime;
        assertTrue(rang > 0);
        monitor.onCallStateChanged2(TelephonyManager.CALL_STATE_RINGING, "5550001");
        assertEquals(rang, CallStateMonitor.ringStartTime);

        monitor.onCallStateChanged2(TelephonyManager.CALL_STATE_IDLE, "5550001");
        assertEquals(0L, CallStateMonitor.ringStartTime);
        Intent started = null;
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(CallReportActivity.class.getName(), started.getComponent().getClassName());

        // The report shows its dialog once the window gets focus, offering to block (or unblock) the caller
        Activity report = Robolectric.buildActivity(CallReportActivity.class, started).setup().get();
        report.onWindowFocusChanged(true);
        AppRunner.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = AppRunner.visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(report.getString(R.string.block_incoming_call))
                || texts.contains(report.getString(R.string.cancel_block_incoming_call)));
    }
}
