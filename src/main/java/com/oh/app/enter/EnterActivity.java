/*
 * Runs the launch screen. On first run it shows a consent dialog that cannot be cancelled, with
 * tappable privacy-policy and terms links; afterwards it routes to permission setup, a forwarded
 * intent or the main screen. onCreate either shows that dialog or stores a runnable that
 * onWindowFocusChanged runs once focus arrives. Agreeing goes through scheduleStartup and an
 * optional widget-pin request, whose continuation waits in pendingResumeAction until onResume, and
 * then reaches proceedAfterGuide. navigateToNext is the usual exit and keeps the screen up at
 * least 800 ms from startTimeMillis. Declining shows a second dialog whose decline finishes the
 * activity.
 */
package com.oh.app.enter;


import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import nc.renaelcrepus.appmanager.AlertController;

import com.oh.app.R;
import com.oh.app.common.PermissionAcquireActivity;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.AlertDialogFactory;
import nc.renaelcrepus.appmanager.FirstRunPermissions;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DataChangeWatcher;
import nc.renaelcrepus.appmanager.IntentActionRouter;
import nc.renaelcrepus.appmanager.PermissionManager;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.Preferences;
import nc.renaelcrepus.appmanager.PrivacyLinkSpan;
import nc.renaelcrepus.appmanager.RomInfo;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.TermsOfServiceSpan;
import nc.renaelcrepus.appmanager.WidgetPinHelper;

public final class EnterActivity extends BaseDialogActivity {
    /**
     * Preference key for the consent flag. It is read with a default of true, so the consent
     * dialog appears until proceedAfterGuide(true) writes false.
     */
    public static final String GUIDE_SHOWN_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String LEGACY_EXTRA_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});
    /**
     * Name of the preference store that holds the consent flag.
     */
    public static final String PREFS_NAME = StringDecoder.decode(new byte[] {}, new byte[] {});
    /**
     * Intent forwarded in EXTRA_TARGET_INTENT. When it is non-null, navigateToNext hands it to
     * IntentActionRouter instead of opening MainActivity.
     */
    public Intent targetIntent;
    /**
     * Set in onCreate. Both the 800 ms minimum display time and the 10 second back-press lockout
     * are measured from it.
     */
    public long startTimeMillis;
    /**
     * Runs once on the next gain of window focus, then is cleared. It is set only when consent was
     * already stored.
     */
    public Runnable pendingWindowFocusAction;
    /**
     * Runs once on the next onResume, then is cleared. It is set after a widget pin request so the
     * flow continues when the user returns.
     */
    public Runnable pendingResumeAction;
    public SplashAdLayout splashAdLayout;
    public View bottomContainerView;
    public final Handler mainHandler = new Handler();
    /**
     * Holds the delayed navigateToNext retry. It is emptied before each repost, so at most one
     * retry is pending.
     */
    public final Handler finishHandler = new Handler();
    public final Handler permissionHandler = new Handler();

    public static final String EXTRA_TARGET_INTENT = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static final String EXTRA_SOURCE = StringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * Second dialog, shown when the first is declined. It uses the same layout, with the app name
     * filled into the title once and into the body twice. Agree takes the same path as agreeing in
     * the first dialog, while disagree finishes the activity.
     */
    public static void showGuideAgainDialog(EnterActivity activity, View view) {
        byte[] decodeKey = new byte[] {};
        byte[] valueKey = new byte[] {};
        StringDecoder.decode(decodeKey, valueKey);
        AlertDialogFactory.AlertDialogBuilder onGuideShowingDialogListener = new AlertDialogFactory.AlertDialogBuilder(activity);
        View guideView = LayoutInflater.from(activity).inflate(R.layout.enter_guide_dialog, null);
        String string = activity.getString(R.string.app_name);
        byte[] decodeKey2 = new byte[] {};
        byte[] valueKey2 = new byte[] {};
        StringDecoder.decode(decodeKey2, valueKey2);
        TextView textTitle = (TextView) guideView.findViewById(R.id.title_label);
        byte[] decodeKey3 = new byte[] {};
        byte[] valueKey3 = new byte[] {};
        StringDecoder.decode(decodeKey3, valueKey3);
        textTitle.setText(activity.getString(R.string.enter_guide_again_title, string));
        TextView textBody = (TextView) guideView.findViewById(R.id.body_label);
        byte[] decodeKey4 = new byte[] {};
        byte[] valueKey4 = new byte[] {};
        StringDecoder.decode(decodeKey4, valueKey4);
        textBody.setText(activity.getString(R.string.enter_guide_again_body, string, string));
        guideView.findViewById(R.id.agree_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onGuideAgree(activity, v);
            }
        });
        guideView.findViewById(R.id.disagree_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onGuideDisagree(activity, v);
            }
        });
        AlertController.AlertParams params = onGuideShowingDialogListener.params;
        // The content comes from guideView rather than a layout id. The dialog cannot be
        // cancelled, so only its two buttons close it.
        params.mView = guideView;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = false;
        activity.showDialog(onGuideShowingDialogListener.create());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        byte[] decodeKey = new byte[] {};
        byte[] valueKey = new byte[] {};
        StringDecoder.decode(decodeKey, valueKey);
        // Recorded before any branching, so every later timing check shares the same start point.
        this.startTimeMillis = System.currentTimeMillis();
        EnterActivity enterActivity = this;
        this.targetIntent = (Intent) enterActivity.getIntent().getParcelableExtra(EXTRA_TARGET_INTENT);
        String sourceKey = enterActivity.getIntent().getStringExtra(EXTRA_SOURCE);
        if (sourceKey == null) {
            byte[] sourceDecodeKey = new byte[] {};
            byte[] valueKey2 = new byte[] {};
            StringDecoder.decode(sourceDecodeKey, valueKey2);
        }
        View viewById = findViewById(R.id.splash_ad_container);
        byte[] decodeKey2 = new byte[] {};
        byte[] valueKey3 = new byte[] {};
        StringDecoder.decode(decodeKey2, valueKey3);
        this.splashAdLayout = (SplashAdLayout) viewById;
        View viewById2 = findViewById(R.id.bottom_container_view);
        byte[] decodeKey3 = new byte[] {};
        byte[] valueKey4 = new byte[] {};
        StringDecoder.decode(decodeKey3, valueKey4);
        this.bottomContainerView = viewById2;
        View view = viewById2;
        // A missing bottom container is treated as fatal; the throw ends this branch if fail
        // returns.
        if (view == null) {
            byte[] tokenKey = new byte[] {};
            byte[] keyKey = new byte[] {};
            Preconditions.fail(StringDecoder.decode(tokenKey, keyKey));
            throw null;
        }
        // 4 is View.INVISIBLE: the container is hidden but still occupies its layout space.
        view.setVisibility(4);
        // Activity was only brought to the front again
        if ((enterActivity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        String nameKey = PREFS_NAME;
        String keyKey2 = GUIDE_SHOWN_KEY;
        // Nothing is stored on a fresh install, so the default of true shows the consent dialog.
        if (Preferences.factory.store(nameKey).getBoolean(keyKey2, true)) {
            AlertDialogFactory.AlertDialogBuilder onGuideShowingDialogListener = new AlertDialogFactory.AlertDialogBuilder(this);
            View guideView = LayoutInflater.from(this).inflate(R.layout.enter_guide_dialog, null);
            TextView textTitle = (TextView) guideView.findViewById(R.id.title_label);
            byte[] decodeKey5 = new byte[] {};
            byte[] valueKey6 = new byte[] {};
            StringDecoder.decode(decodeKey5, valueKey6);
            textTitle.setText(getString(R.string.enter_guide_title, getString(R.string.app_name)));
            TextView textMessageLabel = (TextView) guideView.findViewById(R.id.body_label);
            byte[] decodeKey6 = new byte[] {};
            byte[] valueKey7 = new byte[] {};
            StringDecoder.decode(decodeKey6, valueKey7);
            String privacyPolicy = getString(R.string.enter_guide_privacy_policy);
            byte[] decodeKey7 = new byte[] {};
            byte[] valueKey8 = new byte[] {};
            StringDecoder.decode(decodeKey7, valueKey8);
            String termsOfService = getString(R.string.enter_guide_terms_of_service);
            byte[] decodeKey8 = new byte[] {};
            byte[] valueKey9 = new byte[] {};
            StringDecoder.decode(decodeKey8, valueKey9);
            String bodyText = getString(R.string.enter_guide_body, privacyPolicy, termsOfService);
            byte[] decodeKey9 = new byte[] {};
            byte[] valueKey10 = new byte[] {};
            StringDecoder.decode(decodeKey9, valueKey10);
            SpannableString spannableBody = new SpannableString(bodyText);
            // Finds the policy label inside the formatted body. Spans are added only when the
            // label is found and lies fully within the text.
            int idx = StringUtils.indexOf(bodyText, privacyPolicy, 0, false, 6);
            int p0End = privacyPolicy.length() + idx;
            if (idx >= 0 && p0End <= bodyText.length()) {
                int u1 = 1;
                // The underline and link cover one character less at each end than the color span.
                // For example, a label at index 10 with length 16 is colored over 10..26 but
                // underlined and tappable over 11..25. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so
                // text typed at either edge does not extend the span.
                spannableBody.setSpan(new UnderlineSpan(), idx + u1, p0End - u1, 33);
                spannableBody.setSpan(new PrivacyLinkSpan(this), idx + u1, p0End - u1, 33);
                spannableBody.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.primary_green)), idx, p0End, 33);
            }
            // Same search and span layout as above, for the terms-of-service label.
            int idx2 = StringUtils.indexOf(bodyText, termsOfService, 0, false, 6);
            int p1End = termsOfService.length() + idx2;
            if (idx2 >= 0 && p1End <= bodyText.length()) {
                int u0 = 1;
                spannableBody.setSpan(new UnderlineSpan(), idx2 + u0, p1End - u0, 33);
                spannableBody.setSpan(new TermsOfServiceSpan(this), idx2 + u0, p1End - u0, 33);
                spannableBody.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.primary_green)), idx2, p1End, 33);
            }
            textMessageLabel.setText(spannableBody);
            // Without LinkMovementMethod, taps on the link spans in the TextView would not be
            // dispatched to them.
            textMessageLabel.setMovementMethod(LinkMovementMethod.getInstance());
            guideView.findViewById(R.id.agree_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    onPrivacyAgreed(EnterActivity.this, v);
                }
            });
            guideView.findViewById(R.id.disagree_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Declining does not close the activity here; it replaces the choice with the
                    // second dialog.
                    showGuideAgainDialog(EnterActivity.this, v);
                }
            });
            AlertController.AlertParams params = onGuideShowingDialogListener.params;
            params.mView = guideView;
            params.mViewLayoutResId = 0;
            params.mViewSpacingSpecified = false;
            params.mCancelable = false;
            showDialog(onGuideShowingDialogListener.create());
        } else {
            // Consent is already stored, so the agree-time calls run at once. Navigation waits
            // until the window first gains focus and then skips the permission check by passing
            // false.
            TaskExecutor.release();
            DataChangeWatcher.companion.setFlag();
            this.pendingWindowFocusAction = new Runnable() {
                @Override
                public final void run() {
                    proceedWithoutGuide(EnterActivity.this);
                }
            };
        }
        byte[] tokenKey2 = new byte[] {};
        byte[] keyKey3 = new byte[] {};
        // Logged on every creation that gets this far, whichever branch ran.
        TaskExecutor.logInfo(StringDecoder.decode(tokenKey2, keyKey3));
    }

    /**
     * Called only by the two agree handlers. Below API 23 there are no runtime permissions, so it
     * proceeds at once. Otherwise it waits 500 ms on permissionHandler before the widget-pin step.
     */
    public final void scheduleStartup() {
        if (Build.VERSION.SDK_INT < 23) {
            proceedAfterGuide(true);
        } else {
            this.permissionHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    checkPermissionsThenProceed(EnterActivity.this);
                }
            }, 500L);
        }
    }

    /**
     * If requestPinWidget returns true, the continuation waits in pendingResumeAction until the
     * user returns and onResume runs. Otherwise it proceeds immediately. Both routes end in
     * proceedAfterGuide(true).
     */
    public static void checkPermissionsThenProceed(EnterActivity enterActivity) {
        byte[] decodeKey = new byte[] {};
        byte[] valueKey = new byte[] {};
        StringDecoder.decode(decodeKey, valueKey);
        if (WidgetPinHelper.instance.requestPinWidget()) {
            enterActivity.pendingResumeAction = new Runnable() {
                @Override
                public final void run() {
                    proceedAfterDelay(enterActivity);
                }
            };
        } else {
            enterActivity.proceedAfterGuide(true);
        }
    }

    /**
     * Path for returning users. Passing false sends proceedAfterGuide straight to navigateToNext
     * without touching the stored flags.
     */
    public static void proceedWithoutGuide(EnterActivity enterActivity) {
        byte[] tokenKey = new byte[] {};
        byte[] keyKey = new byte[] {};
        StringDecoder.decode(tokenKey, keyKey);
        enterActivity.proceedAfterGuide(false);
    }

    /**
     * Agree button of the first dialog. It performs the same steps as onGuideAgree.
     */
    public static void onPrivacyAgreed(EnterActivity enterActivity, View view) {
        byte[] tokenKey = new byte[] {};
        byte[] keyKey = new byte[] {};
        StringDecoder.decode(tokenKey, keyKey);
        TaskExecutor.release();
        DataChangeWatcher.companion.setFlag();
        enterActivity.dismissDialog();
        enterActivity.scheduleStartup();
    }

    /**
     * With true, it stores consent so later launches skip the dialog. Only on the first such run,
     * tracked by the FirstRunPermissions flag, it checks each supported permission type. If any is
     * DENIED it opens PermissionAcquireActivity with no transition and finishes; otherwise, and on
     * every later run, it goes to navigateToNext.
     */
    public final void proceedAfterGuide(boolean hasAnyPermission) {
        if (!hasAnyPermission) {
            navigateToNext();
            return;
        }
        Preferences.factory.store(PREFS_NAME).putBoolean(GUIDE_SHOWN_KEY, false);
        byte[] i = new byte[] {};
        byte[] i2 = new byte[] {};
        Preconditions.checkNotNull(this, StringDecoder.decode(i, i2));
        Preferences prefs = Preferences.factory.store(FirstRunPermissions.TAG);
        boolean needsPermissions;
        if (prefs.getBoolean(FirstRunPermissions.label, false)) {
            needsPermissions = false;
        } else {
            // The flag is written before the check, so the permission screen is offered at most
            // once even if the user leaves it.
            prefs.putBoolean(FirstRunPermissions.label, true);
            // For one ROM family whose name starts with a given prefix, an entry is removed from
            // the shared supportedTypes list before checking.
            if (RomInfo.INSTANCE.isBrandTwo()) {
                String romName = RomInfo.romName;
                byte[] bytes = new byte[] {};
                byte[] bytes2 = new byte[] {};
                if (romName != null && StringUtils.startsWith(romName, StringDecoder.decode(bytes, bytes2), false, 2)) {
                    FirstRunPermissions.supportedTypes.remove(1);
                }
            }
            Iterable iterable = FirstRunPermissions.supportedTypes;
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : iterable) {
                PermissionManager.PermissionType type = (PermissionManager.PermissionType) item;
                // Only types reported as DENIED are collected; any other result does not call for
                // the permission screen.
                if (PermissionManager.check$default(PermissionManager.INSTANCE, this, type, null, 4) == PermissionManager.PermissionResult.DENIED) {
                    list.add(item);
                }
            }
            needsPermissions = !list.isEmpty();
        }
        if (needsPermissions) {
            startActivity(new Intent(this, PermissionAcquireActivity.class));
            overridePendingTransition(0, 0);
            finish();
        } else {
            navigateToNext();
        }
    }

    /**
     * Returns early when already finishing, so repeated calls from back presses or the delayed
     * retry cannot start a second activity. For example, a call 300 ms after creation gives
     * remainingDelay 500 and reposts itself. When that fires, the delay is at or below zero and
     * routing happens.
     */
    public final void navigateToNext() {
        if (isFinishing()) {
            return;
        }
        // Keep the splash screen visible for at least 800 ms
        long remainingDelay = 800 - (System.currentTimeMillis() - this.startTimeMillis);
        if (remainingDelay > 0) {
            // Removing earlier callbacks first means two calls inside the window still leave only
            // one pending retry.
            this.finishHandler.removeCallbacksAndMessages(null);
            this.finishHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    finishAfterDelay(EnterActivity.this);
                }
            }, remainingDelay);
        } else if (this.targetIntent != null) {
            IntentActionRouter intentActionRouter = IntentActionRouter.instance;
            Intent intent = this.targetIntent;
            // Checked again here because targetIntent is a public mutable field.
            Preconditions.checkNotNull(intent);
            IntentActionRouter.handleIntent(this, intent);
            finish();
            // Here finish comes before the transition, while the MainActivity branch starts first;
            // both apply the same fade animations.
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            byte[] key = new byte[] {};
            byte[] valueKey = new byte[] {};
            mainIntent.putExtra(StringDecoder.decode(key, valueKey), true);
            CommonUtilsKt.putSourceExtra(mainIntent, StringDecoder.decode(new byte[] {}, new byte[] {}));
            startActivity(mainIntent);
            overridePendingTransition(R.anim.enter_fade_in, R.anim.enter_fade_out);
            finish();
        }
    }

    /**
     * Posted on finishHandler. It re-enters navigateToNext, which normally finds the 800 ms
     * elapsed and routes, or posts again for the remainder.
     */
    public static void finishAfterDelay(EnterActivity enterActivity) {
        byte[] tokenKey = new byte[] {};
        byte[] keyKey = new byte[] {};
        StringDecoder.decode(tokenKey, keyKey);
        enterActivity.navigateToNext();
    }

    // Back is ignored during the first 10 seconds
    @Override
    public void onBackPressed() {
        // Within 10 seconds back does nothing, since super is never called. Afterwards it moves
        // forward through navigateToNext instead of closing the screen.
        if (System.currentTimeMillis() - this.startTimeMillis > 10000) {
            navigateToNext();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending delayed navigation so a destroyed activity does not route or start
        // activities.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.finishHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        byte[] key = new byte[] {};
        byte[] valueKey = new byte[] {};
        StringDecoder.decode(key, valueKey);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        byte[] permKey = new byte[] {};
        byte[] valKey = new byte[] {};
        // Both arrays must be non-null before the superclass handles the result.
        Preconditions.checkNotNull(permissions, StringDecoder.decode(permKey, valKey));
        byte[] permKey2 = new byte[] {};
        byte[] valKey2 = new byte[] {};
        Preconditions.checkNotNull(grantResults, StringDecoder.decode(permKey2, valKey2));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        byte[] permKey3 = new byte[] {};
        byte[] valKey3 = new byte[] {};
        StringDecoder.decode(permKey3, valKey3);
        // Whatever the request code or grant results, it waits 500 ms and then runs the same
        // widget-pin-or-proceed step as checkPermissionsThenProceed.
        this.permissionHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                continueAfterPermissions(EnterActivity.this);
            }
        }, 500L);
    }

    public static void continueAfterPermissions(EnterActivity enterActivity) {
        byte[] tokenKey = new byte[] {};
        byte[] keyKey = new byte[] {};
        StringDecoder.decode(tokenKey, keyKey);
        if (WidgetPinHelper.instance.requestPinWidget()) {
            enterActivity.pendingResumeAction = new Runnable() {
                @Override
                public final void run() {
                    grantAndProceed(enterActivity);
                }
            };
        } else {
            enterActivity.proceedAfterGuide(true);
        }
    }

    /**
     * Continuation parked by continueAfterPermissions. It runs on the resume that follows the
     * widget pin request.
     */
    public static void grantAndProceed(EnterActivity enterActivity) {
        byte[] tokenKey = new byte[] {};
        byte[] keyKey = new byte[] {};
        StringDecoder.decode(tokenKey, keyKey);
        enterActivity.proceedAfterGuide(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        byte[] tokenKey = new byte[] {};
        byte[] keyKey = new byte[] {};
        StringDecoder.decode(tokenKey, keyKey);
        // The action is cleared after running, so it fires on one resume only, even if it parks a
        // new action meanwhile.
        Runnable runnable = this.pendingResumeAction;
        if (runnable != null) {
            runnable.run();
        }
        this.pendingResumeAction = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loss of focus is ignored. Clearing after the run keeps later focus changes from
        // navigating again.
        if (hasFocus) {
            Runnable runnable = this.pendingWindowFocusAction;
            if (runnable != null) {
                runnable.run();
            }
            this.pendingWindowFocusAction = null;
        }
    }

    /**
     * Disagree in the second dialog ends the launch flow by finishing without navigating anywhere.
     */
    public static void onGuideDisagree(EnterActivity enterActivity, View view) {
        byte[] tokenKey = new byte[] {};
        byte[] keyKey = new byte[] {};
        StringDecoder.decode(tokenKey, keyKey);
        enterActivity.finish();
    }

    /**
     * Agree in the second dialog. It repeats the first dialog's agree steps, then dismisses and
     * schedules startup.
     */
    public static void onGuideAgree(EnterActivity enterActivity, View view) {
        byte[] tokenKey = new byte[] {};
        byte[] keyKey = new byte[] {};
        StringDecoder.decode(tokenKey, keyKey);
        TaskExecutor.release();
        DataChangeWatcher.companion.setFlag();
        enterActivity.dismissDialog();
        enterActivity.scheduleStartup();
    }

    /**
     * Continuation parked by checkPermissionsThenProceed. It runs on the resume that follows the
     * widget pin request.
     */
    public static void proceedAfterDelay(EnterActivity enterActivity) {
        byte[] tokenKey = new byte[] {};
        byte[] keyKey = new byte[] {};
        StringDecoder.decode(tokenKey, keyKey);
        enterActivity.proceedAfterGuide(true);
    }
}
