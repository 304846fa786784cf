/*
 * Decides when an antivirus promotion dialog may appear and, when asked, builds and shows it
 * inside a BaseDialogActivity. shouldShow checks two stored timestamps. execute inflates the
 * dialog, wires the close button, the scan button and the dismiss listener, shows it, then writes
 * the current time to PrefKeys.prefStore. That same value is what shouldShow later reads for its
 * same-day check. Both button handlers dismiss the dialog before they report to the optional
 * DialogCallback.
 */
package nc.renaelcrepus.appmanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;

import java.util.Calendar;

public final class AntiVirusPromoCard extends BaseTask {
    public final String title = StringDecoder.decode(new byte[]{}, new byte[]{});

    public AntiVirusPromoCard(String name) {
        super(name);
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public String getKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // Hidden within 48 hours of the stored time, and when already shown today.
    @Override
    public boolean shouldShow() {
        long currentTime = System.currentTimeMillis();
        long timeInMillis = CleanPrefs.STORE.getLong(CleanPrefs.KEY_SECOND, 0L);
        // 172800000 ms is 48 × 3600 × 1000. Because the test is <=, a stored time exactly 48 hours
        // old still hides the card. With the default 0L, when nothing is stored, the difference is
        // huge and this check passes.
        boolean withinTwoDays = currentTime - timeInMillis <= 172800000;
        if (withinTwoDays) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        // Reads the time that execute writes after showing the dialog. The default 0L falls in
        // 1970, so a card that was never shown never counts as shown today.
        long lastCheckTime = PrefKeys.prefStore.getLong(PrefKeys.storeName, 0L);
        long now = System.currentTimeMillis();
        Calendar lastCheckCalendar = Calendar.getInstance();
        lastCheckCalendar.setTimeInMillis(lastCheckTime);
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(now);
        // Compares year, month and day in the device's default time zone. For example, 23:59 and
        // 00:01 the next day differ in DAY_OF_MONTH, so the card may show again only minutes after
        // a late-night display.
        boolean isToday = lastCheckCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR) && lastCheckCalendar.get(Calendar.MONTH) == nowCalendar.get(Calendar.MONTH) && lastCheckCalendar.get(Calendar.DAY_OF_MONTH) == nowCalendar.get(Calendar.DAY_OF_MONTH);
        if (isToday) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        return true;
    }

    @Override
    public void execute(final BaseDialogActivity baseDialogActivity, final DialogCallback dialogCallback) {
        Preconditions.checkNotNull(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The layout is inflated without a parent and handed to the builder, which hosts it as the
        // dialog's content.
        View view = LayoutInflater.from(baseDialogActivity).inflate(R.layout.content_for_dialog_antivirus, null);
        final AlertDialogFactory.AlertDialogBuilder builder = new AlertDialogFactory.AlertDialogBuilder(baseDialogActivity, R.style.custom_dialog);
        builder.setView(view);
        builder.params.mCancelable = true;
        // Every dismissal, whichever way it happens, is forwarded to the static onDismiss together
        // with the optional callback.
        DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialogInterface) {
                AntiVirusPromoCard.onDismiss(dialogCallback, AntiVirusPromoCard.this, dialogInterface);
            }
        };
        builder.params.mOnDismissListener = onDismissListener;
        final AlertDialogFactory alertDialog = builder.create();
        Preconditions.checkNotNull(alertDialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View findViewById = view.findViewById(R.id.close_image_view);
        findViewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                AntiVirusPromoCard.onCloseClick(alertDialog, dialogCallback, AntiVirusPromoCard.this, view2);
            }
        });
        View findViewById2 = view.findViewById(R.id.button);
        findViewById2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                AntiVirusPromoCard.onScanClick(alertDialog, baseDialogActivity, dialogCallback, AntiVirusPromoCard.this, view2);
            }
        });
        // The window layout is applied only after show(). A null window just skips the resizing
        // and leaves the dialog as created.
        alertDialog.show();
        Window windowDialog = alertDialog.getWindow();
        if (windowDialog != null) {
            int screenWidth = DisplayUtils.getScreenWidth();
            HashUtil.setWindowLayout(48, screenWidth, windowDialog, -2);
        }
        // Remember when the dialog was last shown.
        long now = System.currentTimeMillis();
        // This is the timestamp shouldShow's same-day check reads, so showing the dialog
        // suppresses the card until the next calendar day.
        PrefKeys.prefStore.putLong(PrefKeys.storeName, now);
    }

    /**
     * The callback is optional; when it is null the dismissal is simply not reported.
     */
    public static final void onDismiss(DialogCallback dialogCallback, AntiVirusPromoCard promoCard, DialogInterface dialogInterface) {
        Preconditions.checkNotNull(promoCard, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (dialogCallback != null) {
            dialogCallback.onDismiss(promoCard);
        }
    }

    /**
     * Dismisses first, then starts AntiVirusScanActivity from the hosting activity, and only then
     * reports onConfirm. The callback is therefore notified after the scan screen has been
     * requested.
     */
    public static final void onScanClick(AlertDialogFactory alertDialogFactory, BaseDialogActivity baseDialogActivity, DialogCallback dialogCallback, AntiVirusPromoCard promoCard, View view) {
        Preconditions.checkNotNull(alertDialogFactory, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(promoCard, StringDecoder.decode(new byte[]{}, new byte[]{}));
        alertDialogFactory.dismiss();
        Intent intent = new Intent(baseDialogActivity, AntiVirusScanActivity.class);
        baseDialogActivity.startActivity(intent);
        if (dialogCallback != null) {
            dialogCallback.onConfirm(promoCard);
        }
    }

    /**
     * Dismisses and reports onClose; unlike the scan path, no activity is started.
     */
    public static final void onCloseClick(AlertDialogFactory alertDialogFactory, DialogCallback dialogCallback, AntiVirusPromoCard promoCard, View view) {
        Preconditions.checkNotNull(alertDialogFactory, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(promoCard, StringDecoder.decode(new byte[]{}, new byte[]{}));
        alertDialogFactory.dismiss();
        if (dialogCallback != null) {
            dialogCallback.onClose(promoCard);
        }
    }
}
