/*
 * Builds a home-screen grid of six fixed cells and fills them from an ordered list of feature
 * cards, each with a title, an icon, a subtitle, an optional badge text and a click action. The
 * constructor finds the views for the six cells in the inflated layout, creates the six cards and
 * then calls refreshModules. refreshModules decides from app-wide caches and preferences whether
 * the first card is present and which badge each card shows, then calls bindModules. bindModules
 * copies the card list onto the cells by index and clears any cell left without a card.
 */
package com.oh.app.main.home.ant.board;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.ActionCard;
import nc.renaelcrepus.appmanager.AntiVirusScanLauncher;
import nc.renaelcrepus.appmanager.AppInfoCache;
import nc.renaelcrepus.appmanager.BatteryLevelClient;
import nc.renaelcrepus.appmanager.CallBlockStore;
import nc.renaelcrepus.appmanager.CleanPrefs;
import nc.renaelcrepus.appmanager.CpuCoolerResultAction;
import nc.renaelcrepus.appmanager.LockedAppTracker;
import nc.renaelcrepus.appmanager.JunkScanCache;
import nc.renaelcrepus.appmanager.ModulesBatterySaverAction;
import nc.renaelcrepus.appmanager.ModulesCleanAction;
import nc.renaelcrepus.appmanager.PhoneBoostDoneAction;
import nc.renaelcrepus.appmanager.Preferences;
import nc.renaelcrepus.appmanager.RandomHelper;
import nc.renaelcrepus.appmanager.RemoteConfig;
import nc.renaelcrepus.appmanager.RecordStore;
import nc.renaelcrepus.appmanager.ScanTimePrefs;
import nc.renaelcrepus.appmanager.SpaceCleanAction;
import nc.renaelcrepus.appmanager.SpaceCleanPrefs;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * The view is meant to be inflated from XML, because its only constructor takes a Context and an
 * AttributeSet.
 */
public final class ModulesView extends ConstraintLayout {
    public Activity activity;
    /**
     * Cell holders in layout order, one to six; the constructor adds all six and nothing removes
     * them, so the list always has six entries.
     */
    public final ArrayList<ActionCard.ViewHolder> cells = new ArrayList<>();
    /**
     * Card references are kept so that refreshModules can change a card's summary or put the first
     * card back after the modules list has dropped it.
     */
    public ActionCard wechatModule;
    public ActionCard boostModule;
    public ActionCard spaceCleanModule;
    public ActionCard securityModule;
    public ActionCard cpuCoolerModule;
    public ActionCard batterySaverModule;
    /**
     * Cards in display order; index i is drawn into cells[i], so removing or inserting a card
     * shifts every later card to a different cell.
     */
    public final ArrayList<ActionCard> modules = new ArrayList<>();

    public ModulesView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Passing this with attachToRoot true adds the layout's views as children of this view, so
        // the lookups below search inside this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.ant_main_home_modules_view, this, true);
        // In each holder the container becomes the root view, the title label becomes the subtitle
        // view, the red badge label becomes the title view and the description becomes the summary
        // view; bindModules relies on this mapping.
        ActionCard.ViewHolder viewHolder = new ActionCard.ViewHolder();
        View findViewById = rootView.findViewById(R.id.module_1_container);
        viewHolder.setRootView(findViewById);
        View findViewById2 = rootView.findViewById(R.id.title_1_label);
        viewHolder.setSubtitleView((TextView) findViewById2);
        View findViewById3 = rootView.findViewById(R.id.icon_1_image_view);
        viewHolder.setIconView((AppCompatImageView) findViewById3);
        View findViewById4 = rootView.findViewById(R.id.red_badge_1_label);
        viewHolder.setTitleView((TextView) findViewById4);
        View findViewById5 = rootView.findViewById(R.id.title_1_desc);
        viewHolder.setSummaryView((TextView) findViewById5);
        this.cells.add(viewHolder);
        ActionCard.ViewHolder viewHolder2 = new ActionCard.ViewHolder();
        View findViewById6 = rootView.findViewById(R.id.module_2_container);
        viewHolder2.setRootView(findViewById6);
        View findViewById7 = rootView.findViewById(R.id.title_2_label);
        viewHolder2.setSubtitleView((TextView) findViewById7);
        View findViewById8 = rootView.findViewById(R.id.icon_2_image_view);
        viewHolder2.setIconView((AppCompatImageView) findViewById8);
        View findViewById9 = rootView.findViewById(R.id.red_badge_2_label);
        viewHolder2.setTitleView((TextView) findViewById9);
        View findViewById10 = rootView.findViewById(R.id.title_2_desc);
        viewHolder2.setSummaryView((TextView) findViewById10);
        this.cells.add(viewHolder2);
        ActionCard.ViewHolder viewHolder3 = new ActionCard.ViewHolder();
        View findViewById11 = rootView.findViewById(R.id.module_3_container);
        viewHolder3.setRootView(findViewById11);
        View findViewById12 = rootView.findViewById(R.id.title_3_label);
        viewHolder3.setSubtitleView((TextView) findViewById12);
        View findViewById13 = rootView.findViewById(R.id.icon_3_image_view);
        viewHolder3.setIconView((AppCompatImageView) findViewById13);
        View findViewById14 = rootView.findViewById(R.id.red_badge_3_label);
        viewHolder3.setTitleView((TextView) findViewById14);
        View findViewById15 = rootView.findViewById(R.id.title_3_desc);
        viewHolder3.setSummaryView((TextView) findViewById15);
        this.cells.add(viewHolder3);
        ActionCard.ViewHolder viewHolder4 = new ActionCard.ViewHolder();
        View findViewById16 = rootView.findViewById(R.id.module_4_container);
        viewHolder4.setRootView(findViewById16);
        View findViewById17 = rootView.findViewById(R.id.title_4_label);
        viewHolder4.setSubtitleView((TextView) findViewById17);
        View findViewById18 = rootView.findViewById(R.id.icon_4_image_view);
        viewHolder4.setIconView((AppCompatImageView) findViewById18);
        View findViewById19 = rootView.findViewById(R.id.red_badge_4_label);
        viewHolder4.setTitleView((TextView) findViewById19);
        View findViewById20 = rootView.findViewById(R.id.title_4_desc);
        viewHolder4.setSummaryView((TextView) findViewById20);
        this.cells.add(viewHolder4);
        ActionCard.ViewHolder viewHolder5 = new ActionCard.ViewHolder();
        View findViewById21 = rootView.findViewById(R.id.module_5_container);
        viewHolder5.setRootView(findViewById21);
        View findViewById22 = rootView.findViewById(R.id.title_5_label);
        viewHolder5.setSubtitleView((TextView) findViewById22);
        View findViewById23 = rootView.findViewById(R.id.icon_5_image_view);
        viewHolder5.setIconView((AppCompatImageView) findViewById23);
        View findViewById24 = rootView.findViewById(R.id.red_badge_5_label);
        viewHolder5.setTitleView((TextView) findViewById24);
        View findViewById25 = rootView.findViewById(R.id.title_5_desc);
        viewHolder5.setSummaryView((TextView) findViewById25);
        this.cells.add(viewHolder5);
        ActionCard.ViewHolder viewHolder6 = new ActionCard.ViewHolder();
        View findViewById26 = rootView.findViewById(R.id.module_6_container);
        viewHolder6.setRootView(findViewById26);
        View findViewById27 = rootView.findViewById(R.id.title_6_label);
        viewHolder6.setSubtitleView((TextView) findViewById27);
        View findViewById28 = rootView.findViewById(R.id.icon_6_image_view);
        viewHolder6.setIconView((AppCompatImageView) findViewById28);
        View findViewById29 = rootView.findViewById(R.id.red_badge_6_label);
        viewHolder6.setTitleView((TextView) findViewById29);
        View findViewById30 = rootView.findViewById(R.id.title_6_desc);
        viewHolder6.setSummaryView((TextView) findViewById30);
        this.cells.add(viewHolder6);
        // Card order here sets the default cell order: the first card, boost, space clean,
        // security, CPU cooler, battery saver.
        String string = context.getString(R.string.main_module_wx_clean);
        String string2 = context.getString(R.string.main_module_wx_clean_desc);
        this.wechatModule = new ActionCard(string, R.drawable.ant_main_modules_wechat, string2, new ModulesCleanAction(this));
        this.modules.add(this.wechatModule);
        String string3 = context.getString(R.string.main_module_boost);
        String string4 = context.getString(R.string.main_module_boost_desc);
        this.boostModule = new ActionCard(string3, R.drawable.ant_main_modules_boost, string4, new PhoneBoostDoneAction(this));
        this.modules.add(this.boostModule);
        String string5 = context.getString(R.string.main_module_space_clean);
        String string6 = context.getString(R.string.main_module_space_clean_desc);
        this.spaceCleanModule = new ActionCard(string5, R.drawable.svg_notification_space_clean, string6, new SpaceCleanAction(this));
        this.modules.add(this.spaceCleanModule);
        String string7 = context.getString(R.string.main_module_security);
        String string8 = context.getString(R.string.main_module_security_desc);
        this.securityModule = new ActionCard(string7, R.drawable.ant_main_modules_virus, string8, new AntiVirusScanLauncher(this));
        this.modules.add(this.securityModule);
        String string9 = context.getString(R.string.main_module_cpu_cooler);
        String string10 = context.getString(R.string.main_module_cpu_cooler_desc);
        this.cpuCoolerModule = new ActionCard(string9, R.drawable.ant_main_modules_cpu, string10, new CpuCoolerResultAction(this));
        this.modules.add(this.cpuCoolerModule);
        String string11 = context.getString(R.string.battery_saver_title);
        String string12 = context.getString(R.string.main_module_battery_saver_desc);
        this.batterySaverModule = new ActionCard(string11, R.drawable.ant_main_modules_battery, string12, new ModulesBatterySaverAction(this));
        this.modules.add(this.batterySaverModule);
        // Called last, once every card exists, because refreshModules reads boostModule and the
        // other card fields and would fail on a null field if run earlier.
        refreshModules();
    }

    /**
     * Pairs cards and cells by index. For example, when refreshModules has removed the first card,
     * five cards fill cells 0 to 4 and cell 5 is cleared.
     */
    public final void bindModules() {
        int size = this.cells.size();
        for (int i = 0; i < size; i++) {
            // Cell has no card: its icon and texts are emptied and its click listener is removed,
            // but its root view stays visible.
            if (i >= this.modules.size()) {
                // More cells than modules: clear the unused cell
                ActionCard.ViewHolder viewHolder = this.cells.get(i);
                viewHolder.getIconView().setImageDrawable(null);
                viewHolder.getSubtitleView().setText("");
                viewHolder.getTitleView().setText("");
                // A visibility of 8 is View.GONE, which hides the badge label and the description
                // of the empty cell.
                viewHolder.getTitleView().setVisibility(8);
                viewHolder.getSummaryView().setVisibility(8);
                viewHolder.getRootView().setOnClickListener(null);
            } else {
                ActionCard actionCard = this.modules.get(i);
                ActionCard.ViewHolder viewHolder2 = this.cells.get(i);
                viewHolder2.getIconView().setImageResource(actionCard.iconRes);
                viewHolder2.getSubtitleView().setText(actionCard.title);
                viewHolder2.getTitleView().setText(actionCard.summary);
                // With no summary the badge label is hidden and the description is drawn black
                // (-16777216, 0xFF000000); with a summary the badge is shown and the description
                // turns red (-65536, 0xFFFF0000).
                if (TextUtils.isEmpty(actionCard.summary)) {
                    viewHolder2.getSummaryView().setTextColor(-16777216);
                    viewHolder2.getTitleView().setVisibility(8);
                } else {
                    viewHolder2.getSummaryView().setTextColor(-65536);
                    viewHolder2.getTitleView().setVisibility(0);
                }
                viewHolder2.getSummaryView().setVisibility(0);
                viewHolder2.getSummaryView().setText(actionCard.subtitle);
                // The lambda captures this card and passes it to ActionCard.onItemClick with the
                // clicked view, so a click always goes to the card that was bound at this index.
                viewHolder2.getRootView().setOnClickListener(view -> ActionCard.onItemClick(actionCard, view));
            }
        }
    }

    /**
     * Recomputes card presence and every badge summary, then rebinds all cells. It can be called
     * again at any time because each branch sets a summary or clears it to null, and the first
     * card is added or removed only when needed.
     */
    public final void refreshModules() {
        // The card is shown only when the cached package-name set contains the decoded name.
        boolean containsPkg = AppInfoCache.INSTANCE.getPackageNameSet().contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (containsPkg) {
            if (!this.modules.contains(this.wechatModule)) {
                // Reinserted at index 0, which moves the other cards down one cell; the contains
                // check keeps the list free of a duplicate.
                this.modules.add(0, this.wechatModule);
            }
        } else {
            this.modules.remove(this.wechatModule);
        }
        // Boost gets its badge text whenever JunkScanCache reports that its data is not valid.
        if (!JunkScanCache.INSTANCE.isValid()) {
            this.boostModule.summary = getContext().getString(R.string.main_module_boost_badge_text);
        } else {
            this.boostModule.summary = null;
        }
        // Badge stays until the stored time falls on today
        if (!DateUtils.isToday(Preferences.INSTANCE.get(SpaceCleanPrefs.PREFS_NAME).getLong(SpaceCleanPrefs.KEY_LAST_TIME, 0L))) {
            // If no time was ever stored, the default of 0 falls on the epoch and not on today, so
            // the badge is shown. The text comes from the main_module_wifi_security_badge_text
            // resource.
            this.spaceCleanModule.summary = getContext().getString(R.string.main_module_wifi_security_badge_text);
        } else {
            this.spaceCleanModule.summary = null;
        }
        boolean hasSecurityIssues;
        // The five checks are counted only while CleanPrefs.isStale() is true; otherwise the
        // security card has no badge, even if some checks fail.
        if (CleanPrefs.isStale()) {
            // Every failed check counts as one issue
            int issueCount = !CleanPrefs.isActive() ? 1 : 0;
            if (!CleanPrefs.getFlag()) {
                issueCount++;
            }
            if (!CleanPrefs.isEnabled()) {
                issueCount++;
            }
            if (!RecordStore.shouldShowPrompt()) {
                issueCount++;
            }
            if (!CallBlockStore.INSTANCE.isReadyToUse()) {
                issueCount++;
            }
            // Any count above zero means the security card needs a badge.
            hasSecurityIssues = issueCount != 0;
        } else {
            hasSecurityIssues = false;
        }
        if (hasSecurityIssues) {
            String badgeText = getContext().getString(R.string.main_module_security_badge_text);
            // The same five checks run again here, and this second result is the number that is
            // displayed. For example, if isActive() and isReadyToUse() are both false, the count
            // is 2 and it is formatted into the badge string.
            int issueCount = !CleanPrefs.isActive() ? 1 : 0;
            if (!CleanPrefs.getFlag()) {
                issueCount++;
            }
            if (!CleanPrefs.isEnabled()) {
                issueCount++;
            }
            if (!RecordStore.shouldShowPrompt()) {
                issueCount++;
            }
            if (!CallBlockStore.INSTANCE.isReadyToUse()) {
                issueCount++;
            }
            // String.format uses the default locale, so the digits follow the device language.
            this.securityModule.summary = String.format(badgeText, issueCount);
        } else {
            this.securityModule.summary = null;
        }
        // When LockedAppTracker.isReady() is true the CPU card shows a badge whose number comes
        // from RandomHelper.DEFAULT.nextInt(50, 70). The number is not a measured value, and it
        // can change on each refresh.
        if (LockedAppTracker.isReady()) {
            String badgeText = getContext().getString(R.string.main_module_cpu_cooler_badge_text);
            this.cpuCoolerModule.summary = String.format(badgeText, RandomHelper.DEFAULT.nextInt(50, 70));
        } else {
            this.cpuCoolerModule.summary = null;
        }
        // The battery is treated as low when its level is below the integer that
        // RemoteConfig.getInt returns for these arguments.
        boolean isLowBattery = BatteryLevelClient.INSTANCE.getLevel() < RemoteConfig.getInt(0,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // At least two minutes since the last battery saving and the level is below the configured threshold
        boolean showBatteryBadge = System.currentTimeMillis() - ScanTimePrefs.getLastScanTime() >= 120000L && isLowBattery;
        // For example, if the last scan was 90 seconds ago, 90000 is less than 120000 and no badge
        // is shown even on a low battery. If it was 3 minutes ago and the battery is low, the
        // badge is shown.
        if (showBatteryBadge) {
            this.batterySaverModule.summary = getContext().getString(R.string.main_module_battery_saver_badge_text);
        } else {
            this.batterySaverModule.summary = null;
        }
        // Rebinding after every summary is set keeps badge visibility and colours in step with the
        // new values and the current card order.
        bindModules();
    }

    /**
     * The constructor never sets activity, so this returns null until setActivity has been called.
     */
    public final Activity getActivity() {
        return this.activity;
    }

    /**
     * Only stores the reference: the cards are not rebound and the layout is not redrawn.
     */
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }
}
