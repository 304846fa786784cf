/*
 * Keeps one ongoing notification, always posted or cancelled under ID 17061, that shows how many
 * notifications are blocked and the icons of up to six blocked apps. Class loading runs a shell
 * command and remembers whether it printed anything. It then registers two content observers on
 * the main-thread handler and sets the initial state. Observer callbacks and delayed callbacks
 * route through updateNotificationState. That method either cancels the notification or hands
 * postNotification to a background executor. postNotification builds the collapsed view with
 * createContentView and, in some cases, a larger push view, then wraps both with
 * buildNotification. The static flags notificationShown and shellOutputPresent are shared by all
 * of these paths.
 */
package nc.renaelcrepus.appmanager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RemoteViews;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

public final class BlockNotificationController {

    /**
     * Set to true after each successful notify and to false after each cancel;
     * BlockedNotificationsObserver reads it to decide whether a cancel is needed when the block
     * list is disabled.
     */
    public static boolean notificationShown;

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CHANNEL_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * The only instance, created in the static block because the constructor is private.
     */
    public static final BlockNotificationController INSTANCE;

    /**
     * Six icon slots in display order; the array length caps how many app icons createContentView
     * draws and decides when the overflow indicator appears.
     */
    public static final int[] notificationIconIds;

    /**
     * Main-looper handler that both observers dispatch onChange on, and that the delayed refresh
     * and highlight callbacks are posted to.
     */
    public static final Handler mainHandler;

    /**
     * Written once during class loading; while true, postNotification never builds the push view.
     */
    public static boolean shellOutputPresent;

    public static final BlockedNotificationSync notificationSync = BlockedNotificationSync.instance;

    /**
     * Watches the provider's base URI, including descendants, and either clears stored entries or
     * refreshes the bar.
     */
    public static final class SettingsObserver extends ContentObserver {
        SettingsObserver(Handler handler) {
            super(handler);
        }

        // Removes all stored blocked notifications and refreshes the bar.
        public static final void clearBlockedNotifications() {
            // Deletes every row under the item URI, then reposts the bar with z=false so no push
            // view is built for the now-empty list; onChange runs it on the executor to keep the
            // delete off the main thread.
            ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
            BlockedNotificationProvider.ContentUriFactory companion = BlockedNotificationProvider.CONTENT_URIS;
            Context context = BaseApplication.appContext;
            Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int deleted = contentResolver.delete(companion.getItemUri(context), null, null);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(deleted));
            BlockNotificationController.INSTANCE.updateNotificationState(false);
        }

        @Override // android.database.ContentObserver
        public void onChange(boolean selfChange) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.valueOf(selfChange));
            if (!NotificationBlockList.isEnabled()) {
                ExecutorHolder holder = ExecutorHolder.INSTANCE;
                ExecutorHolder.executor.execute(SettingsObserver::clearBlockedNotifications);
                return;
            }
            BlockNotificationController.INSTANCE.updateNotificationState(false);
        }
    }

    /**
     * Watches the item URI; this observer alone passes z=true, so only a change to the stored
     * entries can trigger the push view.
     */
    public static final class BlockedNotificationsObserver extends ContentObserver {
        BlockedNotificationsObserver(Handler handler) {
            super(handler);
        }

        @Override // android.database.ContentObserver
        public void onChange(boolean selfChange) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.valueOf(selfChange));
            if (NotificationBlockList.isEnabled()) {
                BlockNotificationController.INSTANCE.updateNotificationState(true);
            } else if (BlockNotificationController.notificationShown) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Object systemService = BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A null system service ends in a NullPointerException rather than a silent skip.
                if (systemService != null) {
                    ((NotificationManager) systemService).cancel(17061);
                    BlockNotificationController.notificationShown = false;
                    return;
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The order matters: INSTANCE, the icon IDs and the handler must exist before the
        // observers are registered and updateNotificationState is called at the end of this block.
        INSTANCE = new BlockNotificationController();
        notificationIconIds = new int[]{R.id.recentest_notification_icon_0, R.id.recentest_notification_icon_1, R.id.recentest_notification_icon_2, R.id.recentest_notification_icon_3, R.id.recentest_notification_icon_4, R.id.recentest_notification_icon_5};
        mainHandler = new Handler(Looper.getMainLooper());
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Reads the first output line of a shell command; any output disables the push view.
        String firstLine = null;
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, new byte[]{}));
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            firstLine = reader.readLine();
            reader.close();
        } catch (Exception e) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // True only when readLine returned non-empty text; a failed exec or an empty first line
        // leaves firstLine null or empty, so the push view stays allowed.
        shellOutputPresent = !TextUtils.isEmpty(firstLine);
        ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
        BlockedNotificationProvider.ContentUriFactory companion = BlockedNotificationProvider.CONTENT_URIS;
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // notifyForDescendants is true, so changes to any URI beneath the base URI also reach
        // SettingsObserver.
        contentResolver.registerContentObserver(companion.getBaseUri(context), true, new SettingsObserver(mainHandler));
        ContentResolver contentResolver2 = BaseApplication.appContext.getContentResolver();
        BlockedNotificationProvider.ContentUriFactory companion2 = BlockedNotificationProvider.CONTENT_URIS;
        Context context2 = BaseApplication.appContext;
        Preconditions.checkNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        contentResolver2.registerContentObserver(companion2.getItemUri(context2), true, new BlockedNotificationsObserver(mainHandler));
        // Sets the initial state at class load: cancel if the organizer is inactive, otherwise
        // queue a plain post.
        INSTANCE.updateNotificationState(false);
    }

    private BlockNotificationController() {
    }

    /**
     * z asks for the push view. The push view is built only when there was no shell output, z is
     * true, at least one notification is blocked and the lastUpdateKey preference is true (default
     * true). The collapsed view is posted in every case.
     */
    public static final void postNotification(boolean z) {
        int countBlocked = NotificationBlockList.countBlocked(false);
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(countBlocked));
        RemoteViews remoteViews = null;
        if (!shellOutputPresent && z && countBlocked > 0 && NotificationBlockList.prefs.getBoolean(NotificationBlockList.lastUpdateKey, true)) {
            // Counts the entries whose title equals the title of the first entry, including the
            // first entry itself; an empty list leaves the count at 0.
            ArrayList<NotificationEntry> blockedNotifications = NotificationBlockList.getBlockedNotifications(false);
            String str;
            int sameAppCount;
            if (!blockedNotifications.isEmpty()) {
                str = blockedNotifications.get(0).title;
                Iterator<NotificationEntry> it = blockedNotifications.iterator();
                sameAppCount = 0;
                while (it.hasNext()) {
                    if (TextUtils.equals(str, it.next().title)) {
                        sameAppCount++;
                    }
                }
            } else {
                str = "";
                sameAppCount = 0;
            }
            // The push view appears on the 1st match and then on every multiple of 4. With counts
            // of 1, 4 and 8 it is built; with 2, 3, 5 and 0 it is not, since 0 % 4 == 0 only
            // matters after the earlier guards have required entries.
            if (sameAppCount == 1 || sameAppCount % 4 == 0) {
                RemoteViews remoteViews2 = new RemoteViews(BaseApplication.appContext.getPackageName(), R.layout.layout_notification_blocked_push);
                Bitmap bitmap = null;
                // The first entry's title is the key for both the icon and the label; a missing
                // icon leaves the image bitmap null.
                Drawable appIcon = AppInfoCache.INSTANCE.getAppIcon(str);
                if (appIcon != null) {
                    Preconditions.checkNotNull(appIcon, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    bitmap = BitmapUtils.toBitmap(appIcon, Bitmap.Config.ARGB_8888);
                }
                remoteViews2.setImageViewBitmap(R.id.protect_image, bitmap);
                Resources resources = BaseApplication.appContext.getResources();
                Object[] objArr = new Object[2];
                // The formatted count becomes argument 0 and the app label argument 1 of the
                // plural string, which is chosen by sameAppCount.
                String format = String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{Integer.valueOf(sameAppCount)}, 1));
                Preconditions.checkNotNull(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
                objArr[0] = format;
                objArr[1] = AppInfoCache.INSTANCE.getAppLabel(str);
                String quantityString = resources.getQuantityString(R.plurals.notification_one_app_blocked, sameAppCount, objArr);
                Preconditions.checkNotNull(quantityString, StringDecoder.decode(new byte[]{}, new byte[]{}));
                SpannableString spannableString = new SpannableString(quantityString);
                String quantityString2 = BaseApplication.appContext.getResources().getQuantityString(R.plurals.notification_one_app_blocked, sameAppCount);
                Preconditions.checkNotNull(quantityString2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Finds where the count text sits in the unformatted plural and colours that
                // range. For example, start=10 with a one-character count gives the span 10..11. z
                // is reused here to record that a match was found, and the span is set only if its
                // end lies inside the formatted text.
                int start = StringUtils.indexOf(quantityString2, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
                String format2 = String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{Integer.valueOf(sameAppCount)}, 1));
                Preconditions.checkNotNull(format2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                int length = start + format2.length();
                if (start >= 0 && start < length) {
                    z = true;
                } else {
                    z = false;
                }
                if (z && length < quantityString.length()) {
                    spannableString.setSpan(new ForegroundColorSpan(-769226), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                remoteViews2.setTextViewText(R.id.block_notifications_empty_textview, spannableString);
                remoteViews = remoteViews2;
            }
        }
        // The collapsed view is always built with its button shown; remoteViews stays null when no
        // push view was made.
        RemoteViews createContentView = INSTANCE.createContentView(countBlocked, NotificationBlockList.getBlockedAppPackages(false), true);
        try {
            Notification buildNotification = INSTANCE.buildNotification(createContentView, remoteViews);
            Object systemService = BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (systemService != null) {
                NotificationManager notificationManager = (NotificationManager) systemService;
                if (buildNotification != null) {
                    notificationManager.notify(17061, buildNotification);
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    notificationShown = true;
                }
            } else {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            e.printStackTrace();
        }
        // After a push, the bar is reposted 3 seconds later with z=false, which replaces the
        // notification under the same ID without the large view.
        if (remoteViews != null) {
            mainHandler.postDelayed(BlockNotificationController::refreshAfterPush, 3000);
        }
    }

    /**
     * Posts the collapsed bar with the white selector background and no push view. With no blocked
     * notifications, the bar is refreshed again 60 seconds later.
     */
    public static final void showPlainNotification() {
        int countBlocked = NotificationBlockList.countBlocked(false);
        RemoteViews createContentView = INSTANCE.createContentView(countBlocked, NotificationBlockList.getBlockedAppPackages(false), true);
        createContentView.setInt(R.id.notification_bar_background, StringDecoder.decode(new byte[]{}, new byte[]{}), R.drawable.selector_notification_bar_white);
        try {
            Object systemService = BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (systemService != null) {
                NotificationManager notificationManager = (NotificationManager) systemService;
                Notification buildNotification = INSTANCE.buildNotification(createContentView, null);
                if (buildNotification != null) {
                    notificationManager.notify(17061, buildNotification);
                    notificationShown = true;
                }
            } else {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        // refreshWhenEmpty goes through updateNotificationState, so the repeat can cancel the bar
        // if the organizer has become inactive.
        if (countBlocked <= 0) {
            mainHandler.postDelayed(BlockNotificationController::refreshWhenEmpty, 60000);
        }
    }

    public static final void showPlainNotificationAsync() {
        ExecutorHolder holder = ExecutorHolder.INSTANCE;
        // Runs showPlainNotification on the shared executor instead of the calling thread.
        ExecutorHolder.executor.execute(BlockNotificationController::showPlainNotification);
    }

    /**
     * Posts the bar with the highlight background, then runs the runnable on the main thread 500
     * ms later, whether or not notify succeeded.
     */
    public static final void showHighlightedNotification(Runnable runnable) {
        Preconditions.checkNotNull(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int countBlocked = NotificationBlockList.countBlocked(false);
        RemoteViews createContentView = INSTANCE.createContentView(countBlocked, NotificationBlockList.getBlockedAppPackages(false), true);
        createContentView.setInt(R.id.notification_bar_background, StringDecoder.decode(new byte[]{}, new byte[]{}), R.color.block_notification_highlight_bg);
        try {
            NotificationManager notificationManager = (NotificationManager) BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Notification buildNotification = INSTANCE.buildNotification(createContentView, null);
            // Unlike the other paths, a null manager here skips notify instead of throwing.
            if (buildNotification != null && notificationManager != null) {
                notificationManager.notify(17061, buildNotification);
                notificationShown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        mainHandler.postDelayed(runnable, 500);
    }

    public static final void showHighlightedNotificationAsync(Runnable runnable) {
        // Checking the runnable before queueing makes a null fail on the caller's thread instead
        // of inside the executor.
        Preconditions.checkNotNull(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ExecutorHolder holder = ExecutorHolder.INSTANCE;
        ExecutorHolder.executor.execute(() -> showHighlightedNotification(runnable));
    }

    /**
     * Builds the ongoing, low-importance notification: the collapsed view, an optional big view,
     * and a tap intent that opens MainActivity.
     */
    public final Notification buildNotification(RemoteViews remoteViews, RemoteViews remoteViews2) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = new Intent(BaseApplication.appContext, MainActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addFlags(872415232);
        // Request code 17061 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and
        // replaces its extras.
        PendingIntent activity = PendingIntent.getActivity(BaseApplication.appContext, 17061, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String string = StringDecoder.decode(new byte[]{}, new byte[]{});
        // On API 26 and later the channel is created only when it is missing; its ID and visible
        // name are both CHANNEL_ID.
        if (Build.VERSION.SDK_INT >= 26) {
            Object systemService = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (systemService != null) {
                NotificationManager notificationManager = (NotificationManager) systemService;
                if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                    String str = CHANNEL_ID;
                    notificationManager.createNotificationChannel(new NotificationChannel(str, str, NotificationManager.IMPORTANCE_LOW));
                }
            } else {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        NotificationBuilder notificationBuilder = new NotificationBuilder(context, CHANNEL_ID);
        notificationBuilder.priority = Notification.PRIORITY_LOW;
        notificationBuilder.contentText = string;
        Preconditions.checkNotNull(notificationBuilder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        notificationBuilder.contentIntent = activity;
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away; when=0 stops the
        // timestamp from reflecting post time.
        notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        Notification notification = notificationBuilder.notification;
        notification.icon = R.drawable.notification_organizer_small_icon;
        notification.contentView = remoteViews;
        notification.when = 0;
        // With a big view, the content intent is rebuilt with different extras. Because the
        // component and request code match, FLAG_UPDATE_CURRENT updates the same PendingIntent, so
        // the extras from this intent are the ones delivered.
        if (remoteViews2 != null) {
            Intent intent2 = new Intent(BaseApplication.appContext, MainActivity.class);
            intent2.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent2.addFlags(872415232);
            notificationBuilder.contentIntent = PendingIntent.getActivity(BaseApplication.appContext, 17061, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.bigContentView = remoteViews2;
        }
        try {
            // This overrides the PRIORITY_LOW set earlier, so build() sees PRIORITY_MAX.
            notificationBuilder.priority = Notification.PRIORITY_MAX;
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return notificationBuilder.build();
    }

    /**
     * With the organizer inactive, the notification is cancelled synchronously on the calling
     * thread and z is ignored. Otherwise postNotification(z) is queued on the executor.
     */
    public final void updateNotificationState(boolean z) {
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.valueOf(z));
        if (!OrganizerAccess.isOrganizerActive()) {
            Object systemService = BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (systemService != null) {
                NotificationManager notificationManager = (NotificationManager) systemService;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                notificationManager.cancel(17061);
                notificationShown = false;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        ExecutorHolder holder = ExecutorHolder.INSTANCE;
        ExecutorHolder.executor.execute(() -> postNotification(z));
    }

    /**
     * i is the blocked count and arrayList holds the package names whose icons are shown. A count
     * of 0 or less shows only the empty text. A positive count shows the title, the red dot and
     * the icons.
     */
    public final RemoteViews createContentView(int i, ArrayList<String> arrayList, boolean showButton) {
        RemoteViews remoteViews = new RemoteViews(BaseApplication.appContext.getPackageName(), R.layout.layout_notification_bar);
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        remoteViews.setImageViewBitmap(R.id.protect_image, BitmapUtils.loadBitmap(context, R.drawable.svg_notification_bar_block_icon_blue));
        remoteViews.setViewVisibility(R.id.block_notifications_not_empty_layout, i <= 0 ? View.GONE : View.VISIBLE);
        remoteViews.setTextViewText(R.id.block_notifications_empty_textview, BaseApplication.appContext.getString(R.string.block_notification_list_empty));
        remoteViews.setViewVisibility(R.id.block_notifications_empty_textview, i <= 0 ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(R.id.notification_button, showButton ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(R.id.notification_icon_red_dot, i <= 0 ? View.GONE : View.VISIBLE);
        if (showButton) {
            // The button label switches between the clean action and the enter action depending on
            // whether anything is blocked.
            String string = BaseApplication.appContext.getString(i > 0 ? R.string.clean_immediately : R.string.notification_bar_enter);
            Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteViews.setTextViewText(R.id.notification_button, string);
        }
        if (i > 0) {
            String str;
            // The red dot shows the formatted count up to 99; from 100 on it shows fixed text
            // instead.
            if (i < 100) {
                str = String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                str = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            remoteViews.setTextViewText(R.id.notification_icon_red_dot, str);
            SpannableString spannableString = new SpannableString(BaseApplication.appContext.getResources().getString(R.string.block_notification_text, Integer.valueOf(i)));
            // The red span covers as many leading characters as the count has digits; for example,
            // i=25 spans 0..2.
            CommonUtilsKt.applyPrimaryRedSpan(spannableString, 0, String.valueOf(i).length());
            remoteViews.setTextViewText(R.id.block_title_text, spannableString);
            // Every slot is hidden first, so slots left without an icon stay gone.
            for (int iconId : notificationIconIds) {
                remoteViews.setViewVisibility(iconId, View.GONE);
            }
            ArrayList arrayList2 = new ArrayList();
            int i3 = 0;
            // Examines at most six packages. One special package name gets the guide icon. A null
            // icon is skipped, so there can be fewer drawables than packages. i3 counts packages
            // examined, not icons added.
            while (i3 < arrayList.size() && i3 < notificationIconIds.length) {
                String packageName = arrayList.get(i3);
                Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Drawable drawable = Preconditions.areEqual(packageName, StringDecoder.decode(new byte[]{}, new byte[]{})) ? BaseApplication.appContext.getResources().getDrawable(R.drawable.svg_guide_notification_icon) : AppInfoCache.INSTANCE.getAppIcon(packageName);
                if (drawable != null) {
                    arrayList2.add(drawable);
                }
                i3++;
            }
            int size = arrayList2.size();
            int i4 = 0;
            // Drawables fill the slots from slot 0 in order, so skipped packages leave no gaps.
            while (i4 < size) {
                remoteViews.setViewVisibility(notificationIconIds[i4], View.VISIBLE);
                Drawable drawable2 = (Drawable) arrayList2.get(i4);
                Preconditions.checkNotNull(drawable2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                remoteViews.setImageViewBitmap(notificationIconIds[i4], BitmapUtils.toBitmap(drawable2, Bitmap.Config.ARGB_8888));
                i4++;
            }
            // With more than six packages and all six icons loaded, the last slot shows the "more"
            // icon instead; for example, 8 packages with 6 icons puts it in slot 5.
            if (arrayList.size() > notificationIconIds.length && arrayList2.size() == notificationIconIds.length) {
                int lastIconId = notificationIconIds[notificationIconIds.length - 1];
                Context context2 = BaseApplication.appContext;
                Preconditions.checkNotNull(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                remoteViews.setImageViewBitmap(lastIconId, BitmapUtils.loadBitmap(context2, R.drawable.svg_more_horiz_black));
            }
            arrayList2.clear();
            // i3 reaches 6 whenever at least six packages were examined, exactly six included, so
            // the separate overflow view shows even then.
            if (i3 >= notificationIconIds.length) {
                remoteViews.setViewVisibility(R.id.recentest_notification_icon_more, View.VISIBLE);
            }
        }
        return remoteViews;
    }

    /**
     * Delayed callback after a push; it reposts without the large view.
     */
    public static final void refreshAfterPush() {
        INSTANCE.updateNotificationState(false);
    }

    /**
     * Delayed callback for an empty list; it repeats the same state update.
     */
    public static final void refreshWhenEmpty() {
        INSTANCE.updateNotificationState(false);
    }
}
