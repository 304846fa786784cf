/*
 * Walks the user through granting notification-listener access and then usage-stats access, and
 * opens OrganizerBlockedActivity once both are held. A button click requests whichever access is
 * missing and posts delayed messages to GuideHandler. The handler polls every second and brings
 * this activity back to the front once access is granted. onResume and onNewIntent carry the flow
 * on from there, with the monitoring and pendingReturn flags linking the click, the handler and
 * the lifecycle callbacks. On creation, a background thread replaces the blocked-notification
 * provider's rows with one fresh row.
 */
package com.oh.app.modules.notificationorganizer.activity;


import nc.renaelcrepus.appmanager.HashUtil;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;
import com.oh.app.view.FlashButton;

import java.lang.ref.WeakReference;

import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.NotificationBlockList;
import nc.renaelcrepus.appmanager.OrganizerAccess;
import nc.renaelcrepus.appmanager.PermissionManager;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ScanLoaderHelper;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;

public final class OrganizerGuideActivity extends BaseDialogActivity {


    /**
     * Each instance owns one handler; onDestroy removes all four message codes (100 to 103) so
     * that no delayed check runs against a destroyed activity.
     */
    public final GuideHandler handler = new GuideHandler(this);
    /**
     * Set when the listener request starts, so that onDestroy makes the matching loadByName call
     * for the loadByQuery made on click.
     */
    public boolean monitoring;
    /**
     * Set by handler case 100 when listener access arrives; onResume reads it to go on to the
     * usage-access request.
     */
    public boolean pendingReturn;


    public final String monitorKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizer_guide);
        ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        // Top padding equal to the status bar height keeps the content below the now transparent
        // status bar.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        FlashButton flashButton = (FlashButton) findViewById(R.id.flash_button);
        flashButton.startShine();
        flashButton.setOnClickListener(v -> onGuideButtonClick(OrganizerGuideActivity.this, v));

        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Keeps the provider delete and insert off the main thread.
        new Thread(() -> resetBlockedRecords(this)).start();

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        TaskExecutor.prepare();
    }

    /**
     * The delete runs outside the try block, so only a failure in the insert step is caught; that
     * failure is handed to stringPlus and goes no further.
     */
    public static final void resetBlockedRecords(OrganizerGuideActivity activity) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // A null selection and null arguments pass no row filter to the provider for this item
        // URI.
        BaseApplication.appContext.getContentResolver().delete(BlockedNotificationProvider.CONTENT_URIS.getItemUri(activity), null, null);

        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The fourth value is the current wall-clock time in milliseconds since the epoch.
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));

        Uri uri = null;
        try {
            ContentResolver resolver = BaseApplication.appContext.getContentResolver();
            BlockedNotificationProvider.ContentUriFactory contentUriFactory = BlockedNotificationProvider.CONTENT_URIS;

            Context checkedContext = BaseApplication.appContext;
            Preconditions.checkNotNull(checkedContext, StringDecoder.decode(new byte[]{}, new byte[]{}));

            uri = resolver.insert(contentUriFactory.getItemUri(checkedContext), values);
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
        } catch (Exception e) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        // insert returns null on failure, and uri also stays null if the try block threw; the
        // check keeps parseId from reading a null URI.
        if (uri != null) {
            ContentUris.parseId(uri);
        }
    }

    /**
     * Picks one step per click. For example, with listener access granted and usage access
     * missing, only schedulePolling runs; with both granted, the block list is enabled and the
     * blocked screen opens at once.
     */
    public static final void onGuideButtonClick(OrganizerGuideActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (!OrganizerAccess.hasNotificationListenerAccess(activity)) {
            ScanLoaderHelper.loadByQuery(activity.monitorKey);
            activity.monitoring = true;
            PermissionManager.INSTANCE.request(activity, PermissionManager.PermissionType.NOTIFICATION_LISTENER, null);
            // Clearing pending messages first means a second tap restarts the one-second check and
            // the two-minute timeout instead of adding a parallel chain.
            activity.handler.removeMessages(100);
            activity.handler.removeMessages(101);
            // Message 100 re-posts itself every 1,000 ms until access appears; message 101 fires
            // after 120,000 ms, so there are at most about 120 checks.
            activity.handler.sendEmptyMessageDelayed(100, 1_000L);
            activity.handler.sendEmptyMessageDelayed(101, 120_000L);
        } else if (!OrganizerAccess.hasUsageStatsAccess(activity)) {
            activity.schedulePolling();
        } else {
            NotificationBlockList.setEnabled(true);
            activity.openBlockedList();
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        TaskExecutor.prepare();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The monitoring call is undone only if a listener request started it, and the flag is
        // cleared so it is undone once.
        if (monitoring) {
            monitoring = false;
            ScanLoaderHelper.loadByName(monitorKey);
        }
        handler.removeMessages(100);
        handler.removeMessages(101);
        handler.removeMessages(102);
        handler.removeMessages(103);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            openBlockedList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item closes the guide; the item is still passed to super.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        StringDecoder.decode(new byte[]{}, new byte[]{});

        PermissionManager.INSTANCE.refresh();

        // The flag is consumed only while usage access is missing; if usage access was already
        // granted, the flag stays set and the check below decides what happens.
        if (pendingReturn && !OrganizerAccess.hasUsageStatsAccess(this)) {
            pendingReturn = false;
            schedulePolling();
        }

        // Both accesses alone are not enough: if the block list is not enabled, the guide stays
        // open.
        if (OrganizerAccess.hasNotificationListenerAccess(this)
                && OrganizerAccess.hasUsageStatsAccess(this)) {
            if (NotificationBlockList.isEnabled()) {
                openBlockedList();
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
    }

    /**
     * Finishing here keeps Back from returning to the guide.
     */
    public final void openBlockedList() {
        startActivity(new Intent(this, OrganizerBlockedActivity.class));
        finish();
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * This mirrors the listener path with codes 102 (one-second check) and 103 (two-minute
     * timeout), clearing old ones first.
     */
    public final void schedulePolling() {
        PermissionManager.INSTANCE.request(this, PermissionManager.PermissionType.USAGE_ACCESS, null);
        handler.removeMessages(102);
        handler.removeMessages(103);
        handler.sendEmptyMessageDelayed(102, 1_000L);
        handler.sendEmptyMessageDelayed(103, 120_000L);
    }

    // Checks every second whether the requested access was granted; 101 and 103 stop the checks after two minutes.
    public static final class GuideHandler extends Handler {

        public final WeakReference<OrganizerGuideActivity> activityRef;
        public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

        public GuideHandler(OrganizerGuideActivity activity) {
            super();
            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been garbage-collected, the message is dropped and polling
            // stops, because nothing re-posts it.
            OrganizerGuideActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 100:
                    if (!OrganizerAccess.hasNotificationListenerAccess(activity)) {
                        sendEmptyMessageDelayed(100, 1_000L);
                        return;
                    }

                    StringDecoder.decode(new byte[]{}, new byte[]{});

                    // With CLEAR_TOP and SINGLE_TOP, an existing instance of this activity is
                    // brought forward and receives onNewIntent instead of a second copy being
                    // created.
                    Intent intent = new Intent(activity, OrganizerGuideActivity.class);
                    // NEW_TASK | CLEAR_TOP | SINGLE_TOP
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                    activity.pendingReturn = true;

                    // If usage access is still missing, the method returns here, and onResume
                    // continues the flow through pendingReturn. If both accesses are held, the
                    // switch breaks to enable the block list.
                    if (!OrganizerAccess.hasUsageStatsAccess(activity)) {
                        return;
                    }
                    break;

                case 102:
                    if (!OrganizerAccess.hasUsageStatsAccess(activity)) {
                        sendEmptyMessageDelayed(102, 1_000L);
                        return;
                    }

                    Intent launchIntent = new Intent(activity, OrganizerGuideActivity.class);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // In the shown code, only this path sets the extra, so onNewIntent opens the
                    // blocked screen directly.
                    launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                    activity.startActivity(launchIntent);
                    break;

                // The timeout removes only the pending check; it leaves monitoring set, so
                // onDestroy still makes the matching call.
                case 101:
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    removeMessages(100);
                    return;

                case 103:
                    removeMessages(102);
                    return;

                default:
                    return;
            }
            // This line is reached only from case 100 with both accesses held, or from case 102
            // once usage access is granted.
            NotificationBlockList.setEnabled(true);
        }
    }
}
