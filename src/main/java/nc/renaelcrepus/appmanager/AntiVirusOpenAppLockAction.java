/*
 * Runs the app-lock step from the antivirus detail screen. If the activity's permission item is
 * already marked safe, an AppLockAction runs at once. Otherwise the code builds a cancelable
 * confirmation dialog, stores it in the item's activeDialog and shows it through the activity. The
 * dialog's OK button opens app lock and dismisses. Its cancel button dismisses and runs a callback
 * that wraps the same AppLockAction.
 */
package nc.renaelcrepus.appmanager;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;


import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

import java.util.HashMap;

public final class AntiVirusOpenAppLockAction extends LambdaBase implements Callback<Unit> {
    public final AntiVirusDetailActivity activity;

    public AntiVirusOpenAppLockAction(AntiVirusDetailActivity antiVirusDetailActivity) {
        super(0);
        this.activity = antiVirusDetailActivity;
    }

    @Override
    public Object invoke() {
        AntiVirusDetailActivity activity = this.activity;
        // The same activity, typed as BaseDialogActivity, which is what both button handlers take.
        BaseDialogActivity hostActivity = activity;
        AppLockAction appLockAction = new AppLockAction(activity);
        ProtectionItem protectionItem = activity.permissionItem;
        // permissionItem must be set before invoke runs; if it is null, the code throws instead of
        // running the action or showing a dialog.
        if (protectionItem == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (protectionItem.safe) {
            appLockAction.invoke();
        } else {
            // Marks the item expanded before the dialog is built, so this happens whether the user
            // later confirms or cancels.
            protectionItem.expanded = true;
            Callback callback = new AppLockCancelCallback(appLockAction);
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_anti_virus_open_applock, null);
            inflate.findViewById(R.id.ok_button).setOnClickListener(v -> ProtectionItem.openAppLockAndDismiss(hostActivity, v));
            inflate.findViewById(R.id.cancel_button).setOnClickListener(v -> ProtectionItem.dismissAndRun(hostActivity, callback, v));
            // An icon is added only for a package name from the loaded map that also has an entry
            // in AppInfoCache's labels. For example, with nine such names, the first six in
            // iteration order get icons. The loop still walks every key.
            Iterable keySet = AppUtils.loadKeyValueMap().keySet();
            Preconditions.checkNotNullExpressionValue(keySet, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int shown = 0;
            for (String packageName : (Iterable<String>) keySet) {
                if (shown < 6 && ((HashMap) AppInfoCache.INSTANCE.getAllLabels()).containsKey(packageName)) {
                    ImageView imageView = new ImageView(activity);
                    // Each icon is 30 dp square with a 12 dp right margin, converted to pixels, so
                    // the row stays a fixed size per app.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CommonUtilsKt.dpToPx(30), CommonUtilsKt.dpToPx(30));
                    layoutParams.rightMargin = CommonUtilsKt.dpToPx(12);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setImageDrawable(AppInfoCache.INSTANCE.getAppIcon(packageName));
                    ((LinearLayout) inflate.findViewById(R.id.icon_list_linear)).addView(imageView);
                    shown++;
                }
            }
            AlertDialogFactory.AlertDialogBuilder alertDialogBuilder = new AlertDialogFactory.AlertDialogBuilder(activity);
            AlertController.AlertParams alertParams = alertDialogBuilder.params;
            alertParams.mView = inflate;
            // The inflated view is passed as an object, so the layout resource id is cleared.
            // mCancelable lets the user cancel the dialog.
            alertParams.mViewLayoutResId = 0;
            alertParams.mViewSpacingSpecified = false;
            alertParams.mCancelable = true;
            // The assignment runs before showDialog, so activeDialog already holds the new dialog
            // when it is shown and when it is read back below.
            activity.showDialog(protectionItem.activeDialog = alertDialogBuilder.create());
            Dialog alertDialog = protectionItem.activeDialog;
            Preconditions.checkNotNull(alertDialog);
            // getWindow can return null, so the width is set to the screen width only when a
            // window exists.
            Window window = alertDialog.getWindow();
            if (window != null) {
                HashUtil.setWindowLayout(48, DisplayUtils.getScreenWidth(), window, -2);
            }
        }
        return Unit.INSTANCE;
    }
}
