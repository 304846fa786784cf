/*
 * Routes an incoming intent to one app feature screen, chosen by a string extra that the caller
 * put on the intent. The only entry point is handleIntent, which reads that extra and dispatches
 * through a string switch. Most feature cases then check up to two boolean extras to decide how
 * the screen is opened and which source label goes with it. Those cases pass the actual launch to
 * FeatureLauncher, SpecialCleanLauncher, DonePageUtils or a direct startActivity call. When the
 * first flag is set, the case also bumps a per-feature counter in the shared Constants3.pageStore
 * and cancels one notification. After the switch, two extras are removed from the intent.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.app.NotificationManagerCompat;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;
import com.oh.app.modules.wifisecurity.WifiSecurityScanActivity;

/**
 * Holds no state of its own; all routing goes through the static handleIntent method.
 */
public final class IntentActionRouter {
    public static final IntentActionRouter instance = null;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // Opens the feature named by the intent's extra, then clears the consumed extras.
    public static final void handleIntent(Activity activity, Intent intent) {
        // Both arguments are checked before any extra is read, so a null activity or intent fails
        // here rather than partway through a launch.
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing extra gives null, which skips the whole switch; the intent then only has its
        // extras cleared below.
        String scheme = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (scheme != null) {
            // Each case label is the hash of one expected value, and each case compares the full
            // string with equals before acting. A different string that happens to share the hash
            // therefore falls through to that case's break and opens nothing.
            switch (scheme.hashCode()) {
                // Space-clean case. The first flag counts under textOctonary and cancels
                // notification 860504; either flag leads to openSpaceClean with a source label,
                // and no flag opens SpaceCleanActivity directly.
                case -1822989053: {
                    if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        FeatureLauncher launcher;
                        String source;
                        // Tested first, so when both boolean extras are set, this branch wins and
                        // the second extra is never read.
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String itemName = Constants3.defaultItemName;
                            // Runs before the counter is read and written, keeping that order in
                            // every case that has this branch.
                            TaskExecutor.prepare();
                            // Reads the stored count with a default of 0 and adds one. For
                            // example, on the first run no value is stored, getInt returns 0 and 1
                            // is written back; the next run writes 2.
                            int count = Constants3.pageStore.getInt(Constants3.textOctonary, 0) + 1;
                            Constants3.pageStore.putInt(Constants3.textOctonary, count);
                            // Removes the notification with this ID once it has been acted on.
                            // Only this first-flag branch cancels it; the second-flag branch
                            // leaves it showing.
                            NotificationManagerCompat.from(activity).cancel(860504);
                            launcher = FeatureLauncher.INSTANCE;
                            // Source label for the first-flag path; it is handed to the launcher
                            // call after the if chain.
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            launcher = FeatureLauncher.INSTANCE;
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // 603979776 is 0x24000000, which is FLAG_ACTIVITY_CLEAR_TOP
                            // (0x04000000) plus FLAG_ACTIVITY_SINGLE_TOP (0x20000000). An existing
                            // instance of the screen is brought forward and the activities above
                            // it are cleared, instead of stacking a second copy.
                            Intent cleanIntent = new Intent(activity, SpaceCleanActivity.class).addFlags(603979776);
                            Preconditions.checkNotNull(cleanIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // This no-flag path leaves the switch with break, so it never reaches
                            // the sourced launcher call below.
                            activity.startActivity(cleanIntent);
                            DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
                            if (donePageUtils != null) {
                                break;
                            } else {
                                throw null;
                            }
                        }
                        // Reached only from the two flag branches, because the else branch has
                        // already broken out of the switch.
                        launcher.openSpaceClean(activity, source);
                    }
                    break;
                }
                // Battery-saver case. The first flag counts under textTertiary and cancels
                // notification 860507; either flag leads to openBatterySaverWithSource, and no
                // flag calls openBatterySaver with no source.
                case -1537940312: {
                    if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        FeatureLauncher launcher;
                        String source;
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String itemName = Constants3.defaultItemName;
                            TaskExecutor.prepare();
                            int count = Constants3.pageStore.getInt(Constants3.textTertiary, 0) + 1;
                            Constants3.pageStore.putInt(Constants3.textTertiary, count);
                            NotificationManagerCompat.from(activity).cancel(860507);
                            launcher = FeatureLauncher.INSTANCE;
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            launcher = FeatureLauncher.INSTANCE;
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            // Without either flag, the screen opens with no source label, and
                            // break skips the sourced call at the end of the case.
                            FeatureLauncher.INSTANCE.openBatterySaver(activity);
                            break;
                        }
                        launcher.openBatterySaverWithSource(activity, source);
                    }
                    break;
                }
                // Special-clean mode-0 case. The first flag counts under textNonary and cancels
                // notification 860502. Either flag leads to openSpecialCleanMode0 with a source,
                // and no flag goes through SpecialCleanLauncher.
                case -890866744: {
                    if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        FeatureLauncher launcher;
                        String source;
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String itemName = Constants3.defaultItemName;
                            TaskExecutor.prepare();
                            int count = Constants3.pageStore.getInt(Constants3.textNonary, 0) + 1;
                            Constants3.pageStore.putInt(Constants3.textNonary, count);
                            NotificationManagerCompat.from(activity).cancel(860502);
                            launcher = FeatureLauncher.INSTANCE;
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            launcher = FeatureLauncher.INSTANCE;
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // The no-flag path starts special clean through a separate launcher
                            // object instead of FeatureLauncher, so it sends no source label.
                            SpecialCleanLauncher.INSTANCE.startSpecialClean(activity);
                            DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
                            if (donePageUtils != null) {
                                break;
                            } else {
                                throw null;
                            }
                        }
                        // Shared exit for both flagged branches; only the source string differs
                        // between them.
                        launcher.openSpecialCleanMode0(activity, source);
                    }
                    break;
                }
                // Junk-clean case. The first flag counts under textSenary and cancels notification
                // 860501; either flag leads to openJunkCleanWithSource, and no flag calls
                // openJunkClean.
                case -887595327: {
                    if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        FeatureLauncher launcher;
                        String source;
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String itemName = Constants3.defaultItemName;
                            TaskExecutor.prepare();
                            int count = Constants3.pageStore.getInt(Constants3.textSenary, 0) + 1;
                            Constants3.pageStore.putInt(Constants3.textSenary, count);
                            NotificationManagerCompat.from(activity).cancel(860501);
                            launcher = FeatureLauncher.INSTANCE;
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            launcher = FeatureLauncher.INSTANCE;
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            FeatureLauncher.INSTANCE.openJunkClean(activity);
                            break;
                        }
                        launcher.openJunkCleanWithSource(activity, source);
                    }
                    break;
                }
                // Organizer case. It has no flags, no counter and no notification handling. It
                // opens the organizer and then writes one log line.
                case -839486876: {
                    if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // The log call runs after the open, so a failure inside openOrganizer
                        // leaves the log line unwritten.
                        OrganizerAccess.openOrganizer(activity);
                        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    }
                    break;
                }
                // CPU-cooler case. The first flag counts under textQuinary and cancels
                // notification 860506; either flag leads to openCpuCoolerWithSource, and no flag
                // calls openCpuCooler.
                case -431309474: {
                    if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        FeatureLauncher launcher;
                        String source;
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String itemName = Constants3.defaultItemName;
                            TaskExecutor.prepare();
                            int count = Constants3.pageStore.getInt(Constants3.textQuinary, 0) + 1;
                            Constants3.pageStore.putInt(Constants3.textQuinary, count);
                            NotificationManagerCompat.from(activity).cancel(860506);
                            launcher = FeatureLauncher.INSTANCE;
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            launcher = FeatureLauncher.INSTANCE;
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            FeatureLauncher.INSTANCE.openCpuCooler(activity);
                            break;
                        }
                        launcher.openCpuCoolerWithSource(activity, source);
                    }
                    break;
                }
                // Antivirus case. The first flag counts under textPrimary and cancels notification
                // 860505; either flag leads to openAntiVirus with a source. Without a flag,
                // AntiVirusScanActivity is started directly.
                case -95324997: {
                    if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        FeatureLauncher launcher;
                        String source;
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String itemName = Constants3.defaultItemName;
                            TaskExecutor.prepare();
                            int count = Constants3.pageStore.getInt(Constants3.textPrimary, 0) + 1;
                            Constants3.pageStore.putInt(Constants3.textPrimary, count);
                            NotificationManagerCompat.from(activity).cancel(860505);
                            launcher = FeatureLauncher.INSTANCE;
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            launcher = FeatureLauncher.INSTANCE;
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // Uses the same clear-top plus single-top flag pair as the other
                            // direct starts, so a running scan screen is reused.
                            activity.startActivity(new Intent(activity, AntiVirusScanActivity.class).addFlags(603979776));
                            DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
                            if (donePageUtils != null) {
                                break;
                            } else {
                                throw null;
                            }
                        }
                        launcher.openAntiVirus(activity, source);
                    }
                    break;
                }
                // Block-history case. It has no counter and no source label; a single boolean
                // extra only controls whether a notification is removed.
                case 47764308: {
                    if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Started before the flag is read and without extra flags, so the history
                        // screen opens whether or not the notification is cancelled.
                        activity.startActivity(new Intent(activity, BlockHistoryActivity.class));
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            // Notification 860102 is outside the 8605xx range used by the feature
                            // cases, and it is cancelled only when the boolean extra is true.
                            NotificationManagerCompat.from(activity).cancel(860102);
                            break;
                        }
                    }
                    break;
                }
                // Phone-boost case. The first flag counts under textSeptenary and cancels
                // notification 860503; either flag leads to openPhoneBoostWithSource, and no flag
                // calls openPhoneBoost.
                case 142608117: {
                    if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        FeatureLauncher launcher;
                        String source;
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String itemName = Constants3.defaultItemName;
                            TaskExecutor.prepare();
                            int count = Constants3.pageStore.getInt(Constants3.textSeptenary, 0) + 1;
                            Constants3.pageStore.putInt(Constants3.textSeptenary, count);
                            NotificationManagerCompat.from(activity).cancel(860503);
                            launcher = FeatureLauncher.INSTANCE;
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            launcher = FeatureLauncher.INSTANCE;
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            FeatureLauncher.INSTANCE.openPhoneBoost(activity);
                            break;
                        }
                        launcher.openPhoneBoostWithSource(activity, source);
                    }
                    break;
                }
                // Wi-Fi security case. There are no flag branches: every match starts
                // WifiSecurityScanActivity with the clear-top plus single-top flags.
                case 284031381: {
                    if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Intent wifiIntent = new Intent(activity, WifiSecurityScanActivity.class).addFlags(603979776);
                        Preconditions.checkNotNull(wifiIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        activity.startActivity(wifiIntent);
                        DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
                        if (donePageUtils != null) {
                            break;
                        } else {
                            throw null;
                        }
                    }
                    break;
                }
                // Clipboard case. The first flag counts under textQuaternary and cancels
                // notification 860509; either flag leads to openResultPage with a source. Without
                // a flag, the clipboard is cleared and a done page is shown.
                case 403570038: {
                    if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        FeatureLauncher launcher;
                        String source;
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String itemName = Constants3.defaultItemName;
                            TaskExecutor.prepare();
                            int count = Constants3.pageStore.getInt(Constants3.textQuaternary, 0) + 1;
                            Constants3.pageStore.putInt(Constants3.textQuaternary, count);
                            NotificationManagerCompat.from(activity).cancel(860509);
                            launcher = FeatureLauncher.INSTANCE;
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            launcher = FeatureLauncher.INSTANCE;
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // The clipboard is cleared before the done page is built, so the page
                            // appears only after the clear call has returned.
                            ClipboardHelper.INSTANCE.clearClipboard();
                            DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
                            // A fresh parameter object carries the title shown on the done page;
                            // launchPreActivity receives it together with a second string
                            // argument.
                            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
                            doneParam.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            donePageUtils.launchPreActivity(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            break;
                        }
                        // Flagged paths do not clear the clipboard here; they only open the result
                        // page with their source label.
                        launcher.openResultPage(activity, source);
                    }
                    break;
                }
                // App-lock case. The first flag counts under textSecondary and cancels
                // notification 860508; either flag leads to openAppLock with a source. Without a
                // flag, the home or guide screen is started directly.
                case 870470348: {
                    if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        FeatureLauncher launcher;
                        String source;
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String itemName = Constants3.defaultItemName;
                            TaskExecutor.prepare();
                            int count = Constants3.pageStore.getInt(Constants3.textSecondary, 0) + 1;
                            Constants3.pageStore.putInt(Constants3.textSecondary, count);
                            NotificationManagerCompat.from(activity).cancel(860508);
                            launcher = FeatureLauncher.INSTANCE;
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            launcher = FeatureLauncher.INSTANCE;
                            source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // RecordStore.shouldShowPrompt() picks the target: true opens
                            // AppLockHomeActivity and false opens GuideAppLockActivity. Either one
                            // gets the clear-top plus single-top flags.
                            activity.startActivity((RecordStore.shouldShowPrompt() ? new Intent(activity, AppLockHomeActivity.class) : new Intent(activity, GuideAppLockActivity.class)).addFlags(603979776));
                            break;
                        }
                        launcher.openAppLock(activity, source);
                    }
                    break;
                }
                // Special-clean mode-2 case: no flags, counter or notification handling, just a
                // single launcher call.
                case 1218376714: {
                    if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        FeatureLauncher.INSTANCE.openSpecialCleanMode2(activity);
                        break;
                    }
                    break;
                }
                // Special-clean mode-1 case; it differs from the mode-2 case above only in which
                // launcher method it calls.
                case 1257508873: {
                    if (scheme.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        FeatureLauncher.INSTANCE.openSpecialCleanMode1(activity);
                        break;
                    }
                    break;
                }
            }
        }
        // Reached after the switch whenever no exception is thrown, including when the string
        // extra was absent or matched no case. Removing these extras means a later call with the
        // same intent finds no feature name and opens nothing a second time.
        intent.removeExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The second removal runs right after the first, so both extras are cleared together.
        intent.removeExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
