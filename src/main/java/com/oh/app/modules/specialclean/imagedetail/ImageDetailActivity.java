/*
 * Shows one category of cleanable junk files as two or three swipeable tabs (pictures, videos and
 * others) with a delete button showing the total size counted for deletion. onCreate takes the
 * shared JunkInfoCache list, sorts each entry into one of three lists by its file name and gives
 * each list to a JunkDetailFragment kept in a position-keyed SparseArray. The ViewPager, the tab
 * clicks and the fragments' change callbacks all call updateDeleteButton, which recomputes the
 * size from the fragment on the current page. Deleting goes through a custom dialog whose confirm
 * button asks the current fragment to clean and then refreshes the button. On a configuration
 * change, onDestroy writes the files still listed back to the cache so the recreated screen can
 * sort them again.
 */
package com.oh.app.modules.specialclean.imagedetail;




import nc.renaelcrepus.appmanager.CommonUtilsKt;
import androidx.core.content.ContextCompat;
import nc.renaelcrepus.appmanager.HashUtil;
import androidx.appcompat.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import nc.renaelcrepus.appmanager.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.appmanager.AlertDialogFactory;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BaseFragment;
import nc.renaelcrepus.appmanager.BaseFragmentPagerAdapter;
import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.CleanImageDetailAdapter;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.JunkDetailFragment;
import nc.renaelcrepus.appmanager.JunkInfoCache;
import nc.renaelcrepus.appmanager.OnChangeListener;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.SpecialCleanDetailHeadItem;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.Unit;

/**
 * Implements OnChangeListener so that each page fragment can report selection changes back here
 * through its listener field.
 */
public final class ImageDetailActivity extends BaseDialogActivity implements OnChangeListener {
    /**
     * Intent extra key for the junk category; onCreate finishes at once when it is absent.
     */
    public static final String EXTRA_JUNK_TYPE =
        StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Intent extra key for the toolbar title.
     */
    public static final String EXTRA_TITLE =
        StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Intent extra key for the path used only as the prefix of the log lines written on leaving.
     */
    public static final String EXTRA_PATH =
        StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Page fragments keyed by ViewPager position 0, 1 and 2; key 2 is absent when junkType is 6,
     * so that category shows two pages.
     */
    public final SparseArray<JunkDetailFragment> fragments = new SparseArray<JunkDetailFragment>();

    /**
     * Junk category from the intent; it picks the tab labels, whether the third page exists and
     * where one file name is routed. It is -1 only when the extra is missing, and then the screen
     * closes.
     */
    public int junkType;

    /**
     * The three lists are filled once in onCreate and then passed to their fragments.
     */
    public final List<AppJunkInfo> picFiles = new ArrayList<AppJunkInfo>();

    public final List<AppJunkInfo> videoFiles = new ArrayList<AppJunkInfo>();

    public final List<AppJunkInfo> otherFiles = new ArrayList<AppJunkInfo>();

    public String sourcePath = "";

    public ViewPager viewPager;

    public TabLayout tabLayout;

    public BottomButtonLayout bottomLayout;

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);

        // Everything below reads views from this layout, so it has to be set first.
        setContentView(R.layout.activity_special_clean_image_detail);
        //设置状态栏沉浸式
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addColorOverlay(
            ContextCompat.getColor(this, R.color.primary_green));
        statusBarTint.addDarkOverlay();
        View rootView = this.findViewById(R.id.root_view);
        // Top padding equal to the status bar height keeps content out from under the now
        // transparent status bar.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        //配置actionBar
        View toolBar = this.findViewById(R.id.toolbar);
        Toolbar toolbar = (Toolbar)toolBar;
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = this.getIntent();
        // With no intent the title is set to null.
        toolbar.setTitle(intent == null ? null : intent.getStringExtra(EXTRA_TITLE));
        View bottomID = this.findViewById(R.id.bottom_button_layout);
        this.bottomLayout = (BottomButtonLayout)bottomID;
        Intent extraIntent = this.getIntent();
        String extraPath = extraIntent == null ? null : extraIntent.getStringExtra(EXTRA_PATH);
        // A missing path becomes an empty string, so the log lines still get a fixed suffix.
        this.sourcePath = extraPath == null ? "" : extraPath;
        Intent junkIntent = this.getIntent();
        this.junkType = junkIntent == null ? -1 : junkIntent.getIntExtra(EXTRA_JUNK_TYPE, -1);
        // Nothing can be sorted or labelled without a category, so the screen closes before any
        // fragment is created.
        if(this.junkType == -1){
            this.finish();
            return;
        }
        // A recreated screen keeps the deletions made before, for the screen that opened it
        if(bundle == null){
            JunkInfoCache.extraJunkList.clear();
        }
        // The cache is copied and then cleared, so a second screen will not see these entries
        // unless onDestroy puts them back.
        List<AppJunkInfo> junkInfos = new ArrayList<AppJunkInfo>(JunkInfoCache.junkList);
        JunkInfoCache.junkList.clear();
        Iterator iterator = new ArrayList(junkInfos).iterator();
        // Sort each cached junk entry into the picture, video or other tab by its name
        while(iterator.hasNext()){
            AppJunkInfo junkInfo = (AppJunkInfo)iterator.next();
            String fileName = junkInfo.fileName;
            List<AppJunkInfo> targetFiles;
            // A switch on the hash code first narrows to one candidate name, and the equals check
            // in each case rejects other names with the same hash; any name that fails goes to the
            // next entry without being added.
            switch(fileName.hashCode()){
                case -2115508002:
                    if(!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                        continue;
                    }
                    targetFiles = videoFiles;
                    break;
                case -2083081217:
                    if(!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                        continue;
                    }
                    targetFiles = otherFiles;
                    break;
                case -2008381255:
                    if(!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                        continue;
                    }
                    targetFiles = videoFiles;
                    break;
                case -1688539568:
                    if(!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                        continue;
                    }
                    targetFiles = otherFiles;
                    break;
                case -1234168218:
                    if(!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                        continue;
                    }
                    targetFiles = picFiles;
                    break;
                case -1202749732:
                    if(!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                        continue;
                    }
                    targetFiles = picFiles;
                    break;
                case -679540765:
                    if(!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                        continue;
                    }
                    targetFiles = picFiles;
                    break;
                case -435987745:
                    if(!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                        continue;
                    }
                    targetFiles = videoFiles;
                    break;
                case -262550850:
                    if(!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                        continue;
                    }
                    // One name is routed by category: for junkType 7 it goes to the other list,
                    // for every other category to the videos.
                    if(this.junkType == 7){
                        targetFiles = otherFiles;
                    }else{
                        targetFiles = videoFiles;
                    }
                    break;
                case 689461592:
                    if(!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                        continue;
                    }
                    targetFiles = picFiles;
                    break;
                case 888289212:
                    if(!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                        continue;
                    }
                    targetFiles = otherFiles;
                    break;
                case 1477720034:
                    if(!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                        continue;
                    }
                    targetFiles = videoFiles;
                    break;
                case 1780786337:
                    if(!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                        continue;
                    }
                    targetFiles = videoFiles;
                    break;
                case 1794956104:
                    if(!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                        continue;
                    }
                    targetFiles = videoFiles;
                    break;
                case 1854748366:
                    if(!fileName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))){
                        continue;
                    }
                    targetFiles = picFiles;
                    break;
                // Names that match no case are put in no list, and since the cache was already
                // cleared this screen keeps no reference to them.
                default:
                    continue;
            }
            targetFiles.add(junkInfo);
        }
        FragmentManager fm = this.getSupportFragmentManager();
        // After a recreation the FragmentManager may still hold the old fragment under this tag;
        // it is reused rather than duplicated, and only a missing one is created.
        JunkDetailFragment picFragment = (JunkDetailFragment)fm.findFragmentByTag(
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(picFragment == null){
            picFragment = new JunkDetailFragment();
        }
        // The listener is set again each time so that change calls reach this instance and not a
        // destroyed one.
        picFragment.listener = this;
        JunkDetailFragment junkDetailFragment = picFragment;
        junkDetailFragment.setJunkData(this.junkType, (List<AppJunkInfo>)this.picFiles);
        this.fragments.put(0, junkDetailFragment);
        JunkDetailFragment videoFragment = (JunkDetailFragment)fm.findFragmentByTag(
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(videoFragment == null){
            videoFragment = new JunkDetailFragment();
        }
        videoFragment.listener = this;
        JunkDetailFragment junkDetailFragment1 = videoFragment;
        junkDetailFragment1.setJunkData(this.junkType, (List<AppJunkInfo>)this.videoFiles);
        this.fragments.put(1, junkDetailFragment1);
        // For junkType 6 the other list is not shown, and its fragment is never created.
        if(this.junkType != 6){
            JunkDetailFragment fileFragment = (JunkDetailFragment)fm.findFragmentByTag(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
            if(fileFragment == null){
                fileFragment = new JunkDetailFragment();
            }
            fileFragment.listener = this;
            JunkDetailFragment junkDetailFragment2 = fileFragment;
            junkDetailFragment2.setJunkData(this.junkType, (List<AppJunkInfo>)this.otherFiles);
            this.fragments.put(2, junkDetailFragment2);
        }
        this.viewPager = (ViewPager)this.findViewById(R.id.view_pager);
        FragmentManager manager = this.getSupportFragmentManager();
        // The pager shows exactly the fragments in the SparseArray, so the page count is 2 or 3.
        this.viewPager.setAdapter(new BaseFragmentPagerAdapter(manager, 1){
            @Override
            public int getCount(){
                return fragments.size();
            }

            @Override
            public BaseFragment getItem(int i){
                return fragments.get(i);
            }
        });

        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
                // Called on every scroll step, so the button total follows the page under the
                // finger during a swipe.
                ImageDetailActivity.this.updateDeleteButton();
            }

            @Override
            public void onPageScrollStateChanged(int i){}

            @Override
            public void onPageSelected(int i){
                ImageDetailActivity.this.updateDeleteButton();
            }
        });

        // With at most three pages, a limit of 2 keeps every page alive whichever one is shown.
        this.viewPager.setOffscreenPageLimit(2);
        this.tabLayout = (TabLayout)this.findViewById(R.id.tab_layout);
        this.tabLayout.setTabTextColors(ContextCompat.getColor(
            this, R.color.white_72_transparent), ContextCompat.getColor(
            this, R.color.white_color));
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(
            this, R.color.white_color));
        this.tabLayout.setupWithViewPager(this.viewPager);
        int tabCount = this.tabLayout.getTabCount();
        int x = 0;
        // Tabs are labelled by category and position; for categories other than 1, 3, 5, 6 and 7
        // the titles are left as the tab layout created them.
        while(x < tabCount){
            int next = x + 1;
            TabLayout.Tab tab = this.tabLayout.getTabAt(x);
            if(tab != null){
                switch(this.junkType){
                    case 3:
                        switch(x){
                            case 0:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_picture_1);
                                break;
                            case 1:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_picture_2);
                                break;
                            case 2:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_picture_3);
                                break;
                        }
                        break;
                    case 1:
                        switch(x){
                            case 0:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_1);
                                break;
                            case 1:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_2);
                                break;
                            case 2:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_3);
                                break;
                        }
                        break;
                    case 7:
                        switch(x){
                            case 0:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_2);
                                break;
                            case 1:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_4);
                                break;
                            case 2:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_3);
                                break;
                        }
                        break;
                    case 6:
                        switch(x){
                            case 0:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_2);
                                break;
                            case 1:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_3);
                                break;
                            case 2:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_4);
                                break;
                        }
                        break;
                    case 5:
                        switch(x){
                            case 0:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_emoji_download);
                                break;
                            case 1:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_emoji_collect);
                                break;
                            case 2:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_emoji_browse);
                                break;
                        }
                        break;
                }
            }

            x = next;
        }

        TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> tabSelectedListener =
            new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>(){
                @Override
                public void onTabSelected(TabLayout.Tab tab){
                    if(tab == null){
                        return;
                    }

                    // Tapping a tab moves the pager, and the page change in turn updates the
                    // delete button.
                    ImageDetailActivity.this.viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab){}

                @Override
                public void onTabReselected(TabLayout.Tab tab){}
            };
        // Adds the listener only once
        this.tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Must run after viewPager and bottomLayout are set, because updateDeleteButton reads
        // both.
        this.updateDeleteButton();
        this.bottomLayout.getFlashButton().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Goes through the static helper, which takes the activity explicitly.
                ImageDetailActivity.showDeleteDialog(ImageDetailActivity.this, v);
            }
        });
    }

    /**
     * Fragments call this through their listener field when their data or selection changes.
     */
    @Override
    public void onChanged(){
        this.updateDeleteButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Only for the menu item whose id matches the fixed value here is the screen finished and
        // a line logged; every item still goes to the superclass afterwards.
        if(HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == 16908332){
            this.finish();
            TaskExecutor.logInfo(Preconditions.stringPlus(
                this.sourcePath,
                StringDecoder.decode(new byte[]{}, new byte[]{})));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Recomputes the delete total from the fragment on the current page only; selections on other
     * pages are not counted.
     */
    public final void updateDeleteButton(){
        JunkDetailFragment detailFragment = this.fragments.get(this.viewPager.getCurrentItem());
        // Returns without change when no fragment is stored at the current position.
        if(detailFragment == null){
            return;
        }else{
            long beDeletedSize = 0;
            for(SpecialCleanDetailHeadItem head : detailFragment.sections){
                long size = 0;
                for(CleanImageDetailAdapter child : head.children)
                    if(child.selectionState == 0){
                        size += child.junkInfo.fileSize;
                    }
                beDeletedSize += size;
            }
            // The button is enabled-looking only for a positive total. For example, two counted
            // children of 1 MB and 2 MB give 3 MB and a positive state; none counted gives 0 and
            // the non-positive state.
            this.bottomLayout.setPositive(beDeletedSize > 0);
            // The label is the formatted total inserted into the delete-button string.
            this.bottomLayout.getFlashButton().setText(
                this.getString(R.string.wx_clean_detail_delete_size_button_title,
                ByteSizeFormatter.INSTANCE.formatSize(beDeletedSize, true)));
        }
    }

    @Override
    public void onBackPressed(){
        // The log line is written after the superclass handles the back press, with the same path
        // prefix as the menu exit.
        super.onBackPressed();
        TaskExecutor.logInfo(Preconditions.stringPlus(
            this.sourcePath,
            StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Builds and shows the delete confirmation for the fragment on the current page; nothing
     * happens when that position has no fragment.
     */
    public static final void showDeleteDialog(final ImageDetailActivity activity, View view){
        SparseArray<JunkDetailFragment> fragments = activity.fragments;
        ViewPager viewPager = activity.viewPager;
        JunkDetailFragment junkDetailFragment = fragments.get(viewPager.getCurrentItem());
        if(junkDetailFragment == null){
            return;
        }else{
            // Passed to the clean action so that the delete total is recomputed once the clean
            // finishes.
            Callback<Unit> refreshCallback = new Callback<Unit>(){
                @Override
                public Unit invoke(){
                    ImageDetailActivity.refreshDeleteButton(activity);
                    return Unit.INSTANCE;
                }
            };
            // The dialog view is inflated against the fragment's host rather than the activity
            // parameter.
            View dialogView = LayoutInflater.from(junkDetailFragment.host)
                .inflate(R.layout.dialog_delete_photos, null);
            // Cancel hands control to the fragment's back handler.
            dialogView.findViewById(R.id.cancel_button).setOnClickListener(
                v -> JunkDetailFragment.onBackClick(junkDetailFragment, v));
            // Confirm asks the fragment to clean its files and later runs the refresh callback.
            dialogView.findViewById(R.id.ok_button).setOnClickListener(
                v -> JunkDetailFragment.onCleanClick(junkDetailFragment, refreshCallback, v));
            AlertDialogFactory.AlertDialogBuilder builder = new AlertDialogFactory.AlertDialogBuilder(
                junkDetailFragment.host, R.style.custom_dialog);
            AlertController.AlertParams params = builder.params;
            // The inflated view is given directly, so no layout id is set and no extra spacing is
            // applied around it.
            params.mView = dialogView;
            params.mViewLayoutResId = 0;
            params.mViewSpacingSpecified = false;
            // A cancelable dialog can also be dismissed without either button.
            params.mCancelable = true;
            Dialog dialog = builder.create();
            junkDetailFragment.host.showDialog(dialog);
            Window window = dialog.getWindow();
            if(window != null){
                // The window is the screen width less 48 dp and 216 dp tall; for example, if
                // dpToPx(48) is 144 on a 1080 px wide screen, the dialog is 936 px wide.
                window.setLayout(DisplayUtils.getScreenWidth() - CommonUtilsKt.dpToPx(48),
                    CommonUtilsKt.dpToPx(216));
            }
        }
    }

    /**
     * Static wrapper that the refresh callback calls to recompute the button.
     */
    public static final void refreshDeleteButton(ImageDetailActivity activity){
        activity.updateDeleteButton();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The files not deleted go back to the cache for the screen that replaces this one
        if(this.isChangingConfigurations()){
            ArrayList<AppJunkInfo> left = new ArrayList<AppJunkInfo>();
            for(int i = 0; i < this.fragments.size(); i++){
                // Collects the list each fragment currently holds, in page order 0 to 2, into one
                // list.
                left.addAll(this.fragments.valueAt(i).junkList);
            }
            JunkInfoCache.setJunkList(left);
        }
    }
}
