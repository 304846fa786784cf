/*
 * Builds a cleanup-rule set from a loosely typed map by reading an integer id and a list of nested
 * maps. Each nested map becomes a CleanupRule, indexed by that rule's own id; toString reports the
 * id and the table.
 */
package nc.renaelcrepus.appmanager;

import android.util.SparseArray;

import java.util.List;
import java.util.Map;

public class CleanupRules {
    /**
     * Stays null when the list is missing or empty, so readers must handle null, not just an empty
     * array.
     */
    public SparseArray<CleanupRule> rulesById;
    public int id;
    public static final String DEFAULT_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(id)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(rulesById);
        return HashUtil.appendDecoded(new byte[]{-111, -23}, new byte[]{}, builder);
    }

    public CleanupRules(Map<String, ?> map) {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        id = CommonUtilsKt.getIntOrDefault(map, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));

        List extraRules = CommonUtilsKt.getListOrDefault(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (extraRules != null) {
            if (extraRules.size() > 0) {
                SparseArray<CleanupRule> rules = new SparseArray<>();
                // Each list element is cast to Map; a non-map element throws ClassCastException
                // out of the constructor.
                for (Map m : (List<Map>) extraRules) {
                    String entryText = StringDecoder.decode(new byte[]{}, new byte[]{}) + m;
                    CleanupRule rule = new CleanupRule(m);
                    // SparseArray.put replaces an existing key, so when two rules share an id only
                    // the later one is kept.
                    rules.put(rule.id, rule);
                    String ruleText = StringDecoder.decode(new byte[]{}, new byte[]{}) + rule;
                }
                rulesById = rules;
            }
        }
    }

}
