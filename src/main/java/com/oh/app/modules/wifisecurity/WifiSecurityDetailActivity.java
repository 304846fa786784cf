/*
 * Builds a scrollable report on the current Wi-Fi network and controls how the screen is left.
 * onCreate finds three containers, sets status-bar padding, and builds the item list in order: a
 * speed item, a device group with this phone and every LAN device, a four-entry security group,
 * and, when location is enabled, a six-row detail block. It then hands the list to an expandable
 * adapter. Back handling relies on the three ViewGroup fields set in onCreate. If the ad container
 * holds views, the ad fades out, then clearAdAndFadeContent empties it, fades the content and
 * finishes.
 */
package com.oh.app.modules.wifisecurity;


import nc.renaelcrepus.appmanager.HashUtil;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.FadeAnimator;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.LongPrefSaver;
import nc.renaelcrepus.appmanager.NetworkInfoHelper;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.StringQuad;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.ViewAnimators;
import nc.renaelcrepus.appmanager.WifiDetailItem;
import nc.renaelcrepus.appmanager.WifiDeviceHeaderItem;
import nc.renaelcrepus.appmanager.WifiSecurityDeviceItem;
import nc.renaelcrepus.appmanager.WifiSecurityHeaderAdapter;
import nc.renaelcrepus.appmanager.WifiSecurityHeaderItem;
import nc.renaelcrepus.appmanager.NetworkSecurityHeaderItem;
import nc.renaelcrepus.appmanager.WifiSpeedTestItem;

/**
 * Each field is written once in onCreate and read later by the back and home handlers; any of them
 * still null there leads to Preconditions.fail followed by a NullPointerException.
 */
public final class WifiSecurityDetailActivity extends BaseDialogActivity {
    /**
     * Gets top padding equal to the status bar height so the toolbar is not drawn under the now
     * transparent status bar.
     */
    public ViewGroup toolbarContainer;
    /**
     * Its child count decides the back behaviour: more than zero children means an ad must be
     * faded out first, zero means leaving at once.
     */
    public ViewGroup adContainer;
    /**
     * Padded below the status bar in onCreate and faded to alpha 0 as the last step before finish.
     */
    public ViewGroup mainContent;

    /**
     * Chooses one of three paths: a null container fails, a non-empty container starts the
     * two-step fade, and an empty one falls through to the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (adContainer == null) {
            Preconditions.fail(StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}));
            throw null;
        } else if (adContainer.getChildCount() > 0) {
            if (adContainer != null) {
                FadeAnimator fadeAnimator = ViewAnimators.animate(adContainer);
                fadeAnimator.alpha(0.0f);
                fadeAnimator.setDuration(300L);
                // Passing this to the static helper chains the second fade after the first, so
                // leaving takes at least 300 + 160 = 460 ms of animation.
                fadeAnimator.withEndAction(() -> clearAdAndFadeContent(this));
                fadeAnimator.start();
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        } else {
            // Reached only when the ad container has no children, for example after
            // clearAdAndFadeContent has already emptied it.
            super.onBackPressed();
        }
    }

    /**
     * Views must be found and assigned before the padding and list steps, because those read the
     * fields and fail if they are null.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wifi_security_detail);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        View findViewById = findViewById(R.id.ad_container_layout);
        // The found view is passed to Preconditions.checkNotNull before it is cast and stored; the
        // same pattern repeats for the main content and toolbar containers.
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        adContainer = (ViewGroup) findViewById;
        View findViewById2 = findViewById(R.id.main_content_view);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        mainContent = (ViewGroup) findViewById2;
        View findViewById3 = findViewById(R.id.toolbar_container);
        Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        toolbarContainer = (ViewGroup) findViewById3;
        // The status bar becomes transparent with a dark overlay, which is why both containers
        // below get StatusBarTint.statusBarHeight as top padding.
        StatusBarTint with = StatusBarTint.Companion.with(this);
        with.makeStatusBarTransparent();
        with.addDarkOverlay();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        if (mainContent != null) {
            mainContent.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
            if (toolbarContainer != null) {
                StatusBarTint.Companion companion2 = StatusBarTint.Companion;
                toolbarContainer.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
                TextView textView = (TextView) findViewById(R.id.wifi_name_label);
                // The label gets the SSID text only while Wi-Fi is connected; otherwise it keeps
                // the text from the layout.
                if (NetworkInfoHelper.INSTANCE.isWifiConnected()) {
                    textView.setText(getString(R.string.wifi_security_wifi_name, new Object[]{NetworkInfoHelper.INSTANCE.getSsid()}));
                }
                ArrayList arrayList = new ArrayList();
                NetworkInfoHelper networkInfoHelper = NetworkInfoHelper.INSTANCE;
                if (networkInfoHelper != null) {
                    // First list entry, built from the download speed text already held by
                    // NetworkInfoHelper.
                    arrayList.add(new WifiSpeedTestItem(NetworkInfoHelper.downloadSpeedText));
                    String model = Build.MODEL;
                    NetworkInfoHelper networkInfoHelper2 = NetworkInfoHelper.INSTANCE;
                    if (networkInfoHelper2 != null) {
                        // Counts the LAN devices plus this phone, so three LAN devices give a
                        // header count of 4, matching the one own entry and three device entries
                        // added below.
                        int size = NetworkInfoHelper.lanDevices.size() + 1;
                        WifiDeviceHeaderItem wifiDeviceHeaderItem = new WifiDeviceHeaderItem(size);
                        List<WifiSecurityDeviceItem> subItems = wifiDeviceHeaderItem.subItems;
                        Preconditions.checkNotNull(model, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // This phone goes first with priority 0, its model name, its own IP
                        // address and the flag true; every LAN device added in the loop gets the
                        // flag false.
                        subItems.add(new WifiSecurityDeviceItem(0, model, NetworkInfoHelper.INSTANCE.getIpAddress(), true));
                        if (NetworkInfoHelper.INSTANCE == null) {
                            throw null;
                        }
                        for (StringQuad stringQuad : NetworkInfoHelper.lanDevices) {
                            List<WifiSecurityDeviceItem> subItems2 = wifiDeviceHeaderItem.subItems;
                            NetworkInfoHelper networkInfoHelper3 = NetworkInfoHelper.INSTANCE;
                            Preconditions.checkNotNull(stringQuad, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // For each LAN device, the priority and display name come from
                            // NetworkInfoHelper, and the address shown is the quad's secondValue.
                            subItems2.add(new WifiSecurityDeviceItem(networkInfoHelper3.getPriority(stringQuad), NetworkInfoHelper.INSTANCE.getDisplayName(stringQuad), stringQuad.secondValue, false));
                        }
                        arrayList.add(wifiDeviceHeaderItem);
                        NetworkSecurityHeaderItem networkHeader = new NetworkSecurityHeaderItem();
                        // The security group always gets exactly four entries, each built from a
                        // decoded label.
                        networkHeader.subItems.add(new WifiSecurityHeaderItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        networkHeader.subItems.add(new WifiSecurityHeaderItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        networkHeader.subItems.add(new WifiSecurityHeaderItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        networkHeader.subItems.add(new WifiSecurityHeaderItem(StringDecoder.decode(new byte[]{}, new byte[]{})));
                        arrayList.add(networkHeader);
                        // The detail block and the visible label depend on location being enabled;
                        // without it the list ends after the security group.
                        if (NetworkInfoHelper.INSTANCE.isLocationEnabled()) {
                            Preconditions.checkNotNull(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // 0 is View.VISIBLE, so the label is shown here even if the layout hid
                            // it.
                            textView.setVisibility(0);
                            WifiSecurityHeaderAdapter wifiSecurityHeaderAdapter = new WifiSecurityHeaderAdapter();
                            wifiSecurityHeaderAdapter.items.add(new WifiDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.getSsid()));
                            // The signal level is shown with a percent sign appended, so a level
                            // of 72 becomes "72%".
                            wifiSecurityHeaderAdapter.items.add(new WifiDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.getSignalLevel() + "%"));
                            wifiSecurityHeaderAdapter.items.add(new WifiDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.getSecurityType()));
                            wifiSecurityHeaderAdapter.items.add(new WifiDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.getLinkSpeed2()));
                            wifiSecurityHeaderAdapter.items.add(new WifiDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.getIpAddress()));
                            wifiSecurityHeaderAdapter.items.add(new WifiDetailItem(StringDecoder.decode(new byte[]{}, new byte[]{}), NetworkInfoHelper.INSTANCE.getMacAddress()));
                            arrayList.add(wifiSecurityHeaderAdapter);
                        }
                        // The adapter receives the groups in the order they were added, and
                        // expandItemsAtStartUp is asked to open the groups when the list first
                        // appears.
                        ItemAdapter itemAdapter = new ItemAdapter(arrayList, null);
                        itemAdapter.expandItemsAtStartUp();
                        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
                        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
                        recyclerView.setAdapter(itemAdapter);
                        // Records the current time in milliseconds through the shared
                        // LongPrefSaver instance each time this screen is built.
                        LongPrefSaver.instance.saveLong(System.currentTimeMillis());
                        NetworkInfoHelper networkInfoHelper4 = NetworkInfoHelper.INSTANCE;
                        if (networkInfoHelper4 != null) {
                            // Bucket labels for the device count and the stored value; the results are not used.
                            int size2 = NetworkInfoHelper.lanDevices.size() + 1;
                            if ((0 <= size2 && 5 >= size2) == true) {
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else if ((6 <= size2 && 10 >= size2) == true) {
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else if ((11 <= size2 && 50 >= size2) == true) {
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else if ((51 <= size2 && 100 >= size2) == true) {
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else {
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                            }
                            NetworkInfoHelper networkInfoHelper5 = NetworkInfoHelper.INSTANCE;
                            if (networkInfoHelper5 != null) {
                                long lastTimestamp = NetworkInfoHelper.downloadSpeed;
                                Long l = 0L;
                                if ((l.longValue() <= lastTimestamp && 1048576L >= lastTimestamp) == true) {
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                } else {
                                    long j = (long) 2;
                                    if ((1048576 * j >= lastTimestamp && 1048577L <= lastTimestamp) == true) {
                                        StringDecoder.decode(new byte[]{}, new byte[]{});
                                    } else {
                                        long j2 = j * 1048576;
                                        if ((5242880 >= lastTimestamp && j2 + 1 <= lastTimestamp) == true) {
                                            StringDecoder.decode(new byte[]{}, new byte[]{});
                                        } else {
                                            if ((52428800 >= lastTimestamp && 5242881 <= lastTimestamp) == true) {
                                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                            } else {
                                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                            }
                                        }
                                    }
                                }
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                // TaskExecutor.prepare runs only after the list is shown and the
                                // time is saved; the throw null branches below run only if
                                // NetworkInfoHelper.INSTANCE is null.
                                TaskExecutor.prepare();
                                return;
                            }
                            throw null;
                        }
                        throw null;
                    }
                    throw null;
                }
                throw null;
            }
            // Reached when the toolbar container is null after lookup.
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            // Reached when the main content container is null after lookup.
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Runs as the end action of the ad fade. Because all ad views are removed before the content
     * fade, a back press during that fade takes the default path in onBackPressed, and a home
     * press finishes at once.
     */
    public static final void clearAdAndFadeContent(WifiSecurityDetailActivity wifiSecurityDetailActivity) {
        Preconditions.checkParameterNotNull(wifiSecurityDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewGroup viewGroup = wifiSecurityDetailActivity.adContainer;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            ViewGroup viewGroup2 = wifiSecurityDetailActivity.mainContent;
            if (viewGroup2 != null) {
                FadeAnimator fadeAnimator = ViewAnimators.animate(viewGroup2);
                fadeAnimator.alpha(0.0f);
                // The content fade is shorter than the 300 ms ad fade, so the second step
                // completes quickly.
                fadeAnimator.setDuration(160L);
                // Back leaves the screen once the ad and then the content have faded out
                fadeAnimator.withEndAction(wifiSecurityDetailActivity::finish);
                fadeAnimator.start();
                return;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Reached when the activity's ad container is null.
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The id derived from the menu item is compared with the platform's home id; other items
        // go straight to the superclass.
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            ViewGroup viewGroup = adContainer;
            if (viewGroup != null) {
                // Home finishes at once only when no ad is showing; with an ad present nothing
                // extra happens, and the superclass still handles the item.
                if (viewGroup.getChildCount() == 0) {
                    finish();
                }
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // Returned on every path that does not fail, including after finish has been called.
        return super.onOptionsItemSelected(menuItem);
    }
}
