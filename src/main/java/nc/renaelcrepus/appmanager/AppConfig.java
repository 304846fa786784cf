/*
 * Reads an integer flag from the shared preferences file once and keeps it in AppState, so later
 * calls skip the preferences lookup.
 */
package nc.renaelcrepus.appmanager;

public class AppConfig {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 读取偏好设置中的标志值，首次读取后缓存
     * @return 标志值
     */
    public static int getCachedFlag() {
        AppState state = AppState.getInstance();
        // -1 means not read yet; if the key is missing, 0 is cached.
        if (state.cachedFlag == -1) {
            state.cachedFlag = Preferences.INSTANCE.get(AppState.PREFS_NAME).getInt(AppState.FLAG_KEY, 0);
        }
        return state.cachedFlag;
    }
}
