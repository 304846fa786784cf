/*
 * Shows a checkable list of the package names from AppInfoCache that are not yet in
 * SharedStringStore.cachedSet, and lets the user add the checked ones to that set. onCreate
 * filters out names already in the set, builds one CheckableItem per remaining name and attaches
 * them to a RecyclerView through an ItemAdapter. onAddButtonClick copies the keys of the checked
 * items into cachedSet, passes the set to saveStringSet and finishes. BoostIgnoreListActivity,
 * which starts this screen, rebuilds its own list in onRestart. Both paths throw a
 * NullPointerException if SharedStringStore.INSTANCE is null.
 */
package com.oh.app.modules.setting;


import nc.renaelcrepus.appmanager.HashUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.appmanager.AppInfoCache;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.CheckableItem;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.ListDividerDecoration;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.SharedStringStore;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class BoostAddToIgnoreListActivity extends BaseDialogActivity {
    /**
     * Holds every row shown; onAddButtonClick reads the checked flag of each row, and onDestroy
     * sets each row's hidden flag.
     */
    public final List<CheckableItem> items = new ArrayList<>();
    public ItemAdapter<CheckableItem> adapter;

    // Adds every checked app to the ignore list, saves it and closes the screen.
    public static final void onAddButtonClick(BoostAddToIgnoreListActivity activity, View view) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
        Iterable<CheckableItem> iterable = activity.items;
        List<CheckableItem> checkedItems = new ArrayList<>();
        Iterator<CheckableItem> it = iterable.iterator();
        while (it.hasNext()) {
            CheckableItem next = it.next();
            // Only rows the user checked are collected; unchecked rows leave the set untouched.
            if (next.checked) {
                checkedItems.add(next);
            }
        }
        for (CheckableItem checkableItem : checkedItems) {
            if (SharedStringStore.INSTANCE == null) {
                // throw null raises a NullPointerException, so the store instance must exist
                // before cachedSet is touched.
                throw null;
            }
            SharedStringStore.cachedSet.add(checkableItem.key);
        }
        SharedStringStore store = SharedStringStore.INSTANCE;
        if (store != null) {
            // The set is saved once, after all keys are added, instead of once per item.
            store.saveStringSet(SharedStringStore.cachedSet);
            activity.finish();
            return;
        }
        throw null;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_to_boost_ignore_list);
        StatusBarTint with = StatusBarTint.Companion.with(this);
        with.makeStatusBarTransparent();
        with.addDarkOverlay();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        View findViewById = findViewById(R.id.root_view);
        StatusBarTint.Companion companion2 = StatusBarTint.Companion;
        ((ViewGroup) findViewById).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        Iterable packageNames = AppInfoCache.INSTANCE.getPackageNames();
        List arrayList = new ArrayList();
        Iterator it = packageNames.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            String packageName = (String) next;
            if (SharedStringStore.INSTANCE == null) {
                throw null;
            }
            // Packages already ignored are left out, so this screen never offers a package that is
            // already in the set.
            if (!SharedStringStore.cachedSet.contains(packageName)) {
                arrayList.add(next);
            }
        }
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            this.items.add(new CheckableItem(this, (String) it2.next()));
        }
        this.adapter = new ItemAdapter<>(this.items, null);
        View findViewById2 = findViewById(R.id.recycler_view);
        ((RecyclerView) findViewById2).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        ItemAdapter<CheckableItem> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            ((RecyclerView) findViewById2).setAdapter(itemAdapter);
            ((RecyclerView) findViewById2).addItemDecoration(new ListDividerDecoration());
            findViewById(R.id.add_button).setOnClickListener(view -> onAddButtonClick(this, view));
            return;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[0], new byte[0]));
        throw null;
    }

    public void onDestroy() {
        super.onDestroy();
        for (CheckableItem checkableItem : this.items) {
            checkableItem.hidden = true;
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Finishes when the id returned by HashUtil.getMenuItemId matches the fixed id, then still
        // lets the base class handle the item.
        if (HashUtil.getMenuItemId(new byte[0], new byte[0], menuItem) == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
