/*
 * Scans the storage roots for downloaded files on a background pool and wraps each one in a
 * DownloadInfoAdapter. It shows them in five pager pages (all, picture, document, archive, video),
 * each grouped under four age headers. The bottom button shows the summed size of items whose
 * loaded flag is set. Pressing it opens a confirm dialog whose OK deletes those files and launches
 * the done page. onCreate starts the scan when getGrantedStoragePermissions returns an empty
 * array, and otherwise requests permissions and then offers a retry dialog. cleanableItems and
 * pageViews are shared state: each scan replaces cleanableItems, and the main thread then clears
 * pageViews and rebuilds every page from it.
 */
package com.oh.app.modules.downloadcleaner;



import nc.renaelcrepus.appmanager.CollectionUtils;
import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import nc.renaelcrepus.appmanager.AlertDialogFactory;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.CleanerClickHandler;
import nc.renaelcrepus.appmanager.ColorCallback;
import nc.renaelcrepus.appmanager.CommonUtilsKt;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.DownloadInfoAdapter;
import nc.renaelcrepus.appmanager.ExecutorHolder;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.LambdaBase;
import nc.renaelcrepus.appmanager.MediaScanner;
import nc.renaelcrepus.appmanager.PermissionChecker;
import nc.renaelcrepus.appmanager.PermissionCompat;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.PreviewHeaderModel;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringUtils;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.FileItem;
import nc.renaelcrepus.appmanager.Unit;
import nc.renaelcrepus.appmanager.ViewPagerAdapter;

/**
 * The static helpers take the activity as their first parameter. The click listeners set in
 * onCreate, showDeleteConfirmDialog and onRequestPermissionsResult call into them.
 */
public final class DownloadCleanerActivity extends BaseDialogActivity {
    /**
     * There is one list per pager page. A field is null when its category had no items, because
     * buildCategoryView then adds an empty layout instead, so every reader has to null-check it.
     */
    public RecyclerView allRecyclerView;
    public RecyclerView pictureRecyclerView;
    public RecyclerView documentRecyclerView;
    public RecyclerView archiveRecyclerView;
    public RecyclerView videoRecyclerView;

    /**
     * Holds the pages in pager order: all, picture, document, archive, video. buildCategoryView
     * only appends, so the list must be cleared before each rebuild, or the adapter would get the
     * old pages followed by the new ones.
     */
    public final ArrayList<View> pageViews = new ArrayList();
    /**
     * Holds every scanned file, with its selection kept in the loaded flag. scanAndLoadFiles
     * replaces the whole list on the pool thread. The category lists built in setupPages hold
     * these same objects, not copies.
     */
    public List<DownloadInfoAdapter> cleanableItems = new ArrayList();

    /**
     * Builds one page from list and appends it to pageViews, returning its RecyclerView. For an
     * empty list it appends an empty-state layout and returns null, so each category still takes
     * exactly one page and the tab positions stay fixed.
     */
    public static final RecyclerView buildCategoryView(DownloadCleanerActivity activity, ViewPager viewPager, Callback<Unit> callback, List<DownloadInfoAdapter> list) {
        if (list.isEmpty()) {
            View inflate = activity.getLayoutInflater().inflate(R.layout.layout_download_cleaner_empty, viewPager, false);
            activity.pageViews.add(inflate);
            return null;
        }
        // All four headers are always added in this order, even when some end up with no items.
        ArrayList arrayList = new ArrayList();
        String string = activity.getString(R.string.wx_clean_detail_within_a_week);
        Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewHeaderModel weekHeader = new PreviewHeaderModel(string, callback);
        weekHeader.expanded = true;
        String string2 = activity.getString(R.string.wx_clean_detail_within_a_month);
        Preconditions.checkNotNull(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewHeaderModel monthHeader = new PreviewHeaderModel(string2, callback);
        monthHeader.expanded = true;
        String string3 = activity.getString(R.string.wx_clean_detail_within_half_a_year);
        Preconditions.checkNotNull(string3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewHeaderModel halfYearHeader = new PreviewHeaderModel(string3, callback);
        halfYearHeader.expanded = true;
        String string4 = activity.getString(R.string.wx_clean_detail_half_a_year_ago);
        Preconditions.checkNotNull(string4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PreviewHeaderModel olderHeader = new PreviewHeaderModel(string4, callback);
        olderHeader.expanded = true;
        arrayList.add(weekHeader);
        arrayList.add(monthHeader);
        arrayList.add(halfYearHeader);
        arrayList.add(olderHeader);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            DownloadInfoAdapter item = (DownloadInfoAdapter)it.next();
            // Age in seconds, bucketed into a week, a month, half a year and older
            long ageSeconds = (System.currentTimeMillis() - item.info.startMillis) / 1000;
            // Worked example: a file started 10 days ago gives 864000 s. That is above 604800 (7
            // days) and not above 2592000 (30 days), so it goes under the month header. 15724800
            // is 182 days. A start time in the future gives a negative age, which lands in the
            // week bucket.
            if (ageSeconds <= 604800) {
                weekHeader.addItem(item);
            } else if (ageSeconds <= 2592000) {
                monthHeader.addItem(item);
            } else if (ageSeconds <= 15724800) {
                halfYearHeader.addItem(item);
            } else {
                olderHeader.addItem(item);
            }
        }
        RecyclerView recyclerView = new RecyclerView(activity, null);
        // The adapter receives only the four headers, and the items reach it through each header's
        // addItem. The headers were marked expanded above.
        ItemAdapter itemAdapter = new ItemAdapter(arrayList, null);
        itemAdapter.expandItemsAtStartUp();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(itemAdapter);
        activity.pageViews.add(recyclerView);
        return recyclerView;
    }

    /**
     * Collects the items whose loaded flag is set and shows the confirm dialog. The OK listener
     * captures this same filtered list, so deletion acts on the selection as it stood when the
     * dialog opened.
     */
    public static final void showDeleteConfirmDialog(DownloadCleanerActivity activity, View view) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Iterable arrayList = activity.cleanableItems;
        List arrayList2 = new ArrayList();
        for (Object next : arrayList) {
            if (((DownloadInfoAdapter)next).loaded) {
                arrayList2.add(next);
            }
        }
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_download_cleaner_delete, null);
        TextView labelView = (TextView)inflate.findViewById(R.id.title_label);
        SpannableString textUtil = new SpannableString(activity.getString(R.string.download_cleaner_delete_file, arrayList2.size()));

        // Colours the characters from index 2 up to 2 plus the number of digits in the count; for
        // 15 selected items that is indices 2 to 4. The offsets only line up if the formatted text
        // has the count starting at index 2.
        CommonUtilsKt.applyPrimaryRedSpan(textUtil, 2, String.valueOf(arrayList2.size()).length() + 2);

        labelView.setText(textUtil);
        inflate.findViewById(R.id.ok_button).setOnClickListener(v -> deleteSelectedFiles(arrayList2, activity, v));
        inflate.findViewById(R.id.cancel_button).setOnClickListener(v -> onCancelClicked(activity, v));

        Preconditions.checkNotNull(inflate, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // showDialog(View) wraps this layout in a cancelable dialog with the custom style.
        activity.showDialog(inflate);
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Deletes each listed file by the path in info.name and skips paths that no longer exist. The
     * result of File.delete is not read, so the total below includes every listed item whether or
     * not its file was removed.
     */
    public static final void deleteSelectedFiles(List list, DownloadCleanerActivity activity, View view) {
        Preconditions.checkParameterNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Sums info.endMillis over the list, the same field updateDeleteButton formats as a size.
        // The sum is handed to the done page as triggerTime.
        long deletedBytes = 0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            DownloadInfoAdapter next = (DownloadInfoAdapter)it.next();
            deletedBytes += next.info.endMillis;
            File file = new File(next.info.name);
            if (file.exists()) {
                file.delete();
            }
        }
        // The confirm dialog is dismissed before the done page is launched on top.
        activity.dismissDialog();
        DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        String string = activity.getString(R.string.download_cleaner_title);
        Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.setTitle(string);
        doneParam.triggerTime = deletedBytes;
        String string2 = activity.getString(R.string.download_cleaner_cleaned);
        HashUtil.applyDescription(new byte[]{}, new byte[]{}, string2, doneParam, string2);
        DonePageUtils doneUtils = DonePageUtils.INSTANCE;
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        if (doneUtils != null) {
            Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterNotNull(doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterNotNull(decode, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Launches the done page with the title, total and description set above.
            doneUtils.launchPreActivityFor(activity, doneParam, decode, true, 0);
            TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        throw null;
    }

    /**
     * Recomputes the button from scratch on each call, by summing info.endMillis of the loaded
     * items. The positive state is on only when the sum is above zero. Example: loaded items of
     * 1500 and 2500 give 4000, so the button turns positive and shows 4000 formatted as a size.
     */
    public static final void updateDeleteButton(DownloadCleanerActivity activity) {
        long selectedBytes = 0;
        Iterator it = activity.cleanableItems.iterator();
        while (it.hasNext()) {
            DownloadInfoAdapter next = (DownloadInfoAdapter)it.next();
            if (next.loaded) {
                selectedBytes += next.info.endMillis;
            }
        }
        BottomButtonLayout bottomButtonLayout = (BottomButtonLayout)activity.findViewById(R.id.delete_button_layout);
        bottomButtonLayout.setPositive(selectedBytes > 0);
        bottomButtonLayout.getFlashButton().setText(activity.getString(R.string.download_cleaner_clean, ByteSizeFormatter.INSTANCE.formatSize(selectedBytes, true)));
    }

    /**
     * Builds the five pages in a fixed order that the tab titles below depend on: all items, kind
     * 1, kind 2, kinds 5 and 6, then kind 4. Items of any other kind appear only on the all page.
     * Every page shares one CleanerClickHandler.
     */
    public static final void setupPages(DownloadCleanerActivity activity) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanerClickHandler callback = new CleanerClickHandler(activity);
        ViewPager viewPager = (ViewPager)activity.findViewById(R.id.view_pager);
        activity.allRecyclerView = buildCategoryView(activity, viewPager, callback, activity.cleanableItems);
        Iterable arrayList = activity.cleanableItems;
        ArrayList arrayList2 = new ArrayList();
        for (Object next : arrayList) {
            if (((DownloadInfoAdapter)next).info.kind == 1) {
                arrayList2.add(next);
            }
        }
        activity.pictureRecyclerView = buildCategoryView(activity, viewPager, callback, arrayList2);
        Iterable arrayList3 = activity.cleanableItems;
        ArrayList arrayList4 = new ArrayList();
        for (Object next2 : arrayList3) {
            if (((DownloadInfoAdapter)next2).info.kind == 2) {
                arrayList4.add(next2);
            }
        }
        activity.documentRecyclerView = buildCategoryView(activity, viewPager, callback, arrayList4);
        Iterable arrayList5 = activity.cleanableItems;
        ArrayList arrayList6 = new ArrayList();
        for (Object next3 : arrayList5) {
            int i = ((DownloadInfoAdapter)next3).info.kind;
            if (i == 6 || i == 5) {
                arrayList6.add(next3);
            }
        }
        activity.archiveRecyclerView = buildCategoryView(activity, viewPager, callback, arrayList6);
        Iterable arrayList7 = activity.cleanableItems;
        ArrayList arrayList8 = new ArrayList();
        for (Object next4 : arrayList7) {
            if (((DownloadInfoAdapter)next4).info.kind == 4) {
                arrayList8.add(next4);
            }
        }
        activity.videoRecyclerView = buildCategoryView(activity, viewPager, callback, arrayList8);
        // The pager adapter is created only after all five pages are appended, so it gets the full
        // list.
        viewPager.setAdapter(new ViewPagerAdapter(activity.pageViews));
        TabLayout tabLayout = (TabLayout) activity.findViewById(R.id.tab_layout);
        Context context = tabLayout.getContext();
        tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.white_72_transparent), ContextCompat.getColor(tabLayout.getContext(), R.color.white_color));
        // setupWithViewPager creates the tabs from the pager adapter, so tabCount follows the
        // number of pages.
        tabLayout.setupWithViewPager(viewPager);
        Context context2 = tabLayout.getContext();
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context2, R.color.white_color));
        int tabCount = tabLayout.getTabCount();
        // Titles are set by position 0 to 4. Any other position reaches continue and is left as it
        // is.
        for (int i2 = 0; i2 < tabCount; i2++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i2);
            if (tab != null) {
                String decode;
                if (i2 != 0) {
                    if (i2 != 1) {
                        if (i2 != 2) {
                            if (i2 != 3) {
                                if (i2 == 4) {
                                    decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else {
                                    continue;
                                }
                            } else {
                                decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                            }
                        } else {
                            decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                    } else {
                        decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                } else {
                    decode = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                tab.setText(decode);
            }
        }
    }

    @Override
    @SuppressLint({"InflateParams"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_downloadcleaner);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();

        StatusBarTint.Companion companion = StatusBarTint.Companion;
        ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
        StatusBarTint.Companion companion2 = StatusBarTint.Companion;
        // Top padding equal to the status bar height keeps the content below the now transparent
        // status bar.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setupToolbar((Toolbar)findViewById(R.id.toolbar));
        ((BottomButtonLayout)findViewById(R.id.delete_button_layout)).getFlashButton().setOnClickListener(v -> showDeleteConfirmDialog(this, v));
        // An empty array starts the scan at once. A non-empty one is passed to requestPermissions
        // with request code 0, and onRequestPermissionsResult carries on from there.
        String[] grantedStoragePermissions = MediaScanner.INSTANCE.getGrantedStoragePermissions(this);
        if ((grantedStoragePermissions.length == 0 ? 1 : 0) != 0) {
            scanAndLoadFiles();
        } else {
            PermissionCompat.requestPermissions(this, grantedStoragePermissions, 0);
        }
    }

    /**
     * Reads each storage root's direct children. Plain files are classified at once, and each
     * subfolder is read one level further, where only its plain files are classified, so nothing
     * deeper is reached. At both levels, entries whose name contains the filtered substring are
     * dropped. Missing roots, non-directories and folders whose listFiles returns null are
     * skipped.
     */
    public final void scanAndLoadFiles() {
        ExecutorHolder executorHolder = ExecutorHolder.INSTANCE;
        ThreadPoolExecutor threadPoolExecutor = ExecutorHolder.executor;
        // The folders are read on the pool; the pages are built on the main thread once they are read
        threadPoolExecutor.execute(() -> {
            // Every DownloadInfoAdapter gets this as its listener. For the item it receives, it
            // refreshes the all page and then the single category page for that item's kind, and
            // recomputes the delete button. The null checks cover pages that had no items and so
            // have no RecyclerView.
            final class RefreshCallback extends LambdaBase implements ColorCallback<DownloadInfoAdapter, Unit> {
                @Override
                public Object invoke(Object item) {
                    Preconditions.checkParameterNotNull((DownloadInfoAdapter)item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    RecyclerView recyclerView = DownloadCleanerActivity.this.allRecyclerView;
                    if (recyclerView != null) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // The kind picks the second page to refresh: 1 picture, 2 document, 5 or 6
                    // archive, 4 video, matching the filters in setupPages. Any other kind
                    // refreshes only the all page.
                    switch (((DownloadInfoAdapter)item).info.kind) {
                        case 1:
                            recyclerView = DownloadCleanerActivity.this.pictureRecyclerView;
                            if (recyclerView != null) {
                                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            break;

                        case 2:
                            recyclerView = DownloadCleanerActivity.this.documentRecyclerView;
                            if (recyclerView != null) {
                                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            break;

                        case 5:
                        case 6:
                            recyclerView = DownloadCleanerActivity.this.archiveRecyclerView;
                            if (recyclerView != null) {
                                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            break;

                        case 4:
                            recyclerView = DownloadCleanerActivity.this.videoRecyclerView;
                            if (recyclerView != null) {
                                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            break;
                    }
                    DownloadCleanerActivity.updateDeleteButton(DownloadCleanerActivity.this);
                    return Unit.INSTANCE;
                }

                RefreshCallback() {
                    super(1);
                }
            }
            RefreshCallback popUpItemListener = new RefreshCallback();
            MediaScanner mediaScanner = MediaScanner.INSTANCE;
            // Gathers the FileItem results that classifyFile adds, across all roots.
            ArrayList scannedInfos = new ArrayList();
            for (String str : MediaScanner.storageRoots) {
                File file = new File(str);
                if (file.exists() && file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        ArrayList arrayList = new ArrayList();
                        for (File file2 : listFiles) {
                            String name = file2.getName();
                            Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (!StringUtils.contains(name, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                                arrayList.add(file2);
                            }
                        }
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            File file3 = (File) it.next();
                            if (file3.isDirectory()) {
                                File[] listFiles2 = file3.listFiles();
                                if (listFiles2 != null) {
                                    ArrayList arrayList2 = new ArrayList();
                                    for (File file4 : listFiles2) {
                                        // Only plain files pass at this level, and nested folders
                                        // are dropped, which limits the scan to two levels below
                                        // each root.
                                        boolean isCandidate = file4.isFile();
                                        if (isCandidate) {
                                            String name2 = file4.getName();
                                            Preconditions.checkNotNull(name2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            isCandidate = !StringUtils.contains(name2, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2);
                                        }
                                        if (isCandidate) {
                                            arrayList2.add(file4);
                                        }
                                    }
                                    Iterator it2 = arrayList2.iterator();
                                    while (it2.hasNext()) {
                                        File it3 = (File) it2.next();
                                        MediaScanner scanner = MediaScanner.INSTANCE;
                                        Preconditions.checkNotNull(it3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        scanner.classifyFile(it3, scannedInfos);
                                    }
                                }
                            } else {
                                // A plain file directly under the root is classified without any
                                // descent.
                                MediaScanner scanner = MediaScanner.INSTANCE;
                                Preconditions.checkNotNull(file3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                scanner.classifyFile(file3, scannedInfos);
                            }
                        }
                    }
                }
            }
            Iterable arrayList3 = scannedInfos;
            ArrayList arrayList4 = new ArrayList(CollectionUtils.collectionSizeOrDefault(arrayList3, 10));
            Iterator it4 = arrayList3.iterator();
            while (it4.hasNext()) {
                // Each item is wrapped with the same RefreshCallback instance.
                arrayList4.add(new DownloadInfoAdapter((FileItem) it4.next(), popUpItemListener));
            }

            // Assigned on the pool thread before the main-thread task below is posted, so
            // setupPages reads the new list.
            cleanableItems = (List)arrayList4;

            // The old pages give way to the new ones in one step on the main thread, so the pager never shows a list cleared under it
            runOnUiThread(() -> {
                pageViews.clear();
                // setupPages refills pageViews from empty and reassigns all five RecyclerView
                // fields.
                setupPages(this);
            });
        });
    }

    /**
     * Shows view in a dialog with the custom_dialog style, with no layout resource, no extra view
     * spacing, and cancelable set.
     */
    public final void showDialog(View view) {
        AlertDialogFactory.AlertDialogBuilder builder = new AlertDialogFactory.AlertDialogBuilder(this, R.style.custom_dialog);
        AlertController.AlertParams params = builder.params;
        params.mView = view;
        params.mViewLayoutResId = 0;

        params.mViewSpacingSpecified = false;
        params.mCancelable = true;
        Dialog dialog = builder.create();
        Preconditions.checkNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        showDialog(dialog);
        Window window = dialog.getWindow();
        // getWindow can return null, in which case the layout step is skipped and the dialog keeps
        // its default size.
        if (window != null) {
            HashUtil.setWindowLayout(48, DisplayUtils.getScreenWidth(), window, -2);
        }
    }

    /**
     * Handles the retry button of the permission dialog. permissions is the non-empty array
     * captured when the dialog was built, so permissions[0] exists. Example: when
     * getGrantedStoragePermissions now returns an empty array, (1 ^ 1) == 0 holds and the scan
     * starts.
     */
    public static final void onPermissionRetryClicked(DownloadCleanerActivity activity, String[] permissions, View view) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (((MediaScanner.INSTANCE.getGrantedStoragePermissions(activity).length == 0 ? 1 : 0) ^ 1) == 0) {
            activity.scanAndLoadFiles();
        } else if (!PermissionCompat.shouldShowRequestRationale(activity, permissions[0])) {
            PermissionChecker.openAppDetailsSettings(activity);
            return;
        } else {
            // When a rationale would be shown, the same permissions are requested again.
            PermissionCompat.requestPermissions(activity, permissions, 0);
        }
        activity.dismissDialog();
    }

    public static final void onCancelClicked(DownloadCleanerActivity activity, View view) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
    }

    /**
     * Closes the dialog first, then the activity.
     */
    public static final void onExitClicked(DownloadCleanerActivity activity, View view) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Starts a fresh scan for any request or result code, which replaces cleanableItems and
        // rebuilds every page.
        scanAndLoadFiles();
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar home item finishes the activity, and the call still falls through to the
        // base handler.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    @SuppressLint({"InflateParams"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkParameterNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String[] grantedStoragePermissions = MediaScanner.INSTANCE.getGrantedStoragePermissions(this);
        if ((grantedStoragePermissions.length == 0 ? 1 : 0) != 0) {
            scanAndLoadFiles();
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_download_cleaner_request_permission, null);
        inflate.findViewById(R.id.ok_button).setOnClickListener(v -> onPermissionRetryClicked(this, grantedStoragePermissions, v));
        inflate.findViewById(R.id.cancel_button).setOnClickListener(v -> onExitClicked(this, v));
        Preconditions.checkNotNull(inflate, StringDecoder.decode(new byte[]{}, new byte[]{}));
        showDialog(inflate);
    }
}
