/*
 * Broadcast receiver that removes a package from the block list when it gets a matching intent.
 * onReceive returns early on a null intent, an empty or different action, a boolean extra set to
 * true, missing data or an empty package name. It updates NotificationBlockList on the receiving
 * thread, then runs removeBlockedPackage on ExecutorHolder.EXECUTOR. That method deletes the
 * stored rows through BlockedNotificationProvider and refreshes through
 * NotificationOrganizerBarProvider.HELPER.
 */
package com.oh.app.modules.notificationorganizer;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ExecutorHolder;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.NotificationBlockList;

public final class NotificationOrganizerReceiver extends BroadcastReceiver {

    public final String actionName = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Any exception is caught and printed, so a failed delete or refresh does not reach the
     * executor.
     */
    public static final void removeBlockedPackage(String packageName, NotificationOrganizerReceiver _this) {
        Preconditions.checkNotNull(_this, StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
            BlockedNotificationProvider.ContentUriFactory uriBuilder = BlockedNotificationProvider.CONTENT_URIS;
            Context context = BaseApplication.appContext;
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // packageName is the single selection argument, and result is the number of rows
            // deleted.
            int result = contentResolver.delete(uriBuilder.getItemUri(context), StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{packageName});

            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), result);
            // Runs only after the delete returns; if the delete throws, the refresh is skipped.
            NotificationOrganizerBarProvider.HELPER.refreshBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), intent);
        if (intent == null) {
            return;
        }
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        if (!TextUtils.equals(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return;
        } else if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            return;
        }

        Uri data = intent.getData();
        if (data == null) {
            return;
        }

        // For data such as package:com.example.app this gives com.example.app.
        String packageName = data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        Preconditions.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NotificationBlockList.removeBlockedPackage(packageName);
        // The in-memory list changes at once; the provider delete and refresh run off the
        // receiving thread.
        ExecutorHolder.EXECUTOR.execute(() -> removeBlockedPackage(packageName, NotificationOrganizerReceiver.this));
    }
}
