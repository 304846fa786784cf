/*
 * Reads a preset name from the parsed properties and sets size from a fixed table of two presets,
 * 16 and 4; a name outside the table leaves size at its default 0.
 */
package nc.renaelcrepus.appmanager;

import java.util.HashMap;
import java.util.Map;

public class LayoutModeConfig extends ParsedConfig {

    public static final Map<String, Integer> presetSizes = new HashMap<>();

    public int size;

    static {
        presetSizes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 16);
        presetSizes.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
    }

    public LayoutModeConfig(Map<String, ?> properties) {
        super(properties);
        String presetName = CommonUtilsKt.getStringOrDefault(properties, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (presetSizes.containsKey(presetName)) {
            size = presetSizes.get(presetName).intValue();
        }
    }
}
