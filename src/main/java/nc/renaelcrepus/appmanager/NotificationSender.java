package nc.renaelcrepus.appmanager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayDeque;

/** Posts notifications through the NotificationManager; side-channel notifications wait in a queue. */
public final class NotificationSender {
    public final Context context;
    public final NotificationManager notificationManager;
    /** Notifications marked for the legacy side channel (no side-channel listener service is bound here). */
    public final ArrayDeque<NotifyTask> sideChannelTasks = new ArrayDeque<>();

    public NotificationSender(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void pushSideChannelTask(NotifyTask task) {
        synchronized (sideChannelTasks) {
            sideChannelTasks.add(task);
        }
    }

    /** One notification for the side channel: package, id, tag and the notification. */
    public static final class NotifyTask {
        public final String packageName;
        public final int id;
        public final String tag;
        public final Notification notification;

        public NotifyTask(String packageName, int id, String tag, Notification notification) {
            this.packageName = packageName;
            this.id = id;
            this.tag = tag;
            this.notification = notification;
        }
    }
}
