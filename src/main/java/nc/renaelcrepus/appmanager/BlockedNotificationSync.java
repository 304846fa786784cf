/*
 * Keeps a thread-safe list of blocked package names and uses it to cancel and record notifications
 * from those packages. The constructor loads the list, registers a filter and a removal listener
 * on NotificationOrganizerService's static lists, and watches the blocked-notification provider so
 * the list reloads on changes. It also restarts the listener service if it is not running and
 * starts a background purge of old records. The filter cancels a matching notification when
 * blocking is enabled, shows a throttled toast on the main thread, and inserts a record from a new
 * thread.
 */
package nc.renaelcrepus.appmanager;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.NotificationOrganizerReceiver;
import com.oh.app.modules.notificationorganizer.NotificationOrganizerService;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the list of blocked packages in sync and cancels and records
 * notifications posted by those packages.
 */
public final class BlockedNotificationSync {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created eagerly when the class initializes, so the constructor's registrations and thread
     * start happen at that point.
     */
    public static volatile BlockedNotificationSync instance = new BlockedNotificationSync();

    public static final Companion Companion = new Companion(null);

    /**
     * Read by both listeners on notification callbacks and replaced by the observer, so a
     * copy-on-write list lets readers see either the old or the new contents without locking.
     */
    public final CopyOnWriteArrayList<String> blockedPackages = new CopyOnWriteArrayList<>();

    /**
     * Registered on the provider's root URI with descendants included, so any notifyChange on that
     * URI or below it reloads the list.
     */
    public ContentObserver blockObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            ArrayList<String> packageList = NotificationBlockList.getPackageList();
            // An empty result leaves the previous entries in place, so removing the last blocked
            // package through this path does not clear the in-memory list.
            if (!packageList.isEmpty()) {
                blockedPackages.clear();
                blockedPackages.addAll(packageList);
            }
        }
    };

    public BlockedNotificationSync() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // When the service is found stopped, it is restarted, and the state is checked again three
        // seconds later through refreshPermissionState.
        boolean isNotificationServiceRunning = NotificationServiceHelper.isNotificationServiceRunning();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.valueOf(isNotificationServiceRunning));
        if (!isNotificationServiceRunning) {
            NotificationServiceHelper.restartNotificationListener();
            // new Handler() binds to the constructing thread's Looper, so the thread that builds
            // this object must have one.
            new Handler().postDelayed(BlockedNotificationSync::refreshPermissionState, 3000);
        }
        NotificationOrganizerService.NotificationFilter notificationFilter = blockListener;
        // The contains checks keep a second construction from adding the same filter or listener
        // twice.
        if (!NotificationOrganizerService.filters.contains(notificationFilter)) {
            NotificationOrganizerService.filters.add(notificationFilter);
        }
        NotificationOrganizerService.RemovalListener notificationRemovalListener = removalListener;
        if (!NotificationOrganizerService.removalListeners.contains(notificationRemovalListener)) {
            NotificationOrganizerService.removalListeners.add(notificationRemovalListener);
        }
        // Unlike the observer, this clears and loads unconditionally, so a fresh instance can
        // start with an empty list.
        blockedPackages.clear();
        blockedPackages.addAll(NotificationBlockList.loadPackageList());
        ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
        BlockedNotificationProvider.ContentUriFactory contentUriFactory = BlockedNotificationProvider.CONTENT_URIS;
        Context context = BaseApplication.appContext;
        contentResolver.registerContentObserver(contentUriFactory.getRootUri(context), true, blockObserver);
        // Priority 1 is Thread.MIN_PRIORITY, which keeps the provider delete from competing with
        // startup work.
        Thread thread = new Thread(BlockedNotificationSync::clearBlockedRecords);
        thread.setPriority(1);
        thread.start();
        // Records in preferences that blocking was on at construction time.
        if (NotificationBlockList.isEnabled()) {
            NotificationBlockList.prefs.putBoolean(NotificationBlockList.autoEnabledKey, true);
        }
        // The receiver is registered at runtime only on API 26 and above.
        if (Build.VERSION.SDK_INT >= 26) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            BaseApplication.appContext.registerReceiver(new NotificationOrganizerReceiver(), intentFilter);
        }
    }

    public static final void clearBlockedRecords() {
        try {
            ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
            BlockedNotificationProvider.ContentUriFactory contentUriFactory = BlockedNotificationProvider.CONTENT_URIS;
            Context context = BaseApplication.appContext;
            // Deletes rows through the item URI with a single selection argument taken from
            // DayRangeUtils.endOfDayMillisAgo(7). The returned row count is only passed to
            // stringPlus.
            int delete = contentResolver.delete(contentUriFactory.getItemUri(context), StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{String.valueOf(DayRangeUtils.endOfDayMillisAgo(7))});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(delete));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
    }

    /**
     * Restarts the listener a second time and reads the running state again, so the constructor's
     * retry gets a fresh check.
     */
    public static final void refreshPermissionState() {
        NotificationServiceHelper.restartNotificationListener();
        boolean isNotificationServiceRunning = NotificationServiceHelper.isNotificationServiceRunning();
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.valueOf(isNotificationServiceRunning));
    }

    /**
     * Holder with no state. The single instance is built with a null marker.
     */
    public static final class Companion {
        public Companion(ConstructorMarker marker) {
        }
    }

    /**
     * Returns true only after the notification has been cancelled and its record scheduled; every
     * early exit returns false.
     */
    public final NotificationOrganizerService.NotificationFilter blockListener = new NotificationOrganizerService.NotificationFilter() {
        @Override
        public boolean accept(StatusBarNotification statusBarNotification) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});

            // An empty package name skips the blocked-list check and goes on to the enabled check.
            if (!TextUtils.isEmpty(statusBarNotification.getPackageName())) {
                if (!blockedPackages.contains(statusBarNotification.getPackageName())) {
                    // A change on the root URI also triggers blockObserver, so every notification
                    // from a non-blocked package causes the blocked list to reload.
                    BaseApplication.appContext.getContentResolver().notifyChange(BlockedNotificationProvider.CONTENT_URIS.getRootUri(BaseApplication.appContext), null);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    return false;
                }
            }
            if (!NotificationBlockList.isEnabled()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }
            NotificationEntry notificationEntry = NotificationOrganizerService.parser.buildInfo(statusBarNotification);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), notificationEntry);

            // A notification with neither content nor subtitle is left showing and is not
            // recorded.
            if (TextUtils.isEmpty(notificationEntry.content) && TextUtils.isEmpty(notificationEntry.subtitle)) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return false;
            }

            // With no package name, the three-argument cancelNotification overload is called with
            // title, summary and count. Otherwise the single-argument overload, which takes a
            // notification key, receives the entry's packageName.
            if (TextUtils.isEmpty(notificationEntry.packageName)) {
                NotificationListenerService notificationListenerService = NotificationOrganizerService.instance;
                notificationListenerService.cancelNotification(notificationEntry.title, notificationEntry.summary, notificationEntry.count);
            } else {
                try {
                    NotificationListenerService notificationListenerService2 = NotificationOrganizerService.instance;
                    notificationListenerService2.cancelNotification(notificationEntry.packageName);
                } catch (SecurityException e) {
                    e.printStackTrace();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
            }

            // Runs at most once per 10 seconds.
            long timestamp = NotificationBlockList.getTimestamp();
            // -1 means no toast has been shown yet. For example, with a last toast at 1000 ms and
            // the current time at 8000 ms, 7000 is not above 10000, so no toast is shown.
            if (timestamp == -1 || System.currentTimeMillis() - timestamp > 10000) {
                NotificationBlockList.setTimestamp(System.currentTimeMillis());
                // The toast must be shown on the main thread, so it is posted to the main Looper.
                new Handler(Looper.getMainLooper()).post(() -> removeRecord(notificationEntry));
            }

            // Each blocked notification starts its own thread for the insert. The same entry
            // object is also used by the posted toast, and this thread writes its id.
            new Thread(() -> saveBlockedNotification(notificationEntry)).start();
            return true;
        }

        // Shows the blocked toast using the entry's title.
        private final void removeRecord(NotificationEntry notificationEntry) {
            OrganizerAccess.showBlockedToast(notificationEntry.title);
        }

        // Stores title, content, subtitle and timestamp through the provider's item URI. When the
        // insert fails or returns null, the method stops and the entry's id is left unchanged.
        private final void saveBlockedNotification(NotificationEntry notificationEntry) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), notificationEntry.title);
            contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), notificationEntry.content);
            contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), notificationEntry.subtitle);
            contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(notificationEntry.timestamp));
            Uri uri = null;
            try {
                ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
                BlockedNotificationProvider.ContentUriFactory contentUriFactory = BlockedNotificationProvider.CONTENT_URIS;
                Context context = BaseApplication.appContext;
                uri = contentResolver.insert(contentUriFactory.getItemUri(context), contentValues);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
            } catch (IllegalArgumentException e) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
            if (uri == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
            // ContentUris.parseId gives -1 when the returned URI has no last path segment; the id
            // is only set for any other value.
            long parseId = ContentUris.parseId(uri);
            if (parseId != -1) {
                notificationEntry.id = parseId;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(notificationEntry.id));
        }
    };

    /**
     * Reacts only to removals from blocked packages, announcing a change on a URI whose authority
     * is the app's package name plus a decoded suffix. Removals from other packages are ignored.
     */
    public final NotificationOrganizerService.RemovalListener removalListener = new NotificationOrganizerService.RemovalListener() {
        @Override
        public void onRemoved(StatusBarNotification statusBarNotification) {
            if (!TextUtils.isEmpty(statusBarNotification.getPackageName())) {
                if (blockedPackages.contains(statusBarNotification.getPackageName())) {
                    ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
                    String authority = Preconditions.stringPlus(BaseApplication.appContext.getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Uri parse = Uri.parse(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), authority));
                    contentResolver.notifyChange(parse, null);
                }
            }
        }
    };
}
