/*
 * Filters accessibility events from an AccessibilityMonitor and forwards window-state and scroll
 * events to its NodeHelper, sometimes holding a window change back for two seconds. While the
 * remote switch is on, a window change in a window other than the one last recorded is parked in
 * the monitor's dispatcher and posted with a delay instead of being handled. A later scroll from a
 * fallback-class view in that same window runs the parked dispatch at once. The monitor's
 * eventCount field holds the window id of the most recent scroll, and the dispatcher's
 * pendingEvent holds at most one parked event.
 */
package nc.renaelcrepus.appmanager;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityWatcher implements AccessibilityCallback {
    /**
     * Monitor whose eventHandler, dispatcher and eventCount this watcher reads and updates; it is
     * set once by the constructor.
     */
    public final AccessibilityMonitor service;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        AccessibilityNodeInfo source = accessibilityEvent.getSource();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(AccessibilityEvent.eventTypeToString(accessibilityEvent.getEventType()));
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(source != null ? source.getClassName() : StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.toString();
        // Every other event type is ignored, as is every event while no NodeHelper is attached or
        // while it is IDLE.
        if (accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED || accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            AccessibilityMonitor accessibilityMonitor = this.service;
            if (accessibilityMonitor.eventHandler != null) {
                AccessibilityMonitor accessibilityMonitor2 = this.service;
                if (!(accessibilityMonitor2.eventHandler.state == NodeHelper.ExecutorState.IDLE)) {
                    // Remote switch with a default of true; when it is false, both event types
                    // skip the parking logic and go straight to handleEvent below.
                    boolean booleanOrDefault = RemoteConfig.getBoolean(true, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    if (booleanOrDefault) {
                        boolean z = false;
                        if (accessibilityEvent.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
                            if (accessibilityEvent.getEventType() != AccessibilityEvent.TYPE_VIEW_SCROLLED) {
                                return;
                            }
                            // Records which window last scrolled, so that a window change in that
                            // same window is not parked.
                            accessibilityMonitor2.eventCount = accessibilityEvent.getWindowId();
                            AccessibilityMonitor.EventDispatchRunnable eventDispatchRunnable = accessibilityMonitor2.dispatcher;
                            // Only a scroll in the same window as the parked window change can
                            // release it early.
                            if (eventDispatchRunnable.pendingEvent != null && accessibilityEvent.getWindowId() == eventDispatchRunnable.pendingEvent.getWindowId()) {
                                z = true;
                            }
                            if (z) {
                                AccessibilityNodeInfo source2 = accessibilityEvent.getSource();
                                // The pending event is only dispatched early for a known fallback class.
                                z = false;
                                if (source2 != null && source2.getClassName() != null) {
                                    String[] strArr = NodeFinder.fallbackClassNames;
                                    int length = strArr.length;
                                    int i = 0;
                                    while (true) {
                                        if (i >= length) {
                                            break;
                                        } else if (!strArr[i].equals(source2.getClassName())) {
                                            i++;
                                        } else {
                                            z = true;
                                            break;
                                        }
                                    }
                                }
                                // Example: a window change in window 7 was parked, and a scroll in
                                // window 7 whose source class is in fallbackClassNames arrives.
                                // The dispatcher runs now, its delayed post is removed so it does
                                // not run a second time, and the slot is cleared.
                                if (z) {
                                    AccessibilityMonitor.EventDispatchRunnable eventDispatchRunnable2 = accessibilityMonitor2.dispatcher;
                                    if (eventDispatchRunnable2 == null) {
                                        throw null;
                                    }
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    StringDecoder.decode(new byte[]{}, new byte[]{});
                                    eventDispatchRunnable2.pendingEvent.getAction();
                                    eventDispatchRunnable2.run();
                                    eventDispatchRunnable2.handler.removeCallbacks(eventDispatchRunnable2);
                                    eventDispatchRunnable2.pendingEvent = null;
                                }
                            }
                        } else {
                            NodeHelper nodeHelper = accessibilityMonitor2.eventHandler;
                            // Parking is considered only while the helper is active and not
                            // RUNNING.
                            boolean z2 = nodeHelper.active && nodeHelper.state != NodeHelper.ExecutorState.RUNNING;
                            // If parking does not apply, or the event is in the window that last
                            // scrolled, any earlier parked event is cancelled and this event is
                            // handled immediately below.
                            if (!z2 || accessibilityMonitor2.eventCount == accessibilityEvent.getWindowId()) {
                                AccessibilityMonitor.EventDispatchRunnable eventDispatchRunnable3 = accessibilityMonitor2.dispatcher;
                                eventDispatchRunnable3.handler.removeCallbacks(eventDispatchRunnable3);
                                eventDispatchRunnable3.pendingEvent = null;
                            } else {
                                AccessibilityMonitor.EventDispatchRunnable eventDispatchRunnable4 = accessibilityMonitor2.dispatcher;
                                // Replaces any earlier parked event; the dispatcher fires after
                                // 2000 ms, and returning here keeps handleEvent from seeing this
                                // event now.
                                eventDispatchRunnable4.pendingEvent = accessibilityEvent;
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                StringDecoder.decode(new byte[]{}, new byte[]{});
                                eventDispatchRunnable4.pendingEvent.getAction();
                                eventDispatchRunnable4.handler.postDelayed(eventDispatchRunnable4, 2000L);
                                return;
                            }
                        }
                    }
                    // Reached for every scroll whether or not it released a parked event, for
                    // window changes that were not parked, and for both types when the remote
                    // switch is off.
                    accessibilityMonitor2.eventHandler.handleEvent(accessibilityEvent);
                }
            }
        }
    }

    /**
     * Interruptions and status changes are ignored.
     */
    @Override
    public void onInterrupt() {
    }

    @Override
    public void onStatusChanged(int errorCode, String description) {
    }

    public AccessibilityWatcher(AccessibilityMonitor accessibilityMonitor) {
        this.service = accessibilityMonitor;
    }
}
