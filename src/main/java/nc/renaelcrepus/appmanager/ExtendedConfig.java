/*
 * Extends ParsedConfig with four fields read from the same raw map, each falling back to a default
 * when its key is absent.
 */
package nc.renaelcrepus.appmanager;

import java.util.Map;

public class ExtendedConfig extends ParsedConfig {
    public boolean enabled = true;
    public String  text;
    public int intValue;
    public boolean extraFlag = false;

    public ExtendedConfig(Map<String, ?> rawMap) {
        super(rawMap);
        // The field initialisers run first but are overwritten here, so a missing key leaves
        // enabled false, not true.
        this.enabled = CommonUtilsKt.getBooleanOrDefault(rawMap, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.text = CommonUtilsKt.getStringOrDefault(rawMap, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.intValue = CommonUtilsKt.getIntOrDefault(rawMap, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.extraFlag = CommonUtilsKt.getBooleanOrDefault(rawMap, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
