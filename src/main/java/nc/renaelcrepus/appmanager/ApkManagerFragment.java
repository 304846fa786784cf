/*
 * Lists APK archives found by a storage scan under two head rows, one for archives whose package
 * is on the device and one for the rest, and lets the user install or delete the checked ones.
 * onCreateView builds the RecyclerView, both head items and the scan listener. Scan results,
 * dialog actions and onResume change the heads' children, call updateGroups to adjust the groups
 * list, then hand that list to the adapter. An install click sets installPending, after which
 * checkPendingInstall and onResume start one installer per return to the fragment. Cleaning
 * deletes files, stores the totals, slides rows away and opens the done page.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.clean.CleanService;
import com.oh.clean.data.FileTypeInfo;
import com.oh.device.support.AppFileProvider;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Needs a BaseDialogActivity host, because onAttach casts to it, and a prior onCreateView. Most
 * methods read activity, adapter, the head items or the buttons, and end in Preconditions.throwNpe
 * when one of them is still null. As the OnChangeListener set on both head items, it gets their
 * change notices through onChanged.
 */
public final class ApkManagerFragment extends BaseFragment implements OnChangeListener {

    /**
     * Assigned only in onAttach. Most dialogs, colors, intents and package lookups here go through
     * this host, including the dialog that showApkInfoDialog shows and that installItem and
     * deleteItem dismiss.
     */
    public BaseDialogActivity activity;
    public final String label = StringDecoder.decode(new byte[]{}, new byte[]{});
    public ViewGroup buttonContainer;
    public ViewGroup noApkContainer;
    public AppCompatButton installButton;
    public AppCompatButton cleanButton;
    public RecyclerView recyclerView;
    /**
     * Created in onCreateView on the groups list object itself. Callers change groups or the heads
     * in place and then call updateDataSet with that same list, so the rows follow those edits
     * only after such a call.
     */
    public ItemAdapter<BaseItem<?>> adapter;
    /**
     * Both heads are built in onCreateView. Each one is listed in groups only while it has
     * sub-items, as updateGroups keeps it. onResume moves children between the two heads when
     * their install state changes.
     */
    public ApkInfoHeadItem installedGroup;
    public ApkInfoHeadItem notInstalledGroup;
    /**
     * Holds the order in which the head rows are shown. In this class only updateGroups adds
     * entries to it or removes them, so the heads that have no children are absent from it.
     */
    public final ArrayList<ApkInfoHeadItem> groups = new ArrayList<>();
    /**
     * Its handler runs on the main looper. onDestroy reaches into its cancelled flag, its handler
     * queue and its scanCallback field to stop it.
     */
    public final CleanScanner fileScanner = new CleanScanner(new Handler(Looper.getMainLooper()));
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment.
     * cleanSelected uses it to delay the row animation and the done page.
     */
    public final Handler handler = new Handler();
    /**
     * Set true by an install click and cleared by checkPendingInstall once no checked item is
     * left. While it is true, each onResume unchecks pendingItem and starts the next install.
     */
    public boolean installPending;
    /**
     * The item whose file was last passed to installApk by checkPendingInstall. It is read back in
     * onResume.
     */
    public ApkInfoItem pendingItem;

    /**
     * Handles the dialog's clean action. It dismisses the dialog, then deletes the file and drops
     * the item from each group whose items contain it. updateGroups runs after the loop, so the
     * groups list is only reshaped once iteration has ended. The adapter is then refreshed with
     * animation on.
     */
    public static final void deleteItem(final ApkManagerFragment fragment, final ApkInfoItem item, View view) {
        Preconditions.checkParameterIsNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity baseDialogActivity = fragment.activity;
        if (baseDialogActivity != null) {
            baseDialogActivity.dismissDialog();
            for (final ApkInfoHeadItem group : fragment.groups) {
                if (group.items.contains(item)) {
                    fragment.deleteFile(item.filePath);
                    group.removeItem(item);
                }
            }
            fragment.updateGroups();
            ItemAdapter itemAdapter = fragment.adapter;
            if (itemAdapter != null) {
                itemAdapter.updateDataSet(fragment.groups, true);
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Runs 1000 ms after cleanSelected, posted through handler. It fills a DoneParam with the
     * toolbar title, a description that HashUtil builds from the result string, and triggerTime
     * set to the cleaned byte total. It then launches the done page's pre-activity and finishes
     * the host. For example, a 5 MB clean passes 5,242,880 as triggerTime.
     */
    public static final void showDonePage(final ApkManagerFragment fragment, final ScanTotals result) {
        Preconditions.checkParameterIsNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Activity hostActivity = fragment.activity;
        if (hostActivity == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (!hostActivity.isFinishing()) {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String string = fragment.getString(R.string.app_manager_toolbar_title);
            Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            param.setTitle(string);
            String string2 = fragment.getString(R.string.app_manager_apk_clean_result_has_clean_junk);
            HashUtil.applyDescription(new byte[]{}, new byte[]{}, string2, param, string2);
            param.triggerTime = result.total;
            DonePageUtils instance = DonePageUtils.INSTANCE;
            BaseDialogActivity baseDialogActivity = fragment.activity;
            if (baseDialogActivity != null) {
                instance.launchPreActivity(baseDialogActivity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Activity activityToFinish = fragment.activity;
                if (activityToFinish != null) {
                    activityToFinish.finish();
                } else {
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    /**
     * Handles the dialog's install action. It dismisses the dialog before calling installApk, so
     * the dialog is gone when the installer or the settings screen opens. It does not touch
     * installPending, so this path queues no further installs.
     */
    public static final void installItem(final ApkManagerFragment fragment, final ApkInfoItem item, View view) {
        Preconditions.checkParameterIsNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity baseDialogActivity = fragment.activity;
        if (baseDialogActivity != null) {
            baseDialogActivity.dismissDialog();
            fragment.installApk(item.filePath);
            return;
        }
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Click handler for an adapter position. Head rows are ignored. For an ApkInfoItem, it parses
     * the archive at filePath and builds a dialog with the archive's icon and label, the item's
     * date, size and path, and install and clean actions. Every path that returns gives false.
     */
    public static final boolean showApkInfoDialog(final ApkManagerFragment fragment, View view, final int position) {
        Preconditions.checkParameterIsNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ItemAdapter itemAdapter = fragment.adapter;
        if (itemAdapter != null) {
            BaseItem clickedItem = (BaseItem) itemAdapter.getItem(position);
            if (clickedItem instanceof ApkInfoItem) {
                final ApkInfoItem apkItem = (ApkInfoItem) clickedItem;
                Activity hostActivity = fragment.activity;
                if (hostActivity != null) {
                    // A null result, for a file the system cannot parse as an archive, ends the
                    // method with no dialog shown.
                    PackageInfo packageArchiveInfo = hostActivity.getPackageManager().getPackageArchiveInfo(apkItem.filePath, 1);
                    if (packageArchiveInfo == null) {
                        return false;
                    }
                    BaseDialogActivity baseDialogActivity = fragment.activity;
                    if (baseDialogActivity == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    // Inflated with a null parent because the AlertDialog below takes the view
                    // through setView.
                    View contentView = LayoutInflater.from(baseDialogActivity).inflate(R.layout.app_manager_apk_info_dialog, null);
                    View iconView = contentView.findViewById(R.id.icon_image_view);
                    Preconditions.checkNotNullExpressionValue(iconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    final AppCompatImageView appCompatImageView = (AppCompatImageView) iconView;
                    final TextView textView = (TextView) contentView.findViewById(R.id.title_label);
                    final TextView textView2 = (TextView) contentView.findViewById(R.id.body_label);
                    final TextView textView3 = (TextView) contentView.findViewById(R.id.path_label);
                    ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                    Activity hostActivity2 = fragment.activity;
                    if (hostActivity2 != null) {
                        appCompatImageView.setImageDrawable(applicationInfo.loadIcon(hostActivity2.getPackageManager()));
                        ApplicationInfo applicationInfo2 = packageArchiveInfo.applicationInfo;
                        Activity hostActivity3 = fragment.activity;
                        if (hostActivity3 != null) {
                            textView.setText(applicationInfo2.loadLabel(hostActivity3.getPackageManager()));
                            String pattern = StringDecoder.decode(new byte[]{}, new byte[]{});
                            // The date text uses the pattern from StringDecoder in the default
                            // locale. It reads apkItem.installTime as epoch milliseconds, which is
                            // the unit java.util.Date expects.
                            String format = new SimpleDateFormat(pattern).format(new Date(apkItem.installTime));
                            Activity hostActivity4 = fragment.activity;
                            if (hostActivity4 != null) {
                                // The detail string receives three arguments in this order: the
                                // archive's versionName, the date text, and the size from
                                // ByteSizeFormatter.
                                textView2.setText(hostActivity4.getString(R.string.app_manager_apk_info_detail, new Object[]{packageArchiveInfo.versionName, format, ByteSizeFormatter.INSTANCE.formatSize(apkItem.fileSize, true)}));
                                String path = apkItem.filePath;
                                // The prefix is the external storage path joined with a string
                                // from StringDecoder. When filePath starts with that prefix, only
                                // the remainder is shown; otherwise the full path is shown.
                                String storagePrefix = Preconditions.stringPlus(Environment.getExternalStorageDirectory().getPath(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                                // Show the path relative to external storage
                                if (StringUtils.startsWith(path, storagePrefix, false, 2)) {
                                    path = path.substring(storagePrefix.length());
                                    Preconditions.checkNotNullExpressionValue(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                }
                                textView3.setText(path);
                                // Both actions capture apkItem. A click therefore acts on the item
                                // the dialog was opened for, even if the list changed while the
                                // dialog was open.
                                contentView.findViewById(R.id.install_label).setOnClickListener(v -> installItem(fragment, apkItem, v));
                                contentView.findViewById(R.id.clean_label).setOnClickListener(v -> deleteItem(fragment, apkItem, v));
                                BaseDialogActivity baseDialogActivity2 = fragment.activity;
                                if (baseDialogActivity2 != null) {
                                    BaseDialogActivity baseDialogActivity3 = fragment.activity;
                                    if (baseDialogActivity3 != null) {
                                        // setCancelable(true) lets the user close the dialog
                                        // without choosing either action. In that case nothing is
                                        // installed or deleted.
                                        baseDialogActivity2.showDialog(new AlertDialog.Builder(baseDialogActivity3).setView(contentView).setCancelable(true).create());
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
                } else {
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        } else {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        return false;
    }

    /**
     * Cancels the scan, hands its callback on, and then marks the children of the listed heads as
     * detached. It needs the adapter from onCreateView and fails without it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop the scan and hand the pending callback back to the clean service
        CleanScanner cleanScanner = this.fileScanner;
        // Setting cancelled and clearing mainHandler's queue keeps queued scan results from
        // reaching the listener. That listener would otherwise update the adapter of a destroyed
        // fragment.
        cleanScanner.cancelled = true;
        cleanScanner.mainHandler.removeCallbacksAndMessages(null);
        ICleanCallback.Stub callback = cleanScanner.scanCallback;
        // scanCallback is read and then nulled before it is used, so the callback is handed over
        // at most once.
        cleanScanner.scanCallback = null;
        if (callback != null) {
            // With a cached remote service, the wrapper runs right away. Otherwise CleanService is
            // bound with BIND_AUTO_CREATE, which creates the service if needed, and ScanBinder
            // receives the wrapper for that connection.
            CallbackWrapper scanWrapper = new CallbackWrapper(callback);
            Preconditions.checkParameterIsNotNull(scanWrapper, StringDecoder.decode(new byte[]{}, new byte[]{}));
            IRemoteService remote = CachedConfig.remoteService;
            if (remote != null) {
                scanWrapper.execute(remote);
            } else {
                ScanBinder binder = new ScanBinder(scanWrapper);
                Context context = BaseApplication.appContext;
                Preconditions.checkNotNullExpressionValue(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(context, CleanService.class);
                context.bindService(intent, new BinderServiceConnection(binder), Context.BIND_AUTO_CREATE);
            }
        }
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            for (BaseItem item : (List<BaseItem>) itemAdapter.getCurrentItems()) {
                if (item instanceof ApkInfoHeadItem) {
                    ApkInfoHeadItem group = (ApkInfoHeadItem) item;
                    List list = group.items;
                    // Walks a snapshot copy of group.items. Only heads found among the adapter's
                    // current items are visited, and each of their children gets detached set to
                    // true.
                    Iterator iterator = new ArrayList<>(list).iterator();
                    while (iterator.hasNext()) {
                        ((ApkInfoItem) iterator.next()).detached = true;
                    }
                }
            }
            return;
        }
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Called by either head item through changeListener. It recomputes the button state from the
     * checked sizes and rebinds every row.
     */
    @Override
    public void onChanged() {
        updateButtons();
        RecyclerView.Adapter<?> recyclerAdapter = this.adapter;
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        } else {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Sums fileSize over the checked children of the heads among the adapter's current items, and
     * styles both buttons from that sum. For example, checked children of 3 MB and 5 MB give 8 MB,
     * so both buttons become clickable and green, and the clean button shows the formatted 8 MB. A
     * sum of 0 makes both buttons unclickable and gray, with the no-size text.
     */
    public final void updateButtons() {
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            long size = 0;
            for (final BaseItem item : (List<BaseItem>) itemAdapter.getCurrentItems()) {
                if (item instanceof ApkInfoHeadItem) {
                    long groupSize = 0;
                    for (final ApkInfoItem child : ((ApkInfoHeadItem) item).items) {
                        if (child.checked) {
                            groupSize += child.fileSize;
                        }
                    }
                    size += groupSize;
                }
            }
            // The test is on bytes, not on how many items are checked. Checked children whose
            // fileSize is 0 therefore leave both buttons disabled.
            if (size > 0) {
                AppCompatButton appCompatButton = this.installButton;
                if (appCompatButton != null) {
                    appCompatButton.setClickable(true);
                    AppCompatButton appCompatButton2 = this.installButton;
                    if (appCompatButton2 != null) {
                        BaseDialogActivity baseDialogActivity = this.activity;
                        if (baseDialogActivity != null) {
                            appCompatButton2.setTextColor(ContextCompat.getColor(baseDialogActivity, R.color.primary_green));
                            AppCompatButton appCompatButton3 = this.installButton;
                            if (appCompatButton3 != null) {
                                appCompatButton3.setBackgroundResource(R.drawable.primary_border_button_green);
                                AppCompatButton appCompatButton4 = this.cleanButton;
                                if (appCompatButton4 != null) {
                                    appCompatButton4.setClickable(true);
                                    AppCompatButton appCompatButton5 = this.cleanButton;
                                    if (appCompatButton5 != null) {
                                        appCompatButton5.setTextColor(-1);
                                        AppCompatButton appCompatButton6 = this.cleanButton;
                                        if (appCompatButton6 != null) {
                                            appCompatButton6.setBackgroundResource(R.drawable.primary_button_green);
                                            AppCompatButton appCompatButton7 = this.cleanButton;
                                            if (appCompatButton7 != null) {
                                                BaseDialogActivity baseDialogActivity2 = this.activity;
                                                if (baseDialogActivity2 != null) {
                                                    appCompatButton7.setText(baseDialogActivity2.getString(R.string.app_manager_clean_size_title_with_size, ByteSizeFormatter.INSTANCE.formatSize(size, true)));
                                                    return;
                                                }
                                                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                throw null;
                                            }
                                            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            throw null;
                                        }
                                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            AppCompatButton appCompatButton8 = this.installButton;
            if (appCompatButton8 != null) {
                appCompatButton8.setClickable(false);
                AppCompatButton appCompatButton9 = this.installButton;
                if (appCompatButton9 != null) {
                    BaseDialogActivity baseDialogActivity3 = this.activity;
                    if (baseDialogActivity3 != null) {
                        appCompatButton9.setTextColor(ContextCompat.getColor(baseDialogActivity3, R.color.app_manager_button_negative_text_color));
                        AppCompatButton appCompatButton10 = this.installButton;
                        if (appCompatButton10 != null) {
                            appCompatButton10.setBackgroundResource(R.drawable.primary_border_button_gray);
                            AppCompatButton appCompatButton11 = this.cleanButton;
                            if (appCompatButton11 != null) {
                                appCompatButton11.setClickable(false);
                                AppCompatButton appCompatButton12 = this.cleanButton;
                                if (appCompatButton12 != null) {
                                    BaseDialogActivity baseDialogActivity4 = this.activity;
                                    if (baseDialogActivity4 != null) {
                                        appCompatButton12.setText(baseDialogActivity4.getString(R.string.app_manager_clean_size_title_no_size));
                                        AppCompatButton appCompatButton13 = this.cleanButton;
                                        if (appCompatButton13 != null) {
                                            BaseDialogActivity baseDialogActivity5 = this.activity;
                                            if (baseDialogActivity5 != null) {
                                                appCompatButton13.setTextColor(ContextCompat.getColor(baseDialogActivity5, R.color.app_manager_button_negative_text_color));
                                                AppCompatButton appCompatButton14 = this.cleanButton;
                                                if (appCompatButton14 != null) {
                                                    appCompatButton14.setBackgroundResource(R.drawable.app_manager_button_negative);
                                                    return;
                                                }
                                                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                                throw null;
                                            }
                                            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                            throw null;
                                        }
                                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * On each return, it first closes out the install step in progress, then moves children whose
     * install state changed, then refreshes the buttons and lets checkPendingInstall start the
     * next queued install. For example, with three checked archives and an install click, the
     * first installer opens at once. Each later resume unchecks the last pendingItem and opens the
     * next, until nothing is checked and installPending becomes false.
     */
    @Override
    public void onResume() {
        super.onResume();
        // pendingItem is unchecked on return whether or not its install went through. This way
        // checkPendingInstall, called below, moves on to the next checked item instead of
        // repeating this one.
        if (this.installPending) {
            ApkInfoItem apkInfoItem = this.pendingItem;
            if (apkInfoItem != null) {
                apkInfoItem.checked = false;
            }
            RecyclerView.Adapter<?> recyclerAdapter = this.adapter;
            if (recyclerAdapter != null) {
                recyclerAdapter.notifyDataSetChanged();
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // Move items whose install state changed while the fragment was in the background
        ArrayList<ApkInfoItem> toNotInstalled = new ArrayList<>();
        ArrayList<ApkInfoItem> toInstalled = new ArrayList<>();
        ItemAdapter itemAdapter2 = this.adapter;
        if (itemAdapter2 != null) {
            // Candidates are collected during the scan and moved only afterwards, so no group's
            // items list changes while it is being iterated.
            for (final BaseItem item : (List<BaseItem>) itemAdapter2.getCurrentItems()) {
                if (!(item instanceof ApkInfoHeadItem)) {
                    continue;
                }
                for (final ApkInfoItem child : ((ApkInfoHeadItem) item).items) {
                    // detailText is used as a package name. Children without one stay in their
                    // current group.
                    if (TextUtils.isEmpty(child.detailText)) {
                        continue;
                    }
                    String packageName = child.detailText;
                    boolean installed;
                    if (packageName != null) {
                        try {
                            // The returned info is ignored. Only whether the call throws matters,
                            // and any exception counts as not installed.
                            BaseApplication.appContext.getPackageManager().getApplicationInfo(packageName, 128);
                            installed = true;
                        } catch (Exception e) {
                            installed = false;
                        }
                    } else {
                        installed = false;
                    }
                    ApkInfoHeadItem apkInfoHeadItem = this.installedGroup;
                    if (apkInfoHeadItem == null) {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    } else if (item == apkInfoHeadItem && !installed) {
                        toNotInstalled.add(child);
                    } else {
                        ApkInfoHeadItem apkInfoHeadItem2 = this.notInstalledGroup;
                        if (apkInfoHeadItem2 == null) {
                            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        } else if (item == apkInfoHeadItem2 && installed) {
                            toInstalled.add(child);
                        }
                    }
                }
            }
            // Each move calls updateGroups and then updateDataSet without animation. A head row
            // therefore appears as soon as it gets its first child and disappears once it loses
            // its last.
            for (ApkInfoItem child : toNotInstalled) {
                ApkInfoHeadItem apkInfoHeadItem3 = this.installedGroup;
                if (apkInfoHeadItem3 != null) {
                    apkInfoHeadItem3.removeItem(child);
                    ApkInfoHeadItem apkInfoHeadItem4 = this.notInstalledGroup;
                    if (apkInfoHeadItem4 != null) {
                        apkInfoHeadItem4.addItem(child);
                        updateGroups();
                        ItemAdapter itemAdapter3 = this.adapter;
                        if (itemAdapter3 != null) {
                            itemAdapter3.updateDataSet(this.groups, false);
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
            for (ApkInfoItem child : toInstalled) {
                ApkInfoHeadItem apkInfoHeadItem5 = this.notInstalledGroup;
                if (apkInfoHeadItem5 != null) {
                    apkInfoHeadItem5.removeItem(child);
                    ApkInfoHeadItem apkInfoHeadItem6 = this.installedGroup;
                    if (apkInfoHeadItem6 != null) {
                        apkInfoHeadItem6.addItem(child);
                        updateGroups();
                        ItemAdapter itemAdapter3 = this.adapter;
                        if (itemAdapter3 != null) {
                            itemAdapter3.updateDataSet(this.groups, false);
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
            // The buttons are recomputed after the moves and before checkPendingInstall, which may
            // send the user out to the installer again.
            updateButtons();
            checkPendingInstall();
        } else {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Collects the checked ApkInfoItems among the adapter's current items, in list order. If no
     * install is pending or nothing is checked, it clears installPending and stops. Otherwise the
     * first checked item becomes pendingItem and installApk starts on its file. It starts at most
     * one install per call; onResume calls it again to continue.
     */
    public final void checkPendingInstall() {
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            Iterable items = itemAdapter.getCurrentItems();
            Preconditions.checkNotNullExpressionValue(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List checkedItems = new ArrayList<>();
            for (final Object item : items) {
                // Head rows fail the instanceof test, and children that are not among the current
                // items are never seen here.
                if ((item instanceof ApkInfoItem) && ((ApkInfoItem) item).checked) {
                    checkedItems.add(item);
                }
            }
            if (!this.installPending || checkedItems.isEmpty()) {
                this.installPending = false;
                return;
            }
            // The first checked item in list order goes first. It stays checked until onResume
            // unchecks it after the user returns.
            Object first = checkedItems.get(0);
            if (first != null) {
                ApkInfoItem apkInfoItem = (ApkInfoItem) first;
                this.pendingItem = apkInfoItem;
                Preconditions.checkNotNull(apkInfoItem);
                installApk(apkInfoItem.filePath);
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Sets things up in this order: the recycler and adapter, then both head items, then the scan,
     * then the buttons. Neither head is put into groups here. updateGroups adds each one once it
     * has a child, so the list starts with no rows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = inflater.inflate(R.layout.fragment_app_manager_apk, container, false);
        View findViewById = view.findViewById(R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recycler = this.recyclerView = (RecyclerView) findViewById;
        BaseDialogActivity hostActivity = this.activity;
        if (hostActivity != null) {
            recycler.setLayoutManager(new SmoothScrollLinearLayoutManager(hostActivity));
            ArrayList arrayList = this.groups;
            // The adapter receives the groups list object itself. Later updateDataSet(groups, ...)
            // calls hand it that same list after it has been edited in place.
            this.adapter = new ItemAdapter(arrayList, null);
            this.adapter.addListener(new ApkItemClickListener(this));
            RecyclerView recycler2 = this.recyclerView;
            if (recycler2 == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            ItemAdapter itemAdapter = this.adapter;
            if (itemAdapter != null) {
                recycler2.setAdapter(itemAdapter);
                BaseDialogActivity baseDialogActivity = this.activity;
                if (baseDialogActivity != null) {
                    String string = getString(R.string.app_manager_has_installed);
                    Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The installed head starts checked and expanded. The not-installed head
                    // starts checked but collapsed.
                    ApkInfoHeadItem installed = new ApkInfoHeadItem(baseDialogActivity, string);
                    this.installedGroup = installed;
                    installed.changeListener = this;
                    installed.checked = true;
                    installed.expanded = true;
                    BaseDialogActivity baseDialogActivity2 = this.activity;
                    if (baseDialogActivity2 != null) {
                        String string2 = getString(R.string.app_manager_not_installed);
                        Preconditions.checkNotNullExpressionValue(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        ApkInfoHeadItem notInstalled = new ApkInfoHeadItem(baseDialogActivity2, string2);
                        this.notInstalledGroup = notInstalled;
                        notInstalled.changeListener = this;
                        notInstalled.checked = true;
                        notInstalled.expanded = false;
                        // Both listener methods call updateGroups, which needs buttonContainer and
                        // noApkContainer. Those are assigned a few lines below, so results must
                        // arrive only after onCreateView has returned.
                        this.fileScanner.startScan(new CleanScanner.ScanListener() {
                            @Override
                            public void onFileType(FileTypeInfo info) {
                                Preconditions.checkParameterIsNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                // typeName is used as the archive's file path here. It is passed
                                // to ApkInfoItem together with fileCount and totalSize.
                                String path = info.typeName;
                                // An archive counts as installed when its package is present on the device
                                boolean installed;
                                if (path != null) {
                                    installed = true;
                                    try {
                                        PackageManager packageManager = BaseApplication.appContext.getPackageManager();
                                        // Parsing the archive gives its package name, and
                                        // getPackageInfo throws when that package is not on the
                                        // device. A null path, a null parse result or a thrown
                                        // exception all count as not installed.
                                        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(path, 1);
                                        if (packageArchiveInfo != null) {
                                            packageManager.getPackageInfo(packageArchiveInfo.packageName, 8192);
                                        } else {
                                            installed = false;
                                        }
                                    } catch (Exception e) {
                                        installed = false;
                                    }
                                } else {
                                    installed = false;
                                }
                                ApkInfoHeadItem group;
                                ApkInfoItem apkItem;
                                if (installed) {
                                    ApkManagerFragment fragment = ApkManagerFragment.this;
                                    group = fragment.installedGroup;
                                    if (group == null) {
                                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                    BaseDialogActivity owner = fragment.activity;
                                    if (owner != null) {
                                        apkItem = new ApkInfoItem(owner, info.typeName, info.fileCount, info.totalSize);
                                    } else {
                                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                } else {
                                    ApkManagerFragment fragment = ApkManagerFragment.this;
                                    group = fragment.notInstalledGroup;
                                    if (group == null) {
                                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                    BaseDialogActivity owner = fragment.activity;
                                    if (owner != null) {
                                        apkItem = new ApkInfoItem(owner, info.typeName, info.fileCount, info.totalSize);
                                    } else {
                                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                }
                                // Each reported archive goes into its group, and then groups and
                                // the adapter are refreshed without animation. Rows thus appear
                                // one by one as the scan reports them.
                                group.addItem(apkItem);
                                ApkManagerFragment.updateGroupsOf(ApkManagerFragment.this);
                                ApkManagerFragment fragment = ApkManagerFragment.this;
                                ItemAdapter scanAdapter = fragment.adapter;
                                if (scanAdapter != null) {
                                    scanAdapter.updateDataSet(fragment.groups, false);
                                } else {
                                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            }

                            @Override
                            public void onFinished() {
                                // The final refresh at scan end also settles the empty-state view
                                // when no archive was reported.
                                ApkManagerFragment.updateGroupsOf(ApkManagerFragment.this);
                                ApkManagerFragment fragment = ApkManagerFragment.this;
                                ItemAdapter scanAdapter = fragment.adapter;
                                if (scanAdapter != null) {
                                    scanAdapter.updateDataSet(fragment.groups, false);
                                } else {
                                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            }
                        });
                        View findViewById2 = view.findViewById(R.id.button_container);
                        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        this.buttonContainer = (ViewGroup) findViewById2;
                        View findViewById3 = view.findViewById(R.id.noApkViewGroup);
                        Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        this.noApkContainer = (ViewGroup) findViewById3;
                        View findViewById4 = view.findViewById(R.id.install_button);
                        Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        AppCompatButton appCompatButton = (AppCompatButton) findViewById4;
                        this.installButton = appCompatButton;
                        // The install button runs onInstallClick and the clean button runs
                        // onCleanClick. updateButtons then sets their starting look from whatever
                        // is checked.
                        appCompatButton.setOnClickListener(v -> onInstallClick(this, v));
                        View findViewById5 = view.findViewById(R.id.clean_button);
                        Preconditions.checkNotNullExpressionValue(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        AppCompatButton appCompatButton2 = (AppCompatButton) findViewById5;
                        this.cleanButton = appCompatButton2;
                        appCompatButton2.setOnClickListener(v -> onCleanClick(this, v));
                        updateButtons();
                        return view;
                    }
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Deletes the files of the checked children among the adapter's current items and adds their
     * sizes to result.total. It then prunes the list, unchecks both heads, refreshes with
     * animation, and schedules the slide-out and the done page. For example, checked files of 2 MB
     * and 3 MB give a total of 5 MB. The last-size key is set to 5 MB and the accumulated key
     * grows by 5 MB.
     */
    public final void cleanSelected() {
        ScanTotals result = new ScanTotals();
        List listToClean = new ArrayList<>();
        ItemAdapter itemAdapter = this.adapter;
        if (itemAdapter != null) {
            // Files are deleted in this first pass, before any row is removed, so no removal can
            // shift the items this loop visits. Head rows are gathered here for the second pass.
            for (BaseItem item : (List<BaseItem>) itemAdapter.getCurrentItems()) {
                if (item instanceof ApkInfoHeadItem) {
                    listToClean.add(item);
                } else if ((item instanceof ApkInfoItem) && ((ApkInfoItem) item).checked) {
                    deleteFile(((ApkInfoItem) item).filePath);
                    result.total += ((ApkInfoItem) item).fileSize;
                }
            }
            for (final ApkInfoHeadItem group : (List<ApkInfoHeadItem>) listToClean) {
                // A head whose getCheckState returns 0 is removed from the adapter as a single
                // row. Any other head keeps its row and loses only its checked children, which are
                // collected first so group.items is not changed while it is being iterated.
                if (group.getCheckState() == 0) {
                    ItemAdapter itemAdapter2 = this.adapter;
                    if (itemAdapter2 != null) {
                        // For an item that is not in the adapter, getGlobalPositionOf gives -1,
                        // and then nothing is removed.
                        int index = itemAdapter2.getGlobalPositionOf(group);
                        if (index != -1) {
                            ItemAdapter itemAdapter3 = this.adapter;
                            if (itemAdapter3 != null) {
                                itemAdapter3.removeItem(index);
                                updateGroups();
                            } else {
                                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        }
                    } else {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    List toRemove = new ArrayList<>();
                    for (final ApkInfoItem child : group.items) {
                        if (child.checked) {
                            toRemove.add(child);
                        }
                    }
                    for (final ApkInfoItem child : (List<ApkInfoItem>) toRemove) {
                        group.removeItem(child);
                        ItemAdapter itemAdapter4 = this.adapter;
                        if (itemAdapter4 != null) {
                            int index2 = itemAdapter4.getGlobalPositionOf(child);
                            if (index2 != -1) {
                                ItemAdapter itemAdapter5 = this.adapter;
                                if (itemAdapter5 != null) {
                                    itemAdapter5.removeItem(index2);
                                    updateGroups();
                                } else {
                                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            }
                        } else {
                            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    }
                }
            }
            // Both heads are unchecked before updateDataSet rebinds the list, so the refreshed
            // rows show them unchecked.
            ApkInfoHeadItem apkInfoHeadItem = this.installedGroup;
            if (apkInfoHeadItem != null) {
                apkInfoHeadItem.checked = false;
                ApkInfoHeadItem apkInfoHeadItem2 = this.notInstalledGroup;
                if (apkInfoHeadItem2 != null) {
                    apkInfoHeadItem2.checked = false;
                    ItemAdapter itemAdapter6 = this.adapter;
                    if (itemAdapter6 != null) {
                        itemAdapter6.updateDataSet(this.groups, true);
                        // Both delays count from this moment. Rows start sliding at 500 ms, and
                        // the done page opens at 1000 ms, carrying result.total.
                        this.handler.postDelayed(() -> animateItems(this), 500L);
                        this.handler.postDelayed(() -> showDonePage(this, result), 1000L);
                        // Remember the last and the accumulated cleaned size
                        long cleanedSize = result.total;
                        Preferences prefs = Preferences.factory.get(Keys.KEY_PRIMARY);
                        prefs.putLong(Keys.KEY_SECONDARY, cleanedSize);
                        String totalKey = Keys.KEY_TERTIARY;
                        // When the key is absent, the accumulated value starts from 0.
                        prefs.putLong(totalKey, prefs.getLong(totalKey, 0L) + cleanedSize);
                        return;
                    }
                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Sets installPending before calling checkPendingInstall, so that call installs the first
     * checked item instead of clearing the flag. It then logs an analytics event.
     */
    public static final void onInstallClick(ApkManagerFragment fragment, View view) {
        Preconditions.checkParameterIsNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragment.installPending = true;
        fragment.checkPendingInstall();
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Runtime permissions exist only from API 23. On those versions a missing grant leads to
     * requestPermissions with request code 0, and the answer arrives in
     * onRequestPermissionsResult, which starts cleanSelected on a grant. Otherwise cleaning starts
     * at once. An analytics event is logged in both cases.
     */
    public static final void onCleanClick(ApkManagerFragment fragment, View view) {
        Preconditions.checkParameterIsNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity baseDialogActivity = fragment.activity;
        if (baseDialogActivity == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (ContextCompat.checkSelfPermission(baseDialogActivity,
                StringDecoder.decode(new byte[]{}, new byte[]{})) != 0 && Build.VERSION.SDK_INT >= 23) {
            fragment.requestPermissions(new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, 0);
        } else {
            fragment.cleanSelected();
        }
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Runs 500 ms after cleanSelected. For row i, the slide lasts 600 - 140*i ms, raised to at
     * least 100, and starts after 220*i ms. For example, rows 0 to 4 get 600, 460, 320, 180 and
     * 100 ms, with delays of 0, 220, 440, 660 and 880 ms. Row 4 is raised to 100 because 600 - 560
     * = 40. Without a layout manager, nothing happens.
     */
    public static final void animateItems(ApkManagerFragment fragment) {
        Preconditions.checkParameterIsNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recycler = fragment.recyclerView;
        if (recycler == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
        if (layoutManager != null) {
            int i = 0;
            // Slide every visible row out to the left, staggered by position
            while (true) {
                // getChildAt returns null past the last attached child, which is how the loop
                // ends. Only attached rows are animated.
                View child = layoutManager.getChildAt(i);
                if (child == null) {
                    return;
                }
                long index = i;
                long duration = 600 - 140L * index;
                FadeAnimator animation = ViewAnimators.animate(child);
                animation.translationX(-(float) child.getWidth());
                if (duration <= 100L) {
                    duration = 100L;
                }
                animation.setDuration(duration);
                animation.setStartDelay(index * 220L);
                // The four values are the two cubic Bezier control points of the easing curve: x1,
                // y1, x2, y2.
                animation.setInterpolator(new CubicBezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                animation.start();
                i++;
            }
        }
    }

    /**
     * Static entry point through which the anonymous scan listener reaches updateGroups.
     */
    public static final void updateGroupsOf(ApkManagerFragment fragment) {
        fragment.updateGroups();
    }

    /**
     * From API 26, if this app may not request package installs, it opens a settings intent for
     * this package and returns without installing. Otherwise it builds an intent for the file and
     * starts it. Failures of either start are printed and not rethrown, so callers carry on as if
     * the call succeeded.
     */
    public final void installApk(String filePath) {
        if (Build.VERSION.SDK_INT >= 26) {
            Activity hostActivity = this.activity;
            if (hostActivity != null) {
                // Ask for the install-unknown-apps permission first
                if (!hostActivity.getPackageManager().canRequestPackageInstalls()) {
                    try {
                        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String uriPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
                        Activity hostActivity2 = this.activity;
                        if (hostActivity2 != null) {
                            // The data URI is the string from StringDecoder followed by this app's
                            // package name.
                            intent.setData(Uri.parse(Preconditions.stringPlus(uriPrefix, hostActivity2.getPackageName())));
                            Activity hostActivity3 = this.activity;
                            if (hostActivity3 != null) {
                                hostActivity3.startActivity(intent);
                                return;
                            } else {
                                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            File apkfile = new File(filePath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = AppFileProvider.getUriForFile(apkfile);
            } else {
                uri = Uri.fromFile(apkfile);
            }
            intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.addFlags(872415232);
            // The read grant lets the app that handles the intent open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Activity hostActivity4 = this.activity;
            if (hostActivity4 != null) {
                hostActivity4.startActivity(intent);
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Keeps groups equal to the heads that have sub-items, then marks which head is first, then
     * switches between the button bar and the empty view. A head is appended when it gains its
     * first child and removed when it loses its last, so the order follows when each became
     * non-empty. For example, from [installed, notInstalled], the installed head empties and is
     * removed, leaving [notInstalled]. When a child later moves back, the list becomes
     * [notInstalled, installed].
     */
    public final void updateGroups() {
        boolean notInstalledFirst = false;
        if (this.installedGroup == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (!this.installedGroup.getSubItems().isEmpty() || !this.groups.contains(this.installedGroup)) {
            ApkInfoHeadItem apkInfoHeadItem2 = this.installedGroup;
            if (apkInfoHeadItem2 != null) {
                if (!apkInfoHeadItem2.getSubItems().isEmpty() && !this.groups.contains(this.installedGroup)) {
                    ArrayList<ApkInfoHeadItem> arrayList = this.groups;
                    ApkInfoHeadItem apkInfoHeadItem3 = this.installedGroup;
                    if (apkInfoHeadItem3 != null) {
                        arrayList.add(apkInfoHeadItem3);
                    } else {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            ArrayList<ApkInfoHeadItem> arrayList2 = this.groups;
            ApkInfoHeadItem apkInfoHeadItem4 = this.installedGroup;
            if (apkInfoHeadItem4 != null) {
                arrayList2.remove(apkInfoHeadItem4);
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        if (this.notInstalledGroup == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (!this.notInstalledGroup.getSubItems().isEmpty() || !this.groups.contains(this.notInstalledGroup)) {
            ApkInfoHeadItem apkInfoHeadItem5 = this.notInstalledGroup;
            if (apkInfoHeadItem5 != null) {
                if (!apkInfoHeadItem5.getSubItems().isEmpty() && !this.groups.contains(this.notInstalledGroup)) {
                    ArrayList<ApkInfoHeadItem> arrayList3 = this.groups;
                    ApkInfoHeadItem apkInfoHeadItem6 = this.notInstalledGroup;
                    if (apkInfoHeadItem6 != null) {
                        arrayList3.add(apkInfoHeadItem6);
                    } else {
                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            ArrayList<ApkInfoHeadItem> arrayList4 = this.groups;
            ApkInfoHeadItem apkInfoHeadItem7 = this.notInstalledGroup;
            if (apkInfoHeadItem7 != null) {
                arrayList4.remove(apkInfoHeadItem7);
            } else {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // Only the first visible group hides its top space
        ApkInfoHeadItem apkInfoHeadItem8 = this.installedGroup;
        if (apkInfoHeadItem8 != null) {
            ArrayList<ApkInfoHeadItem> arrayList5 = this.groups;
            if (apkInfoHeadItem8 != null) {
                // indexOf gives -1 for a head that is not in groups, which also marks it as not
                // first.
                apkInfoHeadItem8.setFirstInList(arrayList5.indexOf(apkInfoHeadItem8) == 0);
                ApkInfoHeadItem apkInfoHeadItem9 = this.notInstalledGroup;
                if (apkInfoHeadItem9 != null) {
                    ArrayList<ApkInfoHeadItem> arrayList6 = this.groups;
                    if (apkInfoHeadItem9 != null) {
                        if (arrayList6.indexOf(apkInfoHeadItem9) == 0) {
                            notInstalledFirst = true;
                        }
                        apkInfoHeadItem9.setFirstInList(notInstalledFirst);
                        ItemAdapter itemAdapter = this.adapter;
                        if (itemAdapter != null) {
                            // The choice is made from the adapter's current items. Any row shows
                            // the button bar and hides the empty view; no rows does the reverse.
                            if (!itemAdapter.getCurrentItems().isEmpty()) {
                                ViewGroup viewGroup = this.buttonContainer;
                                if (viewGroup != null) {
                                    viewGroup.setVisibility(View.VISIBLE);
                                    ViewGroup viewGroup2 = this.noApkContainer;
                                    if (viewGroup2 != null) {
                                        viewGroup2.setVisibility(View.GONE);
                                        return;
                                    } else {
                                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                } else {
                                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
                            } else {
                                ViewGroup viewGroup3 = this.buttonContainer;
                                if (viewGroup3 != null) {
                                    viewGroup3.setVisibility(View.GONE);
                                    ViewGroup viewGroup4 = this.noApkContainer;
                                    if (viewGroup4 != null) {
                                        viewGroup4.setVisibility(View.VISIBLE);
                                        return;
                                    } else {
                                        Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                        throw null;
                                    }
                                } else {
                                    Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    throw null;
                                }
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
        } else {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Stores the host cast to BaseDialogActivity. A host of any other type fails here with a
     * ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        this.activity = (BaseDialogActivity) context;
    }

    /**
     * Called by deleteItem and cleanSelected. The removal itself is done by
     * FileDeleter.instance.deleteRecursively on a File built from the given path.
     */
    public final void deleteFile(String filePath) {
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), filePath);
        FileDeleter.instance.deleteRecursively(new File(filePath));
    }

    /**
     * Only cleaning depends on a grant. The first granted entry equal to the string from
     * StringDecoder starts cleanSelected once and then returns.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkParameterIsNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // A permission the user refused starts nothing
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission)) {
                cleanSelected();
                return;
            }
        }
    }
}
