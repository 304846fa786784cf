/*
 * Shows the results of a virus scan as a list of rows and walks the user through fixing them.
 * onCreate fills itemList with two AntivirusDangerousItem setting rows, a ProtectionItem and a
 * VirusItem for each app in ScanStore.foundList, places each with addItemSorted, and binds the
 * list to an ItemAdapter. Rows report their removal through removeCallback or
 * removeAndRefreshCallback. Both of these call updateItemCount, which lowers the shared
 * ScanStore.foundCount; when it reaches zero, playExitAnimation runs and then the done page opens.
 * The fix button and the exit dialog's action both run fixSelectedItems. That method settles the
 * pending setting rows and then, through FixAllCallback, chains the virus rows. onRestart
 * continues that chain each time the user comes back.
 */
package com.oh.app.modules.antivirus;




import nc.renaelcrepus.appmanager.TaskExecutor;
import androidx.core.content.ContextCompat;
import nc.renaelcrepus.appmanager.HashUtil;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.example.libsecurity.OHAVLAppInfo;
import com.oh.app.R;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import nc.renaelcrepus.appmanager.ActivityFinisher;
import nc.renaelcrepus.appmanager.AntivirusDangerousItem;
import nc.renaelcrepus.appmanager.Analytics;
import nc.renaelcrepus.appmanager.BackGuardHost;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.CleanPrefs;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DonePageLauncher;
import nc.renaelcrepus.appmanager.DividerItemDecoration;
import nc.renaelcrepus.appmanager.FadeAnimator;
import nc.renaelcrepus.appmanager.FinishCallback;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.LambdaBase;
import nc.renaelcrepus.appmanager.ListItemData;
import nc.renaelcrepus.appmanager.NextItemCallback;
import nc.renaelcrepus.appmanager.PermissionRequester;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ProtectionItem;
import nc.renaelcrepus.appmanager.ScanStore;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ViewAnimators;
import nc.renaelcrepus.appmanager.VirusItem;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.CallBlockStore;
import nc.renaelcrepus.appmanager.RecordStore;
import nc.renaelcrepus.appmanager.Unit;

/**
 * Acts as its own BackGuardHost: the back-guard helpers receive this activity and read or set its
 * finish-on-exit flag through isFinishOnExit and setFinishOnExit, which are backed by windowFlag.
 */
@SuppressWarnings("unchecked")
public final class AntiVirusDetailActivity extends BaseDialogActivity implements BackGuardHost {
    /**
     * Rows shown in the list, passed to the ItemAdapter in onCreate and filtered by type in
     * fixSelectedItems, FixAllCallback and onRestart. Pending rows sit at the front and resolved
     * ones at the back, as placed by addItemSorted.
     */
    public final LinkedList<BaseItem<?>> itemList = new LinkedList<>();

    /**
     * Given to every row built in onCreate except the no-virus row; it removes the row and updates
     * the count.
     */
    public final ColorCallback<BaseItem<?>, Unit> removeCallback;
    /**
     * Same as removeCallback, but it also reruns fixSelectedItems; it is used when the permission
     * and protection flows finish.
     */
    public final ColorCallback<BaseItem<?>, Unit> removeAndRefreshCallback;

    /**
     * Created without a Looper argument, so it posts to the thread that constructs the activity;
     * it carries the delayed fix stage and the hand-off to the done page.
     */
    public final Handler handler = new Handler();
    public ViewGroup rootView;
    public TextView descLabel;
    public ItemAdapter<BaseItem<?>> adapter;
    public RecyclerView recyclerView;
    public Toolbar toolbar;
    /**
     * Content of the confirmation shown on back and on the toolbar home button; it is built once,
     * in the constructor.
     */
    public final ListItemData exitDialog;
    /**
     * Assigned in onCreate; onRestart throws if it is still null.
     */
    public ProtectionItem permissionItem;
    public boolean windowFlag;
    /**
     * When null, onRequestPermissionsResult only forwards the result to the superclass.
     */
    public PermissionRequester permissionRequester;

    public AntiVirusDetailActivity() {
        removeCallback = new RemoveCallback();
        removeAndRefreshCallback = new RemoveAndRefreshCallback();
        String title = StringDecoder.decode(new byte[]{}, new byte[]{});
        // ScanStore.foundCount is read here, at construction, so the dialog text keeps that number
        // even after rows are removed later.
        StringBuilder message = new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(ScanStore.foundCount);
        String s = HashUtil.appendDecoded(new byte[]{}, new byte[]{}, message);
        SpannableString spannableString = new SpannableString(s);
        // The red span starts at index 2 and is as long as the count's digits: a count of 12 gives
        // the range 2 to 4, and a count of 7 gives 2 to 3.
        CommonUtilsKt.applyPrimaryRedSpan(spannableString, 2, String.valueOf(ScanStore.foundCount).length() + 2);
        String buttonText = StringDecoder.decode(new byte[]{}, new byte[]{});
        String positiveButton = StringDecoder.decode(new byte[]{}, new byte[]{});
        String negativeButton = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Action handed to the dialog; it runs fixSelectedItems, the same path as the fix button.
        Callback<Unit> unit = new FixSelectedAction();
        exitDialog = new ListItemData(title, spannableString, buttonText, positiveButton, negativeButton, unit);
    }

    /**
     * Two-stage fix. First, every AntivirusDangerousItem whose dismissable flag is false gets its
     * CleanPrefs setting switched on and is dismissed. Then FixAllCallback handles the virus rows:
     * at once when there were no such items, otherwise after a 1200 ms wait on the handler.
     */
    public final void fixSelectedItems() {
        // Filter AntivirusDangerousItem entries that still need a fix
        List<AntivirusDangerousItem> selectedItems = itemList.stream()
                .filter(it -> it instanceof AntivirusDangerousItem)
                .map(it -> (AntivirusDangerousItem) it)
                .filter(item -> !item.dismissable)
                .collect(Collectors.toList());

        // Make fix selected item to a callback chain
        Callback<Unit> next = new FixAllCallback();

        if (selectedItems.isEmpty()) {
            // no selected item
            (next).invoke();
        } else {
            // fix all selected item
            for (AntivirusDangerousItem item : selectedItems) {
                // The type is matched against two decoded constants; an item matching neither is
                // still dismissed, just without changing any preference.
                String s = item.type;
                if (Preconditions.areEqual(s, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    CleanPrefs.setEnabled(true);
                } else if (Preconditions.areEqual(s, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    CleanPrefs.setFlag(true);
                }
                item.dismiss();
            }

            // execute next operation
            handler.postDelayed(() -> runAction(next), 1200L);
        }
    }

    /**
     * Row removal callback; LambdaBase gets arity 1 for the single item argument.
     */
    private final class RemoveCallback extends LambdaBase implements ColorCallback<BaseItem<?>, Unit> {
        RemoveCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object it) {
            BaseItem<?> item = (BaseItem<?>) it;
            Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            itemList.remove(item);
            // Runs whether or not remove found the item, so each call lowers ScanStore.foundCount
            // by one.
            updateItemCount(AntiVirusDetailActivity.this, item);
            return Unit.INSTANCE;
        }
    }

    /**
     * After the removal it calls fixSelectedItems again, so pending setting rows are fixed and
     * FixAllCallback runs once more.
     */
    private final class RemoveAndRefreshCallback extends LambdaBase implements ColorCallback<BaseItem<?>, Unit> {
        RemoveAndRefreshCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object it) {
            BaseItem<?> item = (BaseItem<?>) it;
            Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // remove item and update label
            itemList.remove(item);
            updateItemCount(AntiVirusDetailActivity.this, item);

            // fix item which is still selected
            fixSelectedItems();
            return Unit.INSTANCE;
        }
    }

    /**
     * Builds the page: binds the views, pads the layout below the status bar, fills itemList from
     * CleanPrefs, RecordStore and ScanStore, binds the adapter and defers the fix-button reveal.
     * The checkNotNull calls throw if the layout lacks any of the looked-up views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_detail);

        // Setup the toolbar
        Toolbar toolBar = this.findViewById(R.id.toolbar);
        Preconditions.checkNotNull(toolBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        toolbar = toolBar;
        setSupportActionBar(toolbar);

        View root = this.findViewById(R.id.antivirus_detail_root_view);
        Preconditions.checkNotNull(root, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rootView = (ViewGroup) root;

        // Setup desc label
        View label = this.findViewById(R.id.desc_label);
        Preconditions.checkNotNull(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        descLabel = (TextView) label;

        View list = this.findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        recyclerView = (RecyclerView) list;

        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        ViewGroup group = this.rootView;
        if (group == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The status bar is made transparent above, so the root is padded by its height to keep
        // content from drawing under it.
        group.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        TextView textView = this.descLabel;
        if (textView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        String string = getResources().getString(R.string.antivirus_detail_desc_num);
        Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object[] objectArray = new Object[]{ScanStore.foundCount};
        // updateItemCount reuses the same string and format, so the label tracks the current
        // ScanStore.foundCount.
        String format = String.format(string, Arrays.copyOf(objectArray, objectArray.length));
        Preconditions.checkNotNull(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
        textView.setText(format);

        // addItemSorted puts pending rows in with addFirst, so later pending rows appear above
        // earlier ones, while resolved rows go to the end.
        addItemSorted(itemList, new AntivirusDangerousItem(StringDecoder.decode(new byte[]{}, new byte[]{}), CleanPrefs.getFlag(), removeCallback));
        addItemSorted(itemList, new AntivirusDangerousItem(StringDecoder.decode(new byte[]{}, new byte[]{}), CleanPrefs.isEnabled(), removeCallback));
        // permissionItem is assigned inside the call so onRestart can reach the same
        // ProtectionItem; it goes to the end only when its safe flag is set.
        addItemSorted(itemList, permissionItem = new ProtectionItem(this, RecordStore.shouldShowPrompt(), removeCallback));

        // Each found app becomes a VirusItem added at the front, so the list shows them in reverse
        // scan order: a foundList of A, B, C yields C, B, A at the top.
        for (OHAVLAppInfo item : ScanStore.foundList) {
            addItemSorted(itemList, new VirusItem(this, item.packageName, item.appName, item.virusName, item.virusType, item.description, removeCallback));
        }

        // Add no virus item to the end of list if no dangerous virus detected
        if (ScanStore.foundList.isEmpty()) {
            // NoOpCallback does nothing when this row is removed, so it never changes foundCount
            // or the label.
            addItemSorted(itemList, new AntivirusDangerousItem(StringDecoder.decode(new byte[]{}, new byte[]{}), true, NoOpCallback.INSTANCE));
        }

        adapter = new ItemAdapter<>(itemList, null);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(this.adapter);
        recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The decoration receives foundCount as it stands now; later removals do not pass it a new
        // value.
        recyclerView.addItemDecoration(new DividerItemDecoration(ScanStore.foundCount));

        FlashButton flashButton = (FlashButton) this.findViewById(R.id.fix_button);
        // Clicks go through onFixButtonClick, which runs fixSelectedItems and logs an event.
        flashButton.setOnClickListener(view -> onFixButtonClick(this, view));
        ViewGroup container = this.rootView;
        if (container == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Posted to the root view's queue, so the reveal runs after onCreate returns instead of
        // during it.
        container.post(() -> showFixButton(this, flashButton));

        // The decoded strings below are discarded
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (ScanStore.foundList.size() == 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (RecordStore.shouldShowPrompt()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (CleanPrefs.isActive()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (CleanPrefs.getFlag()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (CleanPrefs.isEnabled()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        TaskExecutor.prepare();
    }

    /**
     * Exit sequence for when no issues remain. A 380 ms tween moves the root and toolbar colour
     * from primary_red_top to primary_green_top. The visible rows slide left one by one, and
     * onExitAnimationEnd runs 860 ms after the start.
     */
    public final void playExitAnimation() {
        ValueAnimator colorAnimator = ValueAnimator.ofFloat(0f, 1f);
        Preconditions.checkNotNull(colorAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int from = ContextCompat.getColor(this, R.color.primary_red_top);
        int to = ContextCompat.getColor(this, R.color.primary_green_top);
        colorAnimator.setDuration(380);
        colorAnimator.addUpdateListener(animation -> onColorAnimationUpdate(evaluator, from, to, this, animation));

        colorAnimator.start();
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            // slide the visible children out to the left, one after another
            int i = 0;
            View child;
            // getChildAt returns null past the last attached child, which ends the loop, so only
            // rows currently laid out are animated.
            while ((child = layoutManager.getChildAt(i)) != null) {
                // Later rows start later and move faster. Row 0 runs 600 ms from 0 ms, row 1 runs
                // 460 ms from 220 ms, and row 3 runs 180 ms from 660 ms. Row 4 gives 40, which the
                // floor below lifts to 50 ms, starting at 880 ms.
                long duration = 600L - (long) i * 140L;
                FadeAnimator animator = ViewAnimators.animate(child);
                animator.translationX(-((float) child.getWidth()));
                if (duration <= 100L) {
                    duration = 50L;
                }
                animator.setDuration(duration);
                animator.setStartDelay((long) i * 220);
                // The control points 0.4, 0, 0.2, 1 form the usual Material fast-out-slow-in
                // curve.
                animator.setInterpolator(new CubicBezierInterpolator(0.4f, 0f, 0.2f, 1f));
                animator.start();
                i++;
            }
        }
        // The 860 ms wait is fixed and does not depend on how many rows are animating.
        handler.postDelayed(() -> onExitAnimationEnd(this), 860);
    }

    /**
     * Zero-argument action for the exit dialog; it defers to runFixSelected.
     */
    private final class FixSelectedAction extends LambdaBase implements Callback<Unit> {
        FixSelectedAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            runFixSelected(AntiVirusDetailActivity.this);
            return Unit.INSTANCE;
        }
    }

    // Handle back type event
    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBackPressed() {
        // The superclass back handling is not called here; leaving the page is left to
        // showBackGuardDialogBasic with exitDialog.
        CommonUtilsKt.showBackGuardDialogBasic(this, this, exitDialog);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Lets the back-guard helper act on this host each time the page stops.
        CommonUtilsKt.checkBackGuardFinish(this, this);
    }

    // Handle home type event
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled here; it shows the same dialog as back and logs an
        // event, and other items go to the superclass.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            // Back type click
            CommonUtilsKt.showBackGuardDialogBasic(this, this, exitDialog);
            Analytics.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester requester = permissionRequester;
        if (requester != null) {
            ColorCallback callback = removeAndRefreshCallback;
            Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            CallBlockStore.INSTANCE.addToBlackList(requester.getSelected());
            requester.request(requester.useFallback ? requester.fallbackCallback : callback);
        }
    }

    /**
     * BackGuardHost accessors over windowFlag, which no other method in this class touches.
     */
    @Override
    public boolean isFinishOnExit() {
        return this.windowFlag;
    }

    @Override
    public void setFinishOnExit(boolean value) {
        this.windowFlag = value;
    }

    /**
     * Second fix stage: links the VirusItem rows so that each one's dismissal leads on to the next
     * and the last one finishes the activity, then opens the first.
     */
    private final class FixAllCallback extends LambdaBase implements Callback<Unit> {
        FixAllCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            List<VirusItem> virusItems = itemList.stream()
                    .filter(it -> it instanceof VirusItem)
                    .map(it -> (VirusItem) it)
                    .collect(Collectors.toList());

            // All fix finished!
            ActivityFinisher finisher = new ActivityFinisher(AntiVirusDetailActivity.this);
            // With no virus rows left, the activity finishes immediately.
            if (virusItems.isEmpty()) {
                finisher.finish();
            } else {
                // For three rows, indexes 0 and 1 get a NextItemCallback carrying the list and
                // their index, and index 2 gets a FinishCallback around the finisher.
                for (int i = 0, size = virusItems.size(); i < size; i++) {
                    if (i < virusItems.size() - 1) {
                        // continue with the next virus item once this one is dismissed
                        virusItems.get(i).onDismiss = new NextItemCallback(virusItems, i);
                    } else {
                        // All fix complete
                        virusItems.get(i).onDismiss = new FinishCallback(finisher);
                    }
                }

                // Trigger the first item
                VirusItem item = virusItems.get(0);
                // Flags the row so onRestart checks it when the user returns from the page opened
                // for its package.
                item.trustRequested = true;
                DonePageLauncher.openLink(item.owner, item.packageName);
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * On return, every flagged VirusItem is settled, then the ProtectionItem may be dismissed with
     * an animation.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        List<VirusItem> virusItems = itemList.stream()
                .filter(it -> it instanceof VirusItem)
                .map(it -> (VirusItem) it)
                .collect(Collectors.toList());
        for (VirusItem item : virusItems) {
            if (!item.trustRequested) {
                continue;
            }
            // When the row has no bound holder, nothing is animated, but the flag is still cleared
            // below.
            VirusItem.VirusItemHolder holder = item.currentHolder;
            if (holder != null) {
                // A row outside the fix chain slides out only if its app is gone; if the app is
                // still installed, the row stays.
                if (item.onDismiss == null) {
                    if (!item.isInstalled()) {
                        item.slideOut(holder, null);
                    }
                }

                Callback<Unit> onDismiss = item.onDismiss;
                if (onDismiss != null) {
                    // slide the item out once its app is no longer installed
                    if (!item.isInstalled()) {
                        // If the app is removed, the row slides out with the chain callback handed
                        // to slideOut. If the app is still installed, the callback is invoked
                        // directly, so the chain moves on without removing the row.
                        item.slideOut(holder, onDismiss);
                    } else {
                        onDismiss.invoke();
                    }
                }
            }

            item.trustRequested = false;
        }

        // The protection row is skipped when safe or while its dialog is showing. If
        // dismissNextTime is set, its own onDismissed replaces removeAndRefreshCallback; otherwise
        // it is dismissed only when expanded.
        ProtectionItem protectionItem = permissionItem;
        if (protectionItem == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ColorCallback callback = removeAndRefreshCallback;
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Dialog dialog = protectionItem.activeDialog;
        if (protectionItem.safe || (dialog != null && dialog.isShowing())) {
            return;
        }

        if (protectionItem.dismissNextTime) {
            callback = protectionItem.onDismissed;
        } else if (!protectionItem.expanded) {
            return;
        }

        protectionItem.playDismissAnimation(callback);
    }

    /**
     * Placement rules: VirusItem and PermissionRequester rows go to the front. A ProtectionItem
     * goes to the end when safe and to the front otherwise. An AntivirusDangerousItem goes to the
     * end when dismissable and to the front otherwise.
     */
    public final void addItemSorted(LinkedList<BaseItem<?>> list, BaseItem<?> item) {
        if (!(item instanceof VirusItem || item instanceof PermissionRequester)) {
            if (item instanceof ProtectionItem) {
                if (((ProtectionItem) item).safe) {
                    list.addLast(item);
                    return;
                }
            } else {
                // An item of any other type is not added at all.
                if (!(item instanceof AntivirusDangerousItem)) {
                    return;
                }

                if (((AntivirusDangerousItem) item).dismissable) {
                    list.addLast(item);
                    return;
                }
            }
        }

        list.addFirst(item);
    }

    // update root view and toolbar background color with animation
    public static final void onColorAnimationUpdate(ArgbEvaluator evaluator, int from, int to, AntiVirusDetailActivity host, ValueAnimator animation) {
        Preconditions.checkNotNullParameter(evaluator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // ArgbEvaluator blends each channel separately by the animated fraction; at 0.5, every
        // channel lies halfway between from and to.
        Object argb = evaluator.evaluate(animation.getAnimatedFraction(), from, to);
        if (argb == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Unboxed once so the same colour goes to both views in the same frame.
        int color = (int) argb;

        // change root view and toolbar background at same time
        ViewGroup rootView = host.rootView;
        if (rootView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        rootView.setBackgroundColor(color);
        ViewGroup toolbar = host.toolbar;
        if (toolbar == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        toolbar.setBackgroundColor(color);
    }

    /**
     * Called once per removed row: lowers the shared ScanStore.foundCount, rewrites the label,
     * then either starts the exit animation at zero or tells the adapter about the removal.
     */
    public static final void updateItemCount(AntiVirusDetailActivity host, BaseItem<?> item) {
        --ScanStore.foundCount;

        // update label
        TextView label = host.descLabel;
        if (label == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        String string = host.getResources().getString(R.string.antivirus_detail_desc_num);
        Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object[] array = new Object[]{ScanStore.foundCount};
        String format = String.format(string, Arrays.copyOf(array, array.length));
        Preconditions.checkNotNull(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
        label.setText(format);

        int remaining = ScanStore.foundCount;
        // A count going from 1 to 0 lands here; the adapter is not notified, because
        // playExitAnimation slides the rows out instead.
        if (remaining == 0) {
            // No issue any more
            host.playExitAnimation();
            return;
        }

        // The upper bound always holds, so this branch covers every count of 1 or more, and a
        // count below zero falls through without touching the adapter. For example, 3 going to 2
        // relabels the page and removes the row.
        if (1 <= remaining && remaining <= Integer.MAX_VALUE) {
            ItemAdapter<BaseItem<?>> adapter = host.adapter;
            if (adapter != null) {
                // remove item from list
                adapter.notifyItemRemoved(adapter.getGlobalPositionOf(item));
                return;
            }

            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Static entry used by FixSelectedAction.
     */
    public static final void runFixSelected(AntiVirusDetailActivity host) {
        host.fixSelectedItems();
    }

    public static final void onFixButtonClick(AntiVirusDetailActivity host, View view) {
        Preconditions.checkNotNullParameter(host, StringDecoder.decode(new byte[]{}, new byte[]{}));

        host.fixSelectedItems();
        Analytics.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Used from the handler in fixSelectedItems to run the next stage after the delay.
     */
    public static final void runAction(Callback<Unit> callback) {
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // execute the action
        callback.invoke();
    }

    /**
     * Runs when the exit delay ends; if the activity is already finishing by then, the done page
     * is not shown and no time is stored.
     */
    public static final void onExitAnimationEnd(AntiVirusDetailActivity host) {
        Preconditions.checkNotNullParameter(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!host.isFinishing()) {
            // jump to exit page
            DonePageLauncher.showDonePage(host);
            long curr = System.currentTimeMillis();
            // Stores the current time in milliseconds under CleanPrefs.KEY_LAST_TIME.
            CleanPrefs.STORE.putLong(CleanPrefs.KEY_LAST_TIME, curr);
        }
    }

    /**
     * Reveals the fix button area. Its container moves to translationY 0 with alpha 1 over 180 ms,
     * the list returns to translationY 0 over 160 ms, and the button starts its shine.
     */
    public static final void showFixButton(AntiVirusDetailActivity host, FlashButton button) {
        Preconditions.checkNotNullParameter(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View fixButtonContainer = host.findViewById(R.id.fix_button_container);
        ((ViewGroup) fixButtonContainer).animate().translationY(0f).alpha(1f).setDuration(180).start();
        // move recycler view back to its place
        ViewGroup recyclerView = host.recyclerView;
        if (recyclerView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.animate().translationY(0f).setDuration(160).start();
        button.startShine();
    }

    /**
     * Static entry point to playExitAnimation.
     */
    public static final void startExitAnimation(AntiVirusDetailActivity host) {
        host.playExitAnimation();
    }
}
