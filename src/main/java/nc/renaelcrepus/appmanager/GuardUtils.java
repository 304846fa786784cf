package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.view.View;

/**
 * The buttons of the "leave this screen?" dialog (layout dialog_prevent_back) and the small helpers the
 * scan and clean screens use around it.
 */
public final class GuardUtils {

    private GuardUtils() {
    }

    /** No dialog for a screen that is already closing. */
    public static boolean isAppBackGuardDisabled(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** Where the user came from, "" when unknown. */
    public static String getStringExtraOrEmpty(Intent intent) {
        return CommonUtilsKt.processIntent(intent);
    }

    /** Highlights start..end in the warning red. */
    public static void setSpan(Spannable text, int start, int end) {
        CommonUtilsKt.applyPrimaryRedSpan(text, start, end);
    }

    // While scanning (InfoCard): close and the stay button keep the scan going, the leave button closes.

    public static void onBackGuardCloseClicked(Activity activity, InfoCard card, View view) {
        CommonUtilsKt.dismissLeaveDialog(activity);
    }

    public static void onBackGuardOkAltClicked(Activity activity, InfoCard card, View view) {
        CommonUtilsKt.dismissLeaveDialog(activity);
    }

    public static void onBackGuardFinishClicked(Activity activity, InfoCard card, View view) {
        CommonUtilsKt.dismissLeaveDialog(activity);
        activity.finish();
    }

    // With a result pending (ListItemData): the ok button runs the pending action, close stays, the other leaves.

    public static void onPreventBackOkAltClicked(Activity activity, ListItemData data, View view) {
        CommonUtilsKt.dismissLeaveDialog(activity);
        data.entries.invoke();
    }

    public static void onBackGuardOkClicked(Activity activity, ListItemData data, View view) {
        CommonUtilsKt.dismissLeaveDialog(activity);
    }

    public static void onPreventBackFinishClicked(Activity activity, ListItemData data, View view) {
        CommonUtilsKt.dismissLeaveDialog(activity);
        activity.finish();
    }
}
