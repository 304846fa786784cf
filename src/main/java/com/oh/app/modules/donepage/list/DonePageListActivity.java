/*
 * Shows a result screen after a task finishes. onCreate reads a parameter object and a source
 * string from the launching intent, picks one of three header views from that object's fields, and
 * adds the header to the app bar. It also wires an adapter over the shared items list. Each
 * onResume rebuilds that list from a remotely configured list of names, adding a recommendation
 * card only for names whose condition currently holds. The content starts hidden and shifted down,
 * and slides into view on the first window-focus change.
 */
package com.oh.app.modules.donepage.list;

import androidx.appcompat.app.ActionBar;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.AppInfoCache;
import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.DisplayUtils;
import nc.renaelcrepus.appmanager.DoneSizeHeaderView;
import nc.renaelcrepus.appmanager.DoneTimeHeaderView;
import nc.renaelcrepus.appmanager.FadeAnimator;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.ItemSpacingDecoration;
import nc.renaelcrepus.appmanager.JunkCleanPrefs;
import nc.renaelcrepus.appmanager.LockedAppTracker;
import nc.renaelcrepus.appmanager.NetSpeedHeaderView;
import nc.renaelcrepus.appmanager.TaskExecutor;
import nc.renaelcrepus.appmanager.RecommendCardItem;
import nc.renaelcrepus.appmanager.RemoteConfig;
import nc.renaelcrepus.appmanager.ScanTimePrefs;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.ViewAnimators;

public final class DonePageListActivity extends BaseDialogActivity {
    /**
     * Backing list shared with the adapter; onResume clears and refills this same instance rather
     * than replacing it.
     */
    public final ArrayList<RecommendCardItem> items = new ArrayList<>();
    public ViewGroup contentContainer;
    public RecyclerView recyclerView;
    public ViewGroup appBarLayout;
    public ItemAdapter<RecommendCardItem> adapter;
    /**
     * Guards the entrance animation so it runs only once per activity instance, although focus
     * changes can arrive many times.
     */
    public boolean animationStarted;
    public DonePageUtils.DoneParam doneParam;
    /**
     * Defaults to empty, and onCreate also falls back to empty, so the field is never null after
     * creation.
     */
    public String source = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_page_list);

        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        // Pads the root by the status bar height because the bar is made transparent and content
        // would otherwise draw beneath it.
        findViewById(R.id.root_view).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        contentContainer = (ViewGroup) findViewById(R.id.content_container);
        appBarLayout = (ViewGroup) findViewById(R.id.app_bar_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // A missing extra falls back to a freshly built DoneParam, so the header code below can
        // read its fields without null checks.
        DonePageUtils.DoneParam param = getIntent().getParcelableExtra(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (param != null) {
            this.doneParam = param;
        } else {
            this.doneParam = new DonePageUtils.DoneParam();
        }

        String s = getIntent().getStringExtra(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (s != null) {
            this.source = s;
        } else {
            this.source = "";
        }

        DonePageUtils.DoneParam doneParam = this.doneParam;
        toolbar.setTitle(doneParam.title);

        // Starts fully transparent and 44dp lower; onWindowFocusChanged later animates alpha to 1
        // and translation to 0.
        this.contentContainer.setAlpha(0.0f);
        this.contentContainer.setTranslationY(DisplayUtils.dpToPx(44.0f));

        // The header is chosen by priority: a positive sourceId wins, then a positive endTime,
        // else the size header. For example, sourceId 0 and endTime 5 give the net-speed header.
        RelativeLayout view;
        DonePageUtils.DoneParam doneParam2 = this.doneParam;
        if (doneParam2.sourceId > 0L) {
            DoneTimeHeaderView doneTimeHeaderView = new DoneTimeHeaderView(this);
            view = doneTimeHeaderView;
            doneTimeHeaderView.setTitle(this.doneParam.description);
            doneTimeHeaderView.setTime(this.doneParam.sourceId);
        } else if (doneParam2.endTime > 0L) {
            NetSpeedHeaderView netSpeedHeaderView = new NetSpeedHeaderView(this);
            view = netSpeedHeaderView;
            // The net-speed header takes startTime, endTime and duration as its delay, download
            // and upload values respectively.
            netSpeedHeaderView.setNetDelayTime(this.doneParam.startTime);
            netSpeedHeaderView.setNetDownloadSpeed(this.doneParam.endTime);
            netSpeedHeaderView.setNetUploadSpeed(this.doneParam.duration);
        } else {
            DoneSizeHeaderView doneSizeHeaderView = new DoneSizeHeaderView(this);
            view = doneSizeHeaderView;
            // The size header reads its size from triggerTime and its degree from scene.
            doneSizeHeaderView.setSize(this.doneParam.triggerTime);
            doneSizeHeaderView.setDegree(this.doneParam.scene);
            doneSizeHeaderView.setDesc(this.doneParam.description);
        }
        this.appBarLayout.addView(view);

        // Built over the same items list that onResume refills, so later updates pass that list
        // back in.
        this.adapter = new ItemAdapter<>(this.items, null);
        this.recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new ItemSpacingDecoration());
        TaskExecutor.prepare();
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only when the list held nothing before this refresh, as on the first resume after
        // onCreate. It must be read before clear(), which would otherwise make it always true.
        boolean andIgnore = this.items.isEmpty();
        this.items.clear();
        // A null result leaves the list empty, so the adapter still receives an update and shows
        // no cards. Cards appear in the order of the configured names.
        List list = RemoteConfig.getList(null,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (list != null) {
            for (Object entry : list) {
                if (entry == null || !(entry instanceof String)) {
                    continue;
                } else {
                    String str = (String) entry;
                    // Each hash case only narrows the candidate. The equals check confirms the
                    // exact string, and a mismatch or a failed condition continues to the next
                    // entry without adding a card.
                    switch (str.hashCode()) {
                        case -1822989053:
                            if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                continue;
                            } else {
                                this.items.add(new RecommendCardItem(this, 5));
                            }
                            break;
                        case -1537940312:
                            if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                continue;
                            } else if (System.currentTimeMillis() - ScanTimePrefs.getLastScanTime() >= 120000L) {
                                this.items.add(new RecommendCardItem(this, 2));
                            } else {
                                continue;
                            }
                            break;
                        case -890866744:
                            if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                // Adds card 0 only when a specific package name is present in the
                                // cached set of package names.
                                continue;
                            } else if (AppInfoCache.INSTANCE.getPackageNames().contains(
                                    StringDecoder.decode(new byte[]{}, new byte[]{})
                            )) {
                                this.items.add(new RecommendCardItem(this, 0));
                            } else {
                                continue;
                            }
                            break;
                        case -887595327:
                            // Skipped when junk was cleaned recently, even though the name
                            // matched.
                            if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                    || JunkCleanPrefs.INSTANCE.isCleanedRecently()) {
                                continue;
                            } else {
                                this.items.add(new RecommendCardItem(this, 1));
                            }
                            break;
                        case -431309474:
                            if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                continue;
                            } else {
                                // Card 4 is added when the tracker is ready, or when it is not
                                // ready but has expired. Only the not-ready, not-expired case
                                // skips it.
                                if (!LockedAppTracker.isReady()) {
                                    if (!LockedAppTracker.isExpired()) {
                                        continue;
                                    }
                                }
                                this.items.add(new RecommendCardItem(this, 4));
                            }
                            break;
                        case 1013767008:
                            if (!str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                continue;
                            } else {
                                this.items.add(new RecommendCardItem(this, 3));
                            }
                            break;
                        // Names that match no case add nothing.
                        default:
                    }
                }
            }
        }
        // Passes the refilled list together with the flag captured before clearing.
        this.adapter.updateDataSet(this.items, andIgnore);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!animationStarted) {
            animationStarted = true;
            // Runs for 160 ms on a (0, 0, 0.2, 1) cubic curve, so the motion starts fast and eases
            // out as the content reaches its resting place.
            FadeAnimator prepare = ViewAnimators.animate(this.contentContainer);
            prepare.alpha(1.0f);
            prepare.translationY(0.0f);
            prepare.setInterpolator(new CubicBezierInterpolator(0.0f, 0.0f, 0.2f, 1.0f));
            prepare.setDuration(160L);
            prepare.start();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity. super is still called for every item, so the base
        // class sees each selection.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
