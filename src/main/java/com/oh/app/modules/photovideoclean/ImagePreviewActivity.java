/*
 * Shows a chosen set of images in a sectioned, selectable grid and deletes the ones the user
 * selects. onCreate picks the image list from FileScanCache by comparing the toolbar title with
 * fixed string resources. It then builds a GroupedRecyclerView inside the coordinator layout and
 * hooks two callbacks: selection changes refresh the bottom button, and item taps launch
 * CompleteShowData with the whole list and the item's index. The bottom button opens a
 * confirmation dialog whose OK button runs deleteSelectedPhotos, which needs a runtime permission
 * on API 23 and above. Deletion updates the in-memory sections and adapter first, then removes the
 * records on a shared executor.
 */
package com.oh.app.modules.photovideoclean;




import nc.renaelcrepus.appmanager.CommonUtilsKt;
import androidx.core.content.ContextCompat;
import nc.renaelcrepus.appmanager.HashUtil;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import nc.renaelcrepus.appmanager.AlertDialogFactory;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.CompleteShowData;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.ExecutorHolder;
import nc.renaelcrepus.appmanager.FileScanCache;
import nc.renaelcrepus.appmanager.GroupedRecyclerView;
import nc.renaelcrepus.appmanager.ImagePreviewItem;
import nc.renaelcrepus.appmanager.Item;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.ItemRemover;
import nc.renaelcrepus.appmanager.LambdaBase;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.PreviewHeaderModel;
import nc.renaelcrepus.appmanager.TimedTask;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Unit;
import nc.renaelcrepus.appmanager.UsageRecord;

/**
 * <p>
 * This class represents an image preview activity that displays images in a grouped list and allows the user to delete selected images.
 * It sets up the ad area background view, toolbar, image list, bottom button layout, and delete dialog.
 *
 */
public final class ImagePreviewActivity extends BaseDialogActivity {
    /**
     * Request code handed to requestPermissions when deletion finds the permission missing;
     * nothing in this class reads it back.
     */
    private static final int PERMISSION_REQ_CODE = 0;
    /**
     * Created in onCreate, so each later use checks it for null and stops with Preconditions.fail
     * if onCreate has not run.
     */
    public GroupedRecyclerView<UsageRecord> previewGrid;
    public ViewGroup adAreaBgView;
    /**
     * Its flash button both opens the delete dialog and shows the selected size, kept current by
     * updateDeleteSize.
     */
    public BottomButtonLayout bottomButtonLayout;
    /**
     * Picked in onCreate from the toolbar title; item taps look up positions in this list, while
     * deletion works on the grid's sections instead.
     */
    public ArrayList<UsageRecord> images;

    /**
     * onCreate lifecycle event handler is called when the activity is created. It sets the content view of the activity and initializes the various UI elements.
     *
     * @param savedInstanceState The saved instance state of the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        View findViewById = findViewById(R.id.ad_area_bg_view);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        adAreaBgView = (ViewGroup) findViewById;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title comes from an intent extra and drives the list choice below, so any title that
        // matches none of the fixed resources falls through to the album lookup.
        toolbar.setTitle(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
        setupToolbar(toolbar);
        CharSequence title = toolbar.getTitle();
        // The toolbar title tells which set of images to show
        ArrayList imageList;
        // Both screenshot titles lead to getCacheFiles, the too-large title copies
        // FileScanCache.junkFiles, the all-photo title uses getApkFiles, and anything else is
        // treated as an album name.
        if (!Preconditions.areEqual(title, getString(R.string.image_preview_activity_title_screenshot))) {
            if (Preconditions.areEqual(title, getString(R.string.image_preview_activity_title_too_large_photo))) {
                if (FileScanCache.INSTANCE == null) {
                    throw null;
                }
                // Copying the CopyOnWriteArrayList into a new ArrayList gives the field the list
                // type it needs, as a snapshot taken at this moment.
                CopyOnWriteArrayList largePhotos = FileScanCache.junkFiles;
                imageList = new ArrayList<>(largePhotos);
            } else if (Preconditions.areEqual(title, getString(R.string.album_item_all_photo))) {
                imageList = FileScanCache.INSTANCE.getApkFiles();
            } else if (!Preconditions.areEqual(title, getString(R.string.album_item_screenshot))) {
                // Albums are looked up by a name from an intent extra; for example, a name absent
                // from the map gives null, so source becomes an empty list and the grid shows
                // nothing instead of failing.
                Map<String, List<UsageRecord>> albums = FileScanCache.INSTANCE.groupByParent();
                String albumName = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
                List albumImages = (List) ((LinkedHashMap) albums).get(albumName);
                List source = albumImages == null ? new ArrayList<>() : albumImages;
                imageList = new ArrayList<>(source);
            } else {
                imageList = FileScanCache.INSTANCE.getCacheFiles();
            }
        } else {
            imageList = FileScanCache.INSTANCE.getCacheFiles();
        }
        images = imageList;
        // The status bar is made transparent with a dark overlay, so the root view is then padded
        // at the top by statusBarHeight to keep content out from under the bar.
        StatusBarTint with = StatusBarTint.Companion.with(this);
        with.makeStatusBarTransparent();
        with.addDarkOverlay();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.root_view);
        StatusBarTint.Companion companion2 = StatusBarTint.Companion;
        viewGroup.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        previewGrid = new GroupedRecyclerView<>(this, null, 0, 6);
        ViewGroup coordinatorLayout = (ViewGroup) findViewById(R.id.coordinator_layout);
        GroupedRecyclerView<UsageRecord> addedGrid = previewGrid;
        if (addedGrid == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Adding the grid to the CoordinatorLayout without explicit params makes the parent supply
        // CoordinatorLayout.LayoutParams; the cast further down relies on this, so this call must
        // come first.
        coordinatorLayout.addView(addedGrid);
        GroupedRecyclerView<UsageRecord> groupedRecyclerView = previewGrid;
        if (groupedRecyclerView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ArrayList<UsageRecord> arrayList = images;
        if (arrayList == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Runs on each selection change and passes the grid's getSelectedSize to updateDeleteSize,
        // so the button's label and enabled state follow the selection.
        final class SelectionCallback extends LambdaBase implements Callback<Unit> {
            /**
             * Updates the delete size when the selection changes
             */
            @Override
            public Object invoke() {
                ImagePreviewActivity activity = ImagePreviewActivity.this;
                GroupedRecyclerView<UsageRecord> grid = activity.previewGrid;
                if (grid == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                activity.updateDeleteSize(grid.getSelectedSize());
                return Unit.INSTANCE;
            }

            public SelectionCallback() {
                super(0);
            }
        }
        final class ItemClickCallback extends LambdaBase implements ColorCallback<Item, Unit> {
            @Override
            public Object invoke(Object p1) {
                // The position sent to CompleteShowData.launch is the item's index in the whole
                // images list, not within its section; an item not found there gives -1.
                Item item = (Item) p1;
                Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                CompleteShowData completeShowData = CompleteShowData.EMPTY;
                ImagePreviewActivity activity = ImagePreviewActivity.this;
                ArrayList<UsageRecord> list = activity.images;
                if (list == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.checkParameterNotNull(list, "<this>");
                CompleteShowData.launch(activity, list, list.indexOf(item));
                return Unit.INSTANCE;
            }

            public ItemClickCallback() {
                super(1);
            }
        }
        // The grid builds its sections from this list; the delete path later reads those sections
        // rather than images.
        groupedRecyclerView.populate(arrayList, new SelectionCallback(), new ItemClickCallback());
        ViewGroup groupedRecyclerView2 = previewGrid;
        if (groupedRecyclerView2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = groupedRecyclerView2.getLayoutParams();
        if (layoutParams == null) {
            String message = StringDecoder.decode(new byte[]{}, new byte[]{});
            throw new NullPointerException(message);
        }
        ((CoordinatorLayout.LayoutParams) layoutParams).setBehavior(new AppBarLayout.ScrollingViewBehavior());
        ViewGroup groupedRecyclerView3 = previewGrid;
        if (groupedRecyclerView3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // MATCH_PARENT lets the grid fill the coordinator layout's remaining space.
        groupedRecyclerView3.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        View findViewById2 = findViewById(R.id.bottom_button_layout);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BottomButtonLayout bottomButtonLayout2 = (BottomButtonLayout) findViewById2;
        this.bottomButtonLayout = bottomButtonLayout2;
        if (bottomButtonLayout2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // This click only opens the confirmation dialog; deletion starts from the dialog's OK
        // button.
        bottomButtonLayout2.getFlashButton().setOnClickListener(clicked -> showDeleteDialog(this, clicked));
    }

    /**
     * showDeleteDialog displays the dialog asking to confirm the deletion of the selected photos
     *
     * @param activity ImagePreviewActivity instance
     * @param view Clicked delete button
     */
    public static final void showDeleteDialog(ImagePreviewActivity activity, View view) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The view is inflated with no parent; Cancel goes to closeDialog and OK goes to
        // deleteSelectedPhotos.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_photos, null);
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(clicked -> closeDialog(activity, clicked));
        dialogView.findViewById(R.id.ok_button).setOnClickListener(clicked -> deleteSelectedPhotos(activity, clicked));
        AlertDialogFactory.AlertDialogBuilder builder = new AlertDialogFactory.AlertDialogBuilder(activity, R.style.custom_dialog);
        AlertController.AlertParams params = builder.params;
        params.mView = dialogView;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        // Cancelable lets the user back out of the dialog without pressing either button.
        params.mCancelable = true;
        Dialog dialog = builder.create();
        Preconditions.checkNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // closeDialog and deleteSelectedPhotos later close the dialog through dismissDialog with
        // no argument, so it is shown through the activity, which keeps track of it.
        activity.showDialog(dialog);

        Window window = dialog.getWindow();
        if (window != null) {
            // For example, on a 1080-pixel-wide screen where dpToPx(48) returns 144, the window is
            // 936 pixels wide and dpToPx(216) pixels tall.
            window.setLayout(DisplayUtils.getScreenWidth() - CommonUtilsKt.dpToPx(48), CommonUtilsKt.dpToPx(216));
        }
    }

    /**
     * closeDialog dismisses the delete dialog
     *
     * @param activity ImagePreviewActivity instance
     * @param view Clicked cancel button
     */
    public static final void closeDialog(ImagePreviewActivity activity, View view) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Used by Cancel; it only closes the dialog and leaves the selection unchanged.
        activity.dismissDialog();
    }

    /**
     * deleteSelectedPhotos deletes the selected photos and updates the UI accordingly,
     * or requests the storage permission first when it is missing
     *
     * @param activity ImagePreviewActivity instance
     * @param view Clicked confirm button
     */
    public static final void deleteSelectedPhotos(ImagePreviewActivity activity, View view) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The dialog is closed before the permission check, so it goes away whether or not
        // anything is deleted.
        activity.dismissDialog();

        // A result of 0 is PackageManager.PERMISSION_GRANTED; below API 23 permissions are granted
        // at install, so the check is skipped there.
        if (ContextCompat.checkSelfPermission(activity,
                StringDecoder.decode(new byte[]{}, new byte[]{})) == 0 || Build.VERSION.SDK_INT < 23) {
            GroupedRecyclerView groupedRecyclerView = activity.previewGrid;
            if (groupedRecyclerView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Collects the UsageRecord of each selected item across all sections, to be removed in
            // the background at the end.
            ArrayList deletedRecords = new ArrayList<>();
            Iterator iterator = groupedRecyclerView.sections.iterator();
            while (true) {
                boolean hasNext = iterator.hasNext();
                // The running size is reset for each section, so each section's totalSize drops
                // only by the sizes of its own selected items.
                long sum = 0L;
                if (!hasNext) {
                    break;
                }
                PreviewHeaderModel previewSection = (PreviewHeaderModel) iterator.next();
                Iterable sectionItems = previewSection.items;
                ArrayList selectedItems = new ArrayList<>();
                for (Object element : sectionItems) {
                    // The loaded flag is what marks an item as selected here; items without it
                    // stay in the section.
                    if (((ImagePreviewItem) element).loaded) {
                        selectedItems.add(element);
                    }
                }
                for (ImagePreviewItem imagePreviewItem : (ArrayList<ImagePreviewItem>) selectedItems) {
                    deletedRecords.add(imagePreviewItem.item);
                }
                Preconditions.checkParameterNotNull(selectedItems, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The selected items are read as TimedTask so their size fields can be summed.
                for (TimedTask sizedItem : (ArrayList<TimedTask>) selectedItems) {
                    sum += sizedItem.size;
                }
                // For example, a section with totalSize 5000 whose selected items have sizes 1200
                // and 800 ends with totalSize 3000, and both items are removed.
                previewSection.totalSize -= sum;
                previewSection.items.removeAll(selectedItems);
            }

            // Sections left with no items are collapsed by setting expanded to false; they stay in
            // the sections list.
            Iterable sections = groupedRecyclerView.sections;
            ArrayList filteredSections = new ArrayList<>();
            for (Object element : sections) {
                if (((PreviewHeaderModel) element).items.isEmpty()) {
                    filteredSections.add(element);
                }
            }
            Iterator emptyIterator = filteredSections.iterator();
            while (emptyIterator.hasNext()) {
                ((PreviewHeaderModel) emptyIterator.next()).expanded = false;
            }

            ItemAdapter itemAdapter = groupedRecyclerView.adapter;
            if (itemAdapter == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The adapter is refreshed with the changed sections on the calling thread before the
            // background removal starts, so the grid updates at once.
            itemAdapter.updateDataSet(groupedRecyclerView.sections, false);
            Preconditions.checkParameterNotNull(deletedRecords, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ExecutorHolder executorHolder = ExecutorHolder.INSTANCE;
            // Record removal runs on the shared executor, away from the calling thread, with null
            // as its second argument.
            ExecutorHolder.executor.execute(() -> ItemRemover.removeItems(deletedRecords, null));
            // No selection remains after deletion, so a size of 0 turns off the button's positive
            // state and resets its label.
            activity.updateDeleteSize(0L);
            return;
        }
        // Without the permission this only asks for it; nothing is deleted on this call and the
        // dialog stays closed.
        activity.requestPermissions(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, PERMISSION_REQ_CODE);
    }

    /**
     * updateDeleteSize updates the delete button based on the selected size
     *
     * @param selectedBytes Selected size in bytes
     */
    public final void updateDeleteSize(long selectedBytes) {
        BottomButtonLayout bottomButtonLayout2 = bottomButtonLayout;
        if (bottomButtonLayout2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // For example, 0 bytes makes the button non-positive, while 1536 bytes makes it positive
        // and puts formatSize(1536, true) into the label string.
        bottomButtonLayout2.setPositive(selectedBytes > 0L);
        BottomButtonLayout bottomButtonLayout3 = bottomButtonLayout;
        if (bottomButtonLayout3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        bottomButtonLayout3.getFlashButton().setText(getString(R.string.wx_clean_detail_delete_size_button_title, ByteSizeFormatter.INSTANCE.formatSize(selectedBytes, true)));
    }

    /**
     * onOptionsItemSelected handles the selection of menu items. Specifically, it finishes the activity when the home button is pressed.
     *
     * @param item The selected menu item.
     * @return the result of the superclass handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id from HashUtil.getMenuItemId is compared with the home id; home finishes the
        // activity, and super still handles every item.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
