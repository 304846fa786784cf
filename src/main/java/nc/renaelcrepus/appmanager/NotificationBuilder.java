package nc.renaelcrepus.appmanager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * Collects a notification's parts and makes the platform Notification. Callers may also set fields of
 * {@link #notification} directly (icon, when, contentView, flags); {@link #build()} takes them over.
 */
public final class NotificationBuilder {
    public final Context context;
    public final String channelId;
    /** Holds icon, when, flags and the custom content view. */
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public RemoteViews contentView;
    public RemoteViews bigContentView;
    /** Notification.PRIORITY_* (-2..2). */
    public int priority;
    public boolean showWhen = true;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
    }

    /** Sets or clears Notification.FLAG_* bits (e.g. 2 ongoing, 16 auto cancel, 128 high priority). */
    public void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setWhen(notification.when)
                .setShowWhen(showWhen)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setPriority(priority)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
        if (notification.icon != 0) {
            builder.setSmallIcon(notification.icon);
        }
        RemoteViews content = contentView != null ? contentView : notification.contentView;
        if (content != null) {
            builder.setContent(content);
        }
        Notification built = builder.build();
        built.flags |= notification.flags;
        if (content != null) {
            built.contentView = content;
        }
        RemoteViews big = bigContentView != null ? bigContentView : notification.bigContentView;
        if (big != null) {
            built.bigContentView = big;
        }
        return built;
    }
}
