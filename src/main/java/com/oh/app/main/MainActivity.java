/*
 * Hosts a five-tab pager of fragments and runs three rate-limited promotion checks: on each start,
 * on each launch intent without a scheme extra, and on the first back press. Each check allows a
 * show only if more than 4 hours have passed since the last one and fewer than 2 have been shown
 * that calendar day, with its own Preferences keys. onStart also starts an update check once per
 * day. A second back press within 2 seconds looks up a config value, loading it once from an
 * encrypted file that is extracted from the installed APK if needed, then fades in a white overlay
 * and finishes. handleIntent sets skipNextStart so the next onStart skips its checks.
 */
package com.oh.app.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.enter.EnterActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.SmoothViewPager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import nc.renaelcrepus.appmanager.FadeAnimator;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.AppConstants;
import nc.renaelcrepus.appmanager.ConsoleLogger;
import nc.renaelcrepus.appmanager.MainToolFragment;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.EventHub;
import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.EnterRedirectCallbacks;
import nc.renaelcrepus.appmanager.TabPageChangeListener;
import nc.renaelcrepus.appmanager.NetworkUtils;
import nc.renaelcrepus.appmanager.RemoteConfig;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ItemInfo;
import nc.renaelcrepus.appmanager.MainPagerAdapter;
import nc.renaelcrepus.appmanager.LambdaBase;
import nc.renaelcrepus.appmanager.IntentActionRouter;
import nc.renaelcrepus.appmanager.BaseCleanTask;
import nc.renaelcrepus.appmanager.CleanResultFragment;
import nc.renaelcrepus.appmanager.BaseTask;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DebugStateLogger;
import nc.renaelcrepus.appmanager.AnalyticsLogger;
import nc.renaelcrepus.appmanager.AntHomeFragment;
import nc.renaelcrepus.appmanager.EventLogger;
import nc.renaelcrepus.appmanager.UpdateHelper;
import nc.renaelcrepus.appmanager.BaseFragment;
import nc.renaelcrepus.appmanager.CipherUtils;
import nc.renaelcrepus.appmanager.DeleteCallback;
import nc.renaelcrepus.appmanager.UpdateChecker;
import nc.renaelcrepus.appmanager.ViewAnimators;
import nc.renaelcrepus.appmanager.Function4;
import nc.renaelcrepus.appmanager.ProfileFragment;
import nc.renaelcrepus.appmanager.ClipboardHelper;
import nc.renaelcrepus.appmanager.GraphicsHost;
import nc.renaelcrepus.appmanager.HomeTabFragment;
import nc.renaelcrepus.appmanager.NavTabView;
import nc.renaelcrepus.appmanager.GraphicsConfig;
import nc.renaelcrepus.appmanager.ShieldIconView;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.ProfileTabIcon;
import nc.renaelcrepus.appmanager.AppIconDrawable;
import nc.renaelcrepus.appmanager.Unit;
import nc.renaelcrepus.appmanager.Preferences;

import org.json.JSONObject;

public final class MainActivity extends BaseDialogActivity {
    /**
     * Key of a boolean intent extra read in onCreate into launchedFromEnter; when true,
     * handleIntent routes a scheme intent directly instead of forwarding it to EnterActivity.
     */
    public static final String EXTRA_FLAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public ConstraintLayout rootLayout;
    public SmoothViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * Holds the status bar setup from onCreate; playExitAnimation uses its activity to find and
     * remove the dark overlay.
     */
    public StatusBarTint statusBarHelper;
    /**
     * Kept so the second back press can cancel the "press again" toast before the exit animation
     * starts.
     */
    public Toast backToast;

    /**
     * Armed by a first back press that showed no promotion, and cleared by resetBackPressed 2000
     * ms later; a press while it is true starts the exit.
     */
    public boolean backPressedOnce;
    /**
     * Once set, every later back press returns at once, so the exit sequence cannot start twice.
     */
    public boolean exiting;
    public boolean launchedFromEnter;
    /**
     * Guards playExitAnimation so the overlay views are added only once.
     */
    public boolean animating;
    /**
     * Set by handleIntent when the intent carries a non-empty scheme extra; the next onStart
     * clears it and skips both its promotion and update checks.
     */
    public boolean skipNextStart;

    /**
     * Maps tab positions 0 to 4 to their fragments; onCreate fills it before the adapter is built.
     */
    public final SparseArray<BaseFragment> pages = new SparseArray<>();
    public int launchCount;
    /**
     * Bound to the looper of the thread that builds the activity; it runs the back-press reset and
     * the delayed finish.
     */
    public final Handler handler = new Handler();

    @Override
    public void onStart() {
        super.onStart();

        // One-shot skip: after a scheme intent has been handled, that start shows no promotion and
        // checks for no update.
        if (skipNextStart) {
            skipNextStart = false;
            return;
        }

        if (DonePageUtils.promoteShown) {
            // Defaults to 0 when never shown, so on a first check the elapsed time far exceeds the
            // 4-hour gap.
            long lastShowTime = AnalyticsLogger.CHANNEL.getLong(AnalyticsLogger.KEY_TAG, 0L);
            boolean canShow;
            // 距上次展示超过 4 小时才允许再次展示，且每天最多 2 次
            if (System.currentTimeMillis() - lastShowTime > 14400000L) {
                long currentTimeMillis = System.currentTimeMillis();
                Calendar now = Calendar.getInstance();
                now.setTimeInMillis(currentTimeMillis);
                Calendar last = Calendar.getInstance();
                last.setTimeInMillis(lastShowTime);
                // Compares year, month and day of month in the device's default time zone.
                // Example: last shown 09:00 with count 1, now 14:00 the same day, so it shows and
                // the count becomes 2; a check at 19:00 is blocked until the next day.
                boolean sameDay = now.get(Calendar.YEAR) == last.get(Calendar.YEAR)
                  && now.get(Calendar.MONTH) == last.get(Calendar.MONTH)
                  && now.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH);
                if (!sameDay) {
                    // On a new day the count is reset before the show, so the show that follows
                    // counts as 1 for today.
                    AnalyticsLogger.CHANNEL.putInt(AnalyticsLogger.KEY_SOURCE, 0);
                    canShow = true;
                } else if (AnalyticsLogger.CHANNEL.getInt(AnalyticsLogger.KEY_SOURCE, 0) >= 2) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    canShow = false;
                } else {
                    canShow = true;
                }
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                canShow = false;
            }
            if (!canShow) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // pickBest may return null; then neither the count nor the time is written, so the
                // next start tries again.
                ItemInfo item = AnalyticsLogger.eventQueue.pickBest();
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}),
                  item == null ? null : item.getName());
                if (item != null) {
                    String type = item.getType();
                    // The item's type picks the launch path: a clean-task type is cast and
                    // launched, a task type is executed with a DebugStateLogger. Any other type
                    // launches nothing but is still counted below.
                    if (Preconditions.areEqual(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        ((BaseCleanTask) item).launch(this);
                    } else if (Preconditions.areEqual(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        ((BaseTask) item).execute(this, new DebugStateLogger());
                    }
                    // A non-empty key leads to TaskExecutor.prepare(); an empty key only logs the
                    // tag.
                    if (item.getKey().length() > 0) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        item.getTag();
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        item.getKey();
                        TaskExecutor.prepare();
                    } else {
                        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}) + item.getTag()
                          + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    Preferences prefs = AnalyticsLogger.CHANNEL;
                    String countKey = AnalyticsLogger.KEY_SOURCE;
                    // The count goes up only after an item was picked, so days with no items never
                    // use up the two daily slots.
                    prefs.putInt(countKey, prefs.getInt(countKey, 0) + 1);
                    // Recording the show time restarts the 4-hour gap from now.
                    AnalyticsLogger.CHANNEL.putLong(AnalyticsLogger.KEY_TAG, System.currentTimeMillis());
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        }

        // 应用升级检测
        UpdateChecker checker = UpdateChecker.INSTANCE;
        // Callback of arity 4 that the update checker calls with the version name, the downloaded
        // file and two check values. It shows the update dialog only while the activity is not
        // finishing, so a late callback does not open a dialog on a closing screen.
        final class UpdateCallback extends LambdaBase implements Function4<String, File, Integer, String, Unit> {
            UpdateCallback() {
                super(4);
            }

            @Override
            public Unit invoke(final String versionName, final File downloadFile, final Integer md5Seed,
                               final String md5Value) {
                if (!MainActivity.this.isFinishing()) {
                    UpdateHelper.INSTANCE.showUpdateDialog(MainActivity.this, versionName,
                      downloadFile, md5Seed, md5Value
                    );
                }
                return Unit.INSTANCE;
            }
        }
        UpdateCallback callback = new UpdateCallback();
        boolean checkedToday = false;
        // 0 means no recorded check, so checkedToday stays false and a check runs.
        long lastCheckTime = UpdateChecker.preferences.getLong(UpdateChecker.lastCheckKey, 0L);
        if (lastCheckTime != 0L) {
            Calendar last = Calendar.getInstance();
            last.setTime(new Date(lastCheckTime));
            Calendar now = Calendar.getInstance();
            now.setTime(new Date(System.currentTimeMillis()));
            // Compares only the day-of-year field of the stored check time against now.
            if (now.get(Calendar.DAY_OF_YEAR) == last.get(Calendar.DAY_OF_YEAR)) {
                checkedToday = true;
            }
        }
        // The check runs only when no check is recorded for today and the network is connected.
        // The callback is wrapped in a DeleteCallback before being handed to the checker.
        if (!checkedToday) {
            Context context = BaseApplication.appContext;
            if (NetworkUtils.isNetworkConnected(context)) {
                checker.checkUpdateAsync(new DeleteCallback(callback));
            }
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        // Each time the window gains focus it calls savePrimaryClip with null; losing focus does
        // nothing.
        if (hasFocus) {
            ClipboardHelper.INSTANCE.savePrimaryClip(null);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The theme must be set before setContentView so the layout is inflated with it.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);

        final Intent intent = getIntent();
        // A null intent or a missing extra both yield false.
        launchedFromEnter = intent != null && intent.getBooleanExtra(EXTRA_FLAG, false);

        StatusBarTint tint = StatusBarTint.Companion.with(this);
        tint.makeStatusBarTransparent();
        // The dark overlay added here is found by its tag and removed in playExitAnimation before
        // the white fade.
        tint.addDarkOverlay();
        statusBarHelper = tint;

        rootLayout = (ConstraintLayout) findViewById(R.id.constraint_layout);
        viewPager = (SmoothViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // Setup Fragments
        final FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragments, so each is
        // looked up by tag and reused; a new instance is made only when none is found.
        AntHomeFragment homeFragment = (AntHomeFragment) fm.findFragmentByTag(
          StringDecoder.decode(new byte[]{}, new byte[]{}));
        pages.put(0, homeFragment != null ? homeFragment : new AntHomeFragment());

        MainToolFragment toolFragment = (MainToolFragment) fm.findFragmentByTag(
          StringDecoder.decode(new byte[]{}, new byte[]{}));
        pages.put(1, toolFragment != null ? toolFragment : new MainToolFragment());

        HomeTabFragment memoryFragment = (HomeTabFragment) fm.findFragmentByTag(
          StringDecoder.decode(new byte[]{}, new byte[]{}));
        pages.put(2, memoryFragment != null ? memoryFragment : new HomeTabFragment());

        CleanResultFragment hotFragment = (CleanResultFragment) fm.findFragmentByTag(
          StringDecoder.decode(new byte[]{}, new byte[]{}));
        pages.put(3, hotFragment != null ? hotFragment : new CleanResultFragment());

        ProfileFragment settingFragment = (ProfileFragment) fm.findFragmentByTag(
          StringDecoder.decode(new byte[]{}, new byte[]{}));
        pages.put(4, settingFragment != null ? settingFragment : new ProfileFragment());

        // Setup ViewPager
        MainPagerAdapter adapter = new MainPagerAdapter(fm, MainActivity.this);
        viewPager.setAdapter(adapter);

        // With five pages, a limit of 3 keeps up to three pages on each side alive. Example: on
        // page 0, pages 1 to 3 stay alive and page 4 may be destroyed; on page 2 all five stay.
        viewPager.setOffscreenPageLimit(3);
        // Disables paging on the SmoothViewPager, so pages change through the tabs.
        viewPager.setPagingEnabled(false);

        viewPager.addOnPageChangeListener(new TabPageChangeListener(MainActivity.this));
        // setupWithViewPager creates one tab per adapter page, so the loop below must run after it
        // for getTabCount to match the pages.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0, size = tabLayout.getTabCount(); i < size; i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                final NavTabView tabView = new NavTabView(this, null, 0, 6);
                final String title;
                switch (i) {
                    case 0:
                        tabView.setTabIconView(new ShieldIconView(this, null, 0, 6));
                        title = getString(R.string.main_tab_home_title);
                        tabView.setTitle(title);
                        // Only tab 0 starts selected, matching the pager's first page.
                        tabView.setUserSelected(true);
                        break;
                    case 1:
                        tabView.setTabIconView(new AppIconDrawable(this, null, 0, 6));
                        title = getString(R.string.main_tab_tool_title);
                        tabView.setTitle(title);
                        tabView.setUserSelected(false);
                        break;
                    case 2:
                        // Tabs 2 and 3 use a normal and a selected drawable instead of a custom
                        // icon view.
                        tabView.setIconResources(
                          R.drawable.svg_tab_sleep_normal,
                          R.drawable.svg_tab_sleep_selected);
                        title = getString(R.string.main_tab_sleep_title);
                        tabView.setTitle(title);
                        tabView.setUserSelected(false);
                        break;
                    case 3:
                        tabView.setIconResources(
                          R.drawable.svg_tab_calendar_normal,
                          R.drawable.svg_tab_calendar_selected);
                        title = getString(R.string.main_tab_calendar_title);
                        tabView.setTitle(title);
                        tabView.setUserSelected(false);
                        break;
                    case 4:
                        tabView.setTabIconView(new ProfileTabIcon(this, null, 0, 6));
                        title = getString(R.string.main_tab_profile_title);
                        tabView.setTitle(title);
                        tabView.setUserSelected(false);
                        break;
                    // Any tab past index 4 gets a NavTabView with no icon or title.
                    default:
                        break;
                }
                tab.setCustomView(tabView);
            }
        }

        // true marks the launch path, where a scheme intent not started from EnterActivity is
        // forwarded there.
        handleIntent(getIntent(), true);

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        final Intent launchIntent = getIntent();
        CommonUtilsKt.processIntent(launchIntent);

        TaskExecutor.prepare();

        new EnterRedirectCallbacks(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Fails fast on a null intent before the superclass sees it.
        Preconditions.checkParameterIsNotNull(intent,
          StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onNewIntent(intent);

        // Passing false means a new intent is never forwarded to EnterActivity; it goes straight
        // to the router or the promotion check.
        handleIntent(intent, false);
    }

    /**
     * Two paths. An intent with a non-empty scheme extra sets skipNextStart and is either
     * forwarded to EnterActivity or routed in place. Any other intent bumps a launch counter and,
     * from the second counted launch on, may execute one promotion task under the same 4-hour and
     * two-per-day limits, using EventHub keys.
     */
    public final void handleIntent(final Intent intent, final boolean isFromLauncher) {
        if (intent == null) {
            return;
        }
        String scheme = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(scheme)) {
            skipNextStart = true;

            // Only the first launch that did not come from EnterActivity is redirected;
            // onNewIntent and flagged launches route here directly.
            if (isFromLauncher && !launchedFromEnter) {
                // 跳转到 EnterActivity
                final Intent richActionIntent = new Intent(this, EnterActivity.class);
                // The whole original intent travels as a parcelable extra so EnterActivity can act
                // on it.
                richActionIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), intent);
                richActionIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                  StringDecoder.decode(new byte[]{}, new byte[]{}));
                // NEW_TASK with CLEAR_TOP and SINGLE_TOP clears activities above an existing
                // EnterActivity in the task and hands the intent to that instance instead of
                // stacking a new one.
                richActionIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                  | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(richActionIntent);
                // Zero animation resources turn off the transition for this switch.
                overridePendingTransition(0, 0);
            } else {
                IntentActionRouter.handleIntent(this, intent);
            }

        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preferences prefs = EventHub.PREFS;
            String launchCountKey = EventHub.KEY_ONE;
            // Every call without a scheme extra counts, including ones from onNewIntent.
            prefs.putInt(launchCountKey, prefs.getInt(launchCountKey, 0) + 1);
            // 首次启动不展示
            if (EventHub.PREFS.getInt(EventHub.KEY_ONE, 0) <= 1) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                boolean canShow = true;
                long lastShowTime = EventHub.PREFS.getLong(EventHub.KEY_TWO, 0L);
                if (System.currentTimeMillis() - lastShowTime <= 14400000L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    canShow = false;
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    Calendar now = Calendar.getInstance();
                    now.setTimeInMillis(currentTimeMillis);
                    Calendar last = Calendar.getInstance();
                    last.setTimeInMillis(lastShowTime);
                    boolean sameDay = now.get(Calendar.YEAR) == last.get(Calendar.YEAR)
                      && now.get(Calendar.MONTH) == last.get(Calendar.MONTH)
                      && now.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH);
                    // Unlike the other checks, a new day only resets the count here; canShow is
                    // already true.
                    if (!sameDay) {
                        EventHub.PREFS.putInt(EventHub.KEY_THREE, 0);
                    } else if (EventHub.PREFS.getInt(EventHub.KEY_THREE, 0) >= 2) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        canShow = false;
                    }
                }
                if (!canShow) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    // A null task means nothing is executed and neither the count nor the time is
                    // updated.
                    BaseTask task = EventHub.cache.pickBest();
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}),
                      task != null ? task.getName() : null);
                    if (task != null) {
                        task.execute(this, new ConsoleLogger());
                        Preferences showPrefs = EventHub.PREFS;
                        String countKey = EventHub.KEY_THREE;
                        // The count and time are written only after the task ran, so each recorded
                        // show matches one executed task.
                        showPrefs.putInt(countKey, showPrefs.getInt(countKey, 0) + 1);
                        EventHub.PREFS.putLong(EventHub.KEY_TWO, System.currentTimeMillis());
                        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{})
                          + task.getTag() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Every throwable is rethrown unchanged by sneakyThrow; this lets the checked exception
        // from createNewFile pass without a throws clause.
        try {
            if (exiting) {
                return;
            }

            if (backPressedOnce) {
                if (backToast != null) {
                    backToast.cancel();
                }
                exiting = true;

                // Six strings passed to RemoteConfig.getBoolean; slot 3 holds the config value
                // resolved below, the others are decoded constants.
                String[] params = new String[6];
                params[0] = StringDecoder.decode(new byte[]{}, new byte[]{});
                params[1] = StringDecoder.decode(new byte[]{}, new byte[]{});
                params[2] = StringDecoder.decode(new byte[]{}, new byte[]{});
                String key = AppConstants.KEY_A;
                String value;
                // An empty key skips the file lookup, and slot 3 falls back to KEY_C.
                if (TextUtils.isEmpty(key)) {
                    value = null;
                } else {
                    // The cache loads at most once: if the file yields nothing, a null entry under
                    // the key is stored below, so later exits skip the file work.
                    if (AppConstants.cache.isEmpty()) {
                        Context context = BaseApplication.appContext;
                        File file = new File(Preconditions.stringPlus(context.getFilesDir().getAbsolutePath(),
                          StringDecoder.decode(new byte[]{}, new byte[]{})));
                        // 本地文件不存在时，从安装包中解出
                        if (!file.exists()) {
                            // Before extraction the target file is created empty if it does not
                            // exist.
                            File target = new File(Preconditions.stringPlus(context.getFilesDir().getAbsolutePath(),
                              StringDecoder.decode(new byte[]{}, new byte[]{})));
                            if (!target.exists()) {
                                target.createNewFile();
                            }
                            try {
                                String sourceDir = context.getApplicationInfo().sourceDir;
                                // Opens the installed APK as a zip and scans its entries for the
                                // first name that matches; only that entry is copied.
                                ZipFile zipFile = new ZipFile(sourceDir);
                                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                                while (entries.hasMoreElements()) {
                                    ZipEntry entry = entries.nextElement();
                                    String name = entry.getName();
                                    if (StringUtils.matches(name,
                                      StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                                        // getSize is -1 when unknown and 0 when empty; either way
                                        // nothing is copied, but the loop still stops at the first
                                        // match.
                                        if (entry.getSize() > 0L) {
                                            InputStream input = zipFile.getInputStream(entry);
                                            FileOutputStream output = new FileOutputStream(target);
                                            int read;
                                            // Copies one byte per read and write call until end of
                                            // stream.
                                            while ((read = input.read()) != -1) {
                                                output.write(read);
                                            }
                                            input.close();
                                            output.close();
                                        }
                                        break;
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        // Starts from a decoded default, replaced only when the decrypted file
                        // text is non-empty.
                        String json = StringDecoder.decode(new byte[]{}, new byte[]{});
                        BufferedReader reader = null;
                        try {
                            FileInputStream stream = new FileInputStream(file);
                            // The file stream is decrypted with a decoded argument before being
                            // read as text.
                            InputStream decrypted = CipherUtils.decryptStream(
                              StringDecoder.decode(new byte[]{}, new byte[]{}), stream);
                            reader = new BufferedReader(new InputStreamReader(decrypted));
                            String text = CommonUtilsKt.readText(reader);
                            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
                            if (!TextUtils.isEmpty(text)) {
                                json = text;
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        } finally {
                            // The reader is closed in finally so a failed read or parse still
                            // releases it; a close failure is only printed.
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        try {
                            // KEY_A is optional: its own try lets a missing value be skipped.
                            // KEY_B is not: if it is missing, the outer catch drops it, but a
                            // KEY_A already stored stays. Invalid JSON stores nothing.
                            JSONObject object = new JSONObject(json);
                            try {
                                AppConstants.cache.put(AppConstants.KEY_A, object.getString(AppConstants.KEY_A));
                            } catch (Throwable ignored) {
                            }
                            AppConstants.cache.put(AppConstants.KEY_B, object.getString(AppConstants.KEY_B));
                        } catch (Throwable ignored) {
                        }
                        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), AppConstants.cache);
                        // Example: if the file is absent or unparseable, the cache ends up holding
                        // only the key mapped to null, so value below is null and slot 3 becomes
                        // KEY_C.
                        if (AppConstants.cache.isEmpty()) {
                            AppConstants.cache.put(key, null);
                        }
                    }
                    value = AppConstants.cache.get(key);
                }
                params[3] = value == null ? AppConstants.KEY_C : value;
                params[4] = StringDecoder.decode(new byte[]{}, new byte[]{});
                params[5] = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (RemoteConfig.getBoolean(true, params)) {
                    playExitAnimation();
                } else {
                    playExitAnimation();
                }
            } else {
                // Back-press promotion check using EventLogger keys, with the same 4-hour gap and
                // two-per-day cap as the other checks.
                long lastShowTime = EventLogger.prefs.getLong(EventLogger.eventKey, 0L);
                boolean canShow;
                // 距上次展示超过 4 小时才允许再次展示，且每天最多 2 次
                if (System.currentTimeMillis() - lastShowTime > 14400000L) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Calendar now = Calendar.getInstance();
                    now.setTimeInMillis(currentTimeMillis);
                    Calendar last = Calendar.getInstance();
                    last.setTimeInMillis(lastShowTime);
                    boolean sameDay = now.get(Calendar.YEAR) == last.get(Calendar.YEAR)
                      && now.get(Calendar.MONTH) == last.get(Calendar.MONTH)
                      && now.get(Calendar.DAY_OF_MONTH) == last.get(Calendar.DAY_OF_MONTH);
                    if (!sameDay) {
                        EventLogger.prefs.putInt(EventLogger.errorKey, 0);
                        canShow = true;
                    } else if (EventLogger.prefs.getInt(EventLogger.errorKey, 0) >= 2) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        canShow = false;
                    } else {
                        canShow = true;
                    }
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    canShow = false;
                }
                boolean shown;
                if (!canShow) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    shown = false;
                } else {
                    // pickBest may return null, in which case the press goes on to the normal
                    // "press again" tip.
                    BaseCleanTask task = EventLogger.itemQueue.pickBest();
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}),
                      task == null ? null : task.getName());
                    if (task != null) {
                        // Here the count and show time are written right after launch, before the
                        // key check.
                        task.launch(this);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preferences prefs = EventLogger.prefs;
                        String countKey = EventLogger.errorKey;
                        prefs.putInt(countKey, prefs.getInt(countKey, 0) + 1);
                        EventLogger.prefs.putLong(EventLogger.eventKey, System.currentTimeMillis());
                        if (task.getKey().length() > 0) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            task.getTag();
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            task.getKey();
                            TaskExecutor.prepare();
                        } else {
                            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}) + task.getTag()
                              + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        shown = true;
                    } else {
                        shown = false;
                    }
                }
                // A press that showed a promotion is used up: no toast and backPressedOnce is not
                // armed, so exiting still needs two more presses.
                if (shown) {
                    return;
                }

                backPressedOnce = true;
                // Armed only when no promotion was shown; the next press within the window takes
                // the exit branch.
                backToast = Toast.makeText(this, R.string.main_back_tip, Toast.LENGTH_SHORT);
                if (backToast != null) {
                    backToast.show();
                }
                // The 2000 ms delay is the window for the second press. Example: a second press at
                // 1.5 s exits; one at 2.5 s starts the sequence over.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetBackPressed(MainActivity.this);
                    }
                }, 2000);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler that this
            // path ends.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Covers the screen with a white view that blocks touches, adds the graphics view on top,
     * fades both in over 200 ms, removes the dark status bar overlay, and finishes the activity
     * 1800 ms after the call.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void playExitAnimation() {
        if (animating) {
            return;
        }
        animating = true;

        // 1. 创建白色背景视图，遮挡屏幕并拦截触摸，避免用户进行点击等操作
        final View bgView = new View(this);
        bgView.setBackgroundColor(Color.WHITE);
        // consumeTouch always returns true, so touches on the covering view never reach the
        // fragments beneath it.
        bgView.setOnTouchListener(MainActivity::consumeTouch);
        // Zero width and height with all four edges tied to the parent make the view stretch to
        // fill the root layout.
        final ConstraintLayout.LayoutParams bgParams = new ConstraintLayout.LayoutParams(0, 0);
        bgParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        bgParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        bgParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        bgParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        rootLayout.addView(bgView, bgParams);

        final GraphicsHost graphics = new GraphicsHost(this, new GraphicsConfig());
        final View view = graphics.graphics.view;
        // A transparent surface format drawn on top of the window lets the graphics show over the
        // white view instead of behind the window.
        if (view instanceof SurfaceView) {
            ((SurfaceView) view).getHolder().setFormat(PixelFormat.TRANSPARENT);
            ((SurfaceView) view).setZOrderOnTop(true);
        }

        final View roundView = graphics.graphics.view;
        final ConstraintLayout.LayoutParams roundParams = new ConstraintLayout.LayoutParams(
          ConstraintLayout.LayoutParams.WRAP_CONTENT,
          ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        roundParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        roundParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        roundParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        roundParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // A bias of 0.4 places the graphics a little above the vertical center.
        roundParams.verticalBias = .4f;
        rootLayout.addView(roundView, roundParams);

        // 完全隐藏
        bgView.setAlpha(0);
        roundView.setAlpha(0);

        // 移除状态栏遮罩
        ViewGroup content = (ViewGroup) statusBarHelper.activity.findViewById(android.R.id.content);
        // The overlay is found by its tag and removed only if present, so a missing content view
        // or overlay is skipped.
        if (content != null) {
            View overlay = content.findViewWithTag(StatusBarTint.darkOverlayTag);
            if (overlay != null) {
                content.removeView(overlay);
            }
        }

        FadeAnimator bgAnimator = ViewAnimators.animate(bgView);
        bgAnimator.alpha(1.0f);
        bgAnimator.setDuration(200L);
        bgAnimator.start();
        FadeAnimator roundAnimator = ViewAnimators.animate(roundView);
        roundAnimator.alpha(1.0f);
        roundAnimator.setDuration(200L);
        roundAnimator.start();

        // The delay starts when the fade starts, so about 1600 ms pass after the 200 ms fades
        // before finish.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishActivity(MainActivity.this);
            }
        }, 1800);
    }


    /**
     * Static helper run by the 2-second handler callback; it clears the flag so the next back
     * press is treated as a first press again.
     */
    public static final void resetBackPressed(final MainActivity activity) {
        Preconditions.checkParameterIsNotNull(
          activity,
          StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        activity.backPressedOnce = false;
    }

    /**
     * Static helper run by the delayed exit callback; it calls finish on the given activity.
     */
    public static final void finishActivity(final MainActivity activity) {
        Preconditions.checkParameterIsNotNull(
          activity,
          StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        activity.finish();
    }

    /**
     * Touch listener that claims every event, so the view it is set on swallows all touches.
     */
    public static final boolean consumeTouch(final View view, final MotionEvent event) {
        return true;
    }

    // 在未声明 throws 的方法中抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original throwable propagates as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(x).
        throw (T) thrown;
    }

}
