package nc.renaelcrepus.appmanager;

import java.util.Map;

/** The cleanup rules read once from their bundled asset ({@link #dataKey}) and kept for the process. */
public final class CleanupRuleCache {
    /** name of the asset holding the rules. */
    public static final String dataKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static Map<String, ?> cachedValues;

    private CleanupRuleCache() {
    }
}
