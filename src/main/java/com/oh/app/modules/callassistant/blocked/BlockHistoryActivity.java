/*
 * Shows the stored list of blocked calls grouped under header items, lets the user toggle entries
 * and deletes the selected ones. onCreate reads every entry from CallBlockStore, buckets the
 * entries into groups by their formatted blockedTime and hands the shared groups list to an
 * ItemAdapter. Clicking an entry flips its selected flag and calls updateRemoveButton, which
 * enables the remove button only while at least one entry is selected. The remove button runs
 * onRemoveClicked, which strips selected entries from the groups, drops emptied headers, refreshes
 * the adapter and button, then removes the collected data items from the BlockedData saved in
 * Preferences.
 */
package com.oh.app.modules.callassistant.blocked;



import androidx.core.content.ContextCompat;
import nc.renaelcrepus.appmanager.HashUtil;
import android.annotation.SuppressLint;
import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlockedData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.BlockedHistoryHeaderItem;
import nc.renaelcrepus.appmanager.BlockedHistoryItem;
import nc.renaelcrepus.appmanager.CallBlockStore;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.Preferences;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class BlockHistoryActivity extends BaseDialogActivity {
    /**
     * Assigned once in onCreate; every later use re-reads the field and checks it for null before
     * touching it.
     */
    public ItemAdapter<BaseItem<?>> adapter;
    public Button removeButton;
    /**
     * Backing list of header items, each owning its entries in items. The same list is passed to
     * the adapter, filled by the grouping loop in onCreate and pruned in place by onRemoveClicked.
     * Header order is the order in which each title first appears in the store's list.
     */
    public final ArrayList<BlockedHistoryHeaderItem> groups = new ArrayList<>();
    /**
     * Turns each entry's blockedTime into a group title, so two entries share a group exactly when
     * their formatted strings are equal.
     */
    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{} , new byte[]{} ));


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_assistant_block_history);
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        StatusBarTint statusBarTint = companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        View rootView = this.findViewById(R.id.root_view);
        // Offsets the content by the status bar height, because the status bar made transparent
        // above would otherwise overlay the toolbar.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        View recyclerViewView = this.findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(recyclerViewView, StringDecoder.decode(new byte[]{} , new byte[]{} ));
        RecyclerView recyclerView = (RecyclerView) recyclerViewView;
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        // The adapter is created while groups is still empty; the grouped entries reach it later
        // through updateDataSet.
        this.adapter = new ItemAdapter(this.groups, null);
        ItemAdapter currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{} , new byte[]{} ));
            throw null;
        }

        recyclerView.setAdapter(currentAdapter);
        recyclerView.setHasFixedSize(true);
        currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{} , new byte[]{} ));
            throw null;
        }

        // Tapping a history entry toggles its selection
        currentAdapter.addListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                ItemAdapter itemAdapter = BlockHistoryActivity.this.adapter;
                if (itemAdapter == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{} , new byte[]{} ));
                    throw null;
                }

                // Positions index the adapter's list, so a click may land on a header. Only
                // BlockedHistoryItem clicks change state, yet every click returns true.
                BaseItem clicked = (BaseItem) itemAdapter.getItem(position);
                if (clicked instanceof BlockedHistoryItem) {
                    ((BlockedHistoryItem) clicked).selected ^= true;
                    RecyclerView.Adapter changedAdapter = BlockHistoryActivity.this.adapter;
                    if (changedAdapter == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{} , new byte[]{} ));
                        throw null;
                    }

                    // Only the clicked row is rebound so it redraws its new selection state.
                    // updateRemoveButton then rescans all groups, because the toggle may have
                    // added the first selection or removed the last one.
                    changedAdapter.notifyItemChanged(position);
                    BlockHistoryActivity.this.updateRemoveButton();
                }

                return true;
            }
        });

        // Group the blocked calls under a header per formatted date
        for (BlockedData.Item item : CallBlockStore.INSTANCE.getBlockedList()) {
            // Example: entries whose blockedTime values format to titles A, B, A yield two
            // headers, with A holding the first and third entries and B the second. The lookup is
            // a linear scan of groups for each entry.
            String title = this.dateFormat.format(new Date(item.blockedTime));
            BlockedHistoryHeaderItem group = null;
            for (BlockedHistoryHeaderItem candidate : this.groups) {
                if (TextUtils.equals(title, candidate.title)) {
                    group = candidate;
                    break;
                }
            }

            // No header carries this title yet, so a new one is appended to the end of groups.
            if (group == null) {
                Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{} , new byte[]{} ));
                group = new BlockedHistoryHeaderItem(title);
                this.groups.add(group);
            }

            BlockedHistoryItem historyItem = new BlockedHistoryItem(item);
            Preconditions.checkNotNull(historyItem, StringDecoder.decode(new byte[]{} , new byte[]{} ));
            group.items.add(historyItem);
        }

        currentAdapter = this.adapter;
        if (currentAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{} , new byte[]{} ));
            throw null;
        }

        // Hands the now filled groups to the adapter once the grouping loop has finished.
        currentAdapter.updateDataSet(this.groups, false);
        View removeView = this.findViewById(R.id.remove_button);
        Preconditions.checkNotNull(removeView, StringDecoder.decode(new byte[]{} , new byte[]{} ));
        Button button = (Button) removeView;
        this.removeButton = button;
        if (button == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{} , new byte[]{} ));
            throw null;
        }

        // The listener only forwards to the static onRemoveClicked, passing this activity.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                BlockHistoryActivity.onRemoveClicked(BlockHistoryActivity.this, view);
            }
        });
    }

    /**
     * Enables the remove button with a green background and white text when any entry in any group
     * is selected. Otherwise it disables the button with a gray background and the
     * black_36_transparent text color. The nested scan stops at the first selected entry; with no
     * groups or no entries it ends in the disabled style.
     */
    public final void updateRemoveButton() {
        boolean hasSelection = false;
        for (BlockedHistoryHeaderItem group : this.groups) {
            for (BlockedHistoryItem historyItem : group.items) {
                if (historyItem.selected) {
                    hasSelection = true;
                    break;
                }
            }
            if (hasSelection) {
                break;
            }
        }

        Button button;
        int textColor;
        if (hasSelection) {
            Button enabledButton = this.removeButton;
            if (enabledButton == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{} , new byte[]{} ));
                throw null;
            }

            enabledButton.setEnabled(true);
            Button greenButton = this.removeButton;
            if (greenButton == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{} , new byte[]{} ));
                throw null;
            }

            greenButton.setBackgroundResource(R.drawable.primary_button_green);
            button = this.removeButton;
            if (button == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{} , new byte[]{} ));
                throw null;
            }

            textColor = R.color.white_color;
        } else {
            Button disabledButton = this.removeButton;
            if (disabledButton == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{} , new byte[]{} ));
                throw null;
            }

            disabledButton.setEnabled(false);
            Button grayButton = this.removeButton;
            if (grayButton == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{} , new byte[]{} ));
                throw null;
            }

            grayButton.setBackgroundResource(R.drawable.primary_button_gray);
            button = this.removeButton;
            if (button == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{} , new byte[]{} ));
                throw null;
            }

            textColor = R.color.black_36_transparent;
        }

        // textColor holds a color resource id, which is resolved to an actual color here.
        button.setTextColor(ContextCompat.getColor(this, textColor));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the home item finishes the activity; every item, home included, is still passed to
        // the superclass.
        if (HashUtil.getMenuItemId(new byte[]{} , new byte[]{} , item) == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes selected entries in three passes: first from the header items the adapter currently
     * lists, then by dropping headers left with no entries, then from the persisted BlockedData.
     * The adapter and button are refreshed between the in-memory passes and the persisted one.
     */
    public static final void onRemoveClicked(final BlockHistoryActivity activity, final View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{} , new byte[]{} ));
        ArrayList<BlockedData.Item> toRemove = new ArrayList<>();
        ItemAdapter itemAdapter = activity.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{} , new byte[]{} ));
            throw null;
        }

        // Take the selected entries out of every group and collect their data items
        for (BaseItem current : (List<BaseItem>) itemAdapter.getCurrentItems()) {
            // Only header items are inspected; entries are reached through each header's items
            // list.
            if (current instanceof BlockedHistoryHeaderItem) {
                BlockedHistoryHeaderItem group = (BlockedHistoryHeaderItem) current;
                // Selected entries are gathered into a separate list before removeAll, because
                // removing from group.items while iterating it would throw
                // ConcurrentModificationException.
                ArrayList<BlockedHistoryItem> selected = new ArrayList<>();
                for (BlockedHistoryItem historyItem : group.items) {
                    if (historyItem.selected) {
                        selected.add(historyItem);
                    }
                }

                group.items.removeAll(selected);
                for (BlockedHistoryItem historyItem : selected) {
                    toRemove.add(historyItem.item);
                }
            }
        }

        Iterator<BlockedHistoryHeaderItem> groupIterator = activity.groups.iterator();
        Preconditions.checkNotNull(groupIterator, StringDecoder.decode(new byte[]{} , new byte[]{} ));

        // Iterator.remove lets the loop delete headers from groups while it iterates. Example: a
        // header whose two entries were both selected now has an empty items list and is removed;
        // a header with one of three entries selected keeps the other two.
        while (groupIterator.hasNext()) {
            Object group = groupIterator.next();
            Preconditions.checkNotNull(group, StringDecoder.decode(new byte[]{} , new byte[]{} ));
            if (((BlockedHistoryHeaderItem) group).items.isEmpty()) {
                groupIterator.remove();
            }
        }

        itemAdapter = activity.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{} , new byte[]{} ));
            throw null;
        }

        // Pushes the pruned groups to the adapter, then recomputes the button state from the
        // entries that are left.
        itemAdapter.updateDataSet(activity.groups, true);
        activity.updateRemoveButton();
        Preconditions.checkNotNull(toRemove, StringDecoder.decode(new byte[]{} , new byte[]{} ));
        // Storage is touched only when something was collected. The saved BlockedData is read from
        // the CallBlockStore.PREF_BLOCK_NAME preferences with a new empty BlockedData as the
        // default. The collected items are passed to removeAll, and the result is written back
        // under the same key.
        if (!toRemove.isEmpty()) {
            Preferences preferences = Preferences.factory.create(CallBlockStore.PREF_BLOCK_NAME);
            Parcelable parcelable = preferences.getParcelable(CallBlockStore.KEY_BLOCKED_LIST, BlockedData.class, new BlockedData());
            Preconditions.checkNotNull(parcelable);
            BlockedData data = (BlockedData) parcelable;
            data.items.removeAll(toRemove);
            preferences.putParcelable(CallBlockStore.KEY_BLOCKED_LIST, data);
        }

    }
}
