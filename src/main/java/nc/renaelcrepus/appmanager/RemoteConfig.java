/*
 * Static accessors that look up a typed value in the config held by the ConfigLoader singleton,
 * following the given key sequence. Each one passes its default to the matching CommonUtilsKt
 * helper, which decides when the default is returned. The config is fetched from ConfigLoader on
 * every call rather than kept here.
 */
package nc.renaelcrepus.appmanager;

import java.util.List;
import java.util.Map;

public class RemoteConfig {
    public static int getInt(int defaultValue, String... keys) {
        return CommonUtilsKt.getIntOrDefault(ConfigLoader.getInstance().config, defaultValue, keys);
    }

    public static String getString(String defaultValue, String... keys) {
        return CommonUtilsKt.getStringOrDefault(ConfigLoader.getInstance().config, defaultValue, keys);
    }

    public static boolean getBoolean(boolean defaultValue, String... keys) {
        return CommonUtilsKt.getBooleanOrDefault(ConfigLoader.getInstance().config, defaultValue, keys);
    }

    public static List<?> getList(List<?> defaultValue, String... keys) {
        return CommonUtilsKt.getListOrDefault(ConfigLoader.getInstance().config, defaultValue, keys);
    }

    public static Map<String, ?> getMap(Map<String, ?> defaultValue, String... keys) {
        return CommonUtilsKt.getMapOrDefault(ConfigLoader.getInstance().config, defaultValue, keys);
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
