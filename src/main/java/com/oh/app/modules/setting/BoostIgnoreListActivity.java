/*
 * Lists the package names stored in SharedStringStore.cachedSet, lets the user remove entries and
 * opens BoostAddToIgnoreListActivity to add more. onCreate finds the empty-state text and the
 * RecyclerView. When the set is not empty, it builds one VirusIgnoreAdapter per package with
 * onRemoveItem attached and sets up the adapter. RemoveItemCallback updates the set, its saved
 * copy, items and the adapter together, and switches to the empty-state text when the last entry
 * goes. onRestart rebuilds items from the set so that entries added on the other screen appear on
 * return, creating the adapter there if onCreate left it null.
 */
package com.oh.app.modules.setting;


import nc.renaelcrepus.appmanager.HashUtil;
import android.content.Intent;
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

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.Function2;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.Lambda;
import nc.renaelcrepus.appmanager.ListDividerDecoration;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.SharedStringStore;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Unit;
import nc.renaelcrepus.appmanager.VirusIgnoreAdapter;

public final class BoostIgnoreListActivity extends BaseDialogActivity {
    /**
     * Stays null when onCreate finds the set empty; onRestart creates it on first need, and
     * RemoveItemCallback requires it to be set.
     */
    public ItemAdapter<VirusIgnoreAdapter> adapter;
    public TextView emptyTextView;
    /**
     * Assigned in onCreate; every read of this field and emptyTextView checks for null and, if so,
     * calls throwUninitializedPropertyAccessException and then throws.
     */
    public RecyclerView recyclerView;
    /**
     * Mirrors cachedSet as rows; the adapter is built on this same list instance, and onRestart
     * clears and refills it in place.
     */
    public ArrayList<VirusIgnoreAdapter> items = new ArrayList<>();
    /**
     * Created once per activity and handed to every VirusIgnoreAdapter built here, so every row
     * holds the same callback, whose invoke removes that row's package.
     */
    public final Function2<VirusIgnoreAdapter, String, Unit> onRemoveItem = new RemoveItemCallback();

    // Removes a package from the ignore list, saves it and refreshes the list.
    public final class RemoveItemCallback extends Lambda implements Function2<VirusIgnoreAdapter, String, Unit> {
        public RemoveItemCallback() {
            // The 2 passed to Lambda matches the two parameters of invoke.
            super(2);
        }

        @Override
        public Unit invoke(VirusIgnoreAdapter item, String packageName) {
            Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[0], new byte[0]));
            Preconditions.checkParameterNotNull(packageName, StringDecoder.decode(new byte[0], new byte[0]));
            SharedStringStore store = SharedStringStore.INSTANCE;
            if (store != null) {
                // Removing from the static set and then saving it keeps the saved copy in step
                // with the in-memory set that both screens read.
                SharedStringStore.cachedSet.remove(packageName);
                SharedStringStore store2 = SharedStringStore.INSTANCE;
                if (store2 != null) {
                    store2.saveStringSet(SharedStringStore.cachedSet);
                    // Removes the row object itself from items, then hands the shortened list to
                    // the adapter through updateDataSet.
                    BoostIgnoreListActivity.this.items.remove(item);
                    ItemAdapter<VirusIgnoreAdapter> itemAdapter = BoostIgnoreListActivity.this.adapter;
                    Preconditions.checkNotNull(itemAdapter);
                    itemAdapter.updateDataSet(BoostIgnoreListActivity.this.items, false);
                    // When the last entry is removed, for example items going from 1 to 0, the
                    // empty-state text is shown (VISIBLE, 0) and the list is hidden (GONE, 8), the
                    // reverse of what onCreate does for a non-empty set.
                    if (BoostIgnoreListActivity.this.items.size() == 0) {
                        TextView textView = BoostIgnoreListActivity.this.emptyTextView;
                        if (textView != null) {
                            textView.setVisibility(0);
                            RecyclerView recyclerView = BoostIgnoreListActivity.this.recyclerView;
                            if (recyclerView != null) {
                                recyclerView.setVisibility(8);
                            } else {
                                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[0], new byte[0]));
                                throw null;
                            }
                        } else {
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[0], new byte[0]));
                            throw null;
                        }
                    }
                    return Unit.INSTANCE;
                }
                throw null;
            }
            throw null;
        }
    }

    public static final void onAddButtonClick(BoostIgnoreListActivity boostIgnoreListActivity, View view) {
        Preconditions.checkParameterNotNull(boostIgnoreListActivity, StringDecoder.decode(new byte[0], new byte[0]));
        // Opens the add screen; when the user comes back, this activity is restarted and onRestart
        // picks up any packages added there.
        boostIgnoreListActivity.startActivity(new Intent(boostIgnoreListActivity, BoostAddToIgnoreListActivity.class));
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_phone_boost_ignore_list);
        StatusBarTint with = StatusBarTint.Companion.with(this);
        with.makeStatusBarTransparent();
        with.addDarkOverlay();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        View findViewById = findViewById(R.id.root_view);
        StatusBarTint.Companion companion2 = StatusBarTint.Companion;
        ((ViewGroup) findViewById).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        View findViewById2 = findViewById(R.id.ignore_empty_desc_text_view);
        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[0], new byte[0]));
        this.emptyTextView = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[0], new byte[0]));
        this.recyclerView = (RecyclerView) findViewById3;
        SharedStringStore store = SharedStringStore.INSTANCE;
        if (store == null) {
            throw null;
        } else if (SharedStringStore.cachedSet.size() != 0) {
            TextView textView = this.emptyTextView;
            if (textView != null) {
                textView.setVisibility(8);
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setVisibility(0);
                    SharedStringStore store2 = SharedStringStore.INSTANCE;
                    if (store2 != null) {
                        // One row per stored package, each given onRemoveItem; rows follow the
                        // iteration order of cachedSet.
                        for (String packageName : SharedStringStore.cachedSet) {
                            this.items.add(new VirusIgnoreAdapter(this, packageName, this.onRemoveItem));
                        }
                        RecyclerView recyclerView2 = this.recyclerView;
                        if (recyclerView2 != null) {
                            recyclerView2.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
                            this.adapter = new ItemAdapter<>(this.items, null);
                            RecyclerView recyclerView3 = this.recyclerView;
                            if (recyclerView3 != null) {
                                recyclerView3.setAdapter(this.adapter);
                                RecyclerView recyclerView4 = this.recyclerView;
                                if (recyclerView4 != null) {
                                    recyclerView4.addItemDecoration(new ListDividerDecoration());
                                } else {
                                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[0], new byte[0]));
                                    throw null;
                                }
                            } else {
                                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[0], new byte[0]));
                                throw null;
                            }
                        } else {
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[0], new byte[0]));
                            throw null;
                        }
                    } else {
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[0], new byte[0]));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[0], new byte[0]));
                throw null;
            }
        }
        // The add button is wired in both cases, so an empty list can still be filled from the add
        // screen.
        findViewById(R.id.add_button).setOnClickListener(view -> onAddButtonClick(this, view));
    }

    public void onRestart() {
        super.onRestart();
        SharedStringStore store = SharedStringStore.INSTANCE;
        if (store == null) {
            throw null;
        } else if (SharedStringStore.cachedSet.size() != 0) {
            TextView textView = this.emptyTextView;
            if (textView != null) {
                textView.setVisibility(8);
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setVisibility(0);
                    // Clearing before refilling avoids listing each package twice, since onCreate
                    // or an earlier restart already filled items.
                    this.items.clear();
                    SharedStringStore store2 = SharedStringStore.INSTANCE;
                    if (store2 != null) {
                        for (String packageName : SharedStringStore.cachedSet) {
                            this.items.add(new VirusIgnoreAdapter(this, packageName, this.onRemoveItem));
                        }
                        // Reached when onCreate saw an empty set and the first packages were then
                        // added on the other screen; the layout manager and adapter are attached
                        // only now.
                        if (this.adapter == null) {
                            ItemAdapter<VirusIgnoreAdapter> itemAdapter = new ItemAdapter<>(this.items, null);
                            this.adapter = itemAdapter;
                            RecyclerView recyclerView2 = this.recyclerView;
                            if (recyclerView2 != null) {
                                recyclerView2.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
                                RecyclerView recyclerView3 = this.recyclerView;
                                if (recyclerView3 != null) {
                                    recyclerView3.setAdapter(itemAdapter);
                                } else {
                                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[0], new byte[0]));
                                    throw null;
                                }
                            } else {
                                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[0], new byte[0]));
                                throw null;
                            }
                        }
                        ItemAdapter<VirusIgnoreAdapter> itemAdapter2 = this.adapter;
                        Preconditions.checkNotNull(itemAdapter2);
                        // Runs for both a newly created and an existing adapter, pushing the
                        // rebuilt list to it.
                        itemAdapter2.updateDataSet(this.items, false);
                    } else {
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[0], new byte[0]));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[0], new byte[0]));
                throw null;
            }
        }
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Finishes when the id from HashUtil.getMenuItemId matches the fixed id, and still passes
        // the item to the base class.
        if (HashUtil.getMenuItemId(new byte[0], new byte[0], menuItem) == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
