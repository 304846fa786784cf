/*
 * Decides whether an app passes a filter, either by package name alone or by its ApplicationInfo,
 * using one FilterConfig that callers may still change after construction.
 */
package nc.renaelcrepus.appmanager;

import android.content.pm.ApplicationInfo;

import java.util.HashSet;
import java.util.Set;

public final class AppFilter
implements AppInfoFilter,
NameFilter {
    public final FilterConfig config;

    public AppFilter(FilterConfig filterConfig) {
        Preconditions.checkNotNull(filterConfig, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.config = filterConfig;
    }

    @Override
    public boolean accept(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A name alone carries no flags, so skipSystemApps has no effect here and only the
        // exclusion set decides.
        return !this.config.excludedPackages.contains(packageName);
    }

    @Override
    public boolean accept(ApplicationInfo applicationInfo) {
        Preconditions.checkNotNull(applicationInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // flag 1 marks a system app
        if (this.config.skipSystemApps && (applicationInfo.flags & 1) != 0) {
            return false;
        }
        return !this.config.excludedPackages.contains(applicationInfo.packageName);
    }

    public static final class FilterConfig {
        /**
         * The reference is final but the set is mutable, so names added later affect every later
         * accept call; matching is exact string equality.
         */
        public final Set<String> excludedPackages;
        public boolean skipSystemApps;

        public FilterConfig() {
            this.excludedPackages = new HashSet<>();
        }
    }
}
