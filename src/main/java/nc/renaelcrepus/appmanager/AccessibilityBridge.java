/*
 * Keeps a process-wide registry of accessibility callbacks, each paired with the Handler it must
 * be called on, and binds once to OHAccPartnerService through a ServiceConnector. register stores
 * the callback and checks secure settings to decide whether this package looks enabled. If it does
 * not, register reports status code 2 through dispatchError, and only the first call starts the
 * bind. dispatchError and the static notify helpers post each delivery onto the listener's own
 * Handler. EventForwarder uses the same listeners map and connected flag to relay service events,
 * so nothing is delivered while connected is false.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

import com.oh.accessibility.OHAccPartnerService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AccessibilityBridge {
    public static final AccessibilityBridge instance = new AccessibilityBridge();
    /**
     * Maps each callback to the Handler that delivers to it; it is concurrent so dispatch loops
     * can iterate while register adds entries from another thread.
     */
    public static final ConcurrentHashMap<AccessibilityCallback, Handler> listeners = new ConcurrentHashMap<>();
    /**
     * Set by the first register call and never cleared here; it gates all delivery and makes the
     * bind below happen once.
     */
    public static final AtomicBoolean connected = new AtomicBoolean(false);

    // Asks the accessibility provider for a boolean flag; no answer counts as false
    public final boolean isServiceEnabled() {
        // The provider Uri is decoded text followed by this package name and a decoded suffix.
        StringBuilder builder = new StringBuilder().append(BaseApplication.appContext.getPackageName());
        String suffix = HashUtil.appendDecoded(new byte[]{}, new byte[]{}, builder);
        Bundle bundle = CommonUtilsKt.callProvider(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + suffix),
                StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
        return bundle == null ? false
                : bundle.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void register(AccessibilityCallback callback, Handler handler) {
        listeners.put(callback, CommonUtilsKt.ensureHandler(handler));

        boolean enabled = false;
        try {
            // Counts as enabled only when one secure setting reads 1 and another secure setting's
            // string, lowercased, contains this package name, lowercased; any exception, such as a
            // missing setting, leaves enabled false.
            if (Settings.Secure.getInt(BaseApplication.appContext.getContentResolver(),
                    StringDecoder.decode(new byte[]{}, new byte[]{})) == 1) {
                String services = Settings.Secure.getString(BaseApplication.appContext.getContentResolver(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (services != null) {
                    String lowerServices = services.toLowerCase();
                    String packageName = BaseApplication.appContext.getPackageName();
                    String lowerPackageName = packageName.toLowerCase();
                    if (StringUtils.contains(lowerServices, lowerPackageName, false, 2)) {
                        enabled = true;
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        // The partner service is bound only once
        boolean firstRegister = connected.compareAndSet(false, true);
        // connected was set just above, so dispatchError is not gated off and even the first
        // caller receives code 2 when the service looks disabled; registration still continues.
        if (!enabled) {
            dispatchError(2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (!firstRegister) {
            return;
        }
        ServiceConnector connector = new ServiceConnector();
        Intent partnerIntent = new Intent(BaseApplication.appContext, OHAccPartnerService.class);
        connector.listener = new PartnerConnectionListener(connector);
        connector.handler = CommonUtilsKt.ensureHandler(null);
        if (connector.connected.get() && connector.binder != null) {
            connector.notifyConnected();
        } else {
            Context context = BaseApplication.appContext;
            if (context != null) {
                try {
                    // Flag 1 is Context.BIND_AUTO_CREATE; if binding throws, the connector is told
                    // it is disconnected instead.
                    context.bindService(partnerIntent, connector.serviceConnection, 1);
                } catch (Throwable t) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + t;
                    connector.notifyDisconnected();
                }
            }
        }
    }

    public static final void notifyStatusChanged(Map.Entry each, int errorCode, String description) {
        ((AccessibilityCallback) each.getKey()).onStatusChanged(errorCode, description);
    }

    public static final void notifyAccessibilityEvent(Map.Entry each, AccessibilityEvent event) {
        ((AccessibilityCallback) each.getKey()).onAccessibilityEvent(event);
    }

    public static final void notifyInterrupt(Map.Entry each) {
        ((AccessibilityCallback) each.getKey()).onInterrupt();
    }

    /**
     * Posts instead of calling directly so each callback runs on its own Handler; nothing is
     * delivered before the first register.
     */
    public final void dispatchError(int errorCode, String description) {
        if (connected.get()) {
            for (Map.Entry each : listeners.entrySet()) {
                ((Handler) each.getValue()).post(() -> notifyStatusChanged(each, errorCode, description));
            }
        }
    }
}
