/*
 * Shows a dialog-style report about a call that has just happened: the caller's name or number,
 * the call time, and actions to call back, add a contact, block or unblock the number, or turn the
 * report off. onCreate reads the call details from intent extras into fields and may set the
 * window to appear over the lock screen. The dialog is built once, on the first window-focus
 * change, and wires static handler methods that act on those fields. Any dismissal of the dialog,
 * and the menu's close action, end in finish(), which suppresses the exit animation.
 */
package com.oh.app.modules.callassistant.report;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import nc.renaelcrepus.appmanager.AlertController;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlackListData;

import java.text.SimpleDateFormat;
import java.util.Date;

import nc.renaelcrepus.appmanager.Analytics;
import nc.renaelcrepus.appmanager.AlertDialogFactory;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.DismissKeyguardCallback;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.ContactNameLookup;
import nc.renaelcrepus.appmanager.RomInfo;
import nc.renaelcrepus.appmanager.CallBlockStore;
import nc.renaelcrepus.appmanager.CallBlockNotifier;
import nc.renaelcrepus.appmanager.Preferences;

/**
 * Dialog-hosting activity whose public fields hold one call's details for its lifetime; the static
 * handlers below receive the activity explicitly instead of using this.
 */
public final class CallReportActivity extends BaseDialogActivity {
    /**
     * Keys under which the launching intent passes the call details; each is read once in
     * onCreate.
     */
    public static final String EXTRA_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_NUMBER = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_INCOMING = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_BLOCKED = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Set from the intent; picks the block label and whether a block click adds the number to the
     * blacklist or removes it.
     */
    public boolean blocked;
    public String contactName;
    /**
     * Guards onWindowFocusChanged, which can fire many times, so the dialog is built and shown
     * only once.
     */
    public boolean dialogShown;
    /**
     * Call time in epoch milliseconds; it is 0 when the extra is absent, so the subtitle then
     * shows the epoch itself.
     */
    public long callTime;
    public boolean incoming;
    public String phoneNumber;
    /**
     * Created lazily by showCallReportMenu and reused on later taps.
     */
    public PopupWindow menuWindow;

    public static final void onBlockClick(CallReportActivity callReportActivity, View view) {
        Preconditions.checkParameterNotNull(callReportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String number = callReportActivity.phoneNumber;
        // With no number, nothing happens; a null name is stored as an empty string.
        if (number != null) {
            String name = callReportActivity.contactName;
            if (name == null) {
                name = "";
            }
            // Unblocking removes by number alone, while blocking stores a number-and-name item.
            if (callReportActivity.blocked) {
                CallBlockStore.INSTANCE.removeFromBlackList(CommonUtilsKt.listOf(new String[]{number}));
            } else {
                CallBlockStore.INSTANCE.addToBlackList(CommonUtilsKt.listOf(new BlackListData.Item[]{new BlackListData.Item(number, name)}));
            }
        }
    }

    public static final void onMenuCloseClick(CallReportActivity callReportActivity, View view) {
        Preconditions.checkParameterNotNull(callReportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Turns the call report off
        Preferences.Companion.get(CallBlockStore.PREF_FILE_NAME).putBoolean(CallBlockStore.KEY_CALL_REPORT_ENABLED, false);
        // The popup is dismissed first so it is not left attached to the window of a finishing
        // activity.
        PopupWindow popupWindow = callReportActivity.menuWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        callReportActivity.finish();
    }

    public static final void showCallReportMenu(CallReportActivity callReportActivity, View view) {
        Preconditions.checkParameterNotNull(callReportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The menu popup is inflated and configured only on the first call; later calls reuse the
        // same window.
        if (callReportActivity.menuWindow == null) {
            View inflate = LayoutInflater.from(callReportActivity).inflate(R.layout.call_assistant_call_report_menu, null);
            inflate.findViewById(R.id.close_view).setOnClickListener(closeView -> onMenuCloseClick(callReportActivity, closeView));
            callReportActivity.menuWindow = new PopupWindow(inflate);
            PopupWindow popupWindow = callReportActivity.menuWindow;
            Preconditions.checkNotNull(popupWindow);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup takes the size of the menu
            // layout in both directions.
            popupWindow.setWidth(-2);
            PopupWindow heightWindow = callReportActivity.menuWindow;
            Preconditions.checkNotNull(heightWindow);
            heightWindow.setHeight(-2);
            PopupWindow focusWindow = callReportActivity.menuWindow;
            Preconditions.checkNotNull(focusWindow);
            // Focusable plus outside-touchable lets a touch outside the popup close it; the empty
            // BitmapDrawable gives the non-null background that older Android versions need for
            // outside touches to dismiss.
            focusWindow.setFocusable(true);
            PopupWindow touchWindow = callReportActivity.menuWindow;
            Preconditions.checkNotNull(touchWindow);
            touchWindow.setOutsideTouchable(true);
            PopupWindow backgroundWindow = callReportActivity.menuWindow;
            Preconditions.checkNotNull(backgroundWindow);
            backgroundWindow.setBackgroundDrawable(new BitmapDrawable());
            PopupWindow updatedWindow = callReportActivity.menuWindow;
            Preconditions.checkNotNull(updatedWindow);
            updatedWindow.update();
        }
        PopupWindow shownWindow = callReportActivity.menuWindow;
        Preconditions.checkNotNull(shownWindow);
        // Showing only when hidden keeps repeated taps on the settings view from re-showing the
        // popup.
        if (!shownWindow.isShowing()) {
            PopupWindow dropDownWindow = callReportActivity.menuWindow;
            Preconditions.checkNotNull(dropDownWindow);
            // The x offset is -25dp converted to pixels, shifting the menu left of the anchor; at
            // density 3.0 it is (int)(-(3.0 * 25)) = -75 px.
            dropDownWindow.showAsDropDown(view, (int) (-(callReportActivity.getResources().getDisplayMetrics().density * ((float) 25))), 0);
        }
    }

    /**
     * Builds an intent whose action, data URI, MIME type and extra keys all come from
     * StringDecoder, then starts it from this activity.
     */
    public static final void onAddContactClick(CallReportActivity callReportActivity, View view) {
        Preconditions.checkParameterNotNull(callReportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ContactNameLookup lookup = ContactNameLookup.instance;
        String name = callReportActivity.contactName;
        String number = callReportActivity.phoneNumber;
        // A null number becomes an empty string so it can be passed to the parameter check and the
        // extras.
        if (number == null) {
            number = "";
        }
        Context context = callReportActivity;
        if (lookup == null) {
            throw null;
        }
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.withAppendedPath(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{})));
        intent.setType(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // TextUtils.isEmpty is true for null as well as "", so a missing name puts the number in
        // the first extra; the number is always put in the second.
        if (TextUtils.isEmpty(name)) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), number);
        } else {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), name);
        }
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), number);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        boolean keyguardSecure;
        super.onCreate(bundle);
        Preconditions.checkParameterNotNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // All lock-screen and status-bar handling is skipped when either RomInfo brand check is
        // true.
        if (!RomInfo.INSTANCE.isBrandOne() && !RomInfo.INSTANCE.isBrandThree()) {
            // Show the report above the lock screen and dismiss a keyguard that has no security
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (keyguardManager != null) {
                // If isKeyguardSecure throws, the keyguard is treated as not secure, so the
                // dismiss request below is still attempted.
                try {
                    keyguardSecure = keyguardManager.isKeyguardSecure();
                } catch (Throwable ignored) {
                    keyguardSecure = false;
                }
            } else {
                keyguardSecure = false;
            }
            // On API 27+ setShowWhenLocked is used; older versions set 524288,
            // WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED.
            if (Build.VERSION.SDK_INT >= 27) {
                setShowWhenLocked(true);
            } else {
                getWindow().addFlags(524288);
            }
            // Only a keyguard without security is dismissed; a secure one stays, with the report
            // shown over it. API 26+ uses requestDismissKeyguard, and older versions set 4194304,
            // FLAG_DISMISS_KEYGUARD.
            if (!keyguardSecure) {
                if (Build.VERSION.SDK_INT >= 26) {
                    if (keyguardManager != null) {
                        keyguardManager.requestDismissKeyguard(this, new DismissKeyguardCallback());
                    }
                } else {
                    getWindow().addFlags(4194304);
                }
            }
            // 1280 is SYSTEM_UI_FLAG_LAYOUT_STABLE (256) plus SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // (1024), so content lays out behind a status bar made transparent by color 0.
            getWindow().getDecorView().setSystemUiVisibility(1280);
            getWindow().setStatusBarColor(0);
        }
        // Missing extras fall back to empty strings, 0 and false, so onCreate leaves both string
        // fields non-null.
        String nameExtra = getIntent().getStringExtra(EXTRA_NAME);
        this.contactName = nameExtra == null ? "" : nameExtra;
        String numberExtra = getIntent().getStringExtra(EXTRA_NUMBER);
        this.phoneNumber = numberExtra == null ? "" : numberExtra;
        this.callTime = getIntent().getLongExtra(EXTRA_TIME, 0);
        this.incoming = getIntent().getBooleanExtra(EXTRA_INCOMING, false);
        this.blocked = getIntent().getBooleanExtra(EXTRA_BLOCKED, false);
        Analytics.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    @SuppressLint({"SimpleDateFormat"})
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The dialog is built on the first focus change, whether focus is gained or lost. The flag
        // is set before building, so later focus changes return here.
        if (this.dialogShown) {
            return;
        }
        this.dialogShown = true;
        AlertDialogFactory.AlertDialogBuilder alertDialogBuilder = new AlertDialogFactory.AlertDialogBuilder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.call_assistant_block_report_dialog, null);
        inflate.findViewById(R.id.close_view).setOnClickListener(view -> onCloseClick(this, view));
        inflate.findViewById(R.id.setting_view).setOnClickListener(view -> showCallReportMenu(this, view));
        View titleView = inflate.findViewById(R.id.title_label);
        Preconditions.checkNotNull(titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((TextView) titleView).setText(!TextUtils.isEmpty(this.contactName) ? this.contactName : this.phoneNumber);
        View iconTextFound = inflate.findViewById(R.id.icon_text_view);
        Preconditions.checkNotNull(iconTextFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView iconTextView = (TextView) iconTextFound;
        View iconImageFound = inflate.findViewById(R.id.icon_image_view);
        Preconditions.checkNotNull(iconImageFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ImageView iconImageView = (ImageView) iconImageFound;
        // The letter avatar is used only when the name is non-empty and its first character passes
        // isChineseChar; a name such as "Li" or an empty name falls through to the image.
        // Visibility 0 is VISIBLE and 4 is INVISIBLE, so the hidden view keeps its layout space.
        CharSequence name = this.contactName;
        if (name != null) {
            Preconditions.checkNotNull(name);
            if (name.length() > 0) {
                CallBlockStore store = CallBlockStore.INSTANCE;
                String contact = this.contactName;
                Preconditions.checkNotNull(contact);
                // Show the name's first character as the avatar where it is a Chinese one
                if (store.isChineseChar(contact.charAt(0))) {
                    iconTextView.setVisibility(0);
                    iconImageView.setVisibility(4);
                    String firstChar = this.contactName;
                    Preconditions.checkNotNull(firstChar);
                    iconTextView.setText(String.valueOf(firstChar.charAt(0)));
                } else {
                    iconTextView.setVisibility(4);
                    iconImageView.setVisibility(0);
                }
            } else {
                iconTextView.setVisibility(4);
                iconImageView.setVisibility(0);
            }
        } else {
            iconTextView.setVisibility(4);
            iconImageView.setVisibility(0);
        }
        View subtitleFound = inflate.findViewById(R.id.subtitle_label);
        Preconditions.checkNotNull(subtitleFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView subtitleView = (TextView) subtitleFound;
        // The call time is formatted with a pattern from StringDecoder, and the subtitle string is
        // chosen by the incoming flag.
        String format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{})).format(new Date(this.callTime));
        subtitleView.setText(this.incoming ? getString(R.string.call_assistant_report_incoming_time, new Object[]{format}) : getString(R.string.call_assistant_report_call_time, new Object[]{format}));
        View addImageFound = inflate.findViewById(R.id.add_image_view);
        Preconditions.checkNotNull(addImageFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ImageView addImageView = (ImageView) addImageFound;
        // The add-contact click is wired only when there is no name; with a name, only the icon
        // changes and the container gets no listener.
        if (TextUtils.isEmpty(this.contactName)) {
            addImageView.setImageResource(R.drawable.svg_call_assistant_add_contacts_1);
            inflate.findViewById(R.id.add_container).setOnClickListener(view -> onAddContactClick(this, view));
        } else {
            addImageView.setImageResource(R.drawable.svg_call_assistant_add_contacts_2);
        }
        View blockTitleFound = inflate.findViewById(R.id.block_title);
        Preconditions.checkNotNull(blockTitleFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((TextView) blockTitleFound).setText(getString(this.blocked ? R.string.cancel_block_incoming_call : R.string.block_incoming_call));
        inflate.findViewById(R.id.call_container).setOnClickListener(view -> onCallClick(this, view));
        inflate.findViewById(R.id.block_container).setOnClickListener(view -> onBlockClick(this, view));
        // The custom view is placed straight into the builder's AlertController params; a layout
        // resource id of 0 leaves mView in use, and mCancelable false stops back presses and
        // outside touches from cancelling the dialog.
        AlertController.AlertParams params = alertDialogBuilder.params;
        params.mView = inflate;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = false;
        // Every dismissal finishes the activity, so it does not remain open without its dialog.
        DialogInterface.OnDismissListener listener = dialogInterface -> onDialogDismiss(this, dialogInterface);
        alertDialogBuilder.params.mOnDismissListener = listener;
        showDialog(alertDialogBuilder.create());
    }

    public static final void onCallClick(CallReportActivity callReportActivity, View view) {
        Preconditions.checkParameterNotNull(callReportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CallBlockNotifier notifier = CallBlockNotifier.INSTANCE;
        String number = callReportActivity.phoneNumber;
        // A null number is passed on to dialNumber as an empty string.
        if (number == null) {
            number = "";
        }
        Context context = callReportActivity;
        notifier.dialNumber(context, number);
    }

    public static final void onCloseClick(CallReportActivity callReportActivity, View view) {
        Preconditions.checkParameterNotNull(callReportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Closes through the base class's dismissDialog rather than calling finish() directly.
        callReportActivity.dismissDialog();
    }

    public static final void onDialogDismiss(CallReportActivity callReportActivity, DialogInterface dialogInterface) {
        Preconditions.checkParameterNotNull(callReportActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callReportActivity.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations, right after super.finish, removes the exit transition for
        // every path that closes the report.
        overridePendingTransition(0, 0);
    }
}
