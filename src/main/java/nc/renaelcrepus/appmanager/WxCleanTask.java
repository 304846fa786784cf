/*
 * Defines a cleaning task that offers itself at most once per calendar day. shouldShow requires a
 * particular package to be installed, no launch recorded today and a nonzero last-clean time.
 * launch opens WXCleanContentActivity and records the time that this daily check reads.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;

import com.oh.app.modules.specialclean.content.WXCleanContentActivity;

import java.util.Calendar;

public final class WxCleanTask
extends BaseCleanTask {
    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public String getKey() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public String getName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean shouldShow() {
        AppInfoCache appInfoCache = AppInfoCache.INSTANCE;
        String string2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The package name is decoded at call time and checked against the package names in
        // AppInfoCache; if it is absent, the task is hidden.
        if (!appInfoCache.getPackageNames().contains(string2)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        long l2 = System.currentTimeMillis();

        // A missing value reads as 0, the epoch, which never matches today, so a task that was
        // never launched passes this check.
        long l3 = WxCleanPrefs.PREFS.getLong(WxCleanPrefs.PREFS_KEY, 0L);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(l2);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(l3);
        // Already shown on the same calendar day
        boolean bl = calendar.get(1) == calendar2.get(1) && calendar.get(2) == calendar2.get(2) && calendar.get(5) == calendar2.get(5);
        if (bl) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        // A last clean time of 0 means none was ever recorded, which hides the task.
        if (Preferences.Companion.get(SpecialCleanLauncher.PREFS_NAME).getLong(SpecialCleanLauncher.KEY_LAST_CLEAN_TIME, 0L) == 0L) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        return true;
    }

    @Override
    public void launch(BaseDialogActivity baseDialogActivity) {
        Preconditions.checkParameterNotNull(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(baseDialogActivity, WXCleanContentActivity.class);
        // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
        Intent intent2 = intent.addFlags(603979776);
        Intent intent3 = intent2.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), this.name);
        baseDialogActivity.startActivity(intent3);
        // Recorded right after startActivity, so shouldShow returns false for the rest of this
        // calendar day.
        WxCleanPrefs.PREFS.putLong(WxCleanPrefs.PREFS_KEY, System.currentTimeMillis());
    }

    public WxCleanTask(String string2) {
        super(string2);
        Preconditions.checkParameterNotNull(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
