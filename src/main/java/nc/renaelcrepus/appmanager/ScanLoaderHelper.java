/*
 * Static helpers that send one-argument requests through CommonUtilsKt.callProvider to a Uri built
 * from the application's package name. Each load method puts its argument into a new Bundle under
 * a key constant and passes a call-name constant along with it. The static initializer fills all
 * the constants once, when the class loads. It also makes several decode calls whose results are
 * not kept. No state changes after class loading, so every method depends only on its argument and
 * the current package name.
 */
package nc.renaelcrepus.appmanager;

import android.net.Uri;
import android.os.Bundle;

public final class ScanLoaderHelper {
    public static final String BASE_URI;
    public static final String CLEAR_PATH;
    public static final String DELETE_PATH;
    public static final String ID_KEY;
    public static final String ID_PREFIX;
    public static final String LOAD_PATH;
    public static final String URL_KEY;

    /**
     * Builds the Uri again on every call from a fixed prefix, the package name from
     * BaseApplication.appContext, and a fixed suffix. appContext must therefore be set before any
     * load method runs.
     */
    public static final Uri buildUri() {
        Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})
                + BaseApplication.appContext.getPackageName()
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullExpressionValue(parse, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return parse;
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        BASE_URI = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        DELETE_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ID_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        CLEAR_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
        LOAD_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ID_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        URL_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final void loadById(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt(ID_KEY, id);
        // Unlike the other two helpers, this one sends an int under ID_KEY with ID_PREFIX as the
        // call name, and it catches nothing.
        CommonUtilsKt.callProvider(buildUri(), ID_PREFIX, null, bundle);
    }

    public static final void loadByQuery(String str) {
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, str);
        // Only a NullPointerException is caught, and it is printed. Any other exception from the
        // provider call reaches the caller.
        try {
            CommonUtilsKt.callProvider(buildUri(), CLEAR_PATH, null, bundle);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadByQuery, except that LOAD_PATH is sent instead of CLEAR_PATH. Both send the
     * string under URL_KEY.
     */
    public static final void loadByName(String str) {
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, str);
        try {
            CommonUtilsKt.callProvider(buildUri(), LOAD_PATH, null, bundle);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
