/*
 * Builds the home-screen grid of tool shortcuts, all inside the constructor. It inflates a
 * six-slot layout and wraps each slot's views in a ToolItem.ItemViewHolder. It then creates one
 * ToolItem per tool, each holding an action object built with this view. Badge text for several
 * tools comes from caches, preferences, battery level and remote config, and is stored in each
 * item's summary field. Finally the items are paired with the holders by index, so the order of
 * the modules list decides which slot shows which tool.
 */
package com.oh.app.main.home.board;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.AppInfoCache;
import nc.renaelcrepus.appmanager.BatteryLevelClient;
import nc.renaelcrepus.appmanager.BoardNavigationAction;
import nc.renaelcrepus.appmanager.CallBlockStore;
import nc.renaelcrepus.appmanager.CleanPrefs;
import nc.renaelcrepus.appmanager.DonePageAction;
import nc.renaelcrepus.appmanager.JunkScanCache;
import nc.renaelcrepus.appmanager.LockedAppTracker;
import nc.renaelcrepus.appmanager.ModulesClearAction;
import nc.renaelcrepus.appmanager.OpenAntiVirusAction;
import nc.renaelcrepus.appmanager.OpenAppManagerAction;
import nc.renaelcrepus.appmanager.RandomHelper;
import nc.renaelcrepus.appmanager.RecordStore;
import nc.renaelcrepus.appmanager.RemoteConfig;
import nc.renaelcrepus.appmanager.ScanTimePrefs;
import nc.renaelcrepus.appmanager.ShowCleanAction;
import nc.renaelcrepus.appmanager.SpaceCleanLauncher;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ToolItem;

public final class ModulesView extends ConstraintLayout {
    /**
     * Holders in slot order 1 to 6, filled once in the constructor; holder i displays
     * modules.get(i).
     */
    public final ArrayList<ToolItem.ItemViewHolder> moduleHolders = new ArrayList<>();
    /**
     * Tools in display order; this list can hold more entries than there are holders, and entries
     * past the last holder get no slot.
     */
    public final ArrayList<ToolItem> modules = new ArrayList<>();
    /**
     * These fields keep direct references so the badge step can set each summary and can remove
     * the wx clean item by identity.
     */
    public ToolItem wxCleanModule;
    public ToolItem boostModule;
    public ToolItem spaceCleanModule;
    public ToolItem securityModule;
    public ToolItem batteryModule;
    public ToolItem cpuCoolerModule;
    /**
     * Not assigned by the constructor, so it stays null until setActivity runs or the public field
     * is written.
     */
    public Activity activity;

    public ModulesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the inflated children are added to this view and the returned
        // view is this view itself, so the findViewById calls below search this view's own tree.
        View view = inflater.inflate(R.layout.main_home_modules_view, this, true);

        // modules

            ToolItem.ItemViewHolder module1 = new ToolItem.ItemViewHolder();
            View module1Root = view.findViewById(R.id.module_1_container);
            module1.setRootView(module1Root);
            // The title label goes to setSummaryView and the red badge label goes to setTitleView.
            // The binding loop follows the same pairing: it writes the item title through
            // getSummaryView and the badge text through getTitleView, so both places must change
            // together.
            View module1Title = view.findViewById(R.id.title_1_label);
            module1.setSummaryView((TextView) module1Title);
            View module1Icon = view.findViewById(R.id.icon_1_image_view);
            module1.setIconView((AppCompatImageView) module1Icon);
            View module1Summary = view.findViewById(R.id.red_badge_1_label);
            module1.setTitleView((TextView) module1Summary);
            // Holders are added in slot order, and that order is what the binding loop uses to
            // match items to slots.
            moduleHolders.add(module1);

            ToolItem.ItemViewHolder module2 = new ToolItem.ItemViewHolder();
            View module2Root = view.findViewById(R.id.module_2_container);
            module2.setRootView(module2Root);
            View module2Title = view.findViewById(R.id.title_2_label);
            module2.setSummaryView((TextView) module2Title);
            View module2Icon = view.findViewById(R.id.icon_2_image_view);
            module2.setIconView((AppCompatImageView) module2Icon);
            View module2Summary = view.findViewById(R.id.red_badge_2_label);
            module2.setTitleView((TextView) module2Summary);
            moduleHolders.add(module2);

            ToolItem.ItemViewHolder module3 = new ToolItem.ItemViewHolder();
            View module3Root = view.findViewById(R.id.module_3_container);
            module3.setRootView(module3Root);
            View module3Title = view.findViewById(R.id.title_3_label);
            module3.setSummaryView((TextView) module3Title);
            View module3Icon = view.findViewById(R.id.icon_3_image_view);
            module3.setIconView((AppCompatImageView) module3Icon);
            View module3Summary = view.findViewById(R.id.red_badge_3_label);
            module3.setTitleView((TextView) module3Summary);
            moduleHolders.add(module3);

            ToolItem.ItemViewHolder module4 = new ToolItem.ItemViewHolder();
            View module4Root = view.findViewById(R.id.module_4_container);
            module4.setRootView(module4Root);
            View module4Title = view.findViewById(R.id.title_4_label);
            module4.setSummaryView((TextView) module4Title);
            View module4Icon = view.findViewById(R.id.icon_4_image_view);
            module4.setIconView((AppCompatImageView) module4Icon);
            View module4Summary = view.findViewById(R.id.red_badge_4_label);
            module4.setTitleView((TextView) module4Summary);
            moduleHolders.add(module4);

            ToolItem.ItemViewHolder module5 = new ToolItem.ItemViewHolder();
            View module5Root = view.findViewById(R.id.module_5_container);
            module5.setRootView(module5Root);
            View module5Title = view.findViewById(R.id.title_5_label);
            module5.setSummaryView((TextView) module5Title);
            View module5Icon = view.findViewById(R.id.icon_5_image_view);
            module5.setIconView((AppCompatImageView) module5Icon);
            View module5Summary = view.findViewById(R.id.red_badge_5_label);
            module5.setTitleView((TextView) module5Summary);
            moduleHolders.add(module5);

            ToolItem.ItemViewHolder module6 = new ToolItem.ItemViewHolder();
            View module6Root = view.findViewById(R.id.module_6_container);
            module6.setRootView(module6Root);
            View module6Title = view.findViewById(R.id.title_6_label);
            module6.setSummaryView((TextView) module6Title);
            View module6Icon = view.findViewById(R.id.icon_6_image_view);
            module6.setIconView((AppCompatImageView) module6Icon);
            View module6Summary = view.findViewById(R.id.red_badge_6_label);
            module6.setTitleView((TextView) module6Summary);
            // There are six holders in all, and the binding loop takes its length from this count.
            moduleHolders.add(module6);

        // modules data

        String wxClean = context.getString(R.string.main_module_wx_clean);
        // Each action receives this view when it is built; the items are added in this order: wx
        // clean, boost, space clean, security, app manager, cpu cooler, battery.
        DonePageAction wxCleanAction = new DonePageAction(this);
        this.modules.add(this.wxCleanModule = new ToolItem(wxClean, R.drawable.svg_main_module_wx_clean, wxCleanAction));
        String boost = context.getString(R.string.main_module_boost);
        BoardNavigationAction boostAction = new BoardNavigationAction(this);
        this.modules.add(this.boostModule = new ToolItem(boost, R.drawable.svg_main_module_boost, boostAction));
        String spaceClean = context.getString(R.string.main_module_space_clean);
        SpaceCleanLauncher spaceCleanAction = new SpaceCleanLauncher(this);
        this.modules.add(this.spaceCleanModule = new ToolItem(spaceClean, R.drawable.svg_main_module_space_clean, spaceCleanAction));
        String security = context.getString(R.string.main_module_security);
        OpenAntiVirusAction securityAction = new OpenAntiVirusAction(this);
        this.modules.add(this.securityModule = new ToolItem(security, R.drawable.svg_main_module_security, securityAction));
        String appManager = context.getString(R.string.main_module_app_manager);
        OpenAppManagerAction appManagerAction = new OpenAppManagerAction(this);
        // The app manager item has no field of its own, so no badge step touches it and this class
        // never sets its summary.
        this.modules.add(new ToolItem(appManager, R.drawable.svg_main_module_app_manager, appManagerAction));
        String cpuCooler = context.getString(R.string.main_module_cpu_cooler);
        ShowCleanAction cpuCoolerAction = new ShowCleanAction(this);
        this.modules.add(this.cpuCoolerModule = new ToolItem(cpuCooler, R.drawable.svg_main_module_cpu_cooler, cpuCoolerAction));
        String battery = context.getString(R.string.battery_saver_title);
        ModulesClearAction batteryAction = new ModulesClearAction(this);
        // With seven items in the list and six holders, this last item only gets a slot when one
        // earlier item is removed.
        this.modules.add(this.batteryModule = new ToolItem(battery, R.drawable.svg_main_module_battery, batteryAction));

        // modules badge

        if (AppInfoCache.INSTANCE.getPackageNameSet().contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (!modules.contains(wxCleanModule)) {
                modules.add(0, wxCleanModule);
            }
        } else {
            modules.remove(wxCleanModule);
        }
        // The boost badge appears only when the junk scan cache is not valid; a null summary hides
        // the badge in the binding loop.
        if (JunkScanCache.INSTANCE.isValid()) {
            boostModule.summary = null;
        } else {
            boostModule.summary = getContext().getString(R.string.main_module_boost_badge_text);
        }
        // The space clean item never gets a badge from this class.
        spaceCleanModule.summary = null;
        // Counts failed checks, one per check, but only when CleanPrefs reports stale; the range
        // is 0 to 5. Example: stale with two checks failing gives 2, which is formatted into the
        // security badge text. When not stale the count stays 0 and the badge is hidden.
        int missionCount = 0;
        if (CleanPrefs.isStale()) {
            if (!CleanPrefs.isActive()) {
                missionCount++;
            }
            if (!CleanPrefs.getFlag()) {
                missionCount++;
            }
            if (!CleanPrefs.isEnabled()) {
                missionCount++;
            }
            if (!RecordStore.shouldShowPrompt()) {
                missionCount++;
            }
            if (!CallBlockStore.INSTANCE.isReadyToUse()) {
                missionCount++;
            }
        }
        if (missionCount != 0) {
            securityModule.summary = String.format(getContext().getString(R.string.main_module_security_badge_text), missionCount);
        } else {
            securityModule.summary = null;
        }
        // The number in the cpu cooler badge is drawn from RandomHelper with bounds 50 and 70 each
        // time this view is built; it is not a measured value.
        if (LockedAppTracker.isReady()) {
            int usage = RandomHelper.INSTANCE.nextInt(50, 70);
            cpuCoolerModule.summary = String.format(getContext().getString(R.string.main_module_cpu_cooler_badge_text), usage);
        } else {
            cpuCoolerModule.summary = null;
        }
        boolean batteryHighConsumption;
        {
            final int currentBatteryLevel = BatteryLevelClient.INSTANCE.getLevel();
            // The battery counts as low only when the current level is strictly below the
            // RemoteConfig value, so a level equal to the threshold gets no badge.
            final int threshold = RemoteConfig.getInt(0,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean lowBattery = currentBatteryLevel < threshold;
            // badge only when the last scan is at least two minutes old
            batteryHighConsumption = System.currentTimeMillis() - ScanTimePrefs.getLastScanTime() >= 120000L && lowBattery;
        }
        if (batteryHighConsumption) {
            batteryModule.summary = getContext().getString(R.string.main_module_battery_saver_badge_text);
        } else {
            batteryModule.summary = null;
        }

        // modules view

        for (int i = 0, len = moduleHolders.size(); i < len; i++) {
            // A slot past the end of the item list loses its icon and both texts, hides its badge
            // and drops its click listener, so an empty slot ignores taps.
            if (i >= modules.size()) {
                ToolItem.ItemViewHolder viewHolder = moduleHolders.get(i);
                viewHolder.getIconView().setImageDrawable(null);
                viewHolder.getSummaryView().setText("");
                viewHolder.getTitleView().setText("");
                viewHolder.getTitleView().setVisibility(GONE);
                viewHolder.getRootView().setOnClickListener(null);
                continue;
            }

            final ToolItem toolItem = modules.get(i);
            ToolItem.ItemViewHolder holder = moduleHolders.get(i);
            holder.getIconView().setImageResource(toolItem.iconRes);
            holder.getSummaryView().setText(toolItem.title);
            holder.getTitleView().setText(toolItem.summary);
            // A null or empty summary hides the badge view, which is why the badge steps above set
            // summary to null to turn a badge off.
            if (TextUtils.isEmpty(toolItem.summary)) {
                holder.getTitleView().setVisibility(GONE);
            } else {
                holder.getTitleView().setVisibility(VISIBLE);
            }
            // The lambda captures this iteration's toolItem, so each slot passes its own item and
            // the clicked view to ToolItem.onItemClick.
            holder.getRootView().setOnClickListener(v -> ToolItem.onItemClick(toolItem, v));
        }
    }

    /**
     * Plain accessor for the public activity field.
     */
    public final Activity getActivity() {
        return this.activity;
    }

    /**
     * Only stores the reference; nothing else is updated or notified when it changes.
     */
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }
}
