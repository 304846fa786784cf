/*
 * An AppCompat alert dialog that shows one custom content view instead of the standard title and
 * message layout. AlertDialogBuilder collects the view and the cancelable flag into AlertParams,
 * and create() builds the dialog and copies those values into its alertController. When the dialog
 * is created, onCreate takes the view from alertController, or inflates its layout resource, and
 * hands it to setView before AppCompat builds its own layout.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** AppCompat alert dialog whose content is the custom view held by {@link #alertController}. */
public class AlertDialogFactory extends AlertDialog {

    /**
     * Filled by AlertParams.apply in AlertDialogBuilder.create and read in onCreate.
     */
    public final AlertController alertController = new AlertController();

    public AlertDialogFactory(Context context) {
        // Theme 0 lets the AlertDialog superclass resolve the alert dialog theme from the context.
        this(context, 0);
    }

    public AlertDialogFactory(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View content = alertController.mView;
        if (content == null && alertController.mViewLayoutResId != 0) {
            content = LayoutInflater.from(getContext()).inflate(alertController.mViewLayoutResId, null);
            // Storing the inflated view back means a later onCreate reuses it instead of inflating
            // a second copy.
            alertController.mView = content;
        }
        if (content != null) {
            setView(content);
        }
        // setView has to come before super.onCreate, because AppCompat installs the dialog content
        // while it is created and would miss a view set afterwards.
        super.onCreate(savedInstanceState);
    }

    /** Collects the dialog's content and behaviour, then makes the dialog. */
    public static class AlertDialogBuilder {
        public final AlertController.AlertParams params;
        private final int themeResId;

        public AlertDialogBuilder(Context context) {
            this(context, 0);
        }

        public AlertDialogBuilder(Context context, int themeResId) {
            this.params = new AlertController.AlertParams(context);
            this.themeResId = themeResId;
        }

        public AlertDialogBuilder setView(View view) {
            params.mView = view;
            // Clearing the layout id makes the given view the content; onCreate inflates the
            // layout only when mView is null.
            params.mViewLayoutResId = 0;
            params.mViewSpacingSpecified = false;
            return this;
        }

        public AlertDialogBuilder setCancelable(boolean cancelable) {
            params.mCancelable = cancelable;
            return this;
        }

        public AlertDialogFactory create() {
            AlertDialogFactory dialog = new AlertDialogFactory(params.mContext, themeResId);
            params.apply(dialog);
            return dialog;
        }
    }
}
