package nc.renaelcrepus.appmanager;

import android.view.accessibility.AccessibilityEvent;

/**
 * App-side listener of the accessibility service, registered with AccessibilityBridge; its calls
 * arrive on the handler it was registered with.
 */
public interface AccessibilityCallback {
    void onAccessibilityEvent(AccessibilityEvent event);

    void onInterrupt();

    // errorCode 2: service not enabled / destroyed, 5: partner service disconnected
    void onStatusChanged(int errorCode, String description);
}
