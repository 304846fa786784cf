package com.oh.app.boost;

import static org.junit.Assert.assertEquals;

import com.oh.app.AppRunner;
import com.oh.app.R;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.AppManagerAppFragment;
import nc.renaelcrepus.appmanager.StorageEntry;
import nc.renaelcrepus.appmanager.StorageUpdateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The orders of the app manager's list: the size order its storage scan ends with, and its name header. */
@RunWith(RobolectricTestRunner.class)
public class SortRulesTest {

    @Test
    public void nameOrderIgnoresCaseAndBreaksTiesByPackageAndSizeOrderPutsTheLargestFirst() {
        String[] packages = {"com.z.zebra", "com.b.beta2", "com.a.alpha", "com.b.beta1"};
        String[] labels = {"zebra", "Beta", "alpha", "Beta"};
        long[] sizes = {10L, 300L, 20L, 5L};
        for (int i = 0; i < packages.length; i++) {
            FakeApps.install(packages[i], labels[i], 0);
        }
        AppRunner.bindService(CleanService.class);
        AppManagerActivity activity = (AppManagerActivity) AppRunner.open(AppManagerActivity.class.getName(), null);
        AppManagerAppFragment fragment = (AppManagerAppFragment) activity.pageFragments.get(0);

        // The storage scan reports each app's size, then sorts by size when usage access is granted; that check
        // asks for a service by a hidden name, empty here, so the scan's end is run as it would be with access.
        StorageUpdateListener scan = new StorageUpdateListener(fragment);
        for (int i = 0; i < packages.length; i++) {
            AppStorageInfo info = new AppStorageInfo();
            info.packageName = packages[i];
            info.appName = labels[i];
            info.totalSize = sizes[i];
            scan.onStorageInfo(info);
        }
        fragment.sortBySize();
        assertEquals(List.of("com.b.beta2", "com.a.alpha", "com.z.zebra", "com.b.beta1"), packages(fragment));

        fragment.getView().findViewById(R.id.header_name_label).performClick();
        assertEquals(List.of("com.a.alpha", "com.b.beta1", "com.b.beta2", "com.z.zebra"), packages(fragment));
    }

    private static List<String> packages(AppManagerAppFragment fragment) {
        List<String> names = new ArrayList<>();
        for (StorageEntry app : fragment.adapter.getCurrentItems()) {
            names.add(app.packageName);
        }
        return names;
    }
}
