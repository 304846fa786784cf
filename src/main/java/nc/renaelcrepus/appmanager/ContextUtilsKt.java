package nc.renaelcrepus.appmanager;

import android.content.pm.PackageManager;
import android.webkit.CookieManager;

/** Checks about the device's installed components. */
public final class ContextUtilsKt {
    private ContextUtilsKt() {
    }

    /** Whether a WebView can be made on this device (the WebView package may be missing or updating). */
    public static boolean isWebViewAvailable() {
        try {
            if (BaseApplication.appContext != null
                    && !BaseApplication.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW)) {
                return false;
            }
            CookieManager.getInstance();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
