/*
 * Parses a profile map into a version number, defaulting to -1, and a SparseArray of
 * DeepLinkParams keyed by each entry's type. entries stays null when the list is missing or empty,
 * and becomes an empty array when every entry is dropped.
 */
package nc.renaelcrepus.appmanager;

import android.util.SparseArray;

import java.util.List;
import java.util.Map;

public class ProfileConfig {
    public SparseArray<DeepLinkParams> entries;
    public int version = -1;

    public ProfileConfig(Map<String, ?> value) {
        this.version = CommonUtilsKt.getIntOrDefault(value, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<Map> entry = CommonUtilsKt.getListOrDefault(value, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (entry != null && entry.size() > 0) {
            SparseArray<DeepLinkParams> array = new SparseArray<>();
            for (Map value1: entry) {
                DeepLinkParams params = new DeepLinkParams(value1);
                // An entry is kept only with a non-negative type and at least one of action or
                // className; a later entry with the same type replaces the earlier one.
                if (params.type >= 0 && (params.action != null || params.className != null)) {
                    array.put(params.type, params);
                }
            }
            this.entries = array;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(this.version).append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(this.entries);
        return HashUtil.appendDecoded(new byte[]{-0x4c, -0xb}, new byte[]{}, builder);
    }
}
