package nc.renaelcrepus.appmanager;

import java.util.List;
import java.util.Map;

public class RemoteConfig {
    public static int getInt(int i, String... strArr) {
        return CommonUtilsKt.getIntOrDefault(ConfigLoader.getInstance().config, i, strArr);
    }

    public static String getString(String str, String... strArr) {
        return CommonUtilsKt.getStringOrDefault(ConfigLoader.getInstance().config, str, strArr);
    }

    public static boolean getBoolean(boolean z, String... strArr) {
        return CommonUtilsKt.getBooleanOrDefault(ConfigLoader.getInstance().config, z, strArr);
    }

    public static List<?> getList(List<?> list, String... strArr) {
        return CommonUtilsKt.getListOrDefault(ConfigLoader.getInstance().config, list, strArr);
    }

    public static Map<String, ?> getMap(Map<String, ?> map, String... strArr) {
        return CommonUtilsKt.getMapOrDefault(ConfigLoader.getInstance().config, map, strArr);
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
