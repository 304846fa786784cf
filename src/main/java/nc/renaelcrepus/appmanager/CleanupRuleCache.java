package nc.renaelcrepus.appmanager;

import java.util.Map;

/** The cleanup rules read once from their bundled asset ({@link #dataKey}) and kept for the process. */
public final class CleanupRuleCache {
    /** name of the asset holding the rules. */
    public static final String dataKey = "cleanup_rules.json";
    public static Map<String, ?> cachedValues;

    private CleanupRuleCache() {
    }
}
