/*
 * Content provider whose only working entry point is call; query, insert, update, delete and
 * getType check that the uri is not null and return 0 or null. call dispatches on two method
 * names. The cancel name cancels notification 17061 and clears
 * BlockNotificationController.notificationShown when the organizer is inactive, or schedules a
 * plain redraw when it is active. The refresh name asks BlockNotificationController.INSTANCE to
 * update its state. UriHelper builds this provider's uri from the app's package name and sends a
 * call through CommonUtilsKt.callProviderWithRetry.
 */
package com.oh.app.modules.notificationorganizer;

import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.appmanager.OrganizerAccess;
import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.BlockNotificationController;
import nc.renaelcrepus.appmanager.ExecutorHolder;

public final class NotificationOrganizerBarProvider extends ContentProvider {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String CANCEL_METHOD = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String REFRESH_METHOD = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Shared static helper; the constructor ignores its marker, so passing null is fine.
     */
    public static final UriHelper HELPER = new UriHelper(null);

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * The returned Bundle is always empty, and an unrecognised method name returns it without
     * doing anything.
     */
    @Override public Bundle call(String method, String arg, Bundle extras) {
        Preconditions.checkNotNull(method, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Bundle bundle = new Bundle();
        if (Preconditions.areEqual(method, CANCEL_METHOD)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // The organizer's active state decides whether the notification is removed outright or
            // kept and redrawn.
            if (!OrganizerAccess.isOrganizerActive()) {
                NotificationManager manager = (NotificationManager) BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                manager.cancel(17061);
                // Reset after the cancel so the controller's flag no longer records the
                // notification as shown.
                BlockNotificationController.notificationShown = false;
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // After a one second delay the bar is redrawn in its plain state
                Runnable cancelTask = BlockNotificationController::showPlainNotification;
                // The handler only supplies the 1000 ms delay; the redraw itself is handed to
                // ExecutorHolder.executor rather than run on the handler's thread.
                Runnable delayedTask = () -> ExecutorHolder.executor.execute(cancelTask);
                BlockNotificationController.mainHandler.postDelayed(delayedTask, 1000L);
            }
        } else if (Preconditions.areEqual(method, REFRESH_METHOD)) {
            BlockNotificationController.INSTANCE.updateNotificationState(false);
        }
        return bundle;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Nothing is stored here, so delete reports 0 affected rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    /**
     * Returns a null cursor, so any caller that queries this uri must handle null.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    /**
     * Helper object for building URIs.
     */
    public static final class UriHelper {

        /**
         * Prefix, package name and suffix are concatenated, so the authority differs for each
         * installed package name.
         */
        public final Uri buildUri(Context context) {
            return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                    + context.getPackageName()
                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Calls this provider through its content URI.
         */
        public final void refreshBar() {
            // Uses the application context instead of a caller's, so any code can call this
            // without passing a Context.
            Context context = BaseApplication.appContext;
            Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

            Uri uri = buildUri(context);
            Preconditions.checkNotNull(uri);
            // Both the arg and the extras are null, so call receives only a method name.
            CommonUtilsKt.callProviderWithRetry(uri,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    null,
                    null);
        }

        /**
         * The marker is never read.
         */
        public UriHelper(ConstructorMarker marker) {
        }

    }

}
