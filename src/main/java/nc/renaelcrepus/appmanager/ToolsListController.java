/*
 * Builds the tools grid: a 12-column RecyclerView layout fed by one list that the constructor
 * fills in display order and hands to the adapter at the end. The list has a top row of
 * FeatureItems, a tools header with ToolFeatureItems, and a more header with further
 * ToolFeatureItems; each item carries the action object run for it. Two entries depend on which
 * package names AppInfoCache reports as installed. The span lookup reads showQqCleaner, so that
 * flag must be settled before the grid lays out.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.HashSet;

public final class ToolsListController {
    /**
     * Activity used to resolve every title string and to build the layout manager.
     */
    public final BaseDialogActivity context;
    /**
     * Wraps the same items list that the constructor fills; updateDataSet at the end publishes the
     * finished list.
     */
    public final ItemAdapter<BaseItem<?>> adapter;
    public FeatureItem qqCleanItem;
    /**
     * Whether the QQ cleaner entry is in the top row; it also sets the span width of FeatureItems.
     */
    public boolean showQqCleaner;
    public ToolFeatureItem douyinCleanItem;
    public final ArrayList<BaseItem<?>> items;

    public ToolsListController(BaseDialogActivity activity, View view) {
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = activity;
        this.items = new ArrayList<>();
        this.adapter = new ItemAdapter<>(this.items, null);
        // Gives the span lookup a flag from the start; it is recomputed from the same package set
        // further down.
        this.showQqCleaner = AppInfoCache.INSTANCE.getPackageNameSet().contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Twelve columns let both three-wide and four-wide rows divide evenly.
        SmoothScrollGridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(this.context, 12);
        // Headers span the full row; feature items share a row three or four at a time.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Worked example: with 12 columns, a header takes 12, a whole row. Top-row
                // FeatureItems take 4 each when QQ is hidden, so their three items fill 12; with
                // QQ shown they take 3, and four items fill 12. Any other item takes 3, four per
                // row.
                return ToolsListController.this.adapter.getItem(position) instanceof TitleHeaderItem ? 12
                        : ToolsListController.this.adapter.getItem(position) instanceof FeatureItem && !ToolsListController.this.showQqCleaner ? 4 : 3;
            }
        });
        // The view must contain R.id.recycler_view holding a RecyclerView; a missing view fails
        // the null check and another type fails the cast.
        View findViewById = view.findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = (RecyclerView) findViewById;
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this.adapter);
        AppInfoCache appInfoCache = AppInfoCache.INSTANCE;
        // Installed package names, queried several times below to decide which optional entries
        // appear.
        HashSet<String> pkgSet = appInfoCache.getPackageNameSet();
        String batterSaverName = this.context.getString(R.string.main_module_battery_saver);
        Preconditions.checkNotNull(batterSaverName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name = batterSaverName;
        int i4 = R.drawable.png_tools_icon_battery_saver;
        ResetAction batterySaverLauncher = new ResetAction(this);
        // Battery saver and notification organizer are the first two entries, so the list holds
        // exactly two items when the QQ entry is inserted.
        this.items.add(new FeatureItem(name, i4, batterySaverLauncher));
        String notificationName = this.context.getString(R.string.main_module_notification_organizer);
        Preconditions.checkNotNull(notificationName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name2 = notificationName;
        int i5 = R.drawable.png_tools_icon_notification_organizer;
        CacheClearTask notificationLauncher = new CacheClearTask(this);
        this.items.add(new FeatureItem(name2, i5, notificationLauncher));
        String qqCleanerName = this.context.getString(R.string.main_module_qq_cleaner);
        Preconditions.checkNotNull(qqCleanerName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name3 = qqCleanerName;
        int i6 = R.drawable.png_tools_icon_qq_clean;
        CleanCompleteAction cleanQqLauncher = new CleanCompleteAction(this);
        FeatureItem featureItem = new FeatureItem(name3, i6, cleanQqLauncher);
        this.qqCleanItem = featureItem;
        // Recomputes showQqCleaner from the package set captured above; the insertion below
        // depends on it.
        boolean z = pkgSet.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.showQqCleaner = z;
        if (this.showQqCleaner) {
            ArrayList<BaseItem<?>> arrayList = this.items;
            FeatureItem featureItem2 = this.qqCleanItem;
            if (featureItem2 != null) {
                // Index 2 is the list's end at this point, placing QQ cleaner after notification
                // organizer and before app lock.
                arrayList.add(2, featureItem2);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        ArrayList<BaseItem<?>> arrayList2 = this.items;
        String appLockName = this.context.getString(R.string.main_module_app_lock);
        Preconditions.checkNotNull(appLockName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name4 = appLockName;
        int i7 = R.drawable.png_tools_icon_app_lock;
        CenterResetAction appLockLauncher = new CenterResetAction(this);
        arrayList2.add(new FeatureItem(name4, i7, appLockLauncher));
        ArrayList<BaseItem<?>> arrayList3 = this.items;
        String headerName = this.context.getString(R.string.main_tools_head_tools);
        Preconditions.checkNotNull(headerName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Header ending the top row; its full-row span forces the next items onto a new row.
        arrayList3.add(new TitleHeaderItem(headerName));
        String douyinCleanerName = this.context.getString(R.string.main_module_douyin_kuaishou_cleaner);
        Preconditions.checkNotNull(douyinCleanerName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Built even when not shown, so douyinCleanItem is non-null whatever the package check
        // decides.
        this.douyinCleanItem = new ToolFeatureItem(douyinCleanerName, R.drawable.png_tools_icon_video, new DismissAction(this));
        boolean contains = pkgSet.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The non-short-circuit | runs both package lookups; the entry is added if either package
        // is installed.
        if (pkgSet.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) | contains) {
            ArrayList<BaseItem<?>> arrayList4 = this.items;
            ToolFeatureItem toolFeatureItem = this.douyinCleanItem;
            if (toolFeatureItem != null) {
                arrayList4.add(toolFeatureItem);
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        ArrayList<BaseItem<?>> arrayList5 = this.items;
        String callAssistName = this.context.getString(R.string.main_module_call_assistant);
        Preconditions.checkNotNull(callAssistName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name5 = callAssistName;
        int i8 = R.drawable.png_tools_icon_telephone_assistant;
        CallAssistantLauncher callAssistLauncher = new CallAssistantLauncher(this);
        // From here, ToolFeatureItems are appended without conditions: call assistant, download
        // cleaner, clipboard, similar photo, unused APKs, game acceleration and space clean.
        arrayList5.add(new ToolFeatureItem(name5, i8, callAssistLauncher));
        ArrayList<BaseItem<?>> arrayList6 = this.items;
        String name6 = this.context.getString(R.string.download_cleaner_title);
        Preconditions.checkNotNull(name6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name7 = name6;
        int i9 = R.drawable.png_tools_icon_download_cleanner;
        DownloadCleanerAction downloadCleanerAction = new DownloadCleanerAction(this);
        arrayList6.add(new ToolFeatureItem(name7, i9, downloadCleanerAction));
        ArrayList<BaseItem<?>> arrayList7 = this.items;
        String name8 = this.context.getString(R.string.clipboard_manager);
        Preconditions.checkNotNull(name8, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name9 = name8;
        int i10 = R.drawable.png_tools_icon_clipboard;
        ClipboardLauncher clipboardLauncher = new ClipboardLauncher(this);
        arrayList7.add(new ToolFeatureItem(name9, i10, clipboardLauncher));
        ArrayList<BaseItem<?>> arrayList8 = this.items;
        String name10 = this.context.getString(R.string.main_module_similar_photo);
        Preconditions.checkNotNull(name10, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int i11 = R.drawable.png_tools_icon_similar_picture;
        OpenPhotoCleanAction padLauncher = new OpenPhotoCleanAction(this);
        arrayList8.add(new ToolFeatureItem(name10, i11, padLauncher));
        ArrayList<BaseItem<?>> arrayList9 = this.items;
        String noUseApkTitle = this.context.getString(R.string.main_module_no_use_apk);
        Preconditions.checkNotNull(noUseApkTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name11 = noUseApkTitle;
        int i12 = R.drawable.png_tools_icon_no_use_apk;
        AppManagerLauncher appManagerLauncher = new AppManagerLauncher(this);
        arrayList9.add(new ToolFeatureItem(name11, i12, appManagerLauncher));
        ArrayList<BaseItem<?>> arrayList10 = this.items;
        String gameBoostTitle = this.context.getString(R.string.main_module_game_acceleration);
        Preconditions.checkNotNull(gameBoostTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name12 = gameBoostTitle;
        int i13 = R.drawable.png_tools_icon_game_acceleration;
        GameBoostLauncher gameBoostLauncher = new GameBoostLauncher(this);
        arrayList10.add(new ToolFeatureItem(name12, i13, gameBoostLauncher));
        ArrayList<BaseItem<?>> arrayList11 = this.items;
        String cleaningTitle = this.context.getString(R.string.main_module_space_clean);
        Preconditions.checkNotNull(cleaningTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name13 = cleaningTitle;
        int i14 = R.drawable.png_tools_icon_space_cleaner;
        ToolsSpaceCleanLauncher spaceCleanLauncher = new ToolsSpaceCleanLauncher(this);
        arrayList11.add(new ToolFeatureItem(name13, i14, spaceCleanLauncher));
        ArrayList<BaseItem<?>> arrayList12 = this.items;
        String headerName2 = this.context.getString(R.string.main_tools_head_more);
        Preconditions.checkNotNull(headerName2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Second header, closing a tools section of seven or eight items depending on the video
        // cleaner check.
        arrayList12.add(new TitleHeaderItem(headerName2));
        ArrayList<BaseItem<?>> arrayList13 = this.items;
        String recycleBinTitle = this.context.getString(R.string.main_module_recycle_bin);
        Preconditions.checkNotNull(recycleBinTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String string = recycleBinTitle;
        int i15 = R.drawable.png_tools_icon_recycle_bin;
        OpenRecycleBinAction recycleBinLauncher = new OpenRecycleBinAction(this);
        arrayList13.add(new ToolFeatureItem(string, i15, recycleBinLauncher));
        // The more section holds recycle bin, mini tools and check update, in that order.
        this.items.add(new ToolFeatureItem(this.context.getString(R.string.minitools_page_title), R.drawable.png_tools_icon_mini_tools, new MiniToolsLauncher(this)));
        ArrayList<BaseItem<?>> arrayList14 = this.items;
        String checkUpdateTitle = this.context.getString(R.string.main_module_update);
        Preconditions.checkNotNull(checkUpdateTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String name14 = checkUpdateTitle;
        int i16 = R.drawable.png_tools_icon_check_update;
        ClearJunkAction checkUpdateListener = new ClearJunkAction(this);
        arrayList14.add(new ToolFeatureItem(name14, i16, checkUpdateListener));
        // Runs after every add, so the adapter receives the complete list in one update.
        this.adapter.updateDataSet(this.items, false);
    }
}
