/*
 * Receives accessibility events, interrupts and status changes from the bound partner service
 * through the Binder stub. It relays each of them to every callback in
 * AccessibilityBridge.listeners, posted on that callback's Handler. Events and interrupts are
 * dropped while the bridge's connected flag is false.
 */
package nc.renaelcrepus.appmanager;

import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;

import java.util.Map;

public final class EventForwarder extends IAccessibilityCallback.Stub {
    public final ServiceConnector connector;

    public EventForwarder(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        if (AccessibilityBridge.connected.get()) {
            for (Map.Entry each : AccessibilityBridge.listeners.entrySet()) {
                ((Handler) each.getValue()).post(() -> AccessibilityBridge.notifyAccessibilityEvent(each, accessibilityEvent));
            }
        }
    }

    @Override
    public void onInterrupt() {
        if (AccessibilityBridge.connected.get()) {
            for (Map.Entry each : AccessibilityBridge.listeners.entrySet()) {
                ((Handler) each.getValue()).post(() -> AccessibilityBridge.notifyInterrupt(each));
            }
        }
    }

    @Override
    public void onStatusChanged(int errorCode, String description) {
        // A status change is first broadcast to all listeners and then the connector is unbound.
        AccessibilityBridge.instance.dispatchError(errorCode, description);
        connector.unbind();
    }
}
