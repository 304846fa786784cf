/*
 * Lists every launchable app so the user can pick games to boost. It reads the previously picked
 * package names from ShellCommands.splitEntries. It sorts the launchable names with
 * GameOrderComparator, which is driven by that list. It then wraps each name in a BoostAddItem
 * that is flagged when the name is already in the list. The items are shown in a RecyclerView with
 * a smooth-scrolling linear layout.
 */
package com.oh.app.modules.gameboost;


import nc.renaelcrepus.appmanager.HashUtil;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.AppInfoCache;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.BoostAddItem;
import nc.renaelcrepus.appmanager.CollectionUtils;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.ShellCommands;
import nc.renaelcrepus.appmanager.StatusBarTint;

public final class GameBoostAddGameActivity extends BaseDialogActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game_boost_add_game);

    StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
    statusBarTint.makeStatusBarTransparent();
    statusBarTint.addDarkOverlay();
    ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

    setupToolbar(findViewById(R.id.toolbar));

    // This one list sets both the sort order and each item's flag, so the two always agree.
    List<String> savedList = ShellCommands.INSTANCE.splitEntries();
    Iterable<String> packageNames =
        CollectionUtils.sorted(AppInfoCache.INSTANCE.getLaunchablePackageNames(),
            new GameOrderComparator<>(savedList));

    List<BoostAddItem> items = new ArrayList<>();
    for (String packageName : packageNames) {
      // contains scans the list for each package, so the cost grows with packages times saved
      // entries.
      items.add(new BoostAddItem(packageName, savedList.contains(packageName)));
    }

    RecyclerView recyclerView = findViewById(R.id.recycler_view);
    recyclerView.setAdapter(new ItemAdapter<>(items, null));
    recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow finishes the screen, and super still sees the item.
    if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
      finish();
    }

    return super.onOptionsItemSelected(item);
  }
}
