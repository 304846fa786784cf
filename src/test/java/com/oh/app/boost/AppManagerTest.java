/*
 * Checks the app manager screen against fake installed apps. The app tab lists the user apps
 * sorted by label and hands the checked app to the system uninstall screen. Its fragment keeps a
 * usage-access poll running only while the screen is covered, and it drops an app removed while
 * paused. The apk tab finds an apk file written to external storage. The tests read fragment
 * fields such as adapter, bottomButtonLayout, pollTimerHolder and groups directly, so those
 * fields' names and visibility are part of what is tested.
 */
package com.oh.app.boost;

import com.oh.clean.CleanService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.AppRunner;
import com.oh.app.R;
import com.oh.app.modules.appmanager.AppManagerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.ApkInfoHeadItem;
import nc.renaelcrepus.appmanager.ApkInfoItem;
import nc.renaelcrepus.appmanager.ApkManagerFragment;
import nc.renaelcrepus.appmanager.AppManagerAppFragment;
import nc.renaelcrepus.appmanager.StorageEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /**
     * Runs before each test. The three user apps are installed out of alphabetical order so the
     * name sort is visible, one FLAG_SYSTEM app is added that the lists must leave out, and
     * CleanService is bound after all four are in place.
     */
    @Before
    public void installApps() {
        FakeApps.install("com.example.zebra", "Zebra", 0);
        FakeApps.install("com.example.alpha", "Alpha", 0);
        FakeApps.install("com.example.mango", "Mango", 0);
        FakeApps.install("com.android.settingsish", "Settings", ApplicationInfo.FLAG_SYSTEM);
        AppRunner.bindService(CleanService.class);
    }

    @Test
    public void listsUserAppsByNameAndUninstallsTheCheckedOne() {
        AppManagerActivity activity = (AppManagerActivity) AppRunner.open(AppManagerActivity.class.getName(), null);
        AppManagerAppFragment fragment = (AppManagerAppFragment) activity.pageFragments.get(0);
        View page = fragment.getView();
        assertNotNull(page);

        // The header count of 3 is the three user apps; the system app from set-up is not counted.
        assertEquals(activity.getString(R.string.app_manager_tab_app_header_title, 3),
                ((TextView) page.findViewById(R.id.header_title_label)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recycler_view);
        List<String> listed = new ArrayList<>();
        for (StorageEntry entry : fragment.adapter.getCurrentItems()) {
            listed.add(entry.label);
        }
        // The install order was Zebra, Alpha, Mango, so this order comes from sorting by label,
        // not from the PackageManager.
        assertEquals(List.of("Alpha", "Mango", "Zebra"), listed);
        assertEquals("Alpha", ((TextView) list.getChildAt(0).findViewById(R.id.title_label)).getText().toString());

        // Check "Mango" and press the uninstall button: the system's uninstall screen is asked for that package.
        list.getChildAt(1).findViewById(R.id.checkbox_container).performClick();
        View button = fragment.bottomButtonLayout.getFlashButton();
        // With Mango checked, the button shows the title without a size.
        assertEquals(activity.getString(R.string.app_manager_uninstall_size_title_no_size),
                fragment.bottomButtonLayout.getFlashButton().getText().toString());
        button.performClick();
        // getSchemeSpecificPart drops the scheme from the started intent's data URI, leaving only
        // the package name for comparison.
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(uninstall);
        assertEquals("com.example.mango", uninstall.getData().getSchemeSpecificPart());
    }

    /** The wait for usage access goes on while the settings screen covers the app, and ends when the app is back. */
    @Test
    public void usageAccessIsWaitedForWhileTheSettingsScreenIsShown() {
        // setup() takes the activity through create, start and resume. The controller is kept so
        // the same instance can later be paused, stopped, restarted and resumed.
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        AppManagerAppFragment fragment = (AppManagerAppFragment) controller.get().pageFragments.get(0);
        // Tapping the size header, then OK in the dialog it opens, starts the wait for usage
        // access. Pausing and stopping then stands in for the settings screen covering the app.
        fragment.getView().findViewById(R.id.header_size_label).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        controller.pause().stop();
        // A non-null timer means polling is active; the restart and resume that follow must clear
        // it back to null.
        assertNotNull(fragment.pollTimerHolder.timer);

        controller.restart().resume();
        assertNull(fragment.pollTimerHolder.timer);
    }

    /** An app uninstalled while the screen was covered leaves the list when the screen is back. */
    @Test
    public void appUninstalledMeanwhileLeavesTheListWhenTheScreenIsBack() {
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        AppManagerAppFragment fragment = (AppManagerAppFragment) controller.get().pageFragments.get(0);
        // Removing the package between pause and resume checks that the list is rebuilt from the
        // PackageManager on resume.
        controller.pause();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.mango");
        controller.resume();

        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // A RecyclerView outside a laid-out window has no size, so it is measured and laid out by
        // hand at 480x800 to create its row views; without this, getChildCount would be zero.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // the removed row fades out first
        list.getItemAnimator().endAnimations();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.title_label)).getText().toString());
        }
        assertEquals(List.of("Alpha", "Zebra"), shown);
    }

    @Test
    public void apkTabFindsAnApkFileLeftInStorageAsNotInstalled() throws Exception {
        // Environment.getExternalStorageDirectory is a Robolectric temporary folder here. The apk
        // is 2048 zero bytes, so the size the tab reports must be exactly 2048.
        File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        downloads.mkdirs();
        File apk = new File(downloads, "game.apk");
        Files.write(apk.toPath(), new byte[2048]);

        // EXTRA_SHOW_APK_TAB asks the activity to open on its apk page, whose fragment is at index
        // 1 of pageFragments.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppManagerActivity.class)
                .putExtra(AppManagerActivity.EXTRA_SHOW_APK_TAB, true);
        AppManagerActivity activity = (AppManagerActivity) AppRunner.launch(intent);
        ApkManagerFragment fragment = (ApkManagerFragment) activity.pageFragments.get(1);
        List<String> found = new ArrayList<>();
        // The storage scan runs in the background; wait up to ten seconds for its result.
        for (int i = 0; i < 50 && found.isEmpty(); i++) {
            Thread.sleep(200);
            AppRunner.settle();
            // Each entry is written as group title, file name and byte size, so the single
            // expected string checks the grouping under not installed, the name and the size
            // together.
            for (ApkInfoHeadItem group : fragment.groups) {
                for (ApkInfoItem item : group.items) {
                    found.add(group.title + ": " + new File(item.filePath).getName() + " " + item.fileSize);
                }
            }
        }
        assertEquals(List.of(activity.getString(R.string.app_manager_not_installed) + ": game.apk 2048"), found);
    }
}
