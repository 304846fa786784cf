/*
 * Shows groups of duplicate photos in a four-column grid, selects every copy except the largest in
 * each group, and deletes the selected files in the background after a confirmation dialog.
 * Selection state lives in the shared ScanCache. Its items hold the groups and each photo's flags,
 * its set holds the records chosen for deletion, and its static listener is pointed at this
 * activity. Each selection change reports through ScanCache.listener.onResult, which calls
 * updateSummary to rewrite the size and count texts, redraw the grid from ScanCache.copyItems and
 * enable or disable the delete button. onCreate must find every view before its closing
 * refreshSelection call, because that path uses them and throws when one is null.
 */
package com.oh.app.modules.photovideoclean;


import nc.renaelcrepus.appmanager.CommonUtilsKt;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;

import nc.renaelcrepus.appmanager.AlertDialogFactory;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.CompleteShowData;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.DuplicatePhotosCallback;
import nc.renaelcrepus.appmanager.ExecutorHolder;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.ItemRemover;
import nc.renaelcrepus.appmanager.UsageRecord;
import nc.renaelcrepus.appmanager.MenuItemHelper;
import nc.renaelcrepus.appmanager.PhotoHeaderItem;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ScanCache;
import nc.renaelcrepus.appmanager.SimilarPhotoItem;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * Uses BaseDialogActivity's showDialog and dismissDialog to open and close the delete confirmation
 * dialog.
 */
public final class DuplicatePhotosActivity extends BaseDialogActivity {

    public ViewGroup adAreaBgView;

    /**
     * True while the grid shows the keep-largest selection from refreshSelection. It starts true
     * because onCreate ends by applying that selection, and toggleSelectAll flips it.
     */
    public boolean allSelected = true;

    /**
     * Holds the header and photo items copied from ScanCache. Each refresh replaces the whole data
     * set rather than updating single rows.
     */
    public ItemAdapter<BaseItem<?>> adapter;

    public TextView canSaveSpaceText;

    /**
     * updateSummary relabels this button with the selected count and makes it unclickable when
     * that count is zero.
     */
    public FlashButton deleteButton;

    /**
     * Bottom-bar checkbox icon showing whether the keep-largest selection is applied.
     */
    public ImageView filterStateView;

    public final Handler handler = new Handler();

    public TextView selectedCountText;

    /**
     * Static bridge so the anonymous ScanCache listener can pass its size total and selected count
     * to updateSummary.
     */
    public static final void updateSummaryCallback(DuplicatePhotosActivity duplicatePhotosActivity, long j, int i) {
        duplicatePhotosActivity.updateSummary(j, i);
    }

    /**
     * Click handler for the bottom filter area. When the selection is on, it empties
     * ScanCache.set, reports the new totals, clears every photo's selected and badge flags and
     * redraws the grid. Otherwise it sets the flag again and lets refreshSelection rebuild the
     * selection.
     */
    public static final void toggleSelectAll(DuplicatePhotosActivity duplicatePhotosActivity, View view) {
        Preconditions.checkNotNullParameter(duplicatePhotosActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (duplicatePhotosActivity.allSelected) {
            duplicatePhotosActivity.allSelected = false;
            ImageView imageView = duplicatePhotosActivity.filterStateView;
            if (imageView != null) {
                imageView.setImageResource(R.drawable.svg_check_box_unselected);
                ScanCache scanCache = ScanCache.INSTANCE;
                // The set is emptied before the listener runs, so the listener reports a count of
                // 0 and updateSummary disables the delete button.
                ScanCache.set.clear();
                ScanCache.CacheListener cacheListener = ScanCache.listener;
                if (cacheListener != null) {
                    cacheListener.onResult(ScanCache.sumSize(), ScanCache.set.size());
                }
                // The grid is drawn from copies of these cached items, so their flags must be
                // reset here before the redraw below.
                Iterator<PhotoHeaderItem> it = ScanCache.items.iterator();
                while (it.hasNext()) {
                    for (SimilarPhotoItem similarPhotoItem : it.next().items) {
                        similarPhotoItem.selected = false;
                        similarPhotoItem.showBadge = false;
                    }
                }
                ItemAdapter itemAdapter = duplicatePhotosActivity.adapter;
                if (itemAdapter != null) {
                    ScanCache scanCache3 = ScanCache.INSTANCE;
                    itemAdapter.updateDataSet(ScanCache.copyItems(), false);
                    return;
                }
                // Reached only if the adapter has not been created yet, that is, before onCreate
                // has run.
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Turning the selection back on recomputes which photo each group keeps, rather than
        // restoring the earlier flags.
        duplicatePhotosActivity.allSelected = true;
        duplicatePhotosActivity.refreshSelection();
    }

    /**
     * Click handler for the delete button. It opens a confirmation dialog whose cancel button goes
     * to onCancelDelete and whose ok button goes to onConfirmDelete.
     */
    public static final void showDeleteDialog(DuplicatePhotosActivity duplicatePhotosActivity, View view) {
        Preconditions.checkNotNullParameter(duplicatePhotosActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LayoutInflater instance = LayoutInflater.from(duplicatePhotosActivity);
        View inflate = instance.inflate(R.layout.dialog_delete_photos, null);
        inflate.findViewById(R.id.cancel_button).setOnClickListener(v -> onCancelDelete(duplicatePhotosActivity, v));
        inflate.findViewById(R.id.ok_button).setOnClickListener(v -> onConfirmDelete(duplicatePhotosActivity, v));
        AlertDialogFactory.AlertDialogBuilder alertDialogBuilder = new AlertDialogFactory.AlertDialogBuilder(duplicatePhotosActivity, R.style.custom_dialog);
        AlertController.AlertParams params = alertDialogBuilder.params;
        // The inflated view is the dialog's whole content, with no layout id and no spacing
        // override. Being cancelable lets the user back out without deleting anything.
        params.mView = inflate;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = true;
        Dialog dialog = alertDialogBuilder.create();
        Preconditions.checkNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        duplicatePhotosActivity.showDialog(dialog);
        // The window is sized after showDialog, on the window the created dialog owns. If there is
        // no window, this step is skipped.
        Window window = dialog.getWindow();
        if (window != null) {
            // Screen width minus 48dp, 216dp high
            window.setLayout(DisplayUtils.getScreenWidth() - CommonUtilsKt.dpToPx(48), CommonUtilsKt.dpToPx(216));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_duplicate_photos);
        // Makes the status bar transparent with a dark overlay, then pads the root view by the
        // status-bar height so the content starts below the bar.
        StatusBarTint with = StatusBarTint.Companion.with(this);
        with.makeStatusBarTransparent();
        with.addDarkOverlay();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        ViewGroup findViewById = (ViewGroup) findViewById(R.id.root_view);
        StatusBarTint.Companion companion2 = StatusBarTint.Companion;
        findViewById.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        View findViewById2 = findViewById(R.id.ad_area_bg_view);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.adAreaBgView = (ViewGroup) findViewById2;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The adapter starts empty. Its first real data comes from refreshSelection at the end of
        // this method.
        this.adapter = new ItemAdapter<>(new ArrayList(), null);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            recyclerView.setAdapter(itemAdapter);
            // The grid has four columns, and headers take a full row while each photo takes one
            // cell. For example, a group of 6 photos takes one header row plus two photo rows.
            GridLayoutManager smoothScrollGridLayoutManager = new SmoothScrollGridLayoutManager(this, 4);
            recyclerView.setLayoutManager(smoothScrollGridLayoutManager);
            // Header items span the full row of 4 columns
            smoothScrollGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    ItemAdapter itemAdapter2 = DuplicatePhotosActivity.this.adapter;
                    if (itemAdapter2 != null) {
                        return itemAdapter2.getItem(position) instanceof PhotoHeaderItem ? 4 : 1;
                    }
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            });
            View findViewById3 = findViewById(R.id.flash_button);
            Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            FlashButton flashButton = (FlashButton) findViewById3;
            this.deleteButton = flashButton;
            if (flashButton != null) {
                flashButton.setOnClickListener(v -> showDeleteDialog(this, v));
                ScanCache scanCache = ScanCache.INSTANCE;
                // This replaces any earlier listener held by the shared ScanCache, so totals from
                // selection changes reach this activity.
                ScanCache.CacheListener cacheListener = new ScanCache.CacheListener() {
                    @Override
                    public void onResult(long j, int i) {
                        DuplicatePhotosActivity.updateSummaryCallback(DuplicatePhotosActivity.this, j, i);
                    }

                    @Override
                    public void onProgress(int i) {
                        // Opens the completion screen with a new list copied from ScanCache.list
                        // and the number passed in, so later changes to the cached list do not
                        // affect what was passed.
                        CompleteShowData completeShowData = CompleteShowData.EMPTY;
                        DuplicatePhotosActivity activity = DuplicatePhotosActivity.this;
                        ScanCache scanCache = ScanCache.INSTANCE;
                        CompleteShowData.launch(activity, new ArrayList<>(ScanCache.list), i);
                    }
                };
                Preconditions.checkNotNullParameter(cacheListener, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ScanCache.listener = cacheListener;
                View findViewById4 = findViewById(R.id.filter_state_view);
                Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.filterStateView = (ImageView) findViewById4;
                // The whole bottom area, not only the icon, toggles the selection.
                findViewById(R.id.bottom_filter_state_area).setOnClickListener(v -> toggleSelectAll(this, v));
                View findViewById5 = findViewById(R.id.can_save_space_text_view);
                Preconditions.checkNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.canSaveSpaceText = (TextView) findViewById5;
                View findViewById6 = findViewById(R.id.selected_count_text_view);
                Preconditions.checkNotNull(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.selectedCountText = (TextView) findViewById6;
                // This call must stay last. It fires the listener, and the resulting updateSummary
                // uses canSaveSpaceText, selectedCountText, the adapter and the delete button, all
                // of which are assigned above.
                refreshSelection();
                return;
            }
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Closes the dialog and leaves the selection as it is.
     */
    public static final void onCancelDelete(DuplicatePhotosActivity duplicatePhotosActivity, View view) {
        Preconditions.checkNotNullParameter(duplicatePhotosActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        duplicatePhotosActivity.dismissDialog();
    }

    /**
     * Confirms deletion. It closes the dialog, copies the records in ScanCache.set and passes them
     * to ItemRemover on the shared executor, with DuplicatePhotosCallback as the callback.
     */
    public static final void onConfirmDelete(DuplicatePhotosActivity duplicatePhotosActivity, View view) {
        Preconditions.checkNotNullParameter(duplicatePhotosActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        duplicatePhotosActivity.dismissDialog();
        ScanCache scanCache = ScanCache.INSTANCE;
        // The copy gives the background removal a fixed list, even if the set changes again on the
        // UI thread.
        ArrayList arrayList = new ArrayList<>(ScanCache.set);
        ItemRemover.Callback callback = new DuplicatePhotosCallback(duplicatePhotosActivity);
        Preconditions.checkNotNullParameter(arrayList, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ExecutorHolder executorHolder = ExecutorHolder.INSTANCE;
        ExecutorHolder.executor.execute(() -> ItemRemover.removeItems(arrayList, callback));
        // Sets the totals to zero at once instead of waiting for the removal. A count of 0
        // disables the delete button while the removal runs.
        duplicatePhotosActivity.updateSummary(0L, 0);
    }

    /**
     * Rewrites the bottom bar from a byte total j and a photo count i. The space text shows j as
     * formatted by ByteSizeFormatter, and the count text and button label show i. The grid is also
     * redrawn from the cache. Every view must already exist; a missing one throws rather than
     * being skipped.
     */
    public final void updateSummary(long j, int i) {
        TextView textView = this.canSaveSpaceText;
        if (textView != null) {
            textView.setText(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), ByteSizeFormatter.INSTANCE.formatSize(j, true)));
            TextView textView2 = this.selectedCountText;
            if (textView2 != null) {
                textView2.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + i + "");
                ItemAdapter itemAdapter = this.adapter;
                if (itemAdapter != null) {
                    ScanCache scanCache = ScanCache.INSTANCE;
                    itemAdapter.updateDataSet(ScanCache.copyItems(), false);
                    FlashButton flashButton = this.deleteButton;
                    if (flashButton != null) {
                        flashButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + i + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        AppCompatButton appCompatButton = this.deleteButton;
                        // For example, after a confirmed delete i is 0, so the button gets the
                        // disabled shape and stops taking clicks. Any i above 0, such as 3, brings
                        // back the green background and makes the button clickable again.
                        if (i == 0) {
                            if (appCompatButton != null) {
                                appCompatButton.setBackgroundResource(R.drawable.shape_corner_photo_video_clean_button_disable);
                                FlashButton flashButton2 = this.deleteButton;
                                if (flashButton2 != null) {
                                    flashButton2.setClickable(false);
                                    return;
                                }
                                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        } else if (appCompatButton != null) {
                            appCompatButton.setBackgroundResource(R.drawable.primary_button_green);
                            FlashButton flashButton3 = this.deleteButton;
                            if (flashButton3 != null) {
                                flashButton3.setClickable(true);
                                return;
                            }
                            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        } else {
                            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Redraws the grid from the cache each time the screen becomes visible, so changes made
        // while it was hidden appear. It does not recompute the selection or the totals.
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            ScanCache scanCache = ScanCache.INSTANCE;
            itemAdapter.updateDataSet(ScanCache.copyItems(), false);
        } else {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Selects every photo of each duplicate group except the one to keep,
     * which is the photo with the greatest size and gets the badge.
     */
    public final void refreshSelection() {
        ImageView imageView = this.filterStateView;
        if (imageView == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        imageView.setImageResource(R.drawable.svg_check_box_selected);
        ScanCache scanCache = ScanCache.INSTANCE;
        // Starting from an empty set drops records left over from an earlier selection.
        ScanCache.set.clear();
        for (PhotoHeaderItem headerItem : ScanCache.items) {
            SimilarPhotoItem keptItem;
            // An empty group keeps nothing and selects nothing, because the photo loop below does
            // not run for it.
            if (headerItem.items.isEmpty()) {
                keptItem = null;
            } else {
                Object first = headerItem.items.get(0);
                Preconditions.checkNotNull(first, StringDecoder.decode(new byte[]{}, new byte[]{}));
                keptItem = (SimilarPhotoItem) first;
                // The comparison is strictly greater-than, so on a tie the earlier photo stays
                // kept. For example, sizes of 3 MB, 5 MB and 5 MB keep the second photo and select
                // the first and third. A photo with no UsageRecord can neither win nor replace the
                // current pick.
                for (SimilarPhotoItem candidate : headerItem.items) {
                    UsageRecord candidateFile = candidate.item;
                    UsageRecord keptFile = keptItem.item;
                    if (candidateFile != null && keptFile != null && candidateFile.usedBytes > keptFile.usedBytes) {
                        Preconditions.checkNotNull(candidate, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        keptItem = candidate;
                    }
                }
            }
            for (SimilarPhotoItem item : headerItem.items) {
                // Matches the kept item. keptItem is null only for an empty group, and then this
                // loop has nothing to visit.
                if (Preconditions.areEqual(item, keptItem)) {
                    item.selected = false;
                    item.showBadge = true;
                    continue;
                }
                item.selected = true;
                item.showBadge = false;
                // Only the photo's record goes into the set, so ScanCache.set holds the files to
                // delete rather than the grid items.
                ScanCache.set.add(item.item);
            }
        }
        // The listener passes the new size total and count to updateSummary, which also refreshes
        // the texts and the delete button.
        ScanCache.CacheListener cacheListener = ScanCache.listener;
        if (cacheListener != null) {
            cacheListener.onResult(ScanCache.sumSize(), ScanCache.set.size());
        }
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ScanCache scanCache2 = ScanCache.INSTANCE;
        itemAdapter.updateDataSet(ScanCache.copyItems(), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow closes the screen. The event is still passed on to the
        // superclass.
        if (MenuItemHelper.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
