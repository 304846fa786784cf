/*
 * Shows a battery scan screen whose Lottie animation, once finished, fades the content out and
 * hands off to BatterySaverDetailActivity. onCreate first checks intent string extras and may call
 * TaskExecutor.prepare. It then inflates the layout, makes the status bar transparent, pads the
 * root below it and attaches an end listener to the animation. The started flag is kept true
 * between onStart and onStop, and that listener reads it so the detail page opens only while this
 * screen is shown.
 */
package com.oh.app.modules.batterysaver;


import nc.renaelcrepus.appmanager.HashUtil;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;

public final class BatterySaverScanActivity extends BaseDialogActivity {
	/**
	 * True only between onStart and onStop. It is checked before navigating so that a stopped
	 * screen never launches the detail page.
	 */
	public boolean started;
	public ViewGroup subRootView;
	public ViewGroup rootView;
	public LottieAnimationView lottieView;

	@Override public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
		String value = "";
		// A missing extra is replaced by an empty string, so equals is never called on null and
		// the block runs only when the extra matches.
		if ((stringExtra == null ? "" : stringExtra).equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
			if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
				StringDecoder.decode(new byte[]{}, new byte[]{});
			}
			String valueExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
			// A null extra leaves value at its empty default, so the equals calls below never see
			// null.
			if (valueExtra != null) {
				value = valueExtra;
			}
			if (value.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String brand = Build.BRAND;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				// Both branches end in TaskExecutor.prepare; they differ only in which extra value
				// selects them.
				TaskExecutor.prepare();
			} else if (value.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String brand = Build.BRAND;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				TaskExecutor.prepare();
			}
		}

		this.setContentView(R.layout.activity_battery_saver_scan);
		View rootViewFound = this.findViewById(R.id.root_view);
		this.rootView = (ViewGroup) rootViewFound;
		StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
		statusBarTint.makeStatusBarTransparent();
		statusBarTint.addDarkOverlay();
		StatusBarTint.Companion companion = StatusBarTint.Companion;
		ViewGroup group = this.rootView;
		// The status bar is now transparent and drawn over the content, so the root is padded by
		// its height to keep the toolbar below it.
		group.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
		this.setupToolbar((Toolbar) this.findViewById(R.id.toolbar));
		View lottieViewFound = this.findViewById(R.id.lottie_view);
		LottieAnimationView animationView = (LottieAnimationView) lottieViewFound;
		this.lottieView = animationView;

		AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				BatterySaverScanActivity activity = BatterySaverScanActivity.this;
				View subRootViewFound = activity.findViewById(R.id.sub_root_view);
				activity.subRootView = (ViewGroup) subRootViewFound;
				ViewGroup subRoot = BatterySaverScanActivity.this.subRootView;
				// The sub root is looked up only when the animation ends, and it fades to alpha 0
				// over 180 ms before the next screen appears.
				ViewPropertyAnimator fadeOut = subRoot.animate().alpha(0.0F).setDuration(180L);
				BatterySaverScanActivity target = BatterySaverScanActivity.this;
				// The end action runs after the fade completes, so the handoff happens with the
				// content already hidden.
				fadeOut.withEndAction(() -> openDetailPage(target)).start();
			}

			// Opens the detail page only while the activity is still visible.
			public final void openDetailPage(BatterySaverScanActivity activity) {
				// Navigation is skipped if the user left or the activity began closing during the
				// animation or fade. Otherwise the detail page would launch after finish or while
				// the screen is no longer visible.
				if (!activity.isFinishing() && activity.started) {
					activity.startActivity(new Intent(activity, BatterySaverDetailActivity.class));
					activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.none);
					// Finishing removes the scan screen from the back stack, so Back from the
					// detail page does not return here.
					activity.finish();
				}
			}
		};
		animationView.addAnimatorListener(listener);
		TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's home item closes the screen; every item is still passed on to the
		// superclass.
		if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
			this.finish();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();
		this.started = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		this.started = false;
	}
}
