/*
 * Holds a settings record built from a string-keyed map. Scalar fields are read with typed
 * defaults, and five optional nested sections are each wrapped in their own config class when
 * present. toString renders the id and four of the nested sections as one string.
 */
package nc.renaelcrepus.appmanager;

import java.util.Map;

public class SettingsConfig {
    /**
     * These initial values are always overwritten, since the only constructor reassigns all five
     * scalars; it passes false as the default for enabled, unlike the true written here.
     */
    public int id = -1;
    public boolean enabled = true;
    public int level = 0;
    public boolean strict = false;
    public boolean debug = false;
    /**
     * The nested sections stay null when getMapOrDefault returns null, so callers must check them
     * before use.
     */
    public TextQuery networkConfig;
    public ClassSearchConfig cacheConfig;
    public StorageConfig storageConfig;
    public RemoteConfig2 displayConfig;
    public LayoutModeConfig logConfig;

    public SettingsConfig(Map<String, ?> map) {
        // Each getter is handed the map, a default and a key; the defaults are -1 for id, 0 for
        // level and false for every flag.
        id = CommonUtilsKt.getIntOrDefault(map, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        enabled = CommonUtilsKt.getBooleanOrDefault(map, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        level = CommonUtilsKt.getIntOrDefault(map, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        strict = CommonUtilsKt.getBooleanOrDefault(map, false, StringDecoder.decode(new byte[]{}, new byte[]{}));
        debug = CommonUtilsKt.getBooleanOrDefault(map, false, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Each section follows the same pattern: fetch with a null default, then construct the
        // wrapper only for a non-null result.
        Map tempNetworkConfig = CommonUtilsKt.getMapOrDefault(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (tempNetworkConfig != null) {
            networkConfig = new TextQuery(tempNetworkConfig);
        }

        Map tempCacheConfig = CommonUtilsKt.getMapOrDefault(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (tempCacheConfig != null) {
            cacheConfig = new ClassSearchConfig(tempCacheConfig);
        }

        Map tempStorageConfig = CommonUtilsKt.getMapOrDefault(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (tempStorageConfig != null) {
            storageConfig = new StorageConfig(tempStorageConfig);
        }

        Map tempDisplayConfig = CommonUtilsKt.getMapOrDefault(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (tempDisplayConfig != null) {
            displayConfig = new RemoteConfig2(tempDisplayConfig);
        }

        Map tempLogConfig = CommonUtilsKt.getMapOrDefault(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (tempLogConfig != null) {
            logConfig = new LayoutModeConfig(tempLogConfig);
        }
    }

    @Override
    public String toString() {
        // StringBuilder appends a null section as the text null. The builder is then passed to
        // HashUtil.appendDecoded, whose result is returned.
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(id);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(networkConfig);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(cacheConfig);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(displayConfig);
        builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        builder.append(logConfig);
        return HashUtil.appendDecoded(new byte[]{-82, -79}, new byte[]{-114, -52}, builder);
    }
}
