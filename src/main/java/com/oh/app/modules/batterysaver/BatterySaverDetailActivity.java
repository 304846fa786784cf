/*
 * Shows running launchable apps as optimization suggestions in two collapsible sections, lets the
 * user check them, and then either starts the optimize screen or runs a permission request and
 * exit sequence. In onCreate, apps are sorted into the two sections, the views are cached in
 * fields and the entry animation is posted. Every BatteryAdviceItem and BatteryHeaderItem holds
 * refreshAction and calls it to keep the save button and shadow in step with the checked items. A
 * save click or a confirmed back goes to requestOptimize. It launches BatterySaverOptimizeActivity
 * when both permissions are present, and otherwise shows a dialog whose buttons lead to
 * onOkClicked or onCancelClicked. The cancel path plays the exit animation and then showDonePage,
 * and colorAnimator is the one animator shared by the entry and exit color changes.
 */
package com.oh.app.modules.batterysaver;


import androidx.core.content.ContextCompat;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.appmanager.ActiveHolder;
import nc.renaelcrepus.appmanager.AlertDialogFactory;
import nc.renaelcrepus.appmanager.AppInfoCache;
import nc.renaelcrepus.appmanager.BaseApplication;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BatteryAdviceItem;
import nc.renaelcrepus.appmanager.BatteryHeaderItem;
import nc.renaelcrepus.appmanager.BatterySaverChainListener;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.CollectionUtils;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.FadeAnimator;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.ItemSource;
import nc.renaelcrepus.appmanager.ListItemData;
import nc.renaelcrepus.appmanager.PermissionChecker;
import nc.renaelcrepus.appmanager.PermissionManager;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.RandomHelper;
import nc.renaelcrepus.appmanager.RemoteConfig;
import nc.renaelcrepus.appmanager.RunningAppCleaner;
import nc.renaelcrepus.appmanager.ScanTimePrefs;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.TypeTitleItemDecoration;
import nc.renaelcrepus.appmanager.Unit;
import nc.renaelcrepus.appmanager.ViewAnimators;

public final class BatterySaverDetailActivity extends BaseDialogActivity implements ActiveHolder {

    /**
     * Estimated saving in minutes, set once in onCreate from the high-power app count;
     * showDonePage turns it into milliseconds.
     */
    public int savedMinutes;
    /**
     * Backing value for the ActiveHolder contract, read by isActive and written by setActive.
     */
    public boolean active;
    public Toolbar toolbar;
    public ViewGroup rootView;
    public RecyclerView recyclerView;
    public View shadowView;
    public FlashButton saveButton;
    public ItemAdapter<BatteryHeaderItem> adapter;
    /**
     * Adapter data; holds only the sections that got at least one child in onCreate, in order
     * high-power then other. refreshAction and onSaveButtonClicked read the checked state from
     * here.
     */
    public final List<BatteryHeaderItem> sections = new ArrayList<>();
    /**
     * Shared by playEntryAnimation and playExitAnimation; because it runs over 0..1, its animated
     * value and its animated fraction are the same number, which ArgbEvaluator uses as the mix
     * amount.
     */
    public final ValueAnimator colorAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * delayed exit animation and done page run on the UI thread.
     */
    public final Handler uiHandler = new Handler();
    public AppBarLayout appBarLayout;
    /**
     * Called by the list items after their checked state changes; redraws the list and derives the
     * save button's enabled, shine, color and shadow state from whether any item is checked.
     */
    public final Callback<Unit> refreshAction =
            new Callback<Unit>() {
                @Override
                public Unit invoke() {
                    BatterySaverDetailActivity activity = BatterySaverDetailActivity.this;
                    ItemAdapter<BatteryHeaderItem> it =
                            BatterySaverDetailActivity.this.adapter;
                    // The adapter is only assigned in onCreate, so an item callback before then
                    // fails here.
                    if (it == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
                        throw null;
                    }
                    it.notifyDataSetChanged();
                    // Flattens the children of every shown section so that one scan covers both
                    // lists.
                    List<BatteryAdviceItem> selectedItems = new ArrayList<>();
                    Iterator<BatteryHeaderItem> sectionIterator = BatterySaverDetailActivity.this.sections.iterator();
                    while (sectionIterator.hasNext()) {
                        BatteryHeaderItem headerItem = sectionIterator.next();
                        selectedItems.addAll(headerItem.children);
                    }
                    boolean isAnySelected;
                    // The labeled block ends at the first checked item. Example: children
                    // [unchecked, checked, unchecked] leave the block with true after two checks,
                    // while an empty list or all unchecked items falls through to false.
                    label92:
                    {
                        if (!selectedItems.isEmpty()) {
                            Iterator<BatteryAdviceItem> itemIterator = selectedItems.iterator();
                            while (itemIterator.hasNext()) {
                                BatteryAdviceItem advice = itemIterator.next();
                                if (advice.checked) {
                                    isAnySelected = true;
                                    break label92;
                                }
                            }
                        }
                        isAnySelected = false;
                    }
                    // A selection starts the shine effect. With no selection the button's
                    // animating flag is cleared.
                    if (isAnySelected) {
                        FlashButton saveBtn = activity.saveButton;
                        if (saveBtn == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
                            throw null;
                        }
                        saveBtn.startShine();
                    } else {
                        FlashButton flashButton = activity.saveButton;
                        if (flashButton == null) {
                            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
                            throw null;
                        }
                        flashButton.animating = false;
                    }
                    Button button = activity.saveButton;
                    if (button == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
                        throw null;
                    }
                    button.setEnabled(isAnySelected);
                    activity = BatterySaverDetailActivity.this;
                    button = activity.saveButton;
                    if (button == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
                        throw null;
                    }
                    // -7829368 is 0xFF888888, the platform's Color.GRAY, used as the disabled
                    // look; an enabled button takes the accent color.
                    button.setBackgroundColor(isAnySelected ? ContextCompat.getColor(activity, R.color.accent_color) : -7829368);
                    View shadow = BatterySaverDetailActivity.this.shadowView;
                    if (shadow == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
                        throw null;
                    }
                    // 0 and 8 are View.VISIBLE and View.GONE, so the shadow under the button is
                    // shown only while something is checked.
                    shadow.setVisibility(isAnySelected ? 0 : 8);
                    return Unit.INSTANCE;
                }
            };
    /**
     * Field initializers run in text order, so refreshAction is already assigned when it is passed
     * here and to otherSection below; moving these fields above it would hand the sections a null
     * callback.
     */
    public final BatteryHeaderItem highPowerSection =
            new BatteryHeaderItem(this,
                    StringDecoder.decode(new byte[]{},new byte[]{}),
                    this.refreshAction);
    public final BatteryHeaderItem otherSection =
            new BatteryHeaderItem(this,
                    StringDecoder.decode(new byte[]{},new byte[]{}),
                    this.refreshAction);
    /**
     * Package names of the high-power section only; its size sets the description count and
     * savedMinutes.
     */
    public final ArrayList<String> packageNames = new ArrayList<>();
    /**
     * Relaunches this activity through relaunchSelf, bringing an existing instance back to the
     * front.
     */
    public final Callback<Unit> finishAction =
            new Callback<Unit>() {
                @Override
                public Unit invoke() {
                    BatterySaverDetailActivity.relaunchSelf(BatterySaverDetailActivity.this);
                    return Unit.INSTANCE;
                }
            };

    /**
     * Runs on the dialog's OK button. The booleans are the permission states captured when
     * requestOptimize built the dialog, and the missing ones are queued in a fixed order,
     * accessibility first and overlay second. Example: both false gives [ACCESSIBILITY,
     * SYSTEM_ALERT_WINDOW], and only ACCESSIBILITY is requested now while the listener keeps the
     * iterator for the rest. When nothing is missing, no request is made but the log call still
     * runs.
     */
    public static final void onOkClicked(BatterySaverDetailActivity activity, boolean hasAccessibilityPermission,
                                         boolean hasOverlayPermission, View view) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{},new byte[]{}));
        activity.dismissDialog();
        ArrayList<PermissionManager.PermissionType> missing = new ArrayList<>();
        if (!hasAccessibilityPermission) {
            missing.add(PermissionManager.PermissionType.ACCESSIBILITY);
        }
        if (!hasOverlayPermission) {
            missing.add(PermissionManager.PermissionType.SYSTEM_ALERT_WINDOW);
        }
        Iterator<PermissionManager.PermissionType> iterator = missing.iterator();
        Preconditions.checkNotNull(iterator,
                StringDecoder.decode(new byte[]{},new byte[]{}));
        // The listener requests the remaining permissions one after another
        if (iterator.hasNext()) {
            PermissionManager.INSTANCE.request(activity, iterator.next(),
                    new BatterySaverChainListener(iterator, activity));
        }
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    /**
     * The parameter is required; a null activity throws a NullPointerException.
     */
    public static final void relaunchSelf(BatterySaverDetailActivity activity) {
        if (activity == null) {
            throw null;
        }
        // 603979776 is 0x24000000, FLAG_ACTIVITY_CLEAR_TOP plus FLAG_ACTIVITY_SINGLE_TOP, so
        // activities above an existing instance are cleared and that instance is reused instead of
        // a new one being stacked.
        activity.startActivity(new Intent(activity, BatterySaverDetailActivity.class).addFlags(603979776));
    }

    /**
     * Runs on the dialog's Cancel button and turns the screen into its exit state: the list is
     * scrolled to the top, both sections collapse, the save button and shadow hide, and after 500
     * ms the exit animation starts, which ends in the done page.
     */
    public static final void onCancelClicked(BatterySaverDetailActivity activity, View view) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{},new byte[]{}));
        activity.dismissDialog();
        RecyclerView list = activity.recyclerView;
        if (list == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        if (layoutManager != null) {
            // Scrolling to the top makes the layout manager's first children the top rows, which
            // playExitAnimation then slides out by child index.
            layoutManager.scrollToPosition(0);
        }
        AppBarLayout appBar = activity.appBarLayout;
        if (appBar == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        // The app bar is expanded at once, without animation, so the header is fully visible for
        // the color change.
        appBar.setExpanded(true, false);
        // Both sections are marked collapsed before updateDataSet, so the adapter rebuilds the
        // list from the sections with their children hidden.
        activity.highPowerSection.expanded = false;
        activity.otherSection.expanded = false;
        ItemAdapter<BatteryHeaderItem> itemAdapter = activity.adapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        itemAdapter.updateDataSet(activity.sections, false);
        View shadow = activity.shadowView;
        if (shadow == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        shadow.setVisibility(8);
        Button button = activity.saveButton;
        if (button == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        button.setVisibility(8);
        // The button container loses its elevation and gets a parsed color, so it blends with the
        // header before the exit animation recolors it.
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.save_battery_button_container);
        container.setElevation(0.0F);
        container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},new byte[]{})));
        // The 500 ms delay lets the dialog dismissal and the list reset settle before the
        // animation starts.
        activity.uiHandler.postDelayed(() -> playExitAnimation(activity, container), 500L);
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{},new byte[]{}));
    }

    /**
     * Requests the next queued permission with a fresh chain listener over the same iterator. The
     * caller must make sure an element remains, because Iterator.next throws
     * NoSuchElementException on an exhausted iterator.
     */
    public static final void requestNextPermission(BatterySaverDetailActivity activity, Iterator iterator) {
        if (activity == null) {
            throw null;
        }
        PermissionManager.INSTANCE.request(activity, (PermissionManager.PermissionType) iterator.next(),
                new BatterySaverChainListener(iterator, activity));
    }

    /**
     * Save button handler. It collects the checked items across all sections and goes to
     * requestOptimize only when there is at least one. A click with nothing checked returns
     * without any effect.
     */
    public static final void onSaveButtonClicked(BatterySaverDetailActivity activity, View view) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{},new byte[]{}));
        ArrayList<BatteryAdviceItem> allItems = new ArrayList<>();
        for (BatteryHeaderItem headerItem : activity.sections) {
            allItems.addAll(headerItem.children);
        }
        ArrayList<BatteryAdviceItem> checkedItems = new ArrayList<>();
        Iterator<BatteryAdviceItem> iterator = allItems.iterator();
        while (iterator.hasNext()) {
            BatteryAdviceItem advice = iterator.next();
            if (advice.checked) {
                checkedItems.add(advice);
            }
        }
        int size = checkedItems.size();
        if (size == 0) {
            return;
        }
        StringDecoder.decode(new byte[]{},new byte[]{});
        StringDecoder.decode(new byte[]{},new byte[]{});
        CommonUtilsKt.describeRange(size);
        TaskExecutor.prepare();
        activity.requestOptimize();
    }

    /**
     * Reached through a 760 ms delayed post, so the isFinishing check stops a second launch if the
     * activity already closed in the meantime.
     */
    public static final void showDonePage(BatterySaverDetailActivity activity) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{},new byte[]{}));
        if (!activity.isFinishing()) {
            // The current time is stored as the last scan time before the done page opens.
            ScanTimePrefs.recordScan(System.currentTimeMillis());
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.battery_saver_title);
            Preconditions.checkNotNull(title,
                    StringDecoder.decode(new byte[]{},new byte[]{}));
            param.setTitle(title);
            String cardTitle = activity.getString(R.string.battery_saver_done_desc_title);
            HashUtil.applyDescription(new byte[]{}, new byte[]{}, cardTitle, param, cardTitle);
            // Minutes to milliseconds. Example: savedMinutes 16 gives 16 * 60 * 1000 = 960000.
            param.sourceId = activity.savedMinutes * 60 * 1000L;
            DonePageUtils.INSTANCE.launchPreActivity(
                    activity,
                    param,
                    StringDecoder.decode(new byte[]{},new byte[]{}));
            // Closes this screen after the done page is launched, so back does not return to the
            // emptied list.
            activity.finish();
        }
    }

    /**
     * The back-guard check runs after the platform's own onStop handling.
     */
    @Override
    public void onStop() {
        super.onStop();
        CommonUtilsKt.checkBackGuardFinish(this, this);
    }

    /**
     * Shows the back-guard dialog. Its action callback reruns requestOptimize only when the save
     * button is enabled, meaning refreshAction last found at least one checked item.
     */
    public final void confirmExit() {
        CommonUtilsKt.showBackGuardDialogBasic(
                this,
                this,
                new ListItemData
                        (StringDecoder.decode(new byte[]{},new byte[]{}),
                        StringDecoder.decode(new byte[]{},new byte[]{}),
                        StringDecoder.decode(new byte[]{},new byte[]{}),
                        StringDecoder.decode(new byte[]{},new byte[]{}),
                        StringDecoder.decode(new byte[]{},new byte[]{}),
                        new Callback<Unit>() {
                            @Override
                            public Unit invoke() {
                                Button button = saveButton;
                                if (button == null) {
                                    Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
                                    throw null;
                                }
                                if (button.isEnabled()) {
                                    requestOptimize();
                                }
                                return Unit.INSTANCE;
                            }
                        }
                )
        );
    }

    /**
     * Decides between optimizing right away and asking for permissions. Accessibility counts as
     * granted only when a secure integer setting equals 1 and a secure string setting contains
     * this app's package name. A missing integer setting is treated as 0, which means not granted.
     */
    public final void requestOptimize() {
        int accessibility;
        try {
            accessibility = Settings.Secure.getInt(BaseApplication.appContext.getContentResolver(),
                    StringDecoder.decode(new byte[]{},new byte[]{}));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // A missing setting is handled as the feature being off instead of failing the flow.
            accessibility = 0;
        }

        String settingValue;
        boolean hasAccessibilityPermission;
        if (accessibility == 1 && (settingValue = Settings.Secure.getString(BaseApplication.appContext.getContentResolver(),
                StringDecoder.decode(new byte[]{},new byte[]{}))) != null) {
            // Both sides are lowercased and compared with contains, so the check is a
            // case-insensitive substring match inside the setting's text.
            hasAccessibilityPermission = settingValue.toLowerCase()
                    .contains(BaseApplication.appContext.getPackageName().toLowerCase());
        } else {
            hasAccessibilityPermission = false;
        }

        // needsOverlayPermission returning true means overlay permission is missing.
        boolean hasOverlayPermission = !PermissionChecker.needsOverlayPermission();
        if (hasAccessibilityPermission && hasOverlayPermission) {
            Intent intent =
                    new Intent(this,
                            BatterySaverOptimizeActivity.class);
            String extraKey = StringDecoder.decode(new byte[]{},new byte[]{});
            ArrayList<String> selectedTitles = new ArrayList<>();
            // The extra lists the selected titles of the high-power section first, then those of
            // the other section.
            selectedTitles.addAll(highPowerSection.getSelectedTitles());
            selectedTitles.addAll(otherSection.getSelectedTitles());
            intent.putExtra(extraKey, selectedTitles);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so back from the optimize screen
            // does not come here.
            finish();
        } else {
            // The dialog lambdas capture the two booleans computed above, so OK asks only for what
            // was missing when the dialog opened.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_battery_saver_request_premission, null);
            View button = view.findViewById(R.id.cancel_button);
            button.setOnClickListener(it -> BatterySaverDetailActivity.onCancelClicked(BatterySaverDetailActivity.this, it));
            button = view.findViewById(R.id.ok_button);
            button.setOnClickListener(it -> BatterySaverDetailActivity.onOkClicked(BatterySaverDetailActivity.this, hasAccessibilityPermission, hasOverlayPermission, it));
            AlertDialogFactory.AlertDialogBuilder builder =
                    new AlertDialogFactory.AlertDialogBuilder(this, R.style.custom_dialog);
            AlertController.AlertParams params = builder.params;
            // The inflated view is set directly and the layout resource id is cleared, so the
            // builder shows this view with no extra spacing, and the dialog can be cancelled.
            params.mView = view;
            params.mViewLayoutResId = 0;
            params.mViewSpacingSpecified = false;
            params.mCancelable = true;
            Dialog dialog = builder.create();
            Preconditions.checkNotNull(dialog,
                    StringDecoder.decode(new byte[]{},new byte[]{}));
            showDialog(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                HashUtil.setWindowLayout(48, DisplayUtils.getScreenWidth(), window, -2);
            }

            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Posted from onCreate through rootView.post, so it runs after the first layout. The list
     * animates to translationY 0 over 160 ms while colorAnimator blends the header from green to
     * red over the same 160 ms.
     */
    public static final void playEntryAnimation(BatterySaverDetailActivity activity) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{},new byte[]{}));
        FlashButton button = activity.saveButton;
        if (button == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        button.startShine();
        ViewGroup list = activity.recyclerView;
        if (list == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        ViewPropertyAnimator animator = list.animate().translationY(0.0F);
        animator.setDuration(160L);
        animator.start();
        int red = ContextCompat.getColor(activity, R.color.primary_red_top);
        int green = ContextCompat.getColor(activity, R.color.primary_green_top);
        activity.colorAnimator.setDuration(160L);
        // The animator is configured by the helper before the listener is attached and the
        // animator starts.
        HashUtil.configureAnimator(activity.colorAnimator);
        // Header colors go from green to red
        activity.colorAnimator.addUpdateListener(animation -> onEntryColorUpdate(activity, green, red, animation));
        activity.colorAnimator.start();
    }

    /**
     * Entry color step. The animated float picks the mix of the two colors, and the result is
     * applied to the app bar, root and toolbar so they change as one block. Example: 0.5 yields
     * the color halfway between green and red.
     */
    public static final void onEntryColorUpdate(BatterySaverDetailActivity activity, int fromColor, int toColor,
                                                ValueAnimator animator) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{},new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        // colorAnimator was built with ofFloat, so the animated value is a Float between 0 and 1.
        float floatValue = (Float) animatedValue;
        Object color = activity.colorEvaluator.evaluate(floatValue, fromColor, toColor);
        LinearLayout appBar = activity.appBarLayout;
        if (appBar == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        if (color == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        appBar.setBackgroundColor((Integer) color);
        ViewGroup root = activity.rootView;
        if (root == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        Number number = (Number) color;
        root.setBackgroundColor(number.intValue());
        ViewGroup toolbarView = activity.toolbar;
        if (toolbarView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        toolbarView.setBackgroundColor(number.intValue());
    }

    /**
     * Exit color step, like the entry step but driven by getAnimatedFraction; for this 0..1
     * animator that equals the animated value.
     */
    public static final void onExitColorUpdate(BatterySaverDetailActivity activity, int fromColor, int toColor,
                                               ValueAnimator animator) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{},new byte[]{}));
        Object color = activity.colorEvaluator.evaluate(animator.getAnimatedFraction(), fromColor, toColor);
        if (color == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        int colorValue = (Integer) color;
        ViewGroup root = activity.rootView;
        if (root == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        root.setBackgroundColor(colorValue);
        ViewGroup toolbarView = activity.toolbar;
        if (toolbarView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        toolbarView.setBackgroundColor(colorValue);
        LinearLayout appBar = activity.appBarLayout;
        if (appBar == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        appBar.setBackgroundColor(colorValue);
    }

    /**
     * Plays the closing sequence: a 1000 ms red-to-green color change on colorAnimator, the
     * visible rows sliding out to the left in turn, and the done page 760 ms after the start.
     */
    public static final void playExitAnimation(BatterySaverDetailActivity activity, ViewGroup container) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{},new byte[]{}));
        int red = ContextCompat.getColor(activity, R.color.primary_red_top);
        int green = ContextCompat.getColor(activity, R.color.primary_green_top);
        activity.colorAnimator.setDuration(1000L);
        // Header colors go from red back to green
        activity.colorAnimator.addUpdateListener(animation -> onExitColorUpdate(activity, red, green, animation));
        // When the color change ends, the list and the button container are painted green to match
        // the recolored header.
        activity.colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup list = activity.recyclerView;
                if (list == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
                    throw null;
                }
                list.setBackgroundColor(green);
                container.setBackgroundColor(green);
            }
        });
        activity.colorAnimator.start();
        // Only children the layout manager currently holds are animated; the loop ends at the
        // first null child.
        RecyclerView list = activity.recyclerView;
        if (list == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
        if (layoutManager != null) {
            // Slide the rows out to the left one after another, later rows faster
            int index = 0;
            while (true) {
                View view = layoutManager.getChildAt(index);
                if (view == null) {
                    break;
                }
                long position = index;
                // Each later row runs 140 ms shorter and has a floor of 100 ms. Example: rows 0 to
                // 4 get 600, 460, 320, 180 and 100 ms, the last one clamped from 40.
                long duration = 600 - 140L * position;
                FadeAnimator rowAnimator = ViewAnimators.animate(view);
                // Each row moves left by its own width, which takes it fully off its left edge.
                rowAnimator.translationX(-(float) view.getWidth());
                if (duration <= 100L) {
                    duration = 100L;
                }
                rowAnimator.setDuration(duration);
                // Start times are staggered by 220 ms per row: 0, 220, 440, 660 and 880 ms for
                // rows 0 to 4.
                rowAnimator.setStartDelay(position * 220L);
                // Curve with control points (0.4, 0) and (0.2, 1), so each row starts slowly and
                // settles gently.
                rowAnimator.setInterpolator(new CubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                rowAnimator.start();
                index++;
            }
        }
        // The done page is posted 760 ms after this method runs, before the 1000 ms color change
        // and the later rows have finished.
        activity.uiHandler.postDelayed(() -> showDonePage(activity), 760L);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it goes through the back-guard dialog.
        confirmExit();
    }

    /**
     * Builds the screen: caches the views, sorts running apps into sections, fills the description
     * and list, wires the save button and posts the entry animation. The fields set here are later
     * read by refreshAction and the static handlers, which fail if they are still null.
     */
    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_battery_saver_detail);
        View foundView = this.findViewById(R.id.root_view);
        Preconditions.checkNotNull(foundView,
                StringDecoder.decode(new byte[]{},new byte[]{}));
        this.rootView = (ViewGroup) foundView;
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        // The status bar is made transparent, so the root is padded below by the status bar height
        // to keep content from drawing under it.
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        ViewGroup root = this.rootView;
        if (root == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        root.setPadding(0, StatusBarTint.Companion.getStatusBarHeight(), 0, 0);
        foundView = this.findViewById(R.id.toolbar);
        Preconditions.checkNotNull(foundView,
                StringDecoder.decode(new byte[]{},new byte[]{}));
        Toolbar toolbarView = (Toolbar) foundView;
        this.toolbar = toolbarView;
        if (toolbarView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        this.setupToolbar(toolbarView);
        // Only running apps whose package is a key in the launchable-apps map are kept.
        Iterable<ItemSource> runningApps = RunningAppCleaner.listRunningApps();
        Preconditions.checkNotNull(runningApps,
                StringDecoder.decode(new byte[]{},new byte[]{}));
        List<ItemSource> launchableApps = new ArrayList<>();
        for (ItemSource source : runningApps) {
            if (AppInfoCache.INSTANCE.getLaunchableApps()
                    .keySet()
                    .contains(source.getPackageName())) {
                launchableApps.add(source);
            }
        }
        // A remotely configured package list with an empty list as the default; its packages are
        // treated differently below.
        List<String> whiteBlackList = (List<String>) RemoteConfig.getList(
                new ArrayList<>(),
                StringDecoder.decode(new byte[]{},new byte[]{}),
                StringDecoder.decode(new byte[]{},new byte[]{}),
                StringDecoder.decode(new byte[]{},new byte[]{}),
                StringDecoder.decode(new byte[]{},new byte[]{}));
        for (ItemSource app : launchableApps) {
            // This app's own package is skipped, so it never shows up as a suggestion.
            if (Preconditions.areEqual(
                    BaseApplication.getAppContext().getPackageName(),
                    app.getPackageName())) {
                continue;
            }
            Preconditions.checkNotNull(whiteBlackList,
                    StringDecoder.decode(new byte[]{},new byte[]{}));
            // Packages in the remote list go to otherSection with type 1 and false as the fourth
            // argument. All others go to highPowerSection with type 0 and true, and are counted in
            // packageNames.
            if (CollectionUtils.contains(whiteBlackList,
                    app.getPackageName())) {
                otherSection.addChild(new BatteryAdviceItem(
                        1,
                        this,
                        app.getPackageName(),
                        false,
                        refreshAction));
            } else {
                packageNames.add(app.getPackageName());
                highPowerSection.addChild(new BatteryAdviceItem
                        (0,
                        this,
                        app.getPackageName(),
                        true,
                        refreshAction));
            }
        }
        int size = packageNames.size();
        // Estimate: a random factor from nextInt(3) plus 3, times the high-power count. Example: a
        // factor of 4 with 5 apps gives 20 minutes, and with no high-power apps the result is 0.
        savedMinutes = (RandomHelper.INSTANCE.nextInt(3) + 3) * size;
        TextView descLabel = (TextView) this.findViewById(R.id.desc_label);
        String format = CommonUtilsKt
                .loadStringResource(R.string.battery_saver_have_d_fast_power_consumption_app);
        Object[] formatArgs = new Object[]{packageNames.size()};
        // The format string gets the high-power app count as its one argument.
        String result = String.format(format, Arrays.copyOf(formatArgs, formatArgs.length));
        Preconditions.checkNotNull(result,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        descLabel.setText(result);
        // Both sections start expanded, but a section enters the list only if it has children, so
        // an empty group shows no header.
        highPowerSection.setExpanded(true);
        otherSection.setExpanded(true);
        if (!highPowerSection.getSubItems().isEmpty()) {
            sections.add(highPowerSection);
        }

        if (!otherSection.getSubItems().isEmpty()) {
            sections.add(otherSection);
        }

        ItemAdapter<BatteryHeaderItem> itemAdapter = new ItemAdapter<>(sections);
        adapter = itemAdapter;
        if (itemAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        // Expansion is applied to the adapter before it is attached to the RecyclerView.
        itemAdapter.expandItemsAtStartUp();
        foundView = this.findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(foundView,
                StringDecoder.decode(new byte[]{},new byte[]{}));
        RecyclerView list = (RecyclerView) foundView;
        recyclerView = list;
        if (list == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        ItemAdapter<BatteryHeaderItem> currentAdapter = adapter;
        if (currentAdapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        list.setAdapter(currentAdapter);
        list = recyclerView;
        if (list == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        list.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        list = recyclerView;
        if (list == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        // The item decoration draws titles based on item type.
        list.addItemDecoration(new TypeTitleItemDecoration());
        foundView = this.findViewById(R.id.save_battery_button);
        Preconditions.checkNotNull(foundView,
                StringDecoder.decode(new byte[]{},new byte[]{}));
        FlashButton flashButton = (FlashButton) foundView;
        saveButton = flashButton;
        if (flashButton == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        // Save clicks go to onSaveButtonClicked, which checks that something is selected.
        flashButton.setOnClickListener(it -> BatterySaverDetailActivity.onSaveButtonClicked(this,
                it));
        foundView = this.findViewById(R.id.save_battery_button_shadow);
        Preconditions.checkNotNull(foundView,
                StringDecoder.decode(new byte[]{},new byte[]{}));
        shadowView = foundView;
        foundView = this.findViewById(R.id.appbar_layout);
        Preconditions.checkNotNull(foundView,
                StringDecoder.decode(new byte[]{},new byte[]{}));
        appBarLayout = (AppBarLayout) foundView;
        root = rootView;
        if (root == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        // Posting to the root defers the entry animation until the views have been measured and
        // laid out.
        root.post(() -> BatterySaverDetailActivity.playEntryAnimation(this));
        StringDecoder.decode(new byte[]{},new byte[]{});
        StringDecoder.decode(new byte[]{},new byte[]{});
        CommonUtilsKt.describeRange(packageNames.size());
        TaskExecutor.prepare();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button follows the same back-guard path as the system back key; other
        // items go to the superclass.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            confirmExit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Permission state is refreshed on every start, including when the user comes back from a
        // system permission screen.
        PermissionManager.INSTANCE.refresh();
    }

    /**
     * ActiveHolder accessors exposing the active flag without any other logic.
     */
    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }
}
