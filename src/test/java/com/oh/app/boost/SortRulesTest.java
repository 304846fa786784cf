package com.oh.app.boost;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appmanager.CollectionUtils;
import nc.renaelcrepus.appmanager.NameComparator;
import nc.renaelcrepus.appmanager.SizeComparator;
import nc.renaelcrepus.appmanager.StorageEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The orders of the app manager's list. */
@RunWith(RobolectricTestRunner.class)
public class SortRulesTest {

    @Test
    public void nameOrderIgnoresCaseAndBreaksTiesByPackageAndSizeOrderPutsTheLargestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        List<StorageEntry> apps = new ArrayList<>();
        apps.add(new StorageEntry(context, "com.z.zebra", "zebra", 10L));
        apps.add(new StorageEntry(context, "com.b.beta2", "Beta", 300L));
        apps.add(new StorageEntry(context, "com.a.alpha", "alpha", 20L));
        apps.add(new StorageEntry(context, "com.b.beta1", "Beta", 5L));

        CollectionUtils.sortWith(apps, new NameComparator());
        assertEquals(List.of("com.a.alpha", "com.b.beta1", "com.b.beta2", "com.z.zebra"), packages(apps));

        CollectionUtils.sortWith(apps, new SizeComparator());
        assertEquals(List.of("com.b.beta2", "com.a.alpha", "com.z.zebra", "com.b.beta1"), packages(apps));
    }

    private static List<String> packages(List<StorageEntry> apps) {
        List<String> names = new ArrayList<>();
        for (StorageEntry app : apps) {
            names.add(app.packageName);
        }
        return names;
    }
}
