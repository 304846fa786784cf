/*
 * A clean-task card that opens the antivirus content screen and takes its shown name from a random
 * pick among the antivirus tips. Two stored times decide whether it shows: the time under
 * CleanPrefs.KEY_SECOND, and the last launch time under PrefKeys.storeName. Because launch writes
 * the second one, opening the card hides it until the local date changes.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;

import com.oh.app.modules.antivirus.content.AntivirusContentActivity;

import java.util.Calendar;

public final class AntivirusCardItem extends BaseCleanTask {
    public final String cardId = StringDecoder.decode(new byte[]{}, new byte[]{});

    public AntivirusCardItem(String name) {
        super(name);
        Preconditions.checkParameterIsNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public String getKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getName() {
        // A new RandomChoiceStore is built on every call, so whether the same tip comes back
        // across calls depends on state that store keeps outside this object.
        return new RandomChoiceStore(new AntivirusTipSource()).getOrPickRandom();
    }

    @Override
    public boolean shouldShow() {
        // Hidden for two days (172800000 ms) after the stored time
        long currentTimeMillis = System.currentTimeMillis() - CleanPrefs.STORE.getLong(CleanPrefs.KEY_SECOND, 0L);
        if (currentTimeMillis <= 172800000L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        // Last launch time, written by launch. It reads 0 when there has never been a launch,
        // which falls on a 1970 date and so never matches today.
        long lastLaunchTime = PrefKeys.prefStore.getLong(PrefKeys.storeName, 0L);
        long currentTimeMillis2 = System.currentTimeMillis();
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(lastLaunchTime);
        Calendar instance2 = Calendar.getInstance();
        instance2.setTimeInMillis(currentTimeMillis2);
        // Same year, month and day of month
        boolean sameDay = instance.get(Calendar.YEAR) == instance2.get(Calendar.YEAR) && instance.get(Calendar.MONTH) == instance2.get(Calendar.MONTH) && instance.get(Calendar.DAY_OF_MONTH) == instance2.get(Calendar.DAY_OF_MONTH);
        if (sameDay) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // Returns the negation of sameDay, so the card shows only when the last launch fell on a
        // different calendar day in the device's default time zone.
        return true ^ sameDay;
    }

    @Override
    public void launch(BaseDialogActivity baseDialogActivity) {
        Preconditions.checkParameterIsNotNull(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The task's name field travels as an extra on the intent that opens the antivirus screen.
        baseDialogActivity.startActivity(new Intent(baseDialogActivity, AntivirusContentActivity.class).addFlags(603979776).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), this.name));
        // Saving the launch time here makes shouldShow return false for the rest of the current
        // local day.
        long currentTimeMillis = System.currentTimeMillis();
        PrefKeys.prefStore.putLong(PrefKeys.storeName, currentTimeMillis);
    }
}
