/*
 * Hosts the call assistant home screen: a ViewPager with two tabs, where position 0 holds a
 * BlockListFragment and position 1 holds a CallAssistantBlockFragment. onCreate binds the views,
 * reuses fragments the FragmentManager already has by tag, and stores both in the fragments array
 * that the nested HomePagerAdapter reads. A floating add container is shown only while the list
 * tab is settled and hidden during drags or on other tabs. Its add button posts a popup request to
 * the list fragment, and a label opens the block history screen.
 */
package com.oh.app.modules.callassistant.home;


import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BaseFragment;
import nc.renaelcrepus.appmanager.BaseFragmentPagerAdapter;
import nc.renaelcrepus.appmanager.BlockListFragment;
import nc.renaelcrepus.appmanager.CallAssistantBlockFragment;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;

public final class CallAssistantActivity extends BaseDialogActivity {
	/**
	 * addButton, addContainer and adArea are all assigned in onCreate; the page listener requires
	 * addContainer to be set before any page event arrives.
	 */
	public Button addButton;
	public ViewGroup addContainer;
	public View adArea;
	/**
	 * Keyed by tab position; the adapter takes its page count and pages straight from here, so
	 * keys must stay 0..count-1 with no gaps.
	 */
	public final SparseArray<BaseFragment> fragments = new SparseArray<>();

	public static final class HomePagerAdapter extends BaseFragmentPagerAdapter {
		public final CallAssistantActivity activity;

		public HomePagerAdapter(FragmentManager fragmentManager, CallAssistantActivity callAssistantActivity) {
			// Passes 1 as the second constructor argument to the base adapter.
			super(fragmentManager, 1);
			this.activity = callAssistantActivity;
		}

		@Override
		public int getCount() {
			return this.activity.fragments.size();
		}

		@Override
		public BaseFragment getItem(int position) {
			BaseFragment fragment = this.activity.fragments.get(position);
			// A missing key makes get return null and fails here, so a position without a stored
			// fragment is a hard error.
			Preconditions.checkNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
			return fragment;
		}
	}

	/**
	 * The popup is posted to the fragment's handler rather than shown inline, so it opens on a
	 * later message after the click has returned. The anchor view is passed through to
	 * showChoosePopup.
	 */
	public static final void onAddButtonClicked(BlockListFragment blockListFragment, View view) {
		Preconditions.checkNotNull(blockListFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
		blockListFragment.handler.post(() -> BlockListFragment.showChoosePopup(blockListFragment, view));
	}

	public static final void openBlockHistory(CallAssistantActivity callAssistantActivity, View view) {
		Preconditions.checkNotNull(callAssistantActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Intent intent = new Intent(callAssistantActivity, BlockHistoryActivity.class);
		// CLEAR_TOP with SINGLE_TOP brings back an existing history screen in the task instead of
		// opening a second copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		callAssistantActivity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_call_assistant_home);
		StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
		statusBarTint.makeStatusBarTransparent();
		statusBarTint.addColorOverlay(ContextCompat.getColor(this, R.color.primary_green));
		statusBarTint.addDarkOverlay();
		View rootView = findViewById(R.id.root_view);
		// The status bar is transparent, so the root is padded by its height; the green overlay
		// gives the bar this screen's colour.
		rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		View findViewById = findViewById(R.id.add_container);
		Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.addContainer = (ViewGroup) findViewById;
		View findViewById2 = findViewById(R.id.add_button);
		Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.addButton = (Button) findViewById2;
		View findViewById3 = findViewById(R.id.ad_area);
		Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.adArea = findViewById3;
		View findViewById4 = findViewById(R.id.view_pager);
		Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
		ViewPager viewPager = (ViewPager) findViewById4;
		View findViewById5 = findViewById(R.id.tab_layout);
		Preconditions.checkNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
		TabLayout tabLayout = (TabLayout) findViewById5;
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		Preconditions.checkNotNull(supportFragmentManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// After recreation, the FragmentManager has restored the fragments, so they are looked up
		// by tag first. A new instance is made only when none is found, which avoids duplicating a
		// live page.
		BlockListFragment blockListFragment = (BlockListFragment) supportFragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (blockListFragment == null) {
			blockListFragment = new BlockListFragment();
		}
		this.fragments.put(0, blockListFragment);
		CallAssistantBlockFragment callAssistantBlockFragment = (CallAssistantBlockFragment) supportFragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (callAssistantBlockFragment == null) {
			callAssistantBlockFragment = new CallAssistantBlockFragment();
		}
		this.fragments.put(1, callAssistantBlockFragment);
		viewPager.setAdapter(new HomePagerAdapter(supportFragmentManager, this));
		// A limit of 1 with two pages keeps both fragments alive whichever tab is shown.
		viewPager.setOffscreenPageLimit(1);
		tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.black_54_transparent), ContextCompat.getColor(this, R.color.primary_green));
		// setupWithViewPager builds the tabs from the adapter, so the tab titles are set further
		// down, after this call.
		tabLayout.setupWithViewPager(viewPager);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				ViewGroup container;
				int visibility = View.VISIBLE;
				// The add container is visible only on the list tab (position 0) and invisible on
				// any other tab; it stays INVISIBLE rather than GONE, so the layout does not
				// shift.
				if (position == 0) {
					container = CallAssistantActivity.this.addContainer;
					if (container == null) {
						Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
						throw null;
					}
				} else {
					container = CallAssistantActivity.this.addContainer;
					if (container == null) {
						Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
						throw null;
					}
					visibility = View.INVISIBLE;
				}
				container.setVisibility(visibility);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				ViewGroup container;
				int visibility;
				// During a drag the container is hidden. When the pager goes idle, it is shown
				// again only if page 0 is current; the settling state changes nothing. For
				// example, dragging from tab 0 to tab 1 hides it, and onPageSelected(1) keeps it
				// hidden.
				if (state != ViewPager.SCROLL_STATE_IDLE) {
					if (state != ViewPager.SCROLL_STATE_DRAGGING) {
						return;
					}
					container = CallAssistantActivity.this.addContainer;
					if (container == null) {
						Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
						throw null;
					}
					visibility = View.INVISIBLE;
				} else {
					if (viewPager.getCurrentItem() != 0) {
						return;
					}
					container = CallAssistantActivity.this.addContainer;
					if (container == null) {
						Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
						throw null;
					}
					visibility = View.VISIBLE;
				}
				container.setVisibility(visibility);
			}
		});
		int tabCount = tabLayout.getTabCount();
		// Index 0 gets the black list title and index 1 the block strategy title; any further tab
		// keeps the text the adapter gave it.
		for (int i = 0; i < tabCount; i++) {
			TabLayout.Tab tabAt = tabLayout.getTabAt(i);
			if (tabAt != null) {
				int titleRes;
				if (i != 0) {
					if (i != 1) {
						continue;
					}
					titleRes = R.string.call_assistant_block_strategy;
				} else {
					titleRes = R.string.call_assistant_black_list;
				}
				tabAt.setText(titleRes);
			}
		}
		Button button = this.addButton;
		if (button != null) {
			// The click handler captures the same fragment instance stored at key 0, so the popup
			// always goes to the page the user sees on the list tab.
			BlockListFragment listFragment = blockListFragment;
			button.setOnClickListener(view -> onAddButtonClicked(listFragment, view));
			// The block history label gets its listener only on this path, after the add button is
			// found.
			findViewById(R.id.block_history_label).setOnClickListener(view -> openBlockHistory(this, view));
			TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
			return;
		}
		Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
		throw null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The up arrow closes this screen, and super still decides the returned value.
		if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(menuItem);
	}
}
