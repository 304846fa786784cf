package com.oh.app.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.AppRunner;
import com.oh.app.R;
import com.oh.app.modules.callassistant.blacklist.InputNumbersActivity;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;
import com.oh.app.modules.callassistant.guide.GuideActivity;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;
import com.oh.app.modules.callassistant.report.CallReportActivity;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.CallBlockNotifier;
import nc.renaelcrepus.appmanager.CallBlockStore;
import nc.renaelcrepus.appmanager.CallStateMonitor;
import nc.renaelcrepus.appmanager.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CallAssistantTest {

    @After
    public void forgetTheReportSwitchAndBlackList() {
        // a fresh install for the next test: the stand-in stores outlive a test
        Preferences.factory.get(CallBlockStore.PREFS_NAME).remove(CallBlockStore.KEY_CALL_REPORT);
        Preferences.factory.get(CallBlockStore.PREFS_NAME).remove(CallBlockStore.KEY_BLACK_LIST);
    }

    /** Taps the block mode tab of the call assistant screen and returns its list of modes. */
    private static RecyclerView blockModes(CallAssistantActivity home) {
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppRunner.settle();
        return home.fragments.get(1).getView().findViewById(R.id.recycler_view);
    }

    /** The row of the block mode list at the position, scrolled into view. */
    private static View modeRow(RecyclerView modes, int position) {
        modes.scrollToPosition(position);
        AppRunner.settle();
        return modes.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits up to {@code tries} tenths of a second for a screen to be started, as the call report is after a call. */
    private static Intent nextStarted(int tries) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < tries && started == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return started;
    }

    /** Types the number on the input screen and taps OK, adding it to the black list. */
    private static void typeNumber(String number) {
        Activity input = Robolectric.buildActivity(InputNumbersActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.edit_text)).setText(number);
        input.findViewById(R.id.ok_button).performClick();
    }

    /** A call from the number rings and ends, as the phone reports it. */
    private static void ringAndEnd(String number) {
        CallStateMonitor.instance.onCallStateChanged2(TelephonyManager.CALL_STATE_RINGING, number);
        CallStateMonitor.instance.onCallStateChanged2(TelephonyManager.CALL_STATE_IDLE, number);
    }

    /**
     * Job: switched on from the guide, the call report turned off from its menu, every block mode switched from its
     * default, three numbers typed (one twice) and two calls blocked, the call assistant keeps each in its one store:
     * the switch stays on, each number is listed once, the history holds both calls, each mode reads as set and an
     * ended call opens no report.
     */
    @Test
    public void switchListHistoryModesAndReportKeepTheirValues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(CallBlockStore.INSTANCE.getMissingPermissions(app, false).toArray(new String[0]));
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.button).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(CallAssistantActivity.class.getName(), home.getComponent().getClassName());

        ringAndEnd("13700137000");
        CallReportActivity report = Robolectric.buildActivity(CallReportActivity.class, nextStarted(50)).setup().get();
        report.onWindowFocusChanged(true);
        AppRunner.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_view).performClick();
        report.menuWindow.getContentView().findViewById(R.id.close_view).performClick();

        RecyclerView modes = blockModes(Robolectric.buildActivity(CallAssistantActivity.class, home).setup().get());
        for (int i = 0; i < 4; i++) {
            modeRow(modes, i).performClick();
        }
        for (String number : new String[]{"13800138000", "13900139000", "13800138000"}) {
            typeNumber(number);
        }
        for (String number : new String[]{"13800138000", "13900139000"}) {
            // what endIncomingCall records once a call is ended (ending it stops on a hidden system-service name)
            CallBlockNotifier.saveBlockedCall(number);
        }
        AppRunner.settle();

        assertTrue(CallBlockStore.INSTANCE.isReadyToUse());
        CallAssistantActivity again = Robolectric.buildActivity(CallAssistantActivity.class, home).setup().get();
        AppRunner.settle();
        List<String> listed = AppRunner.visibleTexts(again.getWindow().getDecorView());
        assertTrue(listed.toString(), listed.contains("13800138000") && listed.contains("13900139000"));
        assertEquals(2, ((RecyclerView) again.fragments.get(0).getView().findViewById(R.id.recycler_view))
                .getAdapter().getItemCount());
        RecyclerView modesAgain = blockModes(again);
        List<Boolean> on = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            on.add(((SwitchCompat) modeRow(modesAgain, i).findViewById(R.id.toggle_switch_view)).isChecked());
        }
        assertEquals(List.of(false, true, true, true), on);
        Activity history = Robolectric.buildActivity(BlockHistoryActivity.class).setup().get();
        AppRunner.settle();
        List<String> blocked = AppRunner.visibleTexts(history.getWindow().getDecorView());
        assertTrue(blocked.toString(), blocked.contains("13800138000") && blocked.contains("13900139000"));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens started so far
        }
        ringAndEnd("13600136000");
        assertNull(nextStarted(10));
    }

    /** A number removed from the black list (its row opened, Remove tapped) stays out of it; the other stays. */
    @Test
    public void removedNumberLeavesTheBlackList() {
        for (String number : new String[]{"13500135000", "13400134000"}) {
            typeNumber(number);
        }
        CallAssistantActivity home = Robolectric.buildActivity(CallAssistantActivity.class).setup().get();
        AppRunner.settle();
        RecyclerView list = home.fragments.get(0).getView().findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRunner.settle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.remove_label).performClick();
        AppRunner.settle();

        CallAssistantActivity again = Robolectric.buildActivity(CallAssistantActivity.class).setup().get();
        AppRunner.settle();
        List<String> listed = AppRunner.visibleTexts(again.getWindow().getDecorView());
        assertTrue(listed.toString(), listed.contains("13500135000") && !listed.contains("13400134000"));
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
        Thread.sleep(5);
        monitor.onCallStateChanged2(TelephonyManager.CALL_STATE_RINGING, "5550001");
        assertEquals(rang, CallStateMonitor.ringStartTime);

        monitor.onCallStateChanged2(TelephonyManager.CALL_STATE_IDLE, "5550001");
        assertEquals(0L, CallStateMonitor.ringStartTime);
        Intent started = nextStarted(50);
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
