/*
 * Shows a list of junk files taken from JunkInfoCache, grouped into sections by file age, and lets
 * the user delete the checked ones. onCreate reads the title, source path and sort type from the
 * intent, takes and empties the cached list, builds one expandable head per age band and fills the
 * adapter. The section heads report changes through onChanged, which refreshes the adapter and the
 * bottom button's total. The button runs deleteSelectedFiles, which updates the list and cache on
 * the main thread and removes the files from disk on a new thread. On a configuration change
 * onDestroy puts the remaining list back in the cache so the recreated screen can read it again.
 */
package com.oh.app.modules.specialclean.filedetail;




import nc.renaelcrepus.appmanager.CollectionUtils;
import androidx.core.content.ContextCompat;
import nc.renaelcrepus.appmanager.HashUtil;
import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.AlphaItemAnimator;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.FileDeleter;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.JunkInfoCache;
import nc.renaelcrepus.appmanager.OnChangeListener;
import nc.renaelcrepus.appmanager.SpecialCleanFileDetailHead;
import nc.renaelcrepus.appmanager.SpecialFileItem;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;

public final class FileDetailActivity extends BaseDialogActivity implements OnChangeListener {

    public static final String EXTRA_SORT_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_TITLE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String EXTRA_SOURCE_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Age sections in the order each band is first met. updateBottomButton, onChanged and
     * deleteSelectedFiles all read them.
     */
    public final ArrayList<SpecialCleanFileDetailHead> sections = new ArrayList<>();
    /**
     * Stays null when the file list is empty, because onCreate returns before creating it.
     */
    public ItemAdapter<BaseItem<?>> adapter;
    public BottomButtonLayout bottomButtonLayout;
    /**
     * Empty when the intent has no source path. It is prefixed to the log lines written on
     * leaving.
     */
    public String sourcePath = "";
    // The files shown, less those deleted; handed back to the cache when the screen is recreated
    public ArrayList<AppJunkInfo> junkInfoList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // At most one head per age band, each null until the first file in that band is seen.
        SpecialCleanFileDetailHead headDay = null;
        SpecialCleanFileDetailHead headWeek = null;
        SpecialCleanFileDetailHead headMonth = null;
        SpecialCleanFileDetailHead headSixMonth = null;
        int sortType;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_special_clean_file_detail);

        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addColorOverlay(ContextCompat.getColor(this, R.color.primary_green));
        statusBarTint.addDarkOverlay();

        findViewById(R.id.root_view).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(getIntent() == null ? null : getIntent().getStringExtra(EXTRA_TITLE));
        bottomButtonLayout = findViewById(R.id.bottom_button_layout);

        String sourcePathExtra = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_SOURCE_PATH);
        sourcePath = sourcePathExtra == null ? "" : sourcePathExtra;
        // -1 means the extra is missing, and the screen then closes before touching the cache.
        sortType = getIntent() == null ? -1 : getIntent().getIntExtra(EXTRA_SORT_TYPE, -1);
        if (sortType == -1) {
            finish();
            return;
        }

        // The cache is consumed: it is copied and then cleared, so a later screen finds it empty
        // unless onDestroy refills it.
        List<AppJunkInfo> junkList = JunkInfoCache.junkList;
        ArrayList<AppJunkInfo> cachedList = new ArrayList<>(junkList);
        JunkInfoCache.junkList.clear();
        junkInfoList = new ArrayList<>(cachedList);
        // Type 2 puts files oldest first before grouping, which fixes both the order children are
        // added in and which section is added first. Other types keep the cached order, and every
        // item also receives the value.
        if (sortType == 2) {
            CollectionUtils.sortWith(junkInfoList, FileDetailActivity::compareByLastModified);
        }

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        final View emptyImageView = findViewById(R.id.empty_image_view);
        final View emptyLabel = findViewById(R.id.empty_label);
        // With nothing to show, onCreate returns before the adapter, the sections or the button
        // listener exist.
        if (junkInfoList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            FrameLayout frameLayout = bottomButtonLayout;
            frameLayout.setVisibility(View.GONE);
            emptyImageView.setVisibility(View.VISIBLE);
            emptyLabel.setVisibility(View.VISIBLE);
            return;
        }
        ArrayList<SpecialCleanFileDetailHead> list = this.sections;
        adapter = new ItemAdapter<>(list, null);
        SmoothScrollLinearLayoutManager smoothScrollLinearLayoutManager = new SmoothScrollLinearLayoutManager(this);
        recyclerView.setLayoutManager(smoothScrollLinearLayoutManager);
        ItemAdapter<BaseItem<?>> mAdapter = adapter;
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new AlphaItemAnimator());

        // A recreated screen keeps the deletions made before, for the screen that opened it
        if (savedInstanceState == null) {
            JunkInfoCache.extraJunkList.clear();
        }

        // Group the files by age: within a week, a month, half a year, or older
        for (AppJunkInfo junkInfo : junkInfoList) {
            // Age in seconds, checked against 604800 (7 days), 2592000 (30 days) and 15724800 (182
            // days). A file changed 10 days ago gives 864000, which is over a week but within a
            // month, so it goes under the within-a-month head held in headWeek.
            long diffTime = (System.currentTimeMillis() - junkInfo.lastModified) / 1000;
            if (diffTime <= 604800) {
                if (headDay == null) {
                    String string = getString(R.string.wx_clean_detail_within_a_week);
                    // A head starts expanded and has this screen as its listener, so its changes
                    // come back through onChanged.
                    headDay = new SpecialCleanFileDetailHead(this, string);
                    headDay.expanded = true;
                    headDay.listener = this;
                    sections.add(headDay);
                }
                headDay.addChild(new SpecialFileItem(FileDetailActivity.this, sortType, junkInfo));
            } else if (diffTime <= 2592000) {
                if (headWeek == null) {
                    String string = getString(R.string.wx_clean_detail_within_a_month);
                    headWeek = new SpecialCleanFileDetailHead(this, string);
                    headWeek.expanded = true;
                    headWeek.listener = this;
                    sections.add(headWeek);
                }
                headWeek.addChild(new SpecialFileItem(FileDetailActivity.this, sortType, junkInfo));
            } else if (diffTime <= 15724800) {
                if (headMonth == null) {
                    String string = getString(R.string.wx_clean_detail_within_half_a_year);
                    headMonth = new SpecialCleanFileDetailHead(this, string);
                    headMonth.expanded = true;
                    headMonth.listener = this;
                    sections.add(headMonth);
                }
                headMonth.addChild(new SpecialFileItem(FileDetailActivity.this, sortType, junkInfo));
            } else {
                if (headSixMonth == null) {
                    String string = getString(R.string.wx_clean_detail_half_a_year_ago);
                    headSixMonth = new SpecialCleanFileDetailHead(this, string);
                    headSixMonth.expanded = true;
                    headSixMonth.listener = this;
                    sections.add(headSixMonth);
                }
                headSixMonth.addChild(new SpecialFileItem(FileDetailActivity.this, sortType, junkInfo));
            }
        }

        // Once all files are added, each head that exists sorts its own children.
        if (headMonth != null) {
            headMonth.sortChildren();
        }
        if (headSixMonth != null) {
            headSixMonth.sortChildren();
        }
        if (headWeek != null) {
            headWeek.sortChildren();
        }
        if (headDay != null) {
            headDay.sortChildren();
        }
        {
            ItemAdapter<BaseItem<?>> mAdapter2 = adapter;
            mAdapter2.updateDataSet(sections, false);
        }
        // Sets the button's first state and label from the items' starting check states.
        updateBottomButton();

        BottomButtonLayout bottomButtonLayout2 = bottomButtonLayout;
        bottomButtonLayout2.getFlashButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // junkInfoList is read when the click happens, so removals from it reach the field
                // that onDestroy saves.
                FileDetailActivity.deleteSelectedFiles(FileDetailActivity.this, junkInfoList, recyclerView, emptyImageView, emptyLabel, view);
            }
        });

    }

    /**
     * Ascending by modification time. Long.compare avoids the overflow that a subtraction cast to
     * int could give.
     */
    public static final int compareByLastModified(AppJunkInfo info, AppJunkInfo info1) {
        return Long.compare(info.lastModified, info1.lastModified);
    }

    /**
     * Sums the fileSize of children whose checkState is 0, the same test deleteSelectedFiles uses
     * to pick files. For two such files of 1048576 and 524288 bytes the total is 1572864, so the
     * button turns positive and shows that size. With none checked the total is 0 and the button
     * is not positive.
     */
    public final void updateBottomButton() {
        long selectedSize = 0;
        for (SpecialCleanFileDetailHead section : sections) {
            long itemSize = 0;
            for (SpecialFileItem item : section.children) {
                if (!(item.checkState == 0)) {
                    continue;
                }
                itemSize += item.junkInfo.fileSize;
            }
            selectedSize += itemSize;
        }
        BottomButtonLayout bottomButtonLayout2 = this.bottomButtonLayout;
        boolean positive;
        if (selectedSize > 0) {
            positive = true;
        } else {
            positive = false;
        }
        bottomButtonLayout2.setPositive(positive);
        bottomButtonLayout2 = this.bottomButtonLayout;
        bottomButtonLayout2.getFlashButton().setText(getString(R.string.wx_clean_detail_delete_size_button_title,
                ByteSizeFormatter.INSTANCE.formatSize(selectedSize, true)));
    }

    @Override
    public void onChanged() {
        {
            ItemAdapter<BaseItem<?>> mAdapter = adapter;
            mAdapter.updateDataSet(sections, false);
        }
        updateBottomButton();
    }


    @Override
    public void onBackPressed() {
        // The dispatcher handles back first, then the source path is logged with a suffix.
        getOnBackPressedDispatcher().onBackPressed();
        TaskExecutor.logInfo(sourcePath + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up button finishes the screen here, and every item still goes on to super.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
            TaskExecutor.logInfo(sourcePath + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on a worker thread. Empty paths are skipped and every other path is removed
     * recursively.
     */
    public static final void deleteFiles(ArrayList<String> filePathList) {
        for (String filePath : filePathList) {
            if (filePath.length() == 0) {
                continue;
            }
            FileDeleter.instance.deleteRecursively(new File(filePath));
        }
    }

    public static final void deleteSelectedFiles(FileDetailActivity activity, List<AppJunkInfo> finalJunkInfoList1, RecyclerView recyclerView, View emptyImageView, View emptyLabel, View view) {
        ArrayList<String> filePathList = new ArrayList<>();
        for (SpecialCleanFileDetailHead section : activity.sections) {
            // Checked children are gathered first, so section.children is not changed while it is
            // being iterated.
            ArrayList<SpecialFileItem> selectedChildren = new ArrayList<>();
            for (SpecialFileItem child : section.children) {
                if (child.checkState == 0) {
                    selectedChildren.add(child);
                    // Keeps the caller's list to the files still shown. That list decides the
                    // empty view below and what onDestroy saves.
                    finalJunkInfoList1.remove(child.junkInfo);
                }
            }
            for (SpecialFileItem selectedItem : selectedChildren) {
                filePathList.add(selectedItem.junkInfo.filePath);
                // Each deleted file is recorded in the cache and marked released before it leaves
                // its section.
                JunkInfoCache.addJunkInfo(selectedItem.junkInfo);
                selectedItem.released = true;
                if (section.children.remove(selectedItem)) {
                    // The head's total shrinks only when the child was really in its list.
                    section.totalSize -= selectedItem.junkInfo.fileSize;
                }
            }
        }

        {
            ItemAdapter<BaseItem<?>> mAdapter = activity.adapter;
            // The screen is refreshed before any file is removed from disk.
            mAdapter.updateDataSet(activity.sections, false);
        }
        activity.updateBottomButton();
        // When the last file is gone, the empty image and label replace the list and the button.
        if (finalJunkInfoList1.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            FrameLayout frameLayout = activity.bottomButtonLayout;
            frameLayout.setVisibility(View.GONE);
            emptyImageView.setVisibility(View.VISIBLE);
            emptyLabel.setVisibility(View.VISIBLE);
        }
        // Disk deletion runs on a new thread after the screen is updated, so the list changes at
        // once however long deletion takes.
        new Thread(new Runnable() {
            public final void run() {
                FileDetailActivity.deleteFiles(filePathList);
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The remaining list is put back only on a configuration change, for the recreated
        // screen's onCreate to take again.
        if (isChangingConfigurations()) {
            JunkInfoCache.setJunkList(junkInfoList);
        }
        // Every section is released whether or not the screen is being recreated.
        for (SpecialCleanFileDetailHead section : sections) {
            section.release();
        }
    }
}
