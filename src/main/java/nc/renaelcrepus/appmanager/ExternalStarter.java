package nc.renaelcrepus.appmanager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.oh.app.common.R;

public final class ExternalStarter {

    public static final String starterTag;

    public static final String channelId;

    // Tries a pending intent, a direct start, a full-screen notification and an alarm to open the activity
    public static final void startExternal(final Context context, final Intent intent) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int requestCode;
        switch (RandomHelper.instance.nextInt(8)) {
            case 1: {
                requestCode = 402;
                break;
            }
            case 2: {
                requestCode = 403;
                break;
            }
            case 3: {
                requestCode = 404;
                break;
            }
            case 4: {
                requestCode = 405;
                break;
            }
            case 5: {
                requestCode = 406;
                break;
            }
            case 6: {
                requestCode = 407;
                break;
            }
            case 7: {
                requestCode = 408;
                break;
            }
            default: {
                requestCode = 401;
            }
        }
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), requestCode);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, 134217728);
        try {
            pendingIntent.send();
        } catch (Throwable p) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), p);
        }
        try {
            context.startActivity(intent);
        } catch (Throwable p) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), p);
        }

        Preconditions.checkNotNull(pendingIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (notificationManager != null) {
                createChannel(context, notificationManager);
                NotificationBuilder builder = new NotificationBuilder(context, channelId);
                builder.notification.icon = R.mipmap.ic_app_water_mark;
                builder.priority = 2;
                builder.contentIntent = pendingIntent;
                builder.setFlag(128, true);
                builder.contentView = new RemoteViews(context.getPackageName(), R.layout.layout_notify_external_starter);
                Notification notification = builder.build();
                Preconditions.checkNotNull(notification, StringDecoder.decode(new byte[]{}, new byte[]{}));
                notificationManager.cancel(86601);
                notificationManager.notify(86601, notification);
                new Handler(Looper.getMainLooper()).postDelayed(() -> cancelNotification(notificationManager), 500L);
            }
        } catch (Throwable p) {
        }

        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (alarmManager != null) {
                alarmManager.set(0, System.currentTimeMillis() + 200, pendingIntent);
            }
        } catch (Throwable p) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), p);
        }

    }

    public static final void cancelNotification(final NotificationManager notificationManager) {
        notificationManager.cancel(86601);
    }

    public static final void createChannel(final Context context, final NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= 26 && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
            try {
                if (notificationManager.getNotificationChannel(channelId) == null) {
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
                    notificationChannel.setDescription(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    notificationChannel.enableLights(false);
                    notificationChannel.enableVibration(false);
                    notificationChannel.setShowBadge(false);
                    notificationChannel.setSound(null, null);
                    notificationChannel.setBypassDnd(true);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }catch (Throwable p1) {
            }
        }
    }

    static {
        starterTag = StringDecoder.decode(new byte[]{}, new byte[]{});

        channelId = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
