/*
 * Lists the entries stored by CleanPrefs as an ignore list and lets the user remove them one at a
 * time. onCreate wraps each entry in a VirusIgnoreAdapter item that holds a RemoveAction callback.
 * A removal updates the adapter, the items list and CleanPrefs together, and shows the empty text
 * once nothing is left. The items list and the adapter field are shared between onCreate and every
 * callback.
 */
package com.oh.app.modules.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BaseItem;
import nc.renaelcrepus.appmanager.CleanPrefs;
import nc.renaelcrepus.appmanager.Function2;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.LambdaBase;
import nc.renaelcrepus.appmanager.ListDividerDecoration;
import nc.renaelcrepus.appmanager.MenuItemHelper;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Unit;
import nc.renaelcrepus.appmanager.VirusIgnoreAdapter;

public final class VirusIgnoreListActivity extends BaseDialogActivity {

    /**
     * This list backs the adapter and is also the list that RemoveAction removes from, so the list
     * and the adapter must stay in step.
     */
    public final List<BaseItem<?>> items = new ArrayList<>();

    /**
     * This field stays null when CleanPrefs has no entries, because no adapter is built in that
     * case.
     */
    public ItemAdapter<BaseItem<?>> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_ignore_list);
        StatusBarTint with = StatusBarTint.Companion.with(this);
        with.makeStatusBarTransparent();
        with.addDarkOverlay();
        StatusBarTint.Companion companion = StatusBarTint.Companion;
        ((ViewGroup) findViewById(R.id.root_view))
                .setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Every RemoveAction captures this view, so the removal that empties the list can show it.
        final View emptyText = findViewById(R.id.empty_text);
        for (String filePath : CleanPrefs.getList()) {
            // Removes an entry from the list, the adapter and the stored ignore list
            final class RemoveAction extends LambdaBase implements Function2<VirusIgnoreAdapter, String, Unit> {

                /**
                 * The item's position is read through getGlobalPositionOf while the item is still
                 * in items, and only then is it removed from the list and from CleanPrefs. For
                 * example, with three entries the first two removals leave the empty text hidden,
                 * and the third makes it visible.
                 */
                @Override
                public Unit invoke(VirusIgnoreAdapter
                                           item, String itemKey) {
                    Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkNotNull(itemKey, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ItemAdapter<BaseItem<?>> currentAdapter = adapter;
                    if (currentAdapter != null) {
                        currentAdapter.notifyItemRemoved(currentAdapter.getGlobalPositionOf(item));
                        items.remove(item);
                        CleanPrefs.removeItem(itemKey);
                        if (items.isEmpty()) {
                            emptyText.setVisibility(View.VISIBLE);
                        }
                        return Unit.INSTANCE;
                    }
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }

                /**
                 * The 2 passed to LambdaBase matches the two arguments taken by Function2.invoke.
                 */
                RemoveAction() {
                    super(2);
                }

            }
            items.add(new VirusIgnoreAdapter(this, filePath, new RemoveAction()));
        }

        // With no stored entries, only the empty text is shown, and no layout manager or adapter
        // is set on the RecyclerView.
        if (items.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            adapter = new ItemAdapter<>(items, null);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
            ItemAdapter<BaseItem<?>>
                    itemAdapter = adapter;
            if (itemAdapter != null) {
                recyclerView.setAdapter(itemAdapter);
                recyclerView.addItemDecoration(new ListDividerDecoration());
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    /**
     * The home item closes the screen, and every item is still passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (MenuItemHelper.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
