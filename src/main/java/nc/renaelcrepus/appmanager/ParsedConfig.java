/*
 * Builds a config entry from a string-keyed map, reading a name, a tag list, a label and a level,
 * each with a default when absent. Tags are copied, and any tag equal to one decoded marker is
 * replaced by NodeFinder.getAppName(). A missing or empty list leaves tags null rather than empty,
 * and a negative level is raised to 0.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParsedConfig {
    public String name;
    public List<String> tags;
    public String label;
    public int level;

    public ParsedConfig(Map<String, ?> entryMap) {
        name = CommonUtilsKt.getStringOrDefault(entryMap, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<String> list = (List<String>) CommonUtilsKt.getListOrDefault(entryMap, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty list is treated like a missing one, so tags stays null in both cases.
        if (list != null && list.size() > 0) {
            tags = new ArrayList<>(list.size());
            for (String str : list) {
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(str)) {
                    str = NodeFinder.getAppName();
                }
                tags.add(str);
            }
        }
        label = CommonUtilsKt.getStringOrDefault(entryMap, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int i = CommonUtilsKt.getIntOrDefault(entryMap, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Negative levels are clamped, e.g. -3 becomes 0, while 5 stays 5.
        level = i >= 0 ? i : 0;
    }

    @Override
    public String toString() {
        // The builder includes name, tags and label.
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(name)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.tags)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.label);
        return HashUtil.appendDecoded(new byte[]{-13, 123}, new byte[]{-45, 6}, builder);
    }
}
