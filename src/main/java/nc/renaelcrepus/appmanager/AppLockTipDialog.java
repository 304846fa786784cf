/*
 * Offers a once-a-day dialog suggesting the app lock feature, as a BaseTask that a dialog host
 * first asks through shouldShow() and then runs through execute(). shouldShow() declines when
 * RecordStore.shouldShowPrompt() is true or when the last stored show time falls on today's
 * calendar date. execute() inflates the content view, builds a cancelable dialog, wires the close
 * button, confirm button and dismiss listener to static handlers that forward to an optional
 * DialogCallback, shows it pinned to the top of the screen, and only then stores the current time.
 * shouldShow() must be called before execute(), because execute() records the time that makes
 * shouldShow() return false.
 */
package nc.renaelcrepus.appmanager;

import android.content.DialogInterface;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;


import com.oh.app.R;

import java.util.Calendar;

final public class AppLockTipDialog extends BaseTask {

    public final String prefKey = StringDecoder.decode(new byte[] {}, new byte[] {});

    @Override
    public boolean shouldShow() {
        // While RecordStore.shouldShowPrompt() is true, this task declines no matter when it was
        // last shown.
        if (RecordStore.shouldShowPrompt()) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            return false;
        }

        long now = System.currentTimeMillis();
        // The default of 0L stands for never shown; it maps to a date around 1970, which never
        // equals today, so a first run falls through to true.
        long lastDialogTime = AppLockTipPrefs.keyProvider.getLong(AppLockTipPrefs.keyString, 0L);
        // Calendar fields in the default time zone are compared rather than elapsed milliseconds,
        // so a dialog shown at 23:59 allows another at 00:01 the next day, two minutes later.
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lastDialogTime);
        // Shown at most once per calendar day
        if (today.get(Calendar.YEAR) == last.get(Calendar.YEAR) && today.get(Calendar.MONTH) == last.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH)) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            return false;
        }

        StringDecoder.decode(new byte[] {}, new byte[] {});
        return true;
    }

    /**
     * Builds and shows the dialog, then records the show time; the callback may be null, in which
     * case the button and dismiss handlers only dismiss or open app lock.
     */
    @Override
    public void execute(final BaseDialogActivity activity, final DialogCallback callback) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[] {}, new byte[] {}));

        SpannableString message = new SpannableString(StringDecoder.decode(new byte[] {}, new byte[] {}));
        // The red span runs from index 0 to the length of a separately decoded string, so that
        // string has to be a prefix of the message for the highlight to cover the intended words.
        CommonUtilsKt.applyPrimaryRedSpan(message, 0, StringDecoder.decode(new byte[] {}, new byte[] {}).length());

        // Inflated with a null parent because the view is handed to the dialog builder instead of
        // being attached here.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.content_for_dialog_app_lock, null);
        ((TextView) contentView.findViewById(R.id.title)).setText(message);

        AlertDialogFactory.AlertDialogBuilder builder = new AlertDialogFactory
                .AlertDialogBuilder(activity, R.style.custom_dialog);
        builder.params.mView = contentView;
        builder.params.mViewLayoutResId = 0;
        builder.params.mViewSpacingSpecified = false;
        // Cancelable, so the dialog can also close without either button; the dismiss listener is
        // the handler tied to that path.
        builder.params.mCancelable = true;

        // Set on the builder before create() so the built dialog carries the listener from the
        // start.
        builder.params.mOnDismissListener = dialog -> onDismiss(callback, AppLockTipDialog.this, dialog);

        final AlertDialogFactory dialog = builder.create();
        Preconditions.checkNotNull(dialog, StringDecoder.decode(new byte[] {}, new byte[] {}));

        // The click listeners are attached after create() because each one needs the created
        // dialog in order to dismiss it.
        contentView.findViewById(R.id.close_image_view)
                .setOnClickListener(view -> onCloseClick(dialog, callback, AppLockTipDialog.this, view));

        contentView.findViewById(R.id.button)
                .setOnClickListener(view -> onConfirmClick(dialog, activity, callback, AppLockTipDialog.this, view));

        dialog.show();

        // The window is resized after show(), and a null window is skipped: the dialog is placed
        // at the top, full screen width, with wrap-content height.
        Window window = dialog.getWindow();
        if (window != null) {
            HashUtil.setWindowLayout(Gravity.TOP, DisplayUtils.getScreenWidth(), window,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        long currentTime = System.currentTimeMillis();

        // Written after showing, so even an immediately dismissed dialog blocks another for the
        // rest of the day.
        AppLockTipPrefs.keyProvider.putLong(AppLockTipPrefs.keyString, currentTime);
    }

    public AppLockTipDialog(String dialogId) {
        super(dialogId);
        // super receives dialogId before this check runs, so a null id reaches the base class
        // before the exception is thrown.
        Preconditions.checkNotNull(dialogId, StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    /**
     * Dismisses first, then opens app lock from the activity, then notifies; dialog, activity and
     * task must be non-null, while callback is optional.
     */
    public static final void onConfirmClick(AlertDialogFactory dialog, BaseDialogActivity activity, DialogCallback callback, AppLockTipDialog task, View view) {
        Preconditions.checkNotNull(dialog, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNull(task, StringDecoder.decode(new byte[] {}, new byte[] {}));
        dialog.dismiss();
        AppUtils.openAppLock(activity);
        if (callback != null) callback.onConfirm(task);
    }

    /**
     * Dismisses and then reports onClose; only the callback may be null.
     */
    public static final void onCloseClick(AlertDialogFactory dialog, DialogCallback callback, AppLockTipDialog task, View view) {
        Preconditions.checkNotNull(dialog, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNull(task, StringDecoder.decode(new byte[] {}, new byte[] {}));
        dialog.dismiss();
        if (callback != null) callback.onClose(task);
    }

    /**
     * Forwards the dismissal to the callback if there is one.
     */
    public static final void onDismiss(DialogCallback callback, AppLockTipDialog task, DialogInterface dialog) {
        Preconditions.checkNotNull(task, StringDecoder.decode(new byte[] {}, new byte[] {}));
        if (callback != null) callback.onDismiss(task);
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[] {}, new byte[] {});
    }

    @Override
    public String getKey() {
        byte[] prefix = new byte[] {};
        byte[] suffix = new byte[] {};
        return StringDecoder.decode(prefix, suffix);
    }

}
