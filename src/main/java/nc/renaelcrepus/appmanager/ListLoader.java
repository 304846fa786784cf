/*
 * Builds RuleConfig objects from a JSON asset. The asset is read into a map once and cached in a
 * static field. Each call then pulls a list of maps out of that map and wraps every entry in a new
 * RuleConfig.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ListLoader {

    public static final String ASSET_FILE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static Map<String, ?> cachedMap;

    public static List<RuleConfig> loadItems() {
        ArrayList<RuleConfig> result = new ArrayList<RuleConfig>();
        if (cachedMap == null) {
            cachedMap = CommonUtilsKt.readAssetJsonMap(ASSET_FILE);
            // The HashMap constructor copies the read map, so the cache owns its own instance.
            cachedMap = new HashMap<String, Object>(cachedMap);
        }
        List<Map<String, Object>> list = (List<Map<String, Object>>) CommonUtilsKt.getListOrDefault(
                cachedMap, null,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null or empty list returns an empty result, never null.
        if (list != null && list.size() > 0) {
            Iterator<Map<String, Object>> iterator = list.iterator();
            while (iterator.hasNext()) {
                Map<String, Object> map = iterator.next();
                result.add(new RuleConfig(map));
            }
        }
        return result;
    }

}
