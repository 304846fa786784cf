/*
 * Lists the user-installed apps other than this one, lets the user sort them by name or by storage
 * size, and uninstalls the checked ones one at a time. onCreateView builds the StorageEntry list
 * from PackageManager. If usage-stats access is granted it starts a size scan through uiHandler;
 * otherwise it sorts by name. Each entry reports check changes through onChanged, which relabels
 * the bottom button from the checked sizes. Batch uninstall runs as a resume loop:
 * onUninstallAllClick sets autoSelect, autoSelectApp opens the uninstall screen for the first
 * checked entry, and each onResume drops packages that are gone, unchecks the last one tried and
 * moves to the next until none stay checked.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * Registered as the change listener of every StorageEntry it creates, so toggling an entry's check
 * calls onChanged.
 */
public final class AppManagerAppFragment extends BaseFragment implements OnChangeListener {

    /**
     * Runs the storage size scans on the main looper; stopped in onDestroy.
     */
    public final CleanServiceClient uiHandler = new CleanServiceClient(new Handler(Looper.getMainLooper()));
    /**
     * Filled once in onCreateView and handed to the adapter; the sort methods reorder it in place
     * and then push it back with updateDataSet.
     */
    public final ArrayList<StorageEntry> appList = new ArrayList<>();
    /**
     * The entry last sent to the uninstall screen by autoSelectApp; onResume unchecks it so the
     * loop cannot pick it again.
     */
    public StorageEntry selectedApp;
    /**
     * True while a batch uninstall is in progress; set by onUninstallAllClick and cleared by
     * autoSelectApp once no entry is checked.
     */
    public boolean autoSelect;
    /**
     * One-shot action that onResume runs and then clears; set only after the user agrees to grant
     * usage access, so coming back triggers a rescan.
     */
    public Runnable refreshTask;
    public BaseDialogActivity activity;
    public ItemAdapter<StorageEntry> adapter;
    public BottomButtonLayout bottomButtonLayout;
    public TextView headerTitleLabel;
    public TextView nameHeaderLabel;
    public TextView sizeHeaderLabel;
    /**
     * Holds at most one poll Timer; onResume cancels and nulls it, and onDestroy cancels it.
     */
    public final TimerHolder pollTimerHolder = new TimerHolder();

    /**
     * Closes the prompt, opens the usage-access request, arms refreshTask for the next resume and
     * starts polling with a callback that brings AppManagerActivity back.
     */
    public static final void onRequestUsageAccessOk(final AppManagerAppFragment fragment, View view) {
        fragment.activity.dismissDialog();
        PermissionManager.INSTANCE.request(fragment.activity, PermissionManager.PermissionType.USAGE_ACCESS, null);
        fragment.refreshTask = () -> runRefresh(fragment);
        TimerHolder holder = fragment.pollTimerHolder;

        // The poll task's callback; it reopens AppManagerActivity through startAppManagerActivity.
        final class OpenAppManagerCallback extends BaseLambda implements Callback<Unit> {
            @Override
            public Unit invoke() {
                AppManagerAppFragment.startAppManagerActivity(fragment);
                return Unit.INSTANCE;
            }

            public OpenAppManagerCallback() {
                super(0);
            }
        }

        // The timer is created only when the holder is empty, so repeated taps on OK do not stack
        // several pollers.
        OpenAppManagerCallback callback = new OpenAppManagerCallback();
        // Poll every 300 ms until the permission screen returns
        if (holder.timer == null) {
            (holder.timer = new Timer()).schedule(new PollTimerTask(holder, callback), 300L, 300L);
        }
    }

    /**
     * Rescans only if access is now granted; if the user returns without granting it, nothing
     * happens and the list keeps its current order.
     */
    public static final void runRefresh(AppManagerAppFragment fragment) {
        if (PermissionChecker.hasUsageStatsAccess()) {
            fragment.uiHandler.scan(new StorageUpdateListener(fragment));
        }
    }

    /**
     * The position is checked against the adapter's current items, so a stale or out-of-range
     * position shows nothing. The method returns false on every path, including when no dialog is
     * shown.
     */
    public static final boolean showAppInfoDialog(AppManagerAppFragment fragment, View view, int position) {
        List<StorageEntry> items = fragment.adapter.getCurrentItems();
        if (position >= 0 && position < items.size()) {
            StorageEntry item = (StorageEntry) items.get(position);
            View dialogView = LayoutInflater.from(fragment.activity).inflate(R.layout.app_manager_app_info_dialog, null);
            AppCompatImageView iconImageView = (AppCompatImageView) dialogView.findViewById(R.id.icon_image_view);
            TextView titleLabel = (TextView) dialogView.findViewById(R.id.title_label);
            TextView bodyLabel = (TextView) dialogView.findViewById(R.id.body_label);

            try {
                PackageInfo packageInfo = fragment.activity.getPackageManager().getPackageInfo(item.packageName, 128);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                Drawable appIcon = applicationInfo.loadIcon(fragment.activity.getPackageManager());
                iconImageView.setImageDrawable(appIcon);
                applicationInfo = packageInfo.applicationInfo;
                CharSequence appName = applicationInfo.loadLabel(fragment.activity.getPackageManager());
                titleLabel.setText(appName);
                // The date pattern comes from StringDecoder; lastUpdateTime is epoch milliseconds,
                // formatted with the default locale.
                String pattern = StringDecoder.decode(new byte[]{}, new byte[]{});
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                String appTime = format.format(new Date(packageInfo.lastUpdateTime));
                // Fills the detail string in order: version name, formatted update time, the
                // entry's stored size (0 until a scan fills it) and package name.
                bodyLabel.setText(fragment.activity.getString(R.string.app_manager_app_info_detail,
                        packageInfo.versionName, appTime, ByteSizeFormatter.INSTANCE.formatSize(item.size, true),
                        packageInfo.packageName));
            } catch (PackageManager.NameNotFoundException e) {
                // The package was removed between listing and tap, so no dialog opens.
                return false;
            }

            dialogView.findViewById(R.id.cancel_label).setOnClickListener(v -> onAppInfoCancelClick(fragment, v));
            // The tapped entry is captured, so the uninstall button acts on that one package.
            dialogView.findViewById(R.id.uninstall_label).setOnClickListener(v -> onUninstallClick(fragment, item, v));
            fragment.activity.showDialog(new AlertDialog.Builder(fragment.activity).setView(dialogView).setCancelable(true).create());
        }
        return false;
    }

    /**
     * Single-app uninstall from the info dialog; autoSelect is left untouched, so onResume will
     * not chain to other checked entries.
     */
    public static final void onUninstallClick(AppManagerAppFragment fragment, StorageEntry item, View view) {
        fragment.activity.dismissDialog();
        fragment.uninstallPackage(item.packageName);
    }

    /**
     * Sizes exist only after a scan, which needs usage-stats access, so without it the user gets a
     * prompt instead of a sort. The log call runs in both cases.
     */
    public static final void onSizeHeaderClick(AppManagerAppFragment fragment, View view) {
        if (PermissionChecker.hasUsageStatsAccess()) {
            fragment.sortBySize();
        } else {
            View dialogView = LayoutInflater.from(fragment.activity).inflate(R.layout.app_manager_request_usage_access_dialog, null);
            dialogView.findViewById(R.id.cancel_button).setOnClickListener(v -> onRequestUsageAccessCancel(fragment, v));
            dialogView.findViewById(R.id.ok_button).setOnClickListener(v -> onRequestUsageAccessOk(fragment, v));
            AlertDialog dialog = new AlertDialog.Builder(fragment.activity).setView(dialogView).setCancelable(true).create();
            fragment.activity.showDialog(dialog);
        }

        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void startAppManagerActivity(AppManagerAppFragment fragment) {
        Intent intent = new Intent(fragment.activity, AppManagerActivity.class);
        // NEW_TASK | SINGLE_TOP | CLEAR_TOP
        intent.addFlags(872415232);
        fragment.activity.startActivity(intent);
    }

    /**
     * Highlights the size header, dims the name header, sorts appList in place and refreshes the
     * adapter; mirrors sortByName apart from the comparator and colours.
     */
    public final void sortBySize() {
        TextView label = this.sizeHeaderLabel;
        int color = ContextCompat.getColor(this.activity, R.color.primary_green);
        label.setTextColor(color);
        label = this.nameHeaderLabel;
        color = ContextCompat.getColor(this.activity, R.color.black_54_transparent);
        label.setTextColor(color);
        List list;
        // A list of zero or one entries is already in order, so sorting is skipped.
        if ((list = this.appList).size() > 1) {
            Comparator comparator = new SizeComparator();
            CollectionUtils.sortWith(list, comparator);
        }

        this.adapter.updateDataSet(this.appList, false);
    }

    /**
     * Stops the scan and cancels the poll timer so neither runs after destroy, then sets iconSet
     * on every entry still in the adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.uiHandler.stop();
        Timer timer = this.pollTimerHolder.timer;
        if (timer != null) {
            timer.cancel();
        }
        Iterator<StorageEntry> iterator = this.adapter.getCurrentItems().iterator();
        while (iterator.hasNext()) {
            iterator.next().iconSet = true;
        }
    }

    public final void sortByName() {
        TextView label = this.nameHeaderLabel;
        int color = ContextCompat.getColor(this.activity, R.color.primary_green);
        label.setTextColor(color);
        label = this.sizeHeaderLabel;
        color = ContextCompat.getColor(this.activity, R.color.black_54_transparent);
        label.setTextColor(color);
        List list;
        if ((list = this.appList).size() > 1) {
            Comparator comparator = new NameComparator();
            CollectionUtils.sortWith(list, comparator);
        }

        this.adapter.updateDataSet(this.appList, false);
    }

    /**
     * Sums the sizes of checked entries. The button becomes positive when any entry is checked,
     * even if the total is 0. For example, checked 10 MB and 5 MB entries give a 15 MB label, but
     * checked entries before a scan total 0 and get the no-size title.
     */
    public final void updateUninstallButton() {
        boolean hasChecked = false;
        long totalSize = 0L;

        for (StorageEntry it : this.adapter.getCurrentItems()) {
            if (it.checked) {
                totalSize += it.size;
                hasChecked = true;
            }
        }

        String text;
        BottomButtonLayout layout = this.bottomButtonLayout;
        layout.setPositive(hasChecked);
        Button flashButton;
        if (totalSize > 0L) {
            flashButton = this.bottomButtonLayout.getFlashButton();
            text = this.activity.getString(R.string.app_manager_uninstall_size_title_with_size, ByteSizeFormatter.INSTANCE.formatSize(totalSize, true));
        } else {
            flashButton = this.bottomButtonLayout.getFlashButton();
            text = this.activity.getString(R.string.app_manager_uninstall_size_title_no_size);
        }
        flashButton.setText(text);
    }

    /**
     * Order matters: the pending refresh runs first, then the poll timer is dropped because the
     * permission screen has returned.
     */
    @Override
    public void onResume() {
        super.onResume();
        Runnable runnable = this.refreshTask;
        if (runnable != null) {
            runnable.run();
        }

        this.refreshTask = null;
        TimerHolder holder = this.pollTimerHolder;
        Timer timer = holder.timer;
        if (timer != null) {
            timer.cancel();
        }
        holder.timer = null;
        // The last app tried is unchecked whether its uninstall succeeded or was cancelled.
        // Without this, a cancelled uninstall would be picked again by autoSelectApp and reopen
        // endlessly.
        if (this.autoSelect) {
            StorageEntry item = this.selectedApp;
            if (item != null) {
                item.checked = false;
            }

            RecyclerView.Adapter recyclerAdapter = this.adapter;
            recyclerAdapter.notifyDataSetChanged();
        }

        // Collect apps that are no longer installed
        ArrayList<StorageEntry> removeList = new ArrayList<>();
        // getApplicationInfo throws for a package that is no longer installed; any exception
        // counts as not installed.
        for (StorageEntry it : this.adapter.getCurrentItems()) {
            // Entries with an empty package name are kept.
            if (TextUtils.isEmpty(it.packageName)) {
                continue;
            }

            String appPkg = it.packageName;
            boolean installed;
            if (appPkg != null) {
                try {
                    BaseApplication.appContext.getPackageManager().getApplicationInfo(appPkg, 128);
                    installed = true;
                } catch (Exception e) {
                    installed = false;
                }
            } else {
                installed = false;
            }

            if (!installed) {
                removeList.add(it);
            }
        }

        // Removal happens after the scan loop so the adapter's list is not changed while it is
        // being iterated; entries the adapter no longer holds (-1) are skipped.
        for (StorageEntry it : removeList) {
            int index = this.adapter.getGlobalPositionOf(it);
            if (index != -1) {
                this.adapter.removeItemInternal(index);
                RecyclerView.Adapter recyclerAdapter = this.adapter;
                recyclerAdapter.notifyItemRemoved(index);
            }
        }

        // The button is refreshed after removals so uninstalled checked entries stop counting, and
        // only then does the batch loop advance.
        this.updateUninstallButton();
        this.autoSelectApp();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Entries start with size 0 and a cached label, or "" when none is cached; sizes arrive
        // only from a scan.
        View view = inflater.inflate(R.layout.fragment_app_manager_app, container, false);

        for (ApplicationInfo it : this.activity.getPackageManager().getInstalledApplications(128)) {
            // Skip system apps and this app itself
            if ((1 & it.flags) != 0) {
                continue;
            }
            if (TextUtils.equals(it.packageName, this.activity.getPackageName())) {
                continue;
            }

            String label = AppInfoCache.INSTANCE.getAppLabel(it.packageName);
            if (label == null) {
                label = "";
            }

            StorageEntry item = new StorageEntry(this.activity, it.packageName, label, 0L);
            item.changeListener = this;
            this.appList.add(item);
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this.activity));
        ArrayList<StorageEntry> list = this.appList;
        (this.adapter = new ItemAdapter<>(list, null)).addListener(new AppListListener(this));
        recyclerView.setAdapter(this.adapter);

        (this.bottomButtonLayout = (BottomButtonLayout) view.findViewById(R.id.bottom_button_layout))
                .getFlashButton().setOnClickListener(v -> onUninstallAllClick(this, v));

        TextView titleLabel = this.headerTitleLabel = (TextView) view.findViewById(R.id.header_title_label);
        // The header count is the number of apps listed at creation.
        titleLabel.setText(this.activity.getString(R.string.app_manager_tab_app_header_title, this.appList.size()));

        (this.sizeHeaderLabel = (TextView) view.findViewById(R.id.header_size_label))
                .setOnClickListener(v -> onSizeHeaderClick(this, v));
        (this.nameHeaderLabel = (TextView) view.findViewById(R.id.header_name_label))
                .setOnClickListener(v -> onNameHeaderClick(this, v));

        // Default header colours are set first; in the no-access branch sortByName immediately
        // swaps them.
        this.sizeHeaderLabel.setTextColor(ContextCompat.getColor(this.activity, R.color.primary_green));
        this.nameHeaderLabel.setTextColor(ContextCompat.getColor(this.activity, R.color.black_54_transparent));
        if (PermissionChecker.hasUsageStatsAccess()) {
            this.uiHandler.scan(new StorageUpdateListener(this));
        } else {
            this.sortByName();
        }

        this.updateUninstallButton();
        return view;
    }

    /**
     * Collects checked entries from appList in its current order and uninstalls the first, so a
     * batch follows the on-screen sort order.
     */
    public final void autoSelectApp() {
        ArrayList<StorageEntry> checkedItems = new ArrayList<>();
        for (StorageEntry item : this.appList) {
            if (item.checked) {
                checkedItems.add(item);
            }
        }

        // Stops the batch when it is not in batch mode or nothing is checked, leaving autoSelect
        // false in both cases.
        if ((!this.autoSelect) || checkedItems.isEmpty()) {
            this.autoSelect = false;
        } else {
            this.selectedApp = checkedItems.get(0);
            this.uninstallPackage(checkedItems.get(0).packageName);
        }
    }

    public static final void onRequestUsageAccessCancel(AppManagerAppFragment fragment, View view) {
        fragment.activity.dismissDialog();
    }

    public static final void onNameHeaderClick(AppManagerAppFragment fragment, View view) {
        fragment.sortByName();
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onAppInfoCancelClick(AppManagerAppFragment fragment, View view) {
        fragment.activity.dismissDialog();
    }

    /**
     * Static entry point that sorts by size for a fragment passed explicitly.
     */
    public static final void sortBySizeDeferred(AppManagerAppFragment fragment) {
        fragment.sortBySize();
    }

    /**
     * Starts the batch uninstall loop; onResume continues it after each uninstall screen closes.
     */
    public static final void onUninstallAllClick(AppManagerAppFragment fragment, View view) {
        fragment.autoSelect = true;
        fragment.autoSelectApp();
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Static entry point that sorts by name for a fragment passed explicitly.
     */
    public static final void sortByNameDeferred(AppManagerAppFragment fragment) {
        fragment.sortByName();
    }

    /**
     * Builds a Uri from a scheme produced by StringDecoder and the package name, then starts an
     * activity whose action also comes from StringDecoder. Any failure, such as no activity
     * handling the intent, is printed and swallowed.
     */
    public final void uninstallPackage(String inPackage) {
        try {
            Uri packageURI = Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), inPackage, null);
            Intent uninstallIntent = new Intent(StringDecoder.decode(new byte[]{},
                    new byte[]{}), packageURI);
            this.startActivity(uninstallIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (BaseDialogActivity) context;
    }

    /**
     * Called when an entry's check changes; only the bottom button label and state are recomputed.
     */
    @Override
    public void onChanged() {
        this.updateUninstallButton();
    }
}
