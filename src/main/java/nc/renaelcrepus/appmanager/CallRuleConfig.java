/*
 * Reads a rule id and a list of rule maps out of a string-keyed config map and indexes the
 * resulting SettingsConfig objects by their id in a SparseArray.
 */
package nc.renaelcrepus.appmanager;

import android.util.SparseArray;

import java.util.List;
import java.util.Map;

public class CallRuleConfig {
    public int ruleId = -1;
    public SparseArray<SettingsConfig> rulesById;

    public CallRuleConfig(Map<String, ?> configMap) {
        // The id falls back to -1 when its key is missing, matching the field's initial value.
        this.ruleId = CommonUtilsKt.getIntOrDefault(configMap, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));

        SparseArray<SettingsConfig> tempRules = new SparseArray<>();
        List rules = CommonUtilsKt.getListOrDefault(configMap, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rules != null) {
            for (Map data : (List<Map>) rules) {
                SettingsConfig c = new SettingsConfig(data);
                // An id that appears twice is stored only once, because the later entry replaces
                // the earlier one.
                tempRules.put(c.id, c);
            }
            // Assigned only when the list key is present, so rulesById stays null, rather than
            // empty, without it.
            this.rulesById = tempRules;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.ruleId)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(rulesById);
        return HashUtil.appendDecoded(new byte[]{-72, 14}, new byte[]{-104, 115}, builder);
    }
}
