/*
 * Hosts a two-page tabbed screen. Page 0 is an AppManagerAppFragment and page 1 an
 * ApkManagerFragment. Both are stored in pageFragments, and TabPagerAdapter serves them to the
 * ViewPager by reading that array by position. onCreate must fill pageFragments before it attaches
 * the adapter, because the adapter's count and items come straight from it. PageChangeListener
 * logs a message whenever either page is selected, and the toolbar's up arrow finishes the
 * activity.
 */
package com.oh.app.modules.appmanager;



import androidx.core.content.ContextCompat;
import nc.renaelcrepus.appmanager.HashUtil;
import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;

import nc.renaelcrepus.appmanager.ApkManagerFragment;
import nc.renaelcrepus.appmanager.AppManagerAppFragment;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BaseFragment;
import nc.renaelcrepus.appmanager.BaseFragmentPagerAdapter;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;

/**
 * 应用管理器
 */
public final class AppManagerActivity extends BaseDialogActivity {
    /**
     * Intent extra key: a true boolean under this key opens the activity on the second page
     * instead of the first.
     */
    public static final String EXTRA_SHOW_APK_TAB
        = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Maps each page index to its fragment. TabPagerAdapter takes both its page count and its
     * fragments from here, so keys 0 and 1 must be filled before the adapter is attached.
     */
    public final SparseArray<BaseFragment> pageFragments = new SparseArray<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);

        // The status bar is made transparent with a dark overlay, so the root view is then padded
        // by the status bar height to keep the toolbar out from under it.
        final StatusBarTint tint = StatusBarTint.Companion.with(this);
        tint.makeStatusBarTransparent();
        tint.addDarkOverlay();

        ((ViewGroup) findViewById(R.id.root_view))
            .setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        setSupportActionBar(findViewById(R.id.toolbar));
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final ViewPager viewPager = findViewById(R.id.view_pager);
        final TabLayout tabLayout = findViewById(R.id.tab_layout);

        final FragmentManager fm = getSupportFragmentManager();

        // Reuses a fragment the FragmentManager already holds under this tag, for example after
        // the activity is recreated, rather than creating a second instance next to it.
        AppManagerAppFragment appManager
            =
                (AppManagerAppFragment) fm.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (appManager == null) {
            appManager = new AppManagerAppFragment();
        }
        pageFragments.put(0, appManager);

        ApkManagerFragment apkManager
            =
                (ApkManagerFragment) fm.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (apkManager == null) {
            apkManager = new ApkManagerFragment();
        }
        pageFragments.put(1, apkManager);

        // With an offscreen limit of one page on each side and only two pages, both fragments stay
        // alive while the user switches tabs.
        viewPager.setAdapter(new TabPagerAdapter(fm, this));
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new PageChangeListener());

        // Selecting page 1 before setupWithViewPager is enough, because that call selects the tab
        // that matches the pager's current item.
        if (getIntent().getBooleanExtra(EXTRA_SHOW_APK_TAB, false)) {
            viewPager.setCurrentItem(1);
        }
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.white_72_transparent), ContextCompat.getColor(this, R.color.white_color));

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white_color));
        // Titles are set after setupWithViewPager because that call rebuilds the tabs from the
        // adapter and would replace text set earlier. Any index past 1 keeps whatever title it
        // already had.
        for (int index = 0, length = tabLayout.getTabCount(); index < length; index++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab == null) {
                continue;
            }
            switch (index) {
                case 0:
                    tab.setText(R.string.app_manager_tab_app_info_title);
                    break;
                case 1:
                    tab.setText(R.string.app_manager_tab_apk_info_title);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home item is the up arrow enabled in onCreate and closes the activity. The call
        // still falls through to the superclass, so its own handling also runs.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reacts only to page selection; both scroll callbacks are left empty.
     */
    public static final class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(final int position, final float positionOffset,
                                   final int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            // Only positions 0 and 1 produce a message. Any other position returns before logging,
            // so content is never logged as null.
            String content = null;
            switch (position) {
                case 0:
                    content = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                case 1:
                    content = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                default:
                    return;
            }

            TaskExecutor.logInfo(content);
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }
    }

    /**
     * Has no list of its own: the page count and the fragments both come from the owning
     * activity's pageFragments.
     */
    public static final class TabPagerAdapter extends BaseFragmentPagerAdapter {
        public final AppManagerActivity activity;

        public TabPagerAdapter(final FragmentManager fm, final AppManagerActivity activity) {
            super(fm, 1);
            this.activity = activity;
        }

        /**
         * Returns null for a position with no entry in pageFragments; onCreate fills only
         * positions 0 and 1.
         */
        @Override
        public BaseFragment getItem(final int position) {
            final BaseFragment fragment
                = activity.pageFragments.get(position);
            return fragment;
        }

        @Override
        public int getCount() {
            return activity.pageFragments.size();
        }
    }
}
