/*
 * Hosts the tools and profile pages in a small activity and checks which screen each entry starts
 * when tapped. Host gives pages a FrameLayout container, show adds a page into it, withText finds
 * an entry by its exact text, and tap clicks the entry and reads the next intent that the
 * application shadow recorded. Because each tap takes one intent off that queue, several taps in
 * one test each read only their own screen. The remaining tests build single views directly in a
 * Host: the clean icon after a resize, a tab's icon for swipe and tap, and a web view that gets a
 * 404 for an image.
 */
package com.oh.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.oh.app.AppRunner;
import com.oh.app.R;
import com.oh.app.main.home.center.clean.ColorIconView;
import com.oh.app.modules.aboutwe.AboutWeActivity;
import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.downloadcleaner.DownloadCleanerActivity;
import com.oh.app.modules.feedback.FeedbackActivity;
import com.oh.app.modules.setting.SettingActivity;
import com.oh.app.view.OhWebView;
import com.oh.minitools.ruler.RulerActivity;
import com.oh.minitools.tools.MiniToolsActivity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.MainToolFragment;
import nc.renaelcrepus.appmanager.NavTabView;
import nc.renaelcrepus.appmanager.ProfileFragment;
import nc.renaelcrepus.appmanager.WxCleanTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The main screen's tools and profile pages, each hosted as MainActivity hosts it, and the screen each of
 * their entries opens when tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {

    /** Stands in for MainActivity as the pages' host (MainActivity itself is covered by StartTest). */
    public static class Host extends BaseDialogActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that it is in place before any view or
            // page is created.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // The container gets the view_pager id because show adds every page under that id.
            content.setId(R.id.view_pager);
            setContentView(content);
        }
    }

    private static View show(Host host, Fragment page) {
        // commitNow adds the page at once, so page.getView() is already built when it is returned.
        host.getSupportFragmentManager().beginTransaction().add(R.id.view_pager, page).commitNow();
        AppRunner.settle();
        return page.getView();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose characters equal
     * the text, or null if none does. contentEquals compares characters only, so styled text still
     * matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view, which must be shown, (or its nearest clickable parent) and returns the class of the screen it started. */
    private static String tap(View view) {
        assertNotNull("no such view", view);
        // A zero height also fails, so an entry that is laid out but collapsed does not count as
        // shown.
        assertTrue("not shown", view.isShown() && view.getHeight() > 0);
        // The matched view is often a label inside a clickable row, so the loop climbs parents
        // until it reaches one that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRunner.settle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // Reads the component's class name, so the entry has to start an explicit intent.
        return next.getComponent().getClassName();
    }

    @Test
    public void toolEntriesOpenTheirJobs() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View tools = show(host, new MainToolFragment());

        // The app-lock entry opens its guide first, not the lock screen itself.
        assertEquals(GuideAppLockActivity.class.getName(), tap(withText(tools, host.getString(R.string.main_module_app_lock))));
        assertEquals(DownloadCleanerActivity.class.getName(), tap(withText(tools, host.getString(R.string.download_cleaner_title))));
    }

    @Test
    public void miniToolsEntryOpensTheMiniToolsPageWhoseEntriesStartTheirTools() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View tools = show(host, new MainToolFragment());
        assertEquals(MiniToolsActivity.class.getName(), tap(withText(tools, host.getString(R.string.minitools_page_title))));

        // Robolectric only records started intents and does not launch them, so the mini-tools
        // page is built here to tap its own entries.
        MiniToolsActivity page = Robolectric.buildActivity(MiniToolsActivity.class).setup().get();
        // The mini-tools page is an activity, not a fragment, so the search starts at its decor
        // view.
        assertEquals(RulerActivity.class.getName(), tap(withText(page.getWindow().getDecorView(), page.getString(R.string.minitools_entry_ruler))));
    }

    @Test
    public void profileItemsOpenTheirScreens() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        View profile = show(host, new ProfileFragment());

        assertEquals(SettingActivity.class.getName(), tap(withText(profile, host.getString(R.string.res_menu_settings))));
        assertEquals(AboutWeActivity.class.getName(), tap(withText(profile, host.getString(R.string.res_label_about))));
        assertEquals(FeedbackActivity.class.getName(), tap(withText(profile, host.getString(R.string.res_label_feedback))));
        assertTrue(profile.findViewById(R.id.profile_total_count_of_day_text_view).isShown());
    }

    /**
     * Opening the WeChat clean card records when it was shown; the profile's cleaned total does not change. (It is
     * compared with the total before, not with zero: the first start of the app keeps its install time under the same
     * hidden names as the cleaned total, AppLaunchTracker.java:126.)
     */
    @Test
    public void profileTotalReadsOnlyWhatWasCleaned() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Records the total before the card is opened, because the starting value is not zero.
        String before = ((TextView) show(host, new ProfileFragment()).findViewById(R.id.profile_total_clean_size_text_view)).getText().toString();
        new WxCleanTask("").launch(host);
        // A fresh ProfileFragment is shown so that the total is read again from what is stored,
        // not from the old view.
        View profile = show(host, new ProfileFragment());
        assertEquals(before, ((TextView) profile.findViewById(R.id.profile_total_clean_size_text_view)).getText().toString());
    }

    /** The home page's clean icon fits the size the view has now, also after its size has changed (a rotation). */
    @Test
    public void homeCleanIconFitsTheViewAfterAResize() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ColorIconView icon = new ColorIconView(host, null);
        // Laying out first at 192 and then at 96 pixels mimics a rotation. The path has to be
        // rebuilt for the second size, or it would still span 192 pixels.
        icon.layout(0, 0, 192, 192);
        icon.layout(0, 0, 96, 96);
        RectF bounds = new RectF();
        icon.path.computeBounds(bounds, true);
        // The one extra pixel allows for rounding at the path's edge.
        assertTrue("icon drawn within 96 x 96: " + bounds, bounds.right <= 97f && bounds.bottom <= 97f);
    }

    /** A tab with picture icons, set up as MainActivity sets up the sleep tab, shows the same icon whether swiped to or tapped. */
    @Test
    public void aTabSwipedToShowsItsSelectedIconAsATappedOneDoes() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        NavTabView tab = new NavTabView(host, null, 0, 6);
        tab.setIconResources(R.drawable.svg_tab_sleep_normal, R.drawable.svg_tab_sleep_selected);
        // The selected resource appears after a tap, and the fill alpha calls below stand for
        // swiping to the tab and away from it.
        tab.setUserSelected(true);
        assertEquals(R.drawable.svg_tab_sleep_selected, shadowOf(tab.iconView.getDrawable()).getCreatedFromResId());
        // An alpha of 0 means the tab is swiped away, so the normal icon must show. At 1 the
        // selected icon must come back.
        tab.setFillAlpha(0f);
        assertEquals(R.drawable.svg_tab_sleep_normal, shadowOf(tab.iconView.getDrawable()).getCreatedFromResId());
        tab.setFillAlpha(1f);
        assertEquals(R.drawable.svg_tab_sleep_selected, shadowOf(tab.iconView.getDrawable()).getCreatedFromResId());
    }

    /** A page shown (the privacy and terms pages) whose image is missing (404) is not loaded again. */
    @Test
    public void aPageWhoseImageIsMissingIsNotLoadedAgain() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        OhWebView page = new OhWebView(host, null);
        host.setContentView(page);
        // Makes the shadow web view run the client's load callbacks, so loading ends and the
        // progress bar can hide.
        shadowOf(page.wb).performSuccessfulPageLoadClientCallbacks();
        page.loadUrl("https://example.com/");
        // Advances the main looper by one second, so work posted or delayed after the load runs
        // before the bar is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, page.progressBar.getVisibility());

        // A minimal request for a sub-resource: isForMainFrame is false, so it stands for an image
        // inside the page and not for the page itself.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("https://example.com/logo.png");
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
        // Sends a 404 for the image through the page's own client. If the client started a reload,
        // the progress bar would show again.
        shadowOf(page.wb).getWebViewClient().onReceivedHttpError(page.wb, image,
                new WebResourceResponse("image/png", null, 404, "Not Found", Map.of(), null));
        ShadowLooper.idleMainLooper();
        assertEquals("no page load started", View.GONE, page.progressBar.getVisibility());
    }
}
