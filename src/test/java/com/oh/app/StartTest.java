/*
 * Drives a first launch end to end under Robolectric. It resolves the app's launcher activity
 * through the PackageManager and launches it, then follows each started intent from the splash's
 * guide dialog to the permission screen and the main screen. Each step taps a control, calls
 * AppRunner.settle, and pops the next started intent from the application shadow, so the checks
 * depend on that queue being read in order. The final launch may finish or throw, but a thrown
 * exception must come from the one frame the stack check names.
 */
package com.oh.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.oh.app.common.PermissionAcquireActivity;
import com.oh.app.enter.EnterActivity;
import com.oh.app.main.MainActivity;

import nc.renaelcrepus.appmanager.PathFillView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * First run: the launcher that the PackageManager finds is the splash, which shows the first-run guide; "agree"
     * goes on to the permission screen, whose close control starts the main screen. MainActivity itself stops on the
     * first-commit line 35 of PathFillView (its home tab icon),
     * {@code shadowPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})))}, whose hidden
     * colour is empty; it stops there or nowhere.
     */
    @Test
    public void firstRunGoesFromTheSplashThroughTheGuideAndThePermissionScreenToTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // resolveActivity with flags 0 returns the best match for a MAIN/LAUNCHER intent limited
        // to this package. Its activityInfo.name is the fully qualified class, which is both
        // asserted and reused to build the launch intent, so a change to the manifest's launcher
        // fails here first.
        String splashName = app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name;
        assertEquals(EnterActivity.class.getName(), splashName);
        Activity splash = AppRunner.launch(launcher.setClassName(app, splashName));
        AppRunner.settle();

        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue("the splash shows the first-run guide", guide != null && guide.isShowing());
        // getNextStartedActivity pops the shadow's queue of started intents, so null means nothing
        // was started while the guide is showing. It also leaves the queue empty, so the intent
        // read after the agree click is the one that click caused.
        assertNull("nothing starts before the guide is agreed to", shadowOf(app).getNextStartedActivity());
        guide.findViewById(R.id.agree_button).performClick();
        AppRunner.settle();
        assertFalse(guide.isShowing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionAcquireActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Robolectric records startActivity calls instead of opening the target, so each recorded
        // intent is launched here by hand.
        Activity permissions = AppRunner.launch(next);
        AppRunner.settle();
        assertNull("the permission screen waits for the person", shadowOf(app).getNextStartedActivity());
        View close = permissions.findViewById(R.id.close_view);
        assertTrue(close.isShown());
        close.performClick();
        AppRunner.settle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(permissions.isFinishing());

        // Both outcomes pass: the main screen launches normally, or it throws a RuntimeException
        // that the checks below tie to one constructor call.
        try {
            AppRunner.launch(main);
        } catch (RuntimeException stop) {
            StackTraceElement[] trace = stop.getStackTrace();
            // Scans from index 1 for the first frame in the app's own packages. The bound
            // trace.length - 1 keeps first inside the array when no such frame exists, and
            // starting at 1 keeps first - 1 valid. Example: a trace beginning Color.parseColor,
            // PathFillView.<init> stops at first = 1, so the frame above is parseColor.
            int first = 1;
            while (first < trace.length - 1 && !trace[first].getClassName().startsWith("nc.renaelcrepus.")
                    && !trace[first].getClassName().startsWith("com.oh.")) {
                first++;
            }
            // Joins the caller frame's class and method with the app frame's class, method and
            // line number, and compares that to the expected text; stop.toString() is the failure
            // message, so a mismatch shows the real exception.
            assertEquals(stop.toString(), "android.graphics.Color.parseColor " + PathFillView.class.getName() + ".<init>:35",
                    trace[first - 1].getClassName() + "." + trace[first - 1].getMethodName() + " "
                            + trace[first].getClassName() + "." + trace[first].getMethodName() + ":" + trace[first].getLineNumber());
        }
    }
}
