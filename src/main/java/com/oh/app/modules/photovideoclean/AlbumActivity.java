/*
 * Builds the album picker from the scan results held in FileScanCache and shows it as a two-column
 * grid. The first album holds every item from getApkFiles. A screenshot album keyed to the DCIM
 * path comes next if getCacheFiles has entries. Then each parent directory from groupByParent
 * becomes its own album. The list is rebuilt in both onCreate and onStart, so each return to the
 * screen reflects the cache's current contents.
 */
package com.oh.app.modules.photovideoclean;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.BaseDialogActivity;
import nc.renaelcrepus.appmanager.FileScanCache;
import nc.renaelcrepus.appmanager.HashUtil;
import nc.renaelcrepus.appmanager.ItemAdapter;
import nc.renaelcrepus.appmanager.MediaPathChecker;
import nc.renaelcrepus.appmanager.PhotoAlbumItem;
import nc.renaelcrepus.appmanager.StatusBarTint;
import nc.renaelcrepus.appmanager.UsageRecord;

public final class AlbumActivity extends BaseDialogActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        StatusBarTint statusBarTint = StatusBarTint.Companion.with(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.addDarkOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        loadAlbums();
    }

    /**
     * When getApkFiles is empty the method returns without touching the RecyclerView, so any
     * adapter set on an earlier call stays in place.
     */
    public final void loadAlbums() {
        ArrayList<UsageRecord> apkItems = FileScanCache.INSTANCE.getApkFiles();
        if (!apkItems.isEmpty()) {
            ArrayList<PhotoAlbumItem> albumItems = new ArrayList<>();
            String albumTitle = getString(R.string.album_item_all_photo);
            albumItems.add(new PhotoAlbumItem(albumTitle, "", apkItems));
            ArrayList<UsageRecord> screenshots = FileScanCache.INSTANCE.getCacheFiles();
            if (!screenshots.isEmpty()) {
                String screenshotTitle = getString(R.string.album_item_screenshot);
                albumItems.add(new PhotoAlbumItem(screenshotTitle, MediaPathChecker.dcimDirectoryPath, screenshots));
            }
            // The DCIM entry is skipped below because its items were already added as the
            // screenshot album, which keeps that directory from appearing twice.
            Map<String, ? extends Collection<UsageRecord>> albumRecordMap = FileScanCache.INSTANCE.groupByParent();
            for (Map.Entry<String, ? extends Collection<UsageRecord>> entry : albumRecordMap.entrySet()) {
                if (!Preconditions.areEqual(entry.getKey(), MediaPathChecker.dcimDirectoryPath)) {
                    // The album title is only the last path segment, e.g. a key
                    // "/storage/emulated/0/Pictures/Trips" gives "Trips", while the full key is
                    // kept as the album path.
                    String absolutePath = new File(entry.getKey()).getName();
                    albumItems.add(new PhotoAlbumItem(absolutePath, entry.getKey(), new ArrayList<>(entry.getValue())));
                }
            }
            ItemAdapter adapter = new ItemAdapter<>(albumItems, null);
            RecyclerView recyclerView = findViewById(R.id.album_recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreate has already called loadAlbums, so on first launch the grid is built
        // twice.
        loadAlbums();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (HashUtil.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
