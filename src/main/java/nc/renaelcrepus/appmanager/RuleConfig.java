package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One entry of the bundled cleanup rule list (read by {@link ListLoader}): the rule id it applies to, the item it
 * stands for (its key and path), its order and position, and the ids of its child entries.
 */
public class RuleConfig {
    /** id of the rule that must match ({@link RuleEvaluator}); 0 means "never". */
    public int priority;
    /** key of the item (a requested field). */
    public String summary;
    /** path the item opens. */
    public String title;
    public int count;
    public int limit = -1;
    public List<Integer> ids;

    public RuleConfig(Map<String, ?> map) {
        Preconditions.checkNotNull(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.priority = CommonUtilsKt.getIntOrDefault(map, 0, "rule");
        this.summary = CommonUtilsKt.getStringOrDefault(map, null, "key");
        this.title = CommonUtilsKt.getStringOrDefault(map, null, "path");
        this.count = CommonUtilsKt.getIntOrDefault(map, 0, "order");
        this.limit = CommonUtilsKt.getIntOrDefault(map, -1, "position");
        List<?> children = CommonUtilsKt.getListOrDefault(map, null, "children");
        if (children != null) {
            this.ids = new ArrayList<>();
            for (Object child : children) {
                if (child instanceof Number) {
                    this.ids.add(((Number) child).intValue());
                } else if (child instanceof String) {
                    try {
                        this.ids.add(Integer.parseInt(((String) child).trim()));
                    } catch (NumberFormatException ignored) {
                        // entries that are no number are skipped
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        return "RuleConfig{rule=" + this.priority + ", key=" + this.summary + ", path=" + this.title
                + ", order=" + this.count + ", position=" + this.limit + ", children=" + this.ids + "}";
    }
}
