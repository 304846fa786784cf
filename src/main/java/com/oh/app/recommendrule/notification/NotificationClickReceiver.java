/*
 * Handles taps on nine notifications and reopens the main screen for each one. It reads an action
 * string from the incoming intent and matches it against nine known actions, using a hashCode
 * switch that an equals check confirms. For the matched action it does three things: it adds one
 * to that action's counter in Constants3.pageStore, cancels that action's notification (ids 860501
 * to 860509, one per case), and builds a MainActivity intent wrapped in a PendingIntent whose
 * request code is the same id. After the switch the PendingIntent is sent, and if sending throws,
 * the activity is started directly. A null context, a null intent, a missing action or an unknown
 * action all return before any counter is written.
 */
package com.oh.app.recommendrule.notification;


import androidx.core.app.NotificationManagerCompat;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.oh.app.main.MainActivity;

import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.Constants3;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;

public final class NotificationClickReceiver extends BroadcastReceiver {

    public final String clickTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Each case sets startMoreManagerAction and backIntent, and every other path returns first.
     * This is what lets the send after the switch use both values without a null check on the
     * PendingIntent.
     */
    @Override
    public void onReceive(Context context, Intent intentData) {
        // Both guards run before any extra is read, so a null intent ends the call here instead of
        // throwing on getStringExtra.
        if (context == null) return;
        if (intentData == null) return;

        // packageName is null when the extra is absent. It is only passed to
        // Preconditions.stringPlus on the next line and plays no part in choosing a case.
        String packageName = intentData.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
        //点击事件的Action
        String action = intentData.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // This return must come before the switch, because calling action.hashCode() on a null
        // action would throw a NullPointerException.
        if (action == null) {
            return;
        }

        // startMoreManagerAction and reportNum are declared without values because each case
        // assigns them. The compiler accepts the later send because the default branch and every
        // equals mismatch return.
        PendingIntent startMoreManagerAction;
        Intent backIntent = null;
        int reportNum;
        // 按 action 字符串的 hashCode 分发，再用 equals 确认
        switch (action.hashCode()) {
            // Counter key textOctonary, notification and request code 860504.
            case -1822989053: {
                // Two strings can share a hashCode. A different string with this hash therefore
                // returns here, instead of being treated as this action or falling through to
                // another case.
                if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String defaultText = Constants3.defaultItemName;
                TaskExecutor.prepare();
                // getInt defaults to 0, so the first click stores 1, and a stored 4 becomes 5. At
                // Integer.MAX_VALUE the +1 wraps to Integer.MIN_VALUE.
                reportNum = Constants3.pageStore.getInt(Constants3.textOctonary, 0) + 1;
                Constants3.pageStore.putInt(Constants3.textOctonary, reportNum);
                // Removes the notification posted under this id with no tag. If none is showing,
                // nothing happens and the rest of the case still runs.
                NotificationManagerCompat.from(context).cancel(860504);
                // The intent is built from BaseApplication.appContext rather than the receiver's
                // context. Since that context is not an Activity, FLAG_ACTIVITY_NEW_TASK below is
                // needed, both for the PendingIntent and for the direct startActivity fallback.
                backIntent =
                        new Intent(BaseApplication.appContext, MainActivity.class);
                // Two extras are attached: a string pair and a boolean set to true. MainActivity
                // can read them to tell that it was opened from this path.
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                // With CLEAR_TOP plus SINGLE_TOP, a MainActivity already in the task is brought
                // forward and receives the intent in onNewIntent. Any activities above it are
                // cleared, and no second copy is stacked.
                backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                // PendingIntents are matched on the intent's action, data, component and
                // categories plus the request code, not on extras. Using the notification id as
                // the request code keeps the nine cases from sharing one PendingIntent.
                // FLAG_UPDATE_CURRENT puts these extras into an existing match. FLAG_IMMUTABLE
                // satisfies the Android 12 rule that every PendingIntent declare its mutability.
                startMoreManagerAction = PendingIntent.getActivity(BaseApplication.appContext,
                        860504, backIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            }
            // Same steps as the first case, with counter key textTertiary and id 860507.
            case -1537940312: {
                if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String defaultText = Constants3.defaultItemName;
                TaskExecutor.prepare();
                // textTertiary goes from its stored value, or 0, to that plus one.
                reportNum = Constants3.pageStore.getInt(Constants3.textTertiary, 0) + 1;
                Constants3.pageStore.putInt(Constants3.textTertiary, reportNum);
                NotificationManagerCompat.from(context).cancel(860507);
                backIntent =
                        new Intent(BaseApplication.appContext, MainActivity.class);
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 860507 matches the notification cancelled above, so this
                // PendingIntent stays separate from the other eight.
                startMoreManagerAction = PendingIntent.getActivity(BaseApplication.appContext,
                        860507, backIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            }
            // Same steps, with counter key textNonary and id 860502.
            case -890866744: {
                if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String defaultText = Constants3.defaultItemName;
                TaskExecutor.prepare();
                // textNonary is read and written back incremented. A value already at 7 is stored
                // as 8.
                reportNum = Constants3.pageStore.getInt(Constants3.textNonary, 0) + 1;
                Constants3.pageStore.putInt(Constants3.textNonary, reportNum);
                NotificationManagerCompat.from(context).cancel(860502);
                backIntent =
                        new Intent(BaseApplication.appContext, MainActivity.class);
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startMoreManagerAction = PendingIntent.getActivity(BaseApplication.appContext,
                        860502, backIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            }
            // Same steps, with counter key textSenary and id 860501, the lowest id in the range.
            case -887595327: {
                if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String defaultText = Constants3.defaultItemName;
                TaskExecutor.prepare();
                // textSenary is incremented the same way, starting from 0 when absent.
                reportNum = Constants3.pageStore.getInt(Constants3.textSenary, 0) + 1;
                Constants3.pageStore.putInt(Constants3.textSenary, reportNum);
                NotificationManagerCompat.from(context).cancel(860501);
                backIntent =
                        new Intent(BaseApplication.appContext, MainActivity.class);
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 860501 pairs this PendingIntent with notification 860501.
                startMoreManagerAction = PendingIntent.getActivity(BaseApplication.appContext,
                        860501, backIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            }
            // Same steps, with counter key textSeptenary and id 860506.
            case -431309474: {
                if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String defaultText = Constants3.defaultItemName;
                TaskExecutor.prepare();
                // Only the textSeptenary counter changes in this case. The other eight keys are
                // left as they were.
                reportNum = Constants3.pageStore.getInt(Constants3.textSeptenary, 0) + 1;
                Constants3.pageStore.putInt(Constants3.textSeptenary, reportNum);
                // Cancels notification 860506 before the activity is launched, so the tapped
                // notification is gone when the screen opens.
                NotificationManagerCompat.from(context).cancel(860506);
                backIntent =
                        new Intent(BaseApplication.appContext, MainActivity.class);
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startMoreManagerAction = PendingIntent.getActivity(BaseApplication.appContext,
                        860506, backIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            }
            // Same steps, with counter key textPrimary and id 860505.
            case -95324997: {
                if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String defaultText = Constants3.defaultItemName;
                TaskExecutor.prepare();
                // Adds one to the textPrimary count and writes it back immediately, so the count
                // is saved even if the later send fails.
                reportNum = Constants3.pageStore.getInt(Constants3.textPrimary, 0) + 1;
                Constants3.pageStore.putInt(Constants3.textPrimary, reportNum);
                NotificationManagerCompat.from(context).cancel(860505);
                backIntent =
                        new Intent(BaseApplication.appContext, MainActivity.class);
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startMoreManagerAction = PendingIntent.getActivity(BaseApplication.appContext,
                        860505, backIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            }
            // Same steps, with counter key textQuaternary and id 860503.
            case 142608117: {
                if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String defaultText = Constants3.defaultItemName;
                TaskExecutor.prepare();
                // textQuaternary is read with a default of 0, so the first recorded tap on this
                // notification yields 1.
                reportNum = Constants3.pageStore.getInt(Constants3.textQuaternary, 0) + 1;
                Constants3.pageStore.putInt(Constants3.textQuaternary, reportNum);
                NotificationManagerCompat.from(context).cancel(860503);
                backIntent =
                        new Intent(BaseApplication.appContext, MainActivity.class);
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startMoreManagerAction = PendingIntent.getActivity(BaseApplication.appContext,
                        860503, backIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            }
            // Same steps, with counter key textSecondary and id 860509, the highest id in the
            // range.
            case 403570038: {
                if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String defaultText = Constants3.defaultItemName;
                TaskExecutor.prepare();
                reportNum = Constants3.pageStore.getInt(Constants3.textSecondary, 0) + 1;
                Constants3.pageStore.putInt(Constants3.textSecondary, reportNum);
                // Cancels notification 860509, the same number used as the request code below.
                NotificationManagerCompat.from(context).cancel(860509);
                backIntent =
                        new Intent(BaseApplication.appContext, MainActivity.class);
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startMoreManagerAction = PendingIntent.getActivity(BaseApplication.appContext,
                        860509, backIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            }
            // Same steps, with counter key textQuinary and id 860508.
            case 870470348: {
                if (!action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String defaultText = Constants3.defaultItemName;
                TaskExecutor.prepare();
                // textQuinary is incremented and stored in the same way as the other eight
                // counters.
                reportNum = Constants3.pageStore.getInt(Constants3.textQuinary, 0) + 1;
                Constants3.pageStore.putInt(Constants3.textQuinary, reportNum);
                NotificationManagerCompat.from(context).cancel(860508);
                backIntent =
                        new Intent(BaseApplication.appContext, MainActivity.class);
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                backIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                // Request code 860508 keeps this PendingIntent apart from the one for id 860509,
                // even though both wrap intents with the same target and flags.
                startMoreManagerAction = PendingIntent.getActivity(BaseApplication.appContext,
                        860508, backIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                break;
            }
            // Any hash that is not one of the nine returns here. No counter changes, no
            // notification is cancelled, and nothing is launched.
            default:
                return;
        }

        // Sending the PendingIntent starts MainActivity with the flags and extras set in the
        // matched case. This point is only reached after a case has run its counter update and
        // cancel.
        try {
            startMoreManagerAction.send();
        } catch (Exception e) {
            // If send throws, for example with PendingIntent.CanceledException, the same
            // backIntent is started directly from the receiver's context. This works only because
            // the intent already carries FLAG_ACTIVITY_NEW_TASK, which a non-Activity context
            // requires.
            context.startActivity(backIntent);
        }

    }

}
