/*
 * Sends the user from a feature entry point either into that feature's scan or main screen or
 * straight to a done page. The choice rests on state held by other singletons: JunkScanCache for
 * phone boost, LockedAppTracker for the CPU cooler, ScanTimePrefs for the battery saver and
 * JunkCleanPrefs for junk clean. Most done pages are built the same way: a fresh
 * DonePageUtils.DoneParam, a title string read from resources, HashUtil.applyTitle whose result
 * feeds HashUtil.applyDescription, then DonePageUtils.INSTANCE.launchPreActivity. Feature screens
 * start with SINGLE_TOP and CLEAR_TOP, and methods taking a source string attach it,
 * EntranceInfo.entrance and TextProvider.getText() as extras when they open a feature screen. The
 * class keeps no state of its own, so calls can come in any order.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;
import com.oh.app.modules.batterysaver.BatterySaverScanActivity;
import com.oh.app.modules.cpucooler.CpuDetailActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.junkclean.JunkCleanAutoCleanActivity;
import com.oh.app.modules.junkclean.JunkCleanAutoRemoveActivity;
import com.oh.app.modules.phoneboost.PhoneBoostScanActivity;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;
import com.oh.app.modules.specialclean.home.SpecialCleanActivity;

/**
 * 功能/扫描结果页跳转代理类.
 */
public final class FeatureLauncher {

    /**
     * Single shared instance; the class has no other fields, so every method reads its decision
     * state from other singletons and preferences rather than from this object.
     */
    public static final FeatureLauncher INSTANCE = new FeatureLauncher();

    /**
     * @param sourceActivity 调用此 API 的来源 Activity, 用于生成跳转所需的 Intent.
     *
     * @param source 发起方的标识字符串.
     *
     * 另请参见 {@link #openPhoneBoost(Activity)}.
     */
    public void openPhoneBoostWithSource(Activity sourceActivity, String source) {
        Preconditions.checkNotNull(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // When JunkScanCache reports a valid result the scan is skipped and the done page opens;
        // otherwise PhoneBoostScanActivity starts with the caller's source attached.
        boolean isResultUsable = JunkScanCache.INSTANCE.isValid();
        if (isResultUsable) {
            // TaskExecutor.prepare() runs only when source equals the string returned by
            // StringDecoder.decode and the TextProvider text equals one of two other such strings;
            // both inner branches do the same work. In every other case this block has no effect
            // and the done page below still opens.
            if (Preconditions.areEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String abT = TextProvider.getText();
                if (Preconditions.areEqual(abT, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String entrance = EntranceInfo.entrance;
                    TaskExecutor.prepare();
                } else if (Preconditions.areEqual(abT, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String entrance = EntranceInfo.entrance;
                    TaskExecutor.prepare();
                }
            }
            // Done-page path: the title is resolved through the Activity, so it follows that
            // Activity's current resource configuration, and
            // R.string.phone_boost_result_content_desc is handed to HashUtil.applyTitle together
            // with the DoneParam.
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String module = sourceActivity.getString(R.string.phone_boost_title);
            String desc = HashUtil.applyTitle(new byte[]{}, new byte[]{},
                    module, doneParam, module, sourceActivity, R.string.phone_boost_result_content_desc);
            // The string returned by applyTitle is passed twice here with the same DoneParam, so
            // applyTitle must run first; launchPreActivity then receives the filled DoneParam.
            HashUtil.applyDescription(new byte[]{}, new byte[]{}, desc, doneParam, desc);
            DonePageUtils.INSTANCE.launchPreActivity(sourceActivity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // Scan path: source, EntranceInfo.entrance and the current TextProvider text travel as
            // extras. SINGLE_TOP with CLEAR_TOP finishes any activities above an existing
            // PhoneBoostScanActivity and delivers this Intent to it through onNewIntent instead of
            // creating a second copy.
            Intent intent = new Intent(sourceActivity, PhoneBoostScanActivity.class)
                    .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source)
                    .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), EntranceInfo.entrance)
                    .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), TextProvider.getText())
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            sourceActivity.startActivity(intent);
            // Passing 0 for both animations turns off the window transition, so the scan screen
            // appears without the default animation.
            sourceActivity.overridePendingTransition(0, 0);
        }
        if (DonePageUtils.INSTANCE == null){
            throw null;
        }
    }

    /**
     * @see #openPhoneBoostWithSource(Activity, String)
     */
    public void openPhoneBoost(Activity sourceActivity) {
        Preconditions.checkNotNull(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Makes the same decision as openPhoneBoostWithSource, but the conditional
        // TaskExecutor.prepare() step is not performed.
        if (JunkScanCache.INSTANCE.isValid()) {
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String module = sourceActivity.getString(R.string.phone_boost_title);
            String desc = HashUtil.applyTitle(new byte[]{}, new byte[]{}, module, doneParam, module,
                    sourceActivity, R.string.phone_boost_result_content_desc);
            HashUtil.applyDescription(new byte[]{}, new byte[]{}, desc, doneParam, desc);
            DonePageUtils.INSTANCE.launchPreActivity(sourceActivity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // No extras are attached, so PhoneBoostScanActivity receives no source, entrance or
            // TextProvider text from this entry point.
            Intent intent = new Intent(sourceActivity, PhoneBoostScanActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            sourceActivity.startActivity(intent);
            sourceActivity.overridePendingTransition(0, 0);
        }
        if (DonePageUtils.INSTANCE == null){
            throw null;
        }
    }

    /**
     * @see #openCpuCoolerWithSource(Activity, String)
     */
    public void openCpuCooler(Activity sourceActivity) {
        Preconditions.checkNotNull(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Inverted compared with phone boost: when LockedAppTracker is ready the user goes to a
        // CPU screen, and only when it is not ready does the done page open.
        if (LockedAppTracker.INSTANCE.isReady()) {
            Intent intent;
            // Example: ready, not expired and 3 items gives CpuDetailActivity; ready with 0 items,
            // or expired with any count, gives CpuScanActivity. A negative count is treated like
            // zero.
            if (LockedAppTracker.INSTANCE.isExpired() || LockedAppTracker.INSTANCE.getItemCount() <= 0) {
                intent = new Intent(sourceActivity, CpuScanActivity.class);
            } else {
                intent = new Intent(sourceActivity, CpuDetailActivity.class);
            }
            // No overridePendingTransition call follows here, so the default transition animation
            // plays, unlike the phone boost and junk clean scan paths.
            sourceActivity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            // When the tracker is not ready, the DoneParam is filled from
            // R.string.cpu_cooler_toolbar_title and R.string.cpu_result_desc_content through the
            // same applyTitle and applyDescription sequence used by the other done pages.
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String module = sourceActivity.getString(R.string.cpu_cooler_toolbar_title);
            String desc = HashUtil.applyTitle(new byte[]{}, new byte[]{}, module, doneParam,
                    module, sourceActivity, R.string.cpu_result_desc_content);
            HashUtil.applyDescription(new byte[]{}, new byte[]{}, desc, doneParam, desc);
            DonePageUtils.INSTANCE.launchPreActivity(sourceActivity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (DonePageUtils.INSTANCE == null){
            throw null;
        }
    }

    /**
     * @see #openCpuCooler(Activity)
     */
    public void openCpuCoolerWithSource(Activity sourceActivity, String source) {
        Preconditions.checkNotNull(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (LockedAppTracker.INSTANCE.isReady()) {
            Intent intent;
            String abTestKey;
            // Both targets receive source and entrance. The key under which the TextProvider text
            // is stored differs between the two branches; it is chosen here and used once when the
            // Intent is started.
            if (LockedAppTracker.INSTANCE.isExpired() || LockedAppTracker.INSTANCE.getItemCount() <= 0) {
                intent = new Intent(sourceActivity, CpuScanActivity.class)
                        .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source)
                        .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), EntranceInfo.entrance);
                abTestKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                intent = new Intent(sourceActivity, CpuDetailActivity.class)
                        .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source)
                        .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), EntranceInfo.entrance);
                abTestKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // The TextProvider text is attached at start time, so both branches share one call,
            // and the flags are added to whichever Intent was built.
            sourceActivity.startActivity(intent.putExtra(abTestKey, TextProvider.getText())
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            // This is the same conditional TaskExecutor.prepare() step as in
            // openPhoneBoostWithSource, taken here only on the done-page path.
            if (Preconditions.areEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String abT = TextProvider.getText();
                if (Preconditions.areEqual(abT, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String entrance = EntranceInfo.entrance;
                    TaskExecutor.prepare();
                } else if (Preconditions.areEqual(abT, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String entrance = EntranceInfo.entrance;
                    TaskExecutor.prepare();
                }
            }
            // The done-page fill for the CPU cooler mirrors openCpuCooler exactly, so a change to
            // the title or description resource belongs in both methods.
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String module = sourceActivity.getString(R.string.cpu_cooler_toolbar_title);
            String desc = HashUtil.applyTitle(new byte[]{}, new byte[]{}, module, doneParam,
                    module, sourceActivity, R.string.cpu_result_desc_content);
            HashUtil.applyDescription(new byte[]{}, new byte[]{}, desc, doneParam, desc);
            DonePageUtils.INSTANCE.launchPreActivity(sourceActivity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (DonePageUtils.INSTANCE == null){
            throw null;
        }
    }

    public void openBatterySaver(Activity sourceActivity) {
        Preconditions.checkNotNull(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // 120_000 ms is two minutes. Example: a last scan 90 s ago gives 90_000 < 120_000, so the
        // done page opens; 150 s ago gives 150_000 >= 120_000, and a new scan starts. A stored
        // time later than the current clock makes the difference negative, and the done page
        // opens.
        if (System.currentTimeMillis() - ScanTimePrefs.getLastScanTime() >= 120_000L) {
            sourceActivity.startActivity(new Intent(sourceActivity, BatterySaverScanActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            // Within two minutes of the last scan, the battery done page is shown with
            // R.string.battery_saver_done_desc_title instead of a rescan.
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String module = sourceActivity.getString(R.string.battery_saver_title);
            String desc = HashUtil.applyTitle(new byte[]{}, new byte[]{}, module, doneParam, module, sourceActivity,
                    R.string.battery_saver_done_desc_title);
            HashUtil.applyDescription(new byte[]{}, new byte[]{}, desc, doneParam, desc);
            DonePageUtils.INSTANCE.launchPreActivity(sourceActivity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (DonePageUtils.INSTANCE == null){
            throw null;
        }
    }

    public void openBatterySaverWithSource(Activity sourceActivity, String source) {
        Preconditions.checkNotNull(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // This uses the same two-minute window as openBatterySaver; a difference of exactly
        // 120_000 ms counts as expired and starts a scan.
        if (System.currentTimeMillis() - ScanTimePrefs.getLastScanTime() >= 120_000L) {
            // Unlike the phone boost and junk clean scan paths, the default transition animation
            // is kept here.
            sourceActivity.startActivity(new Intent(sourceActivity, BatterySaverScanActivity.class)
                    .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source)
                    .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), EntranceInfo.entrance)
                    .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), TextProvider.getText())
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            // The conditional TaskExecutor.prepare() step is placed before the done page is built,
            // so it is called before launchPreActivity.
            if (Preconditions.areEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String abT = TextProvider.getText();
                if (Preconditions.areEqual(abT, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String entrance = EntranceInfo.entrance;
                    TaskExecutor.prepare();
                } else if (Preconditions.areEqual(abT, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String entrance = EntranceInfo.entrance;
                    TaskExecutor.prepare();
                }
            }
            // The done page uses the same resources as openBatterySaver; keep the two in step when
            // changing the text.
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String module = sourceActivity.getString(R.string.battery_saver_title);
            String desc = HashUtil.applyTitle(new byte[]{}, new byte[]{}, module, doneParam, module, sourceActivity,
                    R.string.battery_saver_done_desc_title);
            HashUtil.applyDescription(new byte[]{}, new byte[]{}, desc, doneParam, desc);
            DonePageUtils.INSTANCE.launchPreActivity(sourceActivity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (DonePageUtils.INSTANCE == null){
            throw null;
        }
    }

    /**
     * Always opens the done page, with no state check; source is only compared for the conditional
     * TaskExecutor.prepare() step and is not forwarded.
     */
    public void openResultPage(Activity sourceActivity, String source) {
        Preconditions.checkNotNull(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (Preconditions.areEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String abT = TextProvider.getText();
            if (Preconditions.areEqual(abT, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String entrance = EntranceInfo.entrance;
                TaskExecutor.prepare();
            } else if (Preconditions.areEqual(abT, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String entrance = EntranceInfo.entrance;
                TaskExecutor.prepare();
            }
        }

        // ClipboardHelper.INSTANCE.clearClipboard() runs on every call before the done page opens,
        // whatever the source.
        ClipboardHelper.INSTANCE.clearClipboard();
        DonePageUtils doneUtils = DonePageUtils.INSTANCE;
        DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        // Only a title is set on this DoneParam; neither applyTitle nor applyDescription is
        // called, unlike the other done pages in this class.
        doneParam.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneUtils.launchPreActivity(sourceActivity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void openAppLock(Activity sourceActivity, String source) {
        Preconditions.checkNotNull(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Intent intent;
        String abTestKey;
        // RecordStore.shouldShowPrompt() picks the screen: true opens AppLockHomeActivity, false
        // opens GuideAppLockActivity. Both get source and entrance, and the TextProvider text goes
        // under a per-branch key at start time.
        if (RecordStore.shouldShowPrompt()) {
            intent = new Intent(sourceActivity, AppLockHomeActivity.class)
                    .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source)
                    .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), EntranceInfo.entrance);
            abTestKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            intent = new Intent(sourceActivity, GuideAppLockActivity.class)
                    .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source)
                    .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), EntranceInfo.entrance);
            abTestKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        sourceActivity.startActivity(intent.putExtra(abTestKey, TextProvider.getText())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void openAntiVirus(Activity sourceActivity, String source) {
        Preconditions.checkNotNull(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Antivirus always starts its scan screen; there is no done-page shortcut and no state is
        // consulted.
        sourceActivity.startActivity(new Intent(sourceActivity, AntiVirusScanActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source)
                .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), EntranceInfo.entrance)
                .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), TextProvider.getText())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        if (DonePageUtils.INSTANCE == null){
            throw null;
        }
    }

    public void openSpaceClean(Activity sourceActivity, String source) {
        Preconditions.checkNotNull(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Always opens SpaceCleanActivity with source, entrance and TextProvider text; there is no
        // state check and no done page.
        Intent intent = new Intent(sourceActivity, SpaceCleanActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source)
                .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), EntranceInfo.entrance)
                .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), TextProvider.getText())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        sourceActivity.startActivity(intent);
        if (DonePageUtils.INSTANCE == null){
            throw null;
        }
    }

    public void openSpecialCleanMode0(Activity sourceActivity, String source) {
        Preconditions.checkNotNull(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Intent intent = new Intent(sourceActivity, SpecialCleanActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source)
                .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), EntranceInfo.entrance)
                .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), TextProvider.getText())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The three openSpecialCleanMode methods differ by the integer 0, 1 or 2 put under this
        // key. It is added before startActivity, so it is part of the Intent the screen receives.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        sourceActivity.startActivity(intent);
        if (DonePageUtils.INSTANCE == null){
            throw null;
        }
    }

    /**
     * Unlike mode 0, this variant takes no source, so no source, entrance or TextProvider extras
     * are attached; only the integer 1 is added.
     */
    public void openSpecialCleanMode1(Activity sourceActivity) {
        Preconditions.checkNotNull(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (SpecialCleanLauncher.INSTANCE == null) {
            throw null;
        }
        Preconditions.checkNotNull(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(sourceActivity, SpecialCleanActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        sourceActivity.startActivity(intent);
        if (DonePageUtils.INSTANCE == null){
            throw null;
        }
    }

    public void openSpecialCleanMode2(Activity sourceActivity) {
        Preconditions.checkNotNull(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (SpecialCleanLauncher.INSTANCE == null) {
            throw null;
        }
        Preconditions.checkNotNull(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(sourceActivity, SpecialCleanActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Integer 2 goes under the same key as in the other two SpecialCleanActivity launchers;
        // otherwise this matches openSpecialCleanMode1.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
        sourceActivity.startActivity(intent);
        if (DonePageUtils.INSTANCE == null){
            throw null;
        }
    }

    /**
     * @see #openJunkCleanWithSource(Activity, String)
     */
    public void openJunkClean(Activity sourceActivity) {
        Preconditions.checkNotNull(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // If JunkCleanPrefs reports a recent clean, the done page with
        // R.string.junk_clean_result_has_clean_junk opens instead of any junk clean screen.
        if (JunkCleanPrefs.INSTANCE.isCleanedRecently()) {
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String module = sourceActivity.getString(R.string.junk_clean_main_toolbar_title);
            String desc = HashUtil.applyTitle(new byte[]{}, new byte[]{},
                    module, doneParam, module, sourceActivity, R.string.junk_clean_result_has_clean_junk);
            HashUtil.applyDescription(new byte[]{}, new byte[]{}, desc, doneParam, desc);
            DonePageUtils.INSTANCE.launchPreActivity(sourceActivity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            Intent intent;
            // While JunkScanner reports a scan in progress, the user goes to
            // JunkCleanAutoRemoveActivity; otherwise JunkCleanAutoCleanActivity opens.
            if (JunkScanner.INSTANCE.isScanning()) {
                intent = new Intent(sourceActivity, JunkCleanAutoRemoveActivity.class);
            } else {
                intent = new Intent(sourceActivity, JunkCleanAutoCleanActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            sourceActivity.startActivity(intent);
            // The transition animation is suppressed here, matching the phone boost scan path.
            sourceActivity.overridePendingTransition(0, 0);
        }
        if (DonePageUtils.INSTANCE == null){
            throw null;
        }
    }

    /**
     * @see #openJunkClean(Activity)
     */
    public void openJunkCleanWithSource(Activity sourceActivity, String source) {
        Preconditions.checkNotNull(sourceActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This is the same recent-clean check as openJunkClean, with the conditional
        // TaskExecutor.prepare() step placed before the done page.
        if (JunkCleanPrefs.INSTANCE.isCleanedRecently()) {
            if (Preconditions.areEqual(source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String abT = TextProvider.getText();
                if (Preconditions.areEqual(abT, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String entrance = EntranceInfo.entrance;
                    TaskExecutor.prepare();
                } else if (Preconditions.areEqual(abT, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String entrance = EntranceInfo.entrance;
                    TaskExecutor.prepare();
                }
            }
            // The done page uses the same resources as openJunkClean; keep the two in step when
            // changing the text.
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String module = sourceActivity.getString(R.string.junk_clean_main_toolbar_title);
            String desc = HashUtil.applyTitle(new byte[]{}, new byte[]{}, module, doneParam, module, sourceActivity,
                    R.string.junk_clean_result_has_clean_junk);
            HashUtil.applyDescription(new byte[]{}, new byte[]{}, desc, doneParam, desc);
            DonePageUtils.INSTANCE.launchPreActivity(sourceActivity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // This path always opens JunkCleanAutoCleanActivity. Unlike openJunkClean it does not
            // consult JunkScanner, so a scan in progress does not redirect to
            // JunkCleanAutoRemoveActivity.
            Intent intent = new Intent(sourceActivity, JunkCleanAutoCleanActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), source)
                    .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), EntranceInfo.entrance)
                    .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), TextProvider.getText())
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            sourceActivity.startActivity(intent);
            sourceActivity.overridePendingTransition(0, 0);
        }
        if (DonePageUtils.INSTANCE == null){
            throw null;
        }
    }

}
