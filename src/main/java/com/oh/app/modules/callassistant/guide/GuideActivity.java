/*
 * Guides the user through granting the call assistant's permissions, then hands off to the call
 * assistant home screen. A grant button, or a boolean intent extra read in onCreate, starts
 * requestCallPermissions. Below Android M, or when CallBlockStore reports nothing missing, it goes
 * straight to the home screen. Otherwise it asks the system for any permission not yet held, or
 * shows a dialog whose OK button opens the app's system settings page. The system's answer arrives
 * in onRequestPermissionsResult, and every path to the home screen goes through
 * openCallAssistantHome, which turns auto-blocking on and finishes this activity.
 */
package com.oh.app.modules.callassistant.guide;

import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.callassistant.home.CallAssistantActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.CallBlockStore;
import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.PermissionChecker;
import nc.renaelcrepus.appmanager.PermissionCompat;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;

public final class GuideActivity extends BaseDialogActivity {

	public static final Companion Companion = new Companion(null);
	/**
	 * Intent extra key; when the extra is true, onCreate requests permissions at once instead of
	 * waiting for the grant button.
	 */
	public static final String EXTRA_AUTO_REQUEST = StringDecoder.decode(new byte[]{}, new byte[]{});
	public static final String GUIDE_LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

	public static final class Companion {
		public Companion(ConstructorMarker constructorMarker) {
		}
	}

	/**
	 * OK handler of the settings dialog: the dialog is dismissed before the app details settings
	 * page opens. The list argument is only null-checked.
	 */
	public static final void onDialogOkClicked(GuideActivity guideActivity, List list, View view) {
		Preconditions.checkNotNull(guideActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
		guideActivity.dismissDialog();
		PermissionChecker.openAppDetailsSettings(guideActivity);
	}

	/**
	 * Grant button handler; it runs the same request flow that the intent extra can trigger from
	 * onCreate.
	 */
	public static final void onGrantButtonClicked(GuideActivity guideActivity, View view) {
		Preconditions.checkNotNull(guideActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
		guideActivity.requestCallPermissions();
		TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	/**
	 * The close icon and the cancel button only dismiss the dialog, leaving the user on the guide
	 * screen.
	 */
	public static final void onDialogCloseClicked(GuideActivity guideActivity, View view) {
		Preconditions.checkNotNull(guideActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
		guideActivity.dismissDialog();
	}

	public static final void onDialogCancelClicked(GuideActivity guideActivity, View view) {
		Preconditions.checkNotNull(guideActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
		guideActivity.dismissDialog();
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_call_assistant_guide);
		StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
		statusBarTint.makeStatusBarTransparent();
		statusBarTint.addDarkOverlay();
		View rootView = findViewById(R.id.root_view);
		// The status bar was made transparent above, so the root is padded by its height to keep
		// content from drawing under it.
		rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		findViewById(R.id.button).setOnClickListener(view -> onGrantButtonClicked(this, view));
		// With the extra set, the request starts during creation and may finish this activity
		// before the user sees the guide.
		if (getIntent().getBooleanExtra(EXTRA_AUTO_REQUEST, false)) {
			requestCallPermissions();
		}
		TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The up arrow enabled in onCreate closes the guide, and super is still called so the base
		// class decides the return value.
		if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Preconditions.checkNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), permissions);
		// Success is judged by CallBlockStore's own check rather than by grantResults or
		// requestCode, so a partial grant leaves the user on the guide.
		if (CallBlockStore.INSTANCE.getMissingPermissions(this, true).isEmpty()) {
			openCallAssistantHome();
			TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
		}
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP reuses a CallAssistantActivity already in the task instead of
	 * stacking a new one, and finish removes the guide so Back does not return to it.
	 */
	public final void openCallAssistantHome() {
		CallBlockStore.INSTANCE.setAutoBlockEnabled(true);
		Intent intent = new Intent(this, CallAssistantActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}

	public final void requestCallPermissions() {
		// Before Android M, permissions are granted at install time, so there is nothing to
		// request at runtime.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			openCallAssistantHome();
			return;
		}
		List missingPermissions = CallBlockStore.INSTANCE.getMissingPermissions(this, false);
		if (missingPermissions.isEmpty()) {
			openCallAssistantHome();
			return;
		}
		// Keeps only the entries PermissionCompat reports as not held. For example, if two
		// permissions are listed as missing and one is already held, only the other is requested;
		// if all are held, the list stays empty and the settings dialog is shown instead.
		ArrayList arrayList = new ArrayList();
		Iterator it = missingPermissions.iterator();
		while (it.hasNext()) {
			String str = (String) it.next();
			if (!PermissionCompat.hasPermission(this, str)) {
				arrayList.add(str);
			}
		}
		Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), arrayList);
		if (!arrayList.isEmpty()) {
			// Request code 0 is used; the result handler ignores it.
			requestPermissions((String[]) arrayList.toArray(new String[0]), 0);
			return;
		}
		View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_prevent_back, null);
		TextView textView = (TextView) inflate.findViewById(R.id.titleLabel);
		TextView textView2 = (TextView) inflate.findViewById(R.id.contentLabel);
		Button button = (Button) inflate.findViewById(R.id.okButton);
		Button button2 = (Button) inflate.findViewById(R.id.cancelButton);
		textView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
		textView2.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
		button.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
		button2.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
		button.setOnClickListener(view -> onDialogOkClicked(this, missingPermissions, view));
		((AppCompatImageView) inflate.findViewById(R.id.closeImageView)).setOnClickListener(view -> onDialogCloseClicked(this, view));
		button2.setOnClickListener(view -> onDialogCancelClicked(this, view));
		Dialog dialog = new Dialog(this);
		dialog.setContentView(inflate);
		showDialog(dialog);
		// The window is read after the dialog is shown, and its layout is adjusted only if the
		// dialog actually has a window.
		Window window = dialog.getWindow();
		if (window != null) {
			HashUtil.setWindowLayout(24, DisplayUtils.getScreenWidth(), window, -2);
		}
	}
}
