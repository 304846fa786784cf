package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Custom content of an {@link AlertDialogFactory}: the view the dialog shows in place of the standard
 * title/message layout. (AppCompat's own AlertController is not public, so the app keeps its own.)
 */
public class AlertController {
    /** Content view, or null to inflate {@link #mViewLayoutResId}. */
    public View mView;
    /** Layout inflated as content when {@link #mView} is null; 0 for none. */
    public int mViewLayoutResId;
    /** Whether explicit spacing around the content view was given (the app always uses none). */
    public boolean mViewSpacingSpecified;

    /** What an {@link AlertDialogFactory.AlertDialogBuilder} collects before it makes the dialog. */
    public static class AlertParams {
        public final Context mContext;
        public View mView;
        public int mViewLayoutResId;
        public boolean mViewSpacingSpecified;
        public boolean mCancelable = true;
        public DialogInterface.OnDismissListener mOnDismissListener;

        public AlertParams(Context context) {
            this.mContext = context;
        }

        /** Copies the collected values into the dialog. */
        public void apply(AlertDialogFactory dialog) {
            AlertController controller = dialog.alertController;
            controller.mView = mView;
            controller.mViewLayoutResId = mViewLayoutResId;
            controller.mViewSpacingSpecified = mViewSpacingSpecified;
            dialog.setCancelable(mCancelable);
            if (mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            if (mOnDismissListener != null) {
                dialog.setOnDismissListener(mOnDismissListener);
            }
        }
    }
}
