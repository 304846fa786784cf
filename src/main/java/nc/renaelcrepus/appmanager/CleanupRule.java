/*
 * One cleanup rule read from a parsed config map: an id, a label and, when the map holds a
 * non-empty list, that list wrapped in a MapItemList, with toString writing all three.
 */
package nc.renaelcrepus.appmanager;

import java.util.List;
import java.util.Map;

public class CleanupRule {

    public MapItemList items;
    public int id;
    public String label;

    public CleanupRule(Map<String, ?> map) {
        // A missing or non-numeric id gives -1, while a numeric string is parsed after trimming.
        id = CommonUtilsKt.getIntOrDefault(map, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        label = CommonUtilsKt.getStringOrDefault(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List items = CommonUtilsKt.getListOrDefault(map, null,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An absent or empty list leaves items null, so readers of items must expect null.
        if (items != null && items.size() > 0) {
            this.items = new MapItemList(items);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(id)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(label)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(items);
        return HashUtil.appendDecoded(new byte[]{}, new byte[]{}, sb);
    }

}
