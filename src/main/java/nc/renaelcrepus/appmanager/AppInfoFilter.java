package nc.renaelcrepus.appmanager;

import android.content.pm.ApplicationInfo;

/** Decides whether an installed app takes part in a storage scan. */
public interface AppInfoFilter {
    boolean accept(ApplicationInfo applicationInfo);
}
