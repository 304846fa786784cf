/*
 * Shows the recycle bin as a three-column grid of entries grouped under date headers, and lets the
 * user select entries and then restore or delete them. onCreate builds the groups list from
 * RecycleBinHelper's items and hands it to the adapter. That list is the shared state that the
 * select-all handler and removeSelectedItems change. The refresh callbacks on headers and entries
 * call refreshState, which runs updateViewState to set the three-state select-all view from the
 * entries' loaded flags and to switch to the empty layout once the bin has no items. The handlers
 * rely on the adapter and check view that onCreate sets.
 */
package com.oh.app.modules.recyclebin;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.data.RecycleBinInfo;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;
import com.oh.app.view.ThreeStateLargeView;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.MediaStoreUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.PreviewHeaderModel;
import nc.renaelcrepus.appmanager.RecycleBinEntry;
import nc.renaelcrepus.appmanager.RecycleBinHelper;
import nc.renaelcrepus.appmanager.SpaceCleanDetailImageItem;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;

/**
 * [回收站] 界面
 */
public final class RecycleBinActivity extends BaseDialogActivity {

    public ViewGroup bottomContainer;
    public RecyclerView recyclerView;

    public ThreeStateLargeView checkStateView;

    public ImageView emptyImageView;
    public TextView emptyTextView;

    public TextView recycleBinDescView;

    /**
     * removeSelectedItems compares the action it receives with these two values by equality to
     * choose between deleting the file and moving it back. The two click handlers each pass one of
     * them.
     */
    public final String deleteAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    public final String recoverAction = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Stays null until onCreate finds a non-empty bin. The span lookup, removeSelectedItems and
     * onSelectAllClick all fail through Preconditions.fail if it is still null.
     */
    public ItemAdapter<PreviewHeaderModel<SpaceCleanDetailImageItem>> adapter;
    /**
     * Holds one header per distinct date title, in the order each title is first met while reading
     * the bin items. The adapter shows this list, and selection and removal walk it.
     */
    public final List<PreviewHeaderModel<SpaceCleanDetailImageItem>> groups = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recycle_bin);

        {
            // Makes the status bar transparent and pads the root view by the status bar height, so
            // the layout starts below the bar and not under it.
            StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
            statusBarTint.makeStatusBarTransparent();
            statusBarTint.addDarkOverlay();
            ViewGroup rootView = findViewById(R.id.root_view);
            rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        {
            View v = findViewById(R.id.empty_image_view);
            Preconditions.checkNotNull(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
            emptyImageView = (ImageView) v;
        }
        {
            View v = findViewById(R.id.empty_text_view);
            Preconditions.checkNotNull(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
            emptyTextView = (TextView) v;
        }

        {
            View v = findViewById(R.id.recycle_bin_desc_text_view);
            Preconditions.checkNotNull(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
            recycleBinDescView = (TextView) v;
        }

        {
            View v = findViewById(R.id.recycler_view);
            Preconditions.checkNotNull(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
            recyclerView = (RecyclerView) v;
        }
        {
            View v = findViewById(R.id.bottom_container);
            Preconditions.checkNotNull(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
            bottomContainer = (ViewGroup) v;
        }

        /* 回收站为空 显示空图样式 */
        if (RecycleBinHelper.INSTANCE.getRecycleBinItems().isEmpty()) {
            // Only the empty views change in this branch. The adapter, check view and button
            // listeners are not set up, and those fields stay null.
            emptyImageView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.VISIBLE);
            recycleBinDescView.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
        } else {
            // Looks up the header for a date title, so entries with the same title join one group.
            // The groups list keeps the display order.
            final Map<String, PreviewHeaderModel<SpaceCleanDetailImageItem>> groupsMap = new HashMap<>();
            {
                final SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());

                for (RecycleBinItemInfo item : RecycleBinHelper.INSTANCE.getRecycleBinItems()) {
                    // size holds the time the item went to the bin (see RecycleBinHelper.addToRecycleBin)
                    String title = format.format(item.size);
                    // For example, two items whose times format to the same title share one
                    // header. A third item with another title creates a second header, added after
                    // the first.
                    PreviewHeaderModel<SpaceCleanDetailImageItem> header = groupsMap.get(title);
                    if (header == null) {
                        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        header = new PreviewHeaderModel<>(title, new GroupRefreshCallback(this));
                        // Headers start expanded, and expandItemsAtStartUp below shows their
                        // entries the first time the grid is displayed.
                        header.expanded = true;
                        groups.add(header);
                        groupsMap.put(title, header);
                    }

                    RecycleBinEntry entry = new RecycleBinEntry(item, 0L, null, 0L, 14);
                    // Each entry gets its own callback, which runs refreshState on this activity
                    // when invoked.
                    header.addItem(new SpaceCleanDetailImageItem(this, entry, new ItemRefreshCallback(this)));
                }
            }

            adapter = new ItemAdapter<>(groups, null);
            adapter.expandItemsAtStartUp();

            // Uses three columns. Headers return span 3 and take a full row, and every other item
            // takes span 1, so up to three entries sit on each row under their date.
            GridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(this, 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    ItemAdapter<PreviewHeaderModel<SpaceCleanDetailImageItem>> itemAdapter = adapter;
                    // The adapter is read each time the grid asks for a span. It is assigned just
                    // above, before the layout manager is attached to the recycler view.
                    if (itemAdapter != null) {
                        return itemAdapter.getItem(position) instanceof PreviewHeaderModel ? 3 : 1;
                    } else {
                        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
            });

            if (recyclerView != null) {
                recyclerView.setLayoutManager(layoutManager);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            // The check view is looked up only when the bin is not empty, so checkStateView stays
            // null in the empty case.
            View v = findViewById(R.id.check_state_view);
            Preconditions.checkNotNull(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
            checkStateView = (ThreeStateLargeView) v;
            checkStateView.setOnClickListener((View view) -> onSelectAllClick(RecycleBinActivity.this, view));

            findViewById(R.id.recover_button).setOnClickListener((View view) -> onRecoverClick(RecycleBinActivity.this, view));
            findViewById(R.id.delete_button).setOnClickListener((View view) -> onDeleteClick(RecycleBinActivity.this, view));
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        if (groups.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        TaskExecutor.prepare();
    }

    /**
     * 回收站的恢复/删除功能都需要调用删除文件
     *
     * @param action 恢复/删除的action
     */
    public final void removeSelectedItems(String action) {
        // Collects the RecycleBinItemInfo of each entry that was actually handled, so the same set
        // can then be removed from the stored bin list.
        List<RecycleBinItemInfo> touchItems = new ArrayList<>();

        for (PreviewHeaderModel<SpaceCleanDetailImageItem> item : groups) {
            Iterable<SpaceCleanDetailImageItem> candidates = item.items;
            // The selected entries are copied into a separate list first, so item.items is not
            // changed while it is being iterated.
            final ArrayList<SpaceCleanDetailImageItem> list = new ArrayList<>();

            for (Object element : candidates) {
                SpaceCleanDetailImageItem cleanItem = (SpaceCleanDetailImageItem) element;

                // Here the loaded flag marks an entry as selected. onSelectAllClick sets the same
                // flag.
                if (cleanItem.loaded) {
                    list.add(cleanItem);
                }
            }

            for (SpaceCleanDetailImageItem touchItem : list) {
                // Under the delete action the entry leaves the bin whatever file.delete returns.
                // Under the recover action, the file at originalPath is moved to path.
                if (Preconditions.areEqual(action, deleteAction)) {
                    File file = new File(touchItem.item.item.originalPath);
                    file.delete();
                } else if (Preconditions.areEqual(action, recoverAction)
                        && !MediaStoreUtils.moveToGallery(new File(touchItem.item.item.originalPath), touchItem.item.item.path)) {
                    // A file that could not be moved back stays in the bin
                    continue;
                }

                touchItems.add(touchItem.item.item);

                Preconditions.checkNotNullParameter(touchItem, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // totalSize is lowered only when the entry really was in the group, so an entry
                // that is not present does not reduce the header total.
                if (item.items.remove(touchItem)) {
                    item.totalSize -= touchItem.size;
                }
            }
        }

        // Reads the stored bin list, or an empty RecycleBinInfo if nothing is stored. It then
        // drops every handled entry and writes the list back, so handled entries do not come back
        // from storage on the next read.
        Parcelable parcelable = RecycleBinHelper.storage.getParcelable(RecycleBinHelper.storageKey, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<>()));
        Preconditions.checkNotNull(parcelable);
        RecycleBinInfo info = (RecycleBinInfo) parcelable;
        info.items.removeAll(touchItems);
        RecycleBinHelper.storage.putParcelable(RecycleBinHelper.storageKey, info);

        ItemAdapter<PreviewHeaderModel<SpaceCleanDetailImageItem>> itemAdapter = adapter;
        if (itemAdapter != null) {
            // Rebuilds the grid from the changed groups. updateViewState then recomputes the
            // select-all state and may switch to the empty layout.
            itemAdapter.updateDataSet(groups, false);
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        updateViewState();
    }

    public final void updateViewState() {
        for (PreviewHeaderModel<SpaceCleanDetailImageItem> item : groups) {
            item.getSelectedSize();
        }

        ThreeStateLargeView stateView = checkStateView;
        if (stateView != null) {
            boolean fullChecked = true;
            boolean checkedAny = false;
            /* 0: 全部选中, 1: 全部未选中, 2: 部分选中 */
            int state;
            // Scans all entries in order. A loaded entry sets checkedAny while fullChecked is
            // still true. An unloaded entry clears fullChecked while no loaded entry has been
            // seen. Any entry that breaks the run so far gives state 2 at once. For example,
            // loaded, loaded, unloaded ends as 2. Three unloaded entries end as 1. All loaded
            // entries, or no entries at all, end as 0.
            search:
            {
                for (PreviewHeaderModel<SpaceCleanDetailImageItem> item : groups) {
                    for (SpaceCleanDetailImageItem cleanItem : item.items) {
                        if (cleanItem.loaded) {
                            if (fullChecked) {
                                checkedAny = true;
                                continue;
                            }
                        } else if (!checkedAny) {
                            fullChecked = false;
                            continue;
                        }
                        state = 2;
                        break search;
                    }
                }
                state = fullChecked ? 0 : 1;
            }

            stateView.setState(state);
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Checks the helper's bin items rather than groups, because removal empties headers but
        // leaves them in groups. Unlike onCreate, this branch also hides the recycler view.
        if (RecycleBinHelper.INSTANCE.getRecycleBinItems().isEmpty()) {
            emptyImageView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.VISIBLE);
            recycleBinDescView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
        }
    }

    public static final void onSelectAllClick(RecycleBinActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Every entry gets the same value: true when the check view shows state 0, false for state
        // 1 or 2. The state is read once per group but does not change inside this loop, so all
        // groups get the same value.
        for (PreviewHeaderModel<SpaceCleanDetailImageItem> item : activity.groups) {
            ThreeStateLargeView stateView = activity.checkStateView;
            boolean targetState;
            if (stateView != null) {
                targetState = stateView.getState() == 0;
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            for (SpaceCleanDetailImageItem cleanItem : item.items) {
                cleanItem.loaded = targetState;
            }
        }

        ItemAdapter<PreviewHeaderModel<SpaceCleanDetailImageItem>> itemAdapter = activity.adapter;
        if (itemAdapter != null) {
            // Only the adapter is refreshed here. The check view's state changes only when
            // updateViewState runs.
            itemAdapter.updateDataSet(activity.groups, false);
        } else {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    public static final void onDeleteClick(RecycleBinActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Delete and recover differ only in the action value they pass to removeSelectedItems.
        // Both handlers then log through TaskExecutor.
        activity.removeSelectedItems(activity.deleteAction);

        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onRecoverClick(RecycleBinActivity activity, View view) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.removeSelectedItems(activity.recoverAction);

        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes the activity when the id from HashUtil.getMenuItemId equals android.R.id.home.
        // The item is passed to the superclass in either case.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public static final void refreshState(RecycleBinActivity activity) {
        // Static entry point for GroupRefreshCallback and ItemRefreshCallback, which hold this
        // activity as their receiver.
        activity.updateViewState();
    }
}
