/*
 * Loads Typefaces from the app's assets by path and keeps them in a static map, so a path that
 * loaded once is never read from assets again. A failed load returns null in release builds and
 * throws in debug builds.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class FontLoader {
    public static final FontLoader INSTANCE;
    /**
     * Keyed by the path exactly as passed. Only successful loads are stored, so a failing path is
     * tried again on every call.
     */
    public static final Map<String, Typeface> typefaceCache;

    public static final Typeface loadTypeface(String path) {
        Preconditions.checkNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty path returns null without touching the cache or the assets.
        if (TextUtils.isEmpty(path)) return null;
        Typeface result = typefaceCache.get(path);
        if (result == null) {
            try {
                result = Typeface.createFromAsset(BaseApplication.appContext.getAssets(), path);
                if (result != null) typefaceCache.put(path, result);
            } catch (Exception e) {
                // Outside debug builds the exception is dropped and result stays null, so the
                // caller gets null.
                if (DebugFlags.isDebug()) {
                    throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{})
                        + path + StringDecoder.decode(new byte[]{}, new byte[]{}) + e);
                }
            }
        }
        return result;
    }

    static {
        INSTANCE = null;
        typefaceCache = new HashMap<String, Typeface>();
    }
}
