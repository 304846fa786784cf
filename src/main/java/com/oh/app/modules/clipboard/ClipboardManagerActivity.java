/*
 * Shows the stored clipboard history as a checkable list and deletes the checked entries with a
 * staggered slide-out, then opens a done page. onStart picks the mode. When monitoring is off, it
 * shows a prompt and sets the bottom button to the agree text. Otherwise it calls refreshList,
 * which wraps each ClipboardItemInfo in a ClipboardItemModel with the shared selectionUpdater and
 * itemOpenListener and builds a fresh adapter with the header row first. The callbacks built in
 * the constructor, onCleanClick and showDonePage all share items, bottomLayout, adapter and
 * headerItem, and read them only when run. Regaining window focus triggers savePrimaryClip, whose
 * ClipboardRefreshAction leads back into refreshList.
 */
package com.oh.app.modules.clipboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.ClipboardHeaderItem;
import nc.renaelcrepus.appmanager.ClipboardHelper;
import nc.renaelcrepus.appmanager.ClipboardItemModel;
import nc.renaelcrepus.appmanager.CollectionUtils;
import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.ListDividerDecoration;
import nc.renaelcrepus.appmanager.FadeAnimator;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.LambdaBase;
import nc.renaelcrepus.appmanager.ListWrapper;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.Unit;
import nc.renaelcrepus.appmanager.ViewAnimators;

public final class ClipboardManagerActivity extends BaseDialogActivity {

    public RecyclerView recyclerView;
    /**
     * Models from the latest refreshList. Until refreshList has run this is null, and the
     * callbacks or onCleanClick stop through throwUninitialized if they run before then.
     */
    public List<ClipboardItemModel> items;
    public BottomButtonLayout bottomLayout;
    public ViewGroup descLayout;
    public TextView descLabel;
    /**
     * Stays null until refreshList meets a non-empty history. Both selection callbacks skip
     * notifyDataSetChanged while it is null.
     */
    public ItemAdapter<BaseItem<?>> adapter;
    /**
     * Backing list for the adapter: headerItem at position 0, then every model. The same instance
     * is cleared, refilled and handed to each new adapter on every non-empty refresh.
     */
    public final List<BaseItem<?>> adapterItems = new ArrayList<>();
    /**
     * Used to delay the done page until the deletion animations have finished.
     */
    public final Handler handler = new Handler();
    /**
     * Built once and reused across refreshes. SelectionUpdateAction sets selectedState to 0 when
     * all items are checked, 1 when none are, and 2 when only some are.
     */
    public ClipboardHeaderItem headerItem;
    /**
     * Handed to every ClipboardItemModel that refreshList creates, so the models can ask the
     * activity to recount the checked items.
     */
    public final Callback<Unit> selectionUpdater;
    /**
     * Also handed to every model. It opens ClipboardContentActivity for the given item.
     */
    public final ColorCallback<ClipboardItemModel, Unit> itemOpenListener;

    /**
     * The three callbacks are local classes so they can reach the activity's fields. They read
     * those fields only when invoked, so creating them here, before onCreate has found any views,
     * is fine.
     */
    public ClipboardManagerActivity() {
        // Header check box: 0 selects every item, anything else clears the selection
        final class HeaderCheckAction extends LambdaBase implements ColorCallback<Integer, Unit> {
            @Override
            public Unit invoke(Object p1) {
                Integer state = (Integer) p1;
                boolean positive;
                BottomButtonLayout bottomButtonLayout;
                // 0 is the same code SelectionUpdateAction stores when every item is checked, so
                // this branch checks all models and makes the button positive. Any other value
                // unchecks all of them and makes it non-positive.
                if (state.intValue() == 0) {
                    List<ClipboardItemModel> models = items;
                    if (models == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    for (ClipboardItemModel model : models) {
                        model.checked = true;
                    }
                    positive = true;
                    bottomButtonLayout = bottomLayout;
                    if (bottomButtonLayout == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    List<ClipboardItemModel> models = items;
                    if (models == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    for (ClipboardItemModel model : models) {
                        model.checked = false;
                    }
                    positive = false;
                    bottomButtonLayout = bottomLayout;
                    if (bottomButtonLayout == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
                bottomButtonLayout.setPositive(positive);
                // Before the first non-empty refresh there is no adapter. The checked flags still
                // change, but nothing is redrawn.
                RecyclerView.Adapter<?> recyclerViewAdapter = adapter;
                if (recyclerViewAdapter != null) {
                    recyclerViewAdapter.notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            }

            public HeaderCheckAction() {
                // The 1 passed up matches the single argument that invoke takes.
                super(1);
            }
        }
        this.headerItem = new ClipboardHeaderItem(new HeaderCheckAction());

        // Syncs the header state and the button with the number of checked items
        final class SelectionUpdateAction extends LambdaBase implements Callback<Unit> {
            @Override
            public Unit invoke() {
                List<ClipboardItemModel> clipboardItemModels = items;
                Unit result = null;
                if (clipboardItemModels == null) {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Counts the checked items by collecting them into a new list and taking its size.
                List<ClipboardItemModel> checkedModels = new ArrayList<>();
                for (ClipboardItemModel model : clipboardItemModels) {
                    if (model.checked) {
                        checkedModels.add(model);
                    }
                }
                int checkedCount = checkedModels.size();
                // Maps the count to the header state and button. For example, with 5 items: 0
                // checked gives state 1 and a non-positive button, 2 checked gives state 2, and 5
                // checked gives state 0, both with a positive button. The 1 <= checkedCount test
                // that follows always holds once the count is not zero.
                if (checkedCount == 0) {
                    headerItem.selectedState = 1;
                    BottomButtonLayout bottomButtonLayout = bottomLayout;
                    if (bottomButtonLayout == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    bottomButtonLayout.setPositive(false);
                } else if (1 <= checkedCount) {
                    List<ClipboardItemModel> clipboardItemModels1 = items;
                    if (clipboardItemModels1 == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    if (checkedCount < clipboardItemModels1.size()) {
                        headerItem.selectedState = 2;
                        BottomButtonLayout bottomButtonLayout = bottomLayout;
                        if (bottomButtonLayout == null) {
                            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        bottomButtonLayout.setPositive(true);
                    } else {
                        List<ClipboardItemModel> clipboardItemModels2 = items;
                        if (clipboardItemModels2 == null) {
                            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        // The count can never exceed the list size, so reaching this test means
                        // every item is checked.
                        if (checkedCount == clipboardItemModels2.size()) {
                            headerItem.selectedState = 0;
                            BottomButtonLayout bottomButtonLayout = bottomLayout;
                            if (bottomButtonLayout == null) {
                                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            bottomButtonLayout.setPositive(true);
                        }
                    }
                }
                RecyclerView.Adapter<?> recyclerViewAdapter = adapter;
                if (recyclerViewAdapter != null) {
                    recyclerViewAdapter.notifyDataSetChanged();
                    result = Unit.INSTANCE;
                }
                // Returns null instead of Unit.INSTANCE when no adapter exists yet.
                return result;
            }

            public SelectionUpdateAction() {
                // The 0 passed up matches invoke taking no arguments.
                super(0);
            }
        }
        this.selectionUpdater = new SelectionUpdateAction();

        final class ItemOpenAction extends LambdaBase implements ColorCallback<ClipboardItemModel, Unit> {
            @Override
            public Unit invoke(Object p1) {
                ClipboardItemModel item = (ClipboardItemModel) p1;
                Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(ClipboardManagerActivity.this, ClipboardContentActivity.class);
                // The whole ClipboardItemInfo travels as an extra, and ClipboardContentActivity
                // has to read it back under this same key.
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.info);
                ClipboardManagerActivity.this.startActivity(intent);
                return Unit.INSTANCE;
            }

            public ItemOpenAction() {
                // The 1 passed up matches the single model argument that invoke takes.
                super(1);
            }
        }
        this.itemOpenListener = new ItemOpenAction();
    }

    /**
     * Handles the bottom button, which has two roles chosen by its text. onStart sets the agree
     * text while monitoring is off, and refreshList sets the clean-up text once there is a list.
     */
    public static final void onCleanClick(ClipboardManagerActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BottomButtonLayout bottomButtonLayout = activity.bottomLayout;
        if (bottomButtonLayout == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // If the text is agree, this click turns monitoring on through the stored flag and reloads
        // the list at once. The next click then deletes.
        if (Preconditions.areEqual(bottomButtonLayout.getFlashButton().getText(), activity.getString(R.string.agree))) {
            ClipboardHelper.store.putBoolean(ClipboardHelper.ENABLED_KEY, true);
            activity.refreshList();
        } else {
            int index = 0;
            List<ClipboardItemModel> models = activity.items;
            if (models == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Checked models are gathered first, so the loop below works on a fixed snapshot while
            // entries are removed from ClipboardHelper.
            List<ClipboardItemModel> checkedModels = new ArrayList<>();
            for (ClipboardItemModel model : models) {
                if (model.checked) {
                    checkedModels.add(model);
                }
            }
            long duration = 0L;
            long startDelay = 0L;
            for (ClipboardItemModel model : checkedModels) {
                // Each following row slides out faster and a little later
                duration = 600L - index * 140L;
                // Duration runs 600, 460, 320 and 180 ms for the first four rows. The fifth row
                // would get 600 - 4 * 140 = 40 ms, so it and every later row are held at 100 ms.
                if (duration <= 100L) {
                    duration = 100L;
                }
                // The delay accumulates in steps of 180 ms for the first three rows, then 80 ms
                // for each later row: 180, 360, 540, 620, 700 ms.
                startDelay += (long) (index < 3 ? 180 : 80);
                // A model with no bound holder gets no animation, but it is still removed below.
                RecyclerView.ViewHolder holder = model.boundHolder;
                if (holder != null) {
                    FadeAnimator animator = ViewAnimators.animate(holder.itemView);
                    // Slides the row left by its own width so it leaves the screen completely.
                    animator.translationX(-(float) holder.itemView.getWidth());
                    animator.setDuration(duration);
                    animator.setStartDelay(startDelay);
                    animator.setInterpolator(new CubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                    animator.start();
                }
                // The entry is removed from the store immediately, before its animation has
                // played.
                ClipboardHelper.INSTANCE.removeItem(model.info);
                // If the deleted entry holds the same text as the current primary clip, the system
                // clipboard is cleared as well.
                if (Preconditions.areEqual(model.info.content, ClipboardHelper.INSTANCE.getPrimaryText())) {
                    ClipboardHelper.INSTANCE.clearClipboard();
                }
                index++;
            }
            // Waits until the last row's animation ends. For 2 checked rows that is 460 + 360 =
            // 820 ms. With nothing checked, both values stay 0 and the done page is posted without
            // delay.
            activity.handler.postDelayed(() -> showDonePage(activity), duration + startDelay);
        }
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onCreate(Bundle state) {
        // onCreate only looks up views and wires the button. The list itself is loaded in onStart.
        super.onCreate(state);
        setContentView(R.layout.activity_clipboard_detail);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
        StatusBarTint.Companion companion1 = StatusBarTint.Companion;
        // Because the status bar is transparent, the root is padded by the status bar height so
        // the toolbar is not drawn under it.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        View labelView = findViewById(R.id.desc_label);
        Preconditions.checkNotNull(labelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        descLabel = (TextView) labelView;
        View layoutView = findViewById(R.id.desc_layout);
        Preconditions.checkNotNull(layoutView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        descLayout = (ViewGroup) layoutView;
        View listView = findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(listView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView list = (RecyclerView) listView;
        recyclerView = list;
        if (list == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        list.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        RecyclerView list1 = recyclerView;
        if (list1 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        list1.addItemDecoration(new ListDividerDecoration());
        View buttonView = findViewById(R.id.bottom_button_layout);
        Preconditions.checkNotNull(buttonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BottomButtonLayout bottomButtonLayout = (BottomButtonLayout) buttonView;
        bottomLayout = bottomButtonLayout;
        if (bottomButtonLayout == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The button starts non-positive until onStart or a selection changes it.
        bottomButtonLayout.setPositive(false);
        BottomButtonLayout bottomButtonLayout1 = bottomLayout;
        if (bottomButtonLayout1 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Every click goes through onCleanClick, whichever role the button currently has.
        bottomButtonLayout1.getFlashButton().setOnClickListener(clicked -> onCleanClick(this, clicked));
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Rebuilds the models and the adapter from ClipboardHelper's stored history each time it runs.
     * The screen then shows either the list or an empty message.
     */
    public final void refreshList() {
        Iterable<ClipboardItemInfo> infos = ClipboardHelper.INSTANCE.getClipboardInfo().items;
        // A null history is treated as an empty one, so the empty branch below runs.
        if (infos == null) {
            infos = new ArrayList<>();
        }
        // Sizes the new list from the history, using 10 when the size is not known in advance.
        List<ClipboardItemModel> models = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(infos, 10));
        for (ClipboardItemInfo info : infos) {
            models.add(new ClipboardItemModel(info, selectionUpdater, itemOpenListener));
        }
        items = CollectionUtils.copyOf(new ListWrapper<>(models));
        if (!items.isEmpty()) {
            ViewGroup layout = descLayout;
            if (layout == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // 8 is View.GONE and 0 is View.VISIBLE. The description panel hides and the list
            // shows.
            layout.setVisibility(8);
            ViewGroup list = recyclerView;
            if (list == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            list.setVisibility(0);
            BottomButtonLayout bottomButtonLayout = bottomLayout;
            if (bottomButtonLayout == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Switches the button to the clean-up text. This also tells onCleanClick to delete
            // instead of enabling monitoring.
            bottomButtonLayout.getFlashButton().setText(getString(R.string.clean_up_immediately));
            bottomButtonLayout = bottomLayout;
            if (bottomButtonLayout == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            bottomButtonLayout.setPositive(false);
            bottomButtonLayout = bottomLayout;
            if (bottomButtonLayout == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            bottomButtonLayout.setVisibility(0);
            adapterItems.clear();
            ClipboardHeaderItem header = headerItem;
            // The header is reset to state 1, matching the non-positive button set just above.
            header.selectedState = 1;
            adapterItems.add(header);
            List<ClipboardItemModel> currentItems = items;
            if (currentItems == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            adapterItems.addAll((java.util.Collection) currentItems);
            // A new adapter is created on every refresh over the shared adapterItems list. The
            // callbacks read the adapter field, so they always notify the current one.
            ItemAdapter<BaseItem<?>> itemAdapter = adapter = new ItemAdapter<>(adapterItems, null);
            RecyclerView list1 = recyclerView;
            if (list1 == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            list1.setAdapter(itemAdapter);
        } else {
            BottomButtonLayout bottomButtonLayout = bottomLayout;
            if (bottomButtonLayout == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            bottomButtonLayout.setVisibility(8);
            ViewGroup list = recyclerView;
            if (list == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            list.setVisibility(8);
            TextView label = descLabel;
            if (label == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            label.setText(getString(R.string.clipboard_empty));
            ViewGroup layout = descLayout;
            if (layout == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            layout.setVisibility(0);
        }
    }

    /**
     * Runs from the delayed post in onCleanClick. It does nothing if the activity is already
     * finishing by then.
     */
    public static final void showDonePage(ClipboardManagerActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!activity.isFinishing()) {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = activity.getString(R.string.clipboard_manager);
            Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            param.setTitle(title);
            String deleted = activity.getString(R.string.deleted);
            HashUtil.applyDescription(new byte[]{}, new byte[]{}, deleted, param, deleted);
            // Opens the done page, titled with the clipboard manager name and a deleted
            // description.
            DonePageUtils.INSTANCE.openDonePage(activity, param,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<ClipboardItemModel> models = activity.items;
            if (models == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Finishes the activity when the model list is empty.
            if (models.isEmpty()) {
                activity.finish();
            }
        }
    }

    /**
     * Static entry point that ClipboardRefreshAction calls to reload the list.
     */
    public static final void refreshAfterFocus(ClipboardManagerActivity activity) {
        activity.refreshList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_clipboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item opens ClipboardSettingActivity and home finishes the activity. Every
        // item, including unknown ones, is still passed on to super.
        switch (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item)) {
            case R.id.setting_clipboard_manager: {
                startActivity(new Intent(this, ClipboardSettingActivity.class));
                break;
            }
            case android.R.id.home: {
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (ClipboardHelper.INSTANCE.isMonitoringEnabled()) {
            refreshList();
        } else {
            // With monitoring off, the list is hidden and the button shows the agree text, which
            // onCleanClick tests for. The button is made positive so it can be pressed, and the
            // not-open message is shown.
            ViewGroup list = recyclerView;
            if (list == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            list.setVisibility(8);
            BottomButtonLayout bottomButtonLayout = bottomLayout;
            if (bottomButtonLayout == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            bottomButtonLayout.getFlashButton().setText(getString(R.string.agree));
            bottomButtonLayout = bottomLayout;
            if (bottomButtonLayout == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            bottomButtonLayout.setPositive(true);
            bottomButtonLayout = bottomLayout;
            if (bottomButtonLayout == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            bottomButtonLayout.setVisibility(0);
            TextView label = descLabel;
            if (label == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            label.setText(getString(R.string.clipboard_manager_is_not_open));
            ViewGroup layout = descLayout;
            if (layout == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            layout.setVisibility(0);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only gaining focus starts this. The ClipboardRefreshAction handed over holds this
        // activity and reloads the list through refreshAfterFocus.
        if (hasFocus) {
            ClipboardHelper.INSTANCE.savePrimaryClip(new ClipboardRefreshAction(this));
        }
    }
}
