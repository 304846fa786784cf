/*
 * Turns a list of string-keyed maps into ConfigEntry objects, one per map in input order, and
 * prints them inside decoded text.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapItemList {

    public List<ConfigEntry> items = new ArrayList<>();

    public MapItemList(List<Map<String, ?>> listItem) {
        // A null list throws NullPointerException here.
        for (Map<String, ?> item : listItem) {
            ConfigEntry d = new ConfigEntry(item);
            items.add(d);
        }
    }

    @Override
    public String toString() {
        StringBuilder tmp = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tmp.append(items);
        return HashUtil.appendDecoded(new byte[]{}, new byte[]{}, tmp);
    }
}
