/*
 * Shows a dialog-style screen with a Lottie animation and a title holding a formatted size that
 * was read from shared preferences. The status bar is made transparent, and the root view is
 * padded down by its height. The close button only finishes the screen, and the OK button starts
 * the special clean flow through SpecialCleanLauncher and then finishes. Both buttons and
 * onDestroy log through AnalyticsLogger or EventLogger, and sourceType, taken from the launching
 * intent, picks which one is used.
 */
package com.oh.app.modules.specialclean.content;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.view.FlashButton;

import nc.renaelcrepus.appmanager.AnalyticsLogger;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.EventLogger;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.Preferences;
import nc.renaelcrepus.appmanager.SpecialCleanLauncher;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class WXCleanContentActivity extends BaseDialogActivity {

    /**
     * Kept non-null with a default value, so the comparisons in the click handlers and onDestroy
     * work when the intent has no such extra.
     */
    public String sourceType = "";


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_for_activity_wx_clean_warning_style);

        final LottieAnimationView lottieAnimationView = findViewById(R.id.lottieAnimationView);
        lottieAnimationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        lottieAnimationView.setImageAssetsFolder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        lottieAnimationView.playAnimation();

        final StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        final View rootView = findViewById(R.id.root_view);
        // Top padding equals the status bar height, because the bar is transparent and content
        // would otherwise sit under it; the bottom padding is left unchanged.
        rootView.setPadding(
            0,
            StatusBarTint.statusBarHeight,
            0,
            rootView.getPaddingBottom()
        );

        final String sourceTypeIntent;
        sourceTypeIntent = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (sourceTypeIntent != null) {
            sourceType = sourceTypeIntent;
        }

        final ByteSizeFormatter byteSizeFormatter = ByteSizeFormatter.INSTANCE;
        // The default is 0 when no size has been stored under the launcher's key, so the title
        // then shows a formatted zero.
        final long wxMemorySize = Preferences.Companion
            .getInstance(SpecialCleanLauncher.preferenceName)
            .getLong(SpecialCleanLauncher.wxSizeKey, 0L);

        final String formatSize = byteSizeFormatter.formatSize(wxMemorySize, false);

        final AppCompatImageView closeImageView;
        final TextView titleTextView;
        final FlashButton okButton;

        titleTextView = findViewById(R.id.titleTextView);
        okButton = findViewById(R.id.okButton);
        closeImageView = findViewById(R.id.closeImageView);

        final SpannableString spannableString = new SpannableString(
            getString(R.string.wx_cleaner_activity_content_title, formatSize)
        );

        // Colours the size inside the title, which assumes the size begins at character index 2 of
        // the formatted string; a six-character size gets a span from 2 to 8.
        CommonUtilsKt.applyPrimaryRedSpan(spannableString, 2, formatSize.length() + 2);
        titleTextView.setText(spannableString);

        closeImageView.setOnClickListener(v -> {

            finish();
            // Logs only when sourceType matches one of two values, and nothing is logged for any
            // other source.
            if (Preconditions.areEqual(
                sourceType,
                StringDecoder.decode(new byte[]{}, new byte[]{})
            )) {
                AnalyticsLogger.INSTANCE.logInfo(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                );

            } else if (Preconditions.areEqual(sourceType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                EventLogger.INSTANCE.logWarning(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                );

            }
        });

        okButton.startShine();
        okButton.setOnClickListener(v -> {

            // The clean flow is started before finish, so this activity's context is still valid
            // for the launch.
            SpecialCleanLauncher.Companion.startSpecialClean(WXCleanContentActivity.this);
            finish();

            if (Preconditions.areEqual(sourceType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                AnalyticsLogger.INSTANCE.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));

            } else if (Preconditions.areEqual(sourceType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                EventLogger.INSTANCE.logEvent(
                    StringDecoder.decode(new byte[]{}, new byte[]{})
                );
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs on every destroy, whichever button closed the screen, so logging here adds to any
        // click logging above.
        if (Preconditions.areEqual(sourceType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            AnalyticsLogger.INSTANCE.requireName(StringDecoder.decode(new byte[]{}, new byte[]{}));

        } else if (Preconditions.areEqual(sourceType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            EventLogger.INSTANCE.checkKey(StringDecoder.decode(new byte[]{}, new byte[]{}));

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
