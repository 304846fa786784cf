/*
 * Shows a game boost screen that measures network delay on a background executor and reads current
 * memory use, colors each reading as a level, and lists saved games in a swiping carousel whose
 * selected entry is passed to a launch screen. It also offers a home-screen shortcut to itself
 * through a bottom dialog. When AutoStartPermission reports state -1, the click handler first
 * opens a vendor permission screen and stores pendingAction. On return, onStart runs that action,
 * which creates the shortcut and stops the one-second timer. A broadcast receiver, registered only
 * between onStart and onStop, confirms the shortcut, sets a preference flag and shows a toast.
 * Until that flag is set, the back and up buttons offer the shortcut dialog at most once per
 * instance.
 */
package com.oh.app.modules.gameboost;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import nc.renaelcrepus.appmanager.AlertDialogFactory;
import nc.renaelcrepus.appmanager.AppInfoCache;
import nc.renaelcrepus.appmanager.AutoStartPermission;
import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BitmapUtils;
import nc.renaelcrepus.appmanager.BoostTickTask;
import nc.renaelcrepus.appmanager.CollectionUtils;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DeviceUtils;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.ExecutorHolder;
import nc.renaelcrepus.appmanager.GameBoostAdapter;
import nc.renaelcrepus.appmanager.GameListComparator;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.LambdaBase;
import nc.renaelcrepus.appmanager.MemoryStats;
import nc.renaelcrepus.appmanager.NetworkUtils;
import nc.renaelcrepus.appmanager.PermissionHelper;
import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.ShellCommands;
import nc.renaelcrepus.appmanager.ShortcutCallback;
import nc.renaelcrepus.appmanager.ShortcutInfoBuilder;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.Unit;
import nc.renaelcrepus.appmanager.ZoomOutPageTransformer;

public final class GameBoostActivity extends BaseDialogActivity {
    /**
     * This label doubles as the add-game prompt and as the name of the selected game. Its click
     * listener is replaced by refreshGameList and cleared by onGameSelected.
     */
    public TextView addGameDescLabel;
    /**
     * Assigned on the first showAddShortcutDialog and never reset here, so a non-null value also
     * means the dialog has already been offered; handleBackPress depends on this.
     */
    public Dialog iconDialog;
    /**
     * The repeating task started in onAddShortcutClick. It is cancelled and nulled by cancelTimer
     * after two minutes, by onShortcutReady, or in onDestroy, whichever comes first.
     */
    public Timer timer;
    /**
     * Non-null only while registered. onStop nulls it after unregistering, so each onStart
     * registers a fresh instance.
     */
    public ShortcutReceiver shortcutReceiver;
    /**
     * Set just before leaving for a permission screen. onStart runs it on every start while it is
     * non-null, and onShortcutReady clears it so the shortcut is requested only once.
     */
    public Runnable pendingAction;
    /**
     * Carousel position of the chosen game. It starts at 0, so pressing start before any swipe
     * uses the first game in sorted order.
     */
    public int selectedIndex;
    /**
     * Replaced as a whole by refreshGameList. The adapter receives this same list, so carousel
     * positions index into it directly.
     */
    public List<String> gameList = new ArrayList<>();
    public final String shortcutAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Created while the activity is constructed on the main thread, so the delayed posts below run
     * on the UI thread.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_game_boost);
        StatusBarTint with = StatusBarTint.Companion.with(this);
        with.makeStatusBarTransparent();
        with.addDarkOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((AppCompatImageView) findViewById(R.id.large_rect_image_view)).setOnClickListener(view -> onLargeRectClick(this, view));
        this.addGameDescLabel = (TextView) findViewById(R.id.add_game_desc_label);
        this.addGameDescLabel.setOnClickListener(view -> onAddGameDescClick(this, view));
        final TextView networkDelayLabel = (TextView) findViewById(R.id.network_delay_label);
        final TextView networkLevelLabel = (TextView) findViewById(R.id.network_level_label);
        Context appContext = BaseApplication.appContext;
        // Delay is measured only when connected. Otherwise a placeholder text and the default
        // level string are shown and nothing runs in the background.
        if (NetworkUtils.isNetworkConnected(appContext)) {
            // Receives the delay reported by ShellCommands.runCommand on the executor thread and
            // hands it over to the UI thread.
            final class NetworkDelayCallback extends LambdaBase implements ColorCallback<Integer, Unit> {
                NetworkDelayCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object result) {
                    // The delay arrives as a boxed Number and is narrowed to an int before being
                    // compared against the bands.
                    int delay = ((Number) result).intValue();
                    GameBoostActivity activity = GameBoostActivity.this;
                    // Views may only be changed on the UI thread, so both labels are updated
                    // through runOnUiThread rather than inside invoke.
                    activity.runOnUiThread(() -> showNetworkDelay(networkDelayLabel, delay, networkLevelLabel, activity));
                    return Unit.INSTANCE;
                }

                /**
                 * Sorts the delay into a band: 0 to 50 and 51 to 80 are green; 81 to 100 and 101
                 * to 200 are yellow; 201 to 1000 and every other value, including negatives, are
                 * red. Each band formats the level string with its own word and colors offsets 6
                 * to 8. For example, a delay of 90 fails both green tests, switches the color to
                 * yellow, and matches the 81 to 100 branch.
                 */
                void showNetworkDelay(TextView delayLabel, int delay, TextView levelLabel, GameBoostActivity activity) {
                    delayLabel.setText(String.valueOf(delay));
                    int color = R.color.game_boost_level_green;
                    SpannableString levelText;
                    if (delay >= 0 && delay < 51) {
                        levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                        CommonUtilsKt.applyColorSpan(levelText, color, 6, 8);
                    } else if (51 <= delay && delay < 81) {
                        levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                        CommonUtilsKt.applyColorSpan(levelText, color, 6, 8);
                    } else {
                        // The color is switched to yellow before the remaining tests. The red
                        // branches pass their own color instead of using this variable.
                        color = R.color.game_boost_level_yellow;
                        if (81 <= delay && delay < 101) {
                            levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                            CommonUtilsKt.applyColorSpan(levelText, color, 6, 8);
                        } else if (!(101 <= delay && delay < 201)) {
                            if (201 <= delay && delay < 1001) {
                                levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                        StringDecoder.decode(new byte[]{}, new byte[]{})));
                            } else {
                                levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                        StringDecoder.decode(new byte[]{}, new byte[]{})));
                            }
                            CommonUtilsKt.applyColorSpan(levelText, R.color.game_boost_level_red, 6, 8);
                        } else {
                            levelText = new SpannableString(activity.getString(R.string.game_boost_network_delay_level,
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                            CommonUtilsKt.applyColorSpan(levelText, color, 6, 8);
                        }
                    }
                    levelLabel.setText(levelText);
                }
            }
            // runCommand executes on the shared ExecutorHolder executor, off the UI thread, and
            // reports its result only through this callback.
            ColorCallback<Integer, Unit> colorCallback = new NetworkDelayCallback();
            ExecutorHolder.executor.execute(() -> ShellCommands.runCommand(colorCallback));
        } else {
            networkDelayLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            networkLevelLabel.setText(getString(R.string.game_boost_network_delay_level_default));
        }
        // Memory bands are 0 to 30 green, 31 to 50 yellow and 51 to 100 red. A value outside 0 to
        // 100 gets the level string without a format argument and no color span. For example, 42
        // fails the first test and matches the yellow branch.
        int memoryUsage = MemoryStats.getUsedPercent();
        TextView memoryUsageLabel = (TextView) findViewById(R.id.memory_usage_label);
        TextView memoryLevelLabel = (TextView) findViewById(R.id.memory_level_label);
        memoryUsageLabel.setText(String.valueOf(memoryUsage));
        SpannableString memoryLevelText;
        if (memoryUsage >= 0 && memoryUsage < 31) {
            memoryLevelText = new SpannableString(getString(R.string.game_boost_memory_usage_level,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            CommonUtilsKt.applyColorSpan(memoryLevelText, R.color.game_boost_level_green, 6, 8);
        } else if (31 <= memoryUsage && memoryUsage < 51) {
            memoryLevelText = new SpannableString(getString(R.string.game_boost_memory_usage_level,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            CommonUtilsKt.applyColorSpan(memoryLevelText, R.color.game_boost_level_yellow, 6, 8);
        } else if (!(51 <= memoryUsage && memoryUsage < 101)) {
            memoryLevelText = new SpannableString(getString(R.string.game_boost_memory_usage_level));
        } else {
            memoryLevelText = new SpannableString(getString(R.string.game_boost_memory_usage_level,
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            CommonUtilsKt.applyColorSpan(memoryLevelText, R.color.game_boost_level_red, 6, 8);
        }
        memoryLevelLabel.setText(memoryLevelText);
        findViewById(R.id.create_short_cut_image_view).setOnClickListener(view -> onCreateShortcutClick(this, view));
        findViewById(R.id.start_boost_button).setOnClickListener(view -> onStartBoostClick(this, view));
        // Builds either the carousel or the empty placeholders before the screen first appears.
        refreshGameList();
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop always nulls the field, so in practice a new receiver is created on each start.
        if (this.shortcutReceiver == null) {
            this.shortcutReceiver = new ShortcutReceiver();
        }
        IntentFilter filter = new IntentFilter(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Registration is paired with the unregister in onStop, so confirmations arrive only while
        // the screen is started.
        registerReceiver(this.shortcutReceiver, filter);
        // Returning from the permission screen triggers onStart, and this is how the deferred
        // shortcut request resumes. The action clears itself through onShortcutReady.
        Runnable runnable = this.pendingAction;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ShortcutReceiver receiver = this.shortcutReceiver;
        if (receiver != null) {
            // The field is nulled after unregistering so a second onStop cannot unregister the
            // same receiver twice.
            unregisterReceiver(receiver);
            this.shortcutReceiver = null;
        }
    }

    public static final void onStartBoostClick(GameBoostActivity gameBoostActivity, View view) {
        // With no games saved there is nothing to boost, so a long toast is shown instead of
        // opening the launch screen.
        if (!gameBoostActivity.gameList.isEmpty()) {
            Intent intent = new Intent(gameBoostActivity, GameBoostLunchActivity.class);
            // Sends the gameList entry at selectedIndex, which is the position last reported by
            // the carousel listener.
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), gameBoostActivity.gameList.get(gameBoostActivity.selectedIndex));
            gameBoostActivity.startActivity(intent);
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        Toast.makeText(gameBoostActivity.getApplication(), StringDecoder.decode(new byte[]{}, new byte[]{}), 1).show();
    }

    public static final void onCreateShortcutClick(GameBoostActivity gameBoostActivity, View view) {
        gameBoostActivity.showAddShortcutDialog();
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final void refreshGameList() {
        // Reloads the entries from ShellCommands and sorts them with GameListComparator. It runs
        // in onCreate and again whenever the add-game screen returns.
        this.gameList = CollectionUtils.sorted(ShellCommands.INSTANCE.splitEntries(), new GameListComparator<>());
        View findViewById = findViewById(R.id.add_game_image_view);
        View findViewById2 = findViewById(R.id.small_rect_image_view);
        View findViewById3 = findViewById(R.id.add_game_linear);
        DiscreteScrollView discreteScrollView = (DiscreteScrollView) findViewById(R.id.discrete_scroll_view);
        // Empty list: the add-game placeholders are made visible (0), the row and the carousel are
        // hidden as gone (8), and the label becomes a prompt that opens the add-game screen.
        if (this.gameList.isEmpty()) {
            findViewById.setVisibility(0);
            findViewById2.setVisibility(0);
            findViewById3.setVisibility(8);
            discreteScrollView.setVisibility(8);
            this.addGameDescLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.addGameDescLabel.setOnClickListener(view -> onEmptyAddGameClick(this, view));
            return;
        }
        findViewById.setVisibility(8);
        findViewById2.setVisibility(8);
        findViewById3.setVisibility(0);
        discreteScrollView.setVisibility(0);
        // Non-empty list: the carousel uses 150 ms item transitions, slides on fling and a
        // zoom-out transformer, and is given a fresh adapter over the new list.
        findViewById3.setOnClickListener(view -> onAddGameLinearClick(this, view));
        discreteScrollView.setItemTransitionTimeMillis(150);
        discreteScrollView.setSlideOnFling(true);
        discreteScrollView.setItemTransformer(new ZoomOutPageTransformer());
        discreteScrollView.setAdapter(new GameBoostAdapter(this.gameList));
        // Each position change updates selectedIndex and replaces the label text with that game's
        // app label.
        DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> listener =
                (viewHolder, position) -> onGameSelected(this, viewHolder, position);
        discreteScrollView.addOnItemChangedListener(listener);
    }

    public final void showAddShortcutDialog() {
        // The view is inflated with no parent because the dialog supplies its own window.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_game_boost_add_shortcut, (ViewGroup) null);
        inflate.findViewById(R.id.close_image_view).setOnClickListener(view -> onCloseDialogClick(this, view));
        inflate.findViewById(R.id.add_shortcut_button).setOnClickListener(view -> onAddShortcutClick(this, view));
        AlertDialogFactory.AlertDialogBuilder alertDialogBuilder = new AlertDialogFactory.AlertDialogBuilder(this, R.style.custom_dialog);
        AlertController.AlertParams params = alertDialogBuilder.params;
        // The custom view is used as given, with no layout resource and no extra spacing, and the
        // dialog is cancelable.
        params.mView = inflate;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = true;
        // The dialog is stored before it is shown, so handleBackPress already treats the dialog as
        // offered.
        showDialog(this.iconDialog = alertDialogBuilder.create());
        Dialog dialog = this.iconDialog;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Gravity 80 is Gravity.BOTTOM. The next step gives the window the full screen
                // width and wrap-content height (-2), so the dialog appears as a bottom sheet.
                window.setGravity(80);
            }
        }
        Dialog dialog2 = this.iconDialog;
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                window.setLayout(DisplayUtils.getScreenWidth(), -2);
            }
        }
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void createShortcut() {
        // This launch intent, aimed back at this activity with fixed flags and a decoded action,
        // becomes the shortcut's only intent.
        Intent intent = new Intent(this, GameBoostActivity.class);
        intent.addFlags(872415232);
        intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String shortcutId = StringDecoder.decode(new byte[]{}, new byte[]{});
        ShortcutInfoBuilder shortcutInfo = new ShortcutInfoBuilder();
        shortcutInfo.context = this;
        shortcutInfo.id = shortcutId;
        shortcutInfo.icon = BitmapUtils.loadBitmap(this, R.drawable.svg_game_boost_shortcut);
        shortcutInfo.label = getString(R.string.game_boost_title);
        shortcutInfo.longLabel = getString(R.string.game_boost_title);
        shortcutInfo.intents = new Intent[]{intent};
        // Checks that the shortcut has a non-empty label and at least one intent before anything
        // is sent to the system.
        if (TextUtils.isEmpty(shortcutInfo.label)) {
            throw new IllegalArgumentException("Shortcut must have a non-empty label");
        }
        Intent[] intents = shortcutInfo.intents;
        if (intents == null || intents.length == 0) {
            throw new IllegalArgumentException("Shortcut must have an intent");
        }
        Intent resultIntent;
        // On API 26 and above, ShortcutManager supplies the result intent. On older versions, or
        // if it returns null, a plain Intent is used, which addToIntent then fills in.
        if (Build.VERSION.SDK_INT >= 26) {
            resultIntent = getSystemService(ShortcutManager.class).createShortcutResultIntent(shortcutInfo.toShortcutInfo());
        } else {
            resultIntent = null;
        }
        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        shortcutInfo.addToIntent(resultIntent);
        resultIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The result intent is wrapped in a broadcast PendingIntent with request code 0 and
        // FLAG_UPDATE_CURRENT, so a repeat call updates the extras of the existing one. Its sender
        // is what fires once the pin is accepted.
        IntentSender intentSender = PendingIntent.getBroadcast(this, 0, resultIntent, 134217728).getIntentSender();
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(ShortcutManager.class).requestPinShortcut(shortcutInfo.toShortcutInfo(), intentSender);
        } else if (PermissionHelper.isGranted(this)) {
            // Legacy launchers take the shortcut through a broadcast
            Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcutInfo.addToIntent(installIntent);
            if (intentSender == null) {
                sendBroadcast(installIntent);
            } else {
                // An ordered broadcast lets ShortcutCallback run after the launcher's receivers
                // and then fire the stored sender.
                sendOrderedBroadcast(installIntent, null, new ShortcutCallback(intentSender), null, -1, null, null);
            }
        }
    }

    public static final void onCloseDialogClick(GameBoostActivity gameBoostActivity, View view) {
        gameBoostActivity.dismissDialog();
    }

    public static final void onAddShortcutClick(GameBoostActivity gameBoostActivity, View view) {
        // Without the permission, adding is reported as unsupported through a long toast, and only
        // the log call below runs.
        if (PermissionHelper.isGranted(gameBoostActivity)) {
            // State -1 sends the user to a permission screen first. States 0, 1 and 2 create the
            // shortcut immediately. Any other value does nothing except the final log.
            int checkState = AutoStartPermission.INSTANCE.checkState(gameBoostActivity);
            if (checkState != -1) {
                if (checkState == 0 || checkState == 1 || checkState == 2) {
                    gameBoostActivity.createShortcut();
                }
            } else {
                // Stored before leaving so that onStart on return creates the shortcut and stops
                // the timer.
                gameBoostActivity.pendingAction = () -> onShortcutReady(gameBoostActivity);
                DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
                // Pick the vendor's permission screen, falling back to the app details screen
                Intent intent = null;
                // The lowercased manufacturer is tested against several decoded names in order,
                // and only the first match chooses the screen. An unmatched device gets the app
                // details screen.
                if (StringUtils.contains(DeviceUtils.manufacturerLower, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    intent = new Intent();
                    intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{})));
                } else if (StringUtils.contains(DeviceUtils.manufacturerLower, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    String version;
                    BufferedReader reader = null;
                    try {
                        // Takes the first line of the process output as a version string. An
                        // IOException yields an empty string, and the reader is closed in finally
                        // either way.
                        Process process = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                        version = reader.readLine();
                    } catch (IOException e) {
                        version = "";
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                    // A null or empty line skips parsing. Otherwise the first character is
                    // dropped: "V12" parses to 12 and takes the first branch, and "V8" parses to 8
                    // and takes the second. "V" or "Vx" throws, leaves -1 and leaves intent null.
                    if (!TextUtils.isEmpty(version)) {
                        // The version looks like a letter followed by a number
                        int versionCode = -1;
                        try {
                            versionCode = Integer.parseInt(version.substring(1));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        String extraKey = null;
                        if (versionCode >= 9) {
                            intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                            extraKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                        } else if (versionCode >= 7) {
                            intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            extraKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        if (intent != null) {
                            // The extra key depends on the branch taken, and the value is this
                            // app's package name.
                            intent.putExtra(extraKey, gameBoostActivity.getPackageName());
                        }
                    }
                    // Versions below 7, or unreadable ones, fall back to the app details screen.
                    if (intent == null) {
                        intent = deviceUtils.buildAppDetailsIntent(gameBoostActivity);
                    }
                } else if (StringUtils.contains(DeviceUtils.manufacturerLower, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    intent = new Intent();
                    intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), gameBoostActivity.getPackageName());
                    intent.setClassName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // If no activity answers the first class, an alternate component is tried.
                    // That second choice is not checked again.
                    if (!deviceUtils.canResolve(gameBoostActivity, intent)) {
                        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                } else if (StringUtils.contains(DeviceUtils.manufacturerLower, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    intent = new Intent();
                    intent.setComponent(ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    // The first component is tried first. If nothing answers it, a second is tried
                    // with the package extra added, and then a third is used without checking.
                    if (!deviceUtils.canResolve(gameBoostActivity, intent)) {
                        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), gameBoostActivity.getPackageName());
                        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                StringDecoder.decode(new byte[]{}, new byte[]{})));
                        if (!deviceUtils.canResolve(gameBoostActivity, intent)) {
                            intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                    StringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                    }
                } else {
                    intent = deviceUtils.buildAppDetailsIntent(gameBoostActivity);
                }
                // A launch failure from any chosen screen falls back to the app details screen.
                try {
                    gameBoostActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    gameBoostActivity.startActivity(deviceUtils.buildAppDetailsIntent(gameBoostActivity));
                }
                (gameBoostActivity.timer = new Timer()).schedule(new BoostTickTask(gameBoostActivity), 1000L, 1000L);
                gameBoostActivity.handler.postDelayed(GameBoostActivity::noOp, 1000L);
                // The timer is stopped after 120000 ms, two minutes, even if the user never
                // returns.
                gameBoostActivity.handler.postDelayed(() -> cancelTimer(gameBoostActivity), 120000L);
            }
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Toast.makeText(gameBoostActivity.getApplication(), gameBoostActivity.getString(R.string.game_boost_not_support_add_shortcut), 1).show();
        }
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void noOp() {
    }

    public final void handleBackPress() {
        // Back is intercepted only while the confirmation flag is unset and the dialog has not
        // been shown yet. A second back press therefore leaves the screen normally.
        if (!ShellCommands.prefs.getBoolean(ShellCommands.tokenKey, false) && this.iconDialog == null) {
            showAddShortcutDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the add-game screen is started for a result here, so any result reloads the game
        // list whatever the request or result code.
        super.onActivityResult(requestCode, resultCode, data);
        refreshGameList();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a timer that is still running when the activity is torn down, such as within the
        // two-minute window.
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
        }
        this.timer = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is android.R.id.home, the toolbar's up arrow, which gets the same handling as
        // the back button.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, menuItem) == 16908332) {
            handleBackPress();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public final void startAddGameActivity() {
        // Request code 0; onActivityResult then reloads the list.
        startActivityForResult(new Intent(this, GameBoostAddGameActivity.class), 0);
    }

    /**
     * Confirms that the shortcut was added. It ignores broadcasts whose action differs from its
     * decoded one.
     */
    public final class ShortcutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!TextUtils.equals(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return;
            }
            GameBoostActivity.this.dismissDialog();
            // Setting this flag stops handleBackPress from offering the dialog again in later
            // sessions.
            ShellCommands.prefs.putBoolean(ShellCommands.tokenKey, true);
            // On the target ROM, or when the autostart state is 2, the toast says the app tried to
            // add the shortcut rather than claiming success.
            if (AutoStartPermission.INSTANCE.isTargetRom() || AutoStartPermission.INSTANCE.checkState(context) == 2) {
                Toast.makeText(BaseApplication.appContext, CommonUtilsKt.loadStringResource(R.string.game_boost_try_to_add_shortcut), 1).show();
            } else {
                Toast.makeText(BaseApplication.appContext, CommonUtilsKt.loadStringResource(R.string.game_boost_add_shortcut_success), 1).show();
            }
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void onLargeRectClick(GameBoostActivity gameBoostActivity, View view) {
        gameBoostActivity.startAddGameActivity();
    }

    public static final void onAddGameDescClick(GameBoostActivity gameBoostActivity, View view) {
        gameBoostActivity.startAddGameActivity();
    }

    /**
     * Posted two minutes after the timer starts. It is harmless if onShortcutReady or onDestroy
     * has already nulled the timer.
     */
    public static final void cancelTimer(GameBoostActivity gameBoostActivity) {
        Timer timer = gameBoostActivity.timer;
        if (timer != null) {
            timer.cancel();
        }
        gameBoostActivity.timer = null;
    }

    /**
     * The shortcut is created first, then pendingAction is cleared so later onStart calls do not
     * request it again, and finally the timer is stopped.
     */
    public static final void onShortcutReady(GameBoostActivity gameBoostActivity) {
        gameBoostActivity.createShortcut();
        gameBoostActivity.pendingAction = null;
        Timer timer = gameBoostActivity.timer;
        if (timer != null) {
            timer.cancel();
        }
        gameBoostActivity.timer = null;
    }

    public static final void onAddGameLinearClick(GameBoostActivity gameBoostActivity, View view) {
        gameBoostActivity.startAddGameActivity();
    }

    public static final void onEmptyAddGameClick(GameBoostActivity gameBoostActivity, View view) {
        gameBoostActivity.startAddGameActivity();
    }

    public static final void onGameSelected(GameBoostActivity gameBoostActivity, RecyclerView.ViewHolder viewHolder, int i) {
        // The position indexes gameList directly because the adapter was built from the same list.
        gameBoostActivity.selectedIndex = i;
        TextView textView = gameBoostActivity.addGameDescLabel;
        textView.setText(AppInfoCache.INSTANCE.getAppLabel(gameBoostActivity.gameList.get(i)));
        TextView textView2 = gameBoostActivity.addGameDescLabel;
        // Removing the listener means tapping the label no longer opens the add-game screen once a
        // game is selected.
        textView2.setOnClickListener(null);
    }
}
