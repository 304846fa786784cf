/*
 * Asks the launcher to pin the app's ViewWidgetProvider widget and records in a preference store
 * whether pinning was requested or dismissed. requestPinWidget prompts only while the requested
 * flag is unset, but it never sets that flag itself. setPinRequested and setPinDismissed write the
 * two flags, and isPinDone reports true once either flag is set.
 */
package nc.renaelcrepus.appmanager;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.oh.app.modules.appwidget.provider.ViewWidgetProvider;

public final class WidgetPinHelper {
    public static final String pinKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String storeName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String requestedKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String dismissedKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final WidgetPinHelper instance = new WidgetPinHelper();

    public final boolean isPinDone() {
        return isPinRequested() || Preferences.registry.getStore(storeName).getBoolean(dismissedKey, false);
    }

    public final boolean requestPinWidget() {
        // Pin requests exist only from API 26, and an already recorded request skips the prompt
        // and returns false.
        if (Build.VERSION.SDK_INT >= 26 && !isPinRequested()) {
            try {
                Context appContext = BaseApplication.appContext;
                AppWidgetManager manager = AppWidgetManager.getInstance(appContext);
                boolean supportPinWidget = manager.isRequestPinAppWidgetSupported();
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), supportPinWidget);
                // Launchers that cannot pin widgets fall through to the false at the end.
                if (supportPinWidget) {
                    boolean success = manager.requestPinAppWidget(new ComponentName(appContext.getPackageName(),
                            ViewWidgetProvider.class.getName()), new Bundle(), null);
                    Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), success);
                    // A successful request returns true on every path; the brand checks only
                    // decide whether TaskExecutor.prepare runs, which happens when Build.BRAND
                    // matches either of two names, ignoring case.
                    if (success) {
                        String brand = Build.BRAND;
                        Preconditions.checkNotNullExpressionValue(brand, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (!StringUtils.equalsIgnoreCase(brand, StringDecoder.decode(new byte[]{}, new byte[]{}), true)) {
                            String otherBrand = Build.BRAND;
                            Preconditions.checkNotNullExpressionValue(otherBrand, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (!StringUtils.equalsIgnoreCase(otherBrand, StringDecoder.decode(new byte[]{}, new byte[]{}), true)) {
                                return success;
                            }
                        }
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        String brandName = Build.BRAND;
                        TaskExecutor.prepare();
                    }
                    return success;
                }
            } catch (Throwable e) {
            }
        }
        // Reached on API levels below 26, after an earlier request, without launcher support, or
        // after any Throwable swallowed above.
        return false;
    }

    public final void setPinDismissed(boolean value) {
        Preferences.registry.getStore(storeName).putBoolean(dismissedKey, value);
    }

    public final boolean isPinRequested() {
        return Preferences.registry.getStore(storeName).getBoolean(requestedKey, false);
    }

    public final void setPinRequested(boolean value) {
        Preferences.registry.getStore(storeName).putBoolean(requestedKey, value);
    }
}
