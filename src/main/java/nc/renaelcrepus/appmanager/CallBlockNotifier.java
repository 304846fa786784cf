/*
 * Records blocked incoming calls and tells the user about them, and also opens the call report
 * screen and the dialer. When endIncomingCall ends a call, it starts a thread that runs
 * saveBlockedCall. That method adds the call to the front of the stored BlockedData list and, if
 * report notifications are enabled, posts showReportNotification to the main looper.
 * showReportNotification then reads the same list from CallBlockStore to count today's blocks.
 * Because new items always go in at index 0, the list stays newest-first. The daily count depends
 * on that order.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.android.internal.telephony.ITelephony;
import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.modules.callassistant.report.CallReportActivity;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class CallBlockNotifier {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Single shared instance, so static methods such as blockIfUnknown can call the instance
     * method endIncomingCall.
     */
    public static final CallBlockNotifier INSTANCE = new CallBlockNotifier();

    /**
     * Builds and posts the block-report notification under the fixed id 860102, so each new post
     * replaces the previous one instead of stacking up.
     */
    public static final void showReportNotification() {
        Context context = BaseApplication.appContext;
        // The channel is created only when both the device and the app's target SDK are at least
        // O. A failure is only printed, and the notification is still built and posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                try {
                    NotificationChannel it = new NotificationChannel(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), NotificationManager.IMPORTANCE_DEFAULT);
                    NotificationManager systemService = (NotificationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (systemService != null) {
                        systemService.createNotificationChannel(it);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        NotificationBuilder builder = new NotificationBuilder(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.notification.icon = R.drawable.call_assistant_water_mark;
        // 2 = ongoing flag, 16 = auto-cancel flag
        builder.setFlag(2, false);
        builder.showWhen = false;
        builder.setFlag(16, true);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Newest-first, because saveBlockedCall inserts each item at index 0.
        List<BlockedData.Item> blockedList = CallBlockStore.INSTANCE.getBlockedList();
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String today = simpleDateFormat.format(new Date(currentTimeMillis));
        int todayCount = 0;
        // Counting stops at the first entry older than one day
        for (BlockedData.Item item : blockedList) {
            if (currentTimeMillis - item.blockedTime > 86400000L) {
                break;
            }
            // An item is counted only when its formatted date string matches today's string.
            // Example: one entry blocked 2 hours ago today, and one blocked 20 hours ago but on
            // yesterday's date, gives a count of 1.
            if (Preconditions.areEqual(today, simpleDateFormat.format(new Date(item.blockedTime)))) {
                todayCount++;
            }
        }
        // This runs just after a block has been saved, so a count of 0 (for example, when the date
        // strings never match) is shown as 1.
        if (todayCount == 0)
            todayCount = 1;
        RemoteViews notificationView = new RemoteViews(context.getPackageName(), R.layout.call_assistant_report_notification);
        Intent intent = new Intent(context, MainActivity.class);
        CommonUtilsKt.putSourceExtra(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        intent.addFlags(872415232);
        // Because of FLAG_UPDATE_CURRENT, reposting with request code 301 replaces the extras of
        // any existing matching PendingIntent instead of keeping stale ones.
        PendingIntent mainIntent = PendingIntent.getActivity(context, 301, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationView.setTextViewText(R.id.block_notification_title, context.getString(R.string.call_assistant_report_notification_title, new Object[]{todayCount}));
        notificationView.setImageViewBitmap(R.id.block_notification_icon, DisplayUtils.toBitmap(ContextCompat.getDrawable(context, R.drawable.svg_call_assistant_report_notification_icon)));
        notificationView.setOnClickPendingIntent(R.id.top_content_view, mainIntent);
        // A custom RemoteViews layout replaces the standard content. Tapping its top_content_view
        // area fires mainIntent.
        builder.notification.contentView = notificationView;
        Notification blockNotification = builder.build();
        Preconditions.checkNotNull(blockNotification, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NotificationSender sender = new NotificationSender(context);
        Bundle bundle = blockNotification.extras;
        // When the extras ask for the side channel, the notification is queued as a task and any
        // copy under the same id is cancelled. Otherwise it is posted directly through
        // NotificationManager.
        if (bundle != null && bundle.getBoolean("android.support.useSideChannel")) {
            sender.pushSideChannelTask(new NotificationSender.NotifyTask(sender.context.getPackageName(), 860102, null, blockNotification));
            sender.notificationManager.cancel(null, 860102);
        } else {
            sender.notificationManager.notify(null, 860102, blockNotification);
        }
    }

    /**
     * Saves one blocked call with the current time and an empty name when no contact matches, then
     * may schedule the report notification. This is a read-modify-write of the whole stored
     * BlockedData, falling back to an empty BlockedData when nothing is stored yet.
     */
    public static final void saveBlockedCall(String strippedNumber) {
        Preconditions.checkParameterNotNull(strippedNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name = ContactNameLookup.instance.findContactName(strippedNumber);
        if (name == null) {
            name = "";
        }
        BlockedData.Item item = new BlockedData.Item(strippedNumber, name, System.currentTimeMillis());
        Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preferences store = Preferences.Companion.getInstance(CallBlockStore.PREF_NAME);
        Parcelable parcelable = store.getParcelable(CallBlockStore.KEY_BLOCKED_DATA, BlockedData.class, new BlockedData());
        Preconditions.checkNotNull(parcelable);
        BlockedData data = (BlockedData) parcelable;
        // Index 0 keeps the list newest-first, which the early break in showReportNotification
        // depends on.
        data.items.add(0, item);
        store.putParcelable(CallBlockStore.KEY_BLOCKED_DATA, data);
        // Notifications are on unless the preference is explicitly false. The notification is
        // posted to the main looper because this method runs on the background thread started by
        // endIncomingCall.
        if (Preferences.Companion.getInstance(CallBlockStore.PREF_NAME).getBoolean(CallBlockStore.KEY_REPORT_NOTIFICATION_ENABLED, true))
            new Handler(Looper.getMainLooper()).post(CallBlockNotifier::showReportNotification);
    }

    /**
     * Launches CallReportActivity through ExternalStarter, passing the contact name, number, call
     * time and blocked state as four extras.
     */
    public static final void openReportActivity(String strippedNumber, String contactName, boolean blocked, long callTime) {
        Preconditions.checkParameterNotNull(strippedNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(contactName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Context context = BaseApplication.appContext;
        Intent intent = new Intent(context, CallReportActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), contactName);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), strippedNumber);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), callTime);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), blocked);
        intent.addFlags(876609536);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ExternalStarter.startExternal(context, intent);
    }

    /**
     * Only numbers with no matching contact name are ended. Known contacts are left ringing.
     */
    public static final void blockIfUnknown(String strippedNumber) {
        Preconditions.checkParameterNotNull(strippedNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ContactNameLookup.instance.findContactName(strippedNumber) == null)
            INSTANCE.endIncomingCall(strippedNumber);
    }

    /**
     * Looks up the contact name on the calling thread, using an empty string when none is found.
     * It then posts the activity launch to the main looper, capturing the values by the lambda.
     */
    public static final void scheduleReportOpen(String strippedNumber, boolean blocked, long callTime) {
        Preconditions.checkParameterNotNull(strippedNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name = ContactNameLookup.instance.findContactName(strippedNumber);
        String contactName = name == null ? "" : name;
        new Handler(Looper.getMainLooper()).post(() -> openReportActivity(strippedNumber, contactName, blocked, callTime));
    }

    /**
     * Builds an intent from a decoded action and a URI made of a decoded prefix plus the number,
     * and starts it.
     */
    public final void openDialer(Context context, String strippedNumber) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(Uri.parse(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), strippedNumber)));
        // The extra flags are added only when the context is not an Activity, because then the
        // launch has no task to join.
        if (!(context instanceof Activity))
            intent.addFlags(872415232);
        context.startActivity(intent);
    }

    /**
     * Builds its intent the same way as openDialer, from a decoded action and prefix.
     */
    public final void openDialerDirect(Context context, String strippedNumber) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(Uri.parse(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), strippedNumber)));
        if (!(context instanceof Activity))
            intent.addFlags(872415232);
        context.startActivity(intent);
    }

    /**
     * Picks the launch path from a runtime permission check. 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    public final void dialNumber(Context context, String strippedNumber) {
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(strippedNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) != 0) {
            // Without the permission, only openDialerDirect is tried, and any failure is dropped
            // silently.
            try {
                this.openDialerDirect(context, strippedNumber);
            } catch (Exception exception) {
            }
        } else {
            // With the permission, openDialer is tried first and openDialerDirect is the fallback.
            // An exception from the fallback propagates to the caller.
            try {
                this.openDialer(context, strippedNumber);
            } catch (Exception exception) {
                this.openDialerDirect(context, strippedNumber);
            }
        }
    }

    // Ends the call through hidden APIs: TelecomManager above API 27, ITelephony otherwise
    @SuppressLint({"DiscouragedPrivateApi"})
    public final boolean endIncomingCall(String strippedNumber) {
        // Returns whether the call was reported ended. A true result starts a thread that records
        // the number through saveBlockedCall.
        Preconditions.checkParameterNotNull(strippedNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean ended = true;
        // Stays false on the newer path unless the reflected call returns Boolean true. Any
        // throwable there leaves it false.
        boolean result = false;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            try {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Object systemService = BaseApplication.getAppContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (systemService == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                TelecomManager telecomManager = (TelecomManager) systemService;
                // A no-argument declared method is looked up by name and forced accessible. Its
                // boxed Boolean return becomes the result.
                Method method = TelecomManager.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
                method.setAccessible(true);
                Object invokeResult = method.invoke(telecomManager);
                if (invokeResult == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                result = (Boolean) invokeResult;
            } catch (Throwable throwable) {
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), throwable);
            }
        } else {
            try {
                // Older devices: a declared TelephonyManager method is invoked to get the
                // telephony binder object. endCall is then invoked on that object.
                Method method = TelephonyManager.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
                method.setAccessible(true);
                Object systemService = BaseApplication.getAppContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (systemService == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                Object telephony = method.invoke((TelephonyManager) systemService);
                if (telephony == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // ITelephony.endCall() is gone from the API 35 stubs; reach it by reflection on the old devices this branch runs on
                ITelephony.class.getMethod("endCall").invoke((ITelephony) telephony);
            } catch (Exception exception) {
                ended = false;
            }
            // On this path, success means only that no exception was thrown. The return value of
            // endCall is not read.
            result = ended;
        }
        // Saving runs off the calling thread because saveBlockedCall reads and rewrites the stored
        // list.
        if (result) {
            new Thread(() -> saveBlockedCall(strippedNumber)).start();
        }
        return result;
    }

}
