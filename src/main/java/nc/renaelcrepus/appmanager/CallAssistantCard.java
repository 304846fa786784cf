/*
 * Offers a call assistant card as a dialog task. shouldShow decides whether the card is due, and
 * execute builds and shows the dialog, then records when it was shown. Both share one long stored
 * in PrefsHolder.prefs under PrefsHolder.prefsName: execute writes it and shouldShow reads it to
 * hold the card to one showing per day. The close button, the confirm button and dismissal each go
 * through a static handler that reports to the optional DialogCallback, passing this card.
 * Confirming also opens GuideActivity.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;


import com.oh.app.R;
import com.oh.app.modules.callassistant.guide.GuideActivity;

import java.util.ArrayList;
import java.util.Calendar;

public final class CallAssistantCard extends BaseTask {
    /**
     * Supplies a key and a list of three strings through the ListProvider interface. getItems
     * builds a fresh list on every call, so one caller's changes to it do not reach the next
     * caller.
     */
    public static final class CallAssistantCardConfig implements ListProvider {
        @Override
        public String getKey() {
            return StringDecoder
                    .decode(new byte[]{}, new byte[]{});
        }

        @Override
        public ArrayList<String> getItems() {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(StringDecoder
                    .decode(new byte[]{}, new byte[]{}));
            arrayList.add(StringDecoder
                    .decode(new byte[]{}, new byte[]{}));
            arrayList.add(StringDecoder
                    .decode(new byte[]{}, new byte[]{}));
            return arrayList;
        }
    }

    public final String tag = StringDecoder.decode(new byte[]{},
            new byte[]{});

    @Override
    public String getName() {
        return StringDecoder
                .decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getKey() {
        return StringDecoder
                .decode(new byte[]{}, new byte[]{});
    }

    /**
     * Returns false when getMissingPermissions reports nothing missing for the app context, and
     * also when the stored show time falls on today's year, month and day; otherwise it returns
     * true. The permission check runs first, so the date is read only when something is still
     * missing.
     */
    @Override
    public boolean shouldShow() {
        CallBlockStore store = CallBlockStore.INSTANCE;
        Context context = BaseApplication.appContext;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        if (((ArrayList) store.getMissingPermissions(context, true)).isEmpty()) {
            StringDecoder
                    .decode(new byte[]{}, new byte[]{});
            return false;
        }
        // Defaults to 0 when nothing was stored, which is the epoch, so a first run cannot match
        // today's date and passes this check.
        long lastShowTime = PrefsHolder.prefs.getLong(PrefsHolder.prefsName, 0L);
        long currentTime = System.currentTimeMillis();
        // Both calendars use the default time zone, so "same day" means the device's local
        // calendar day. For example, a card shown at 23:50 and checked again at 00:10 counts as a
        // new day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastShowTime);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(currentTime);
        // Shown at most once per calendar day
        if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
            StringDecoder
                    .decode(new byte[]{}, new byte[]{});
            return false;
        }
        return true;
    }

    /**
     * Inflates the card layout and wraps it in a cancelable dialog. It wires the close button, the
     * confirm button and the dismiss listener, shows the dialog, then stamps the current time that
     * shouldShow compares against.
     */
    @Override
    public void execute(final BaseDialogActivity activity,
                        final DialogCallback callback) {
        Preconditions.checkParameterIsNotNull(activity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        final View contentView = LayoutInflater.from(activity).inflate(R.layout.content_for_dialog_call_assistant, null);
        contentView.<ImageView>findViewById(R.id.image_view).setImageResource(R.drawable.png_dialog_recommend_call_assistant_phone_style);
        final AlertDialogFactory.AlertDialogBuilder builder = new AlertDialogFactory.AlertDialogBuilder(activity, R.style.custom_dialog);
        AlertController.AlertParams params = builder.params;
        // Setting mView and zeroing mViewLayoutResId makes the already inflated contentView the
        // dialog body, so the button lookups below act on the views actually shown.
        params.mView = contentView;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = true;
        builder.params.mOnDismissListener = new DialogInterface.OnDismissListener() {
            public final void onDismiss(DialogInterface dialogInterface) {
                onDismissed(callback, CallAssistantCard.this, dialogInterface);
            }
        };
        // The dialog is created before the click listeners are set because both handlers need it
        // in order to dismiss it.
        final AlertDialogFactory dialog = builder.create();
        Preconditions.checkNotNull(dialog, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        contentView.findViewById(R.id.close_image_view).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onCloseClicked(dialog, callback, CallAssistantCard.this, view);
            }
        });
        contentView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onConfirmClicked(dialog, activity, callback, CallAssistantCard.this, view);
            }
        });
        // The window layout is adjusted only after show, and it is skipped when getWindow returns
        // null.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            HashUtil.setWindowLayout(48, DisplayUtils.getScreenWidth(), window, -2);
        }
        // The time is recorded only after the dialog is shown, so a run that throws before this
        // point does not mark the card as shown for today.
        long currentTime = System.currentTimeMillis();
        PrefsHolder.prefs.putLong(PrefsHolder.prefsName, currentTime);
    }

    /**
     * Dismisses the dialog, then tells the callback the card was closed; a null callback only
     * skips that notice.
     */
    public static final void onCloseClicked(AlertDialogFactory dialog, DialogCallback callback, CallAssistantCard card, View view) {
        Preconditions.checkParameterIsNotNull(dialog,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(card,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        dialog.dismiss();
        if (callback != null) {
            callback.onClose(card);
        }

    }

    /**
     * Dismisses the dialog before starting GuideActivity with the auto-request extra set to true.
     * It then reports the confirm to the callback if there is one.
     */
    public static final void onConfirmClicked(AlertDialogFactory dialog, BaseDialogActivity activity, DialogCallback callback, CallAssistantCard card, View view) {

        Preconditions.checkParameterIsNotNull(dialog,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(activity, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(card, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        dialog.dismiss();
        Intent intent = new Intent(activity, GuideActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a GuideActivity already in the task by
        // clearing the activities above it, rather than stacking a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(GuideActivity.EXTRA_AUTO_REQUEST, true);
        activity.startActivity(intent);
        if (callback != null) {
            callback.onConfirm(card);
        }
    }

    /**
     * Called from the dialog's dismiss listener; it forwards the dismissal to the callback when
     * one is given.
     */
    public static final void onDismissed(DialogCallback callback, CallAssistantCard card, DialogInterface dialogInterface) {
        Preconditions.checkParameterIsNotNull(card, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        if (callback != null) {
            callback.onDismiss(card);
        }
    }

    /**
     * Passes id to BaseTask and requires it to be non-null.
     */
    public CallAssistantCard(String id) {
        super(id);
        Preconditions.checkParameterIsNotNull(id, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        new RandomChoiceStore(new CallAssistantCardConfig());
    }
}
