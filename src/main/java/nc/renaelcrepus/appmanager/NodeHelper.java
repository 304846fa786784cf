package nc.renaelcrepus.appmanager;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.oh.accessibility.service.OHAccessibilityService;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a list of steps through the accessibility service: on each window event it looks for the
 * current step's text (ParsedConfig.tags) and clicks it, scrolling the page when it is not shown.
 */
public class NodeHelper {

    public enum ExecutorState {
        IDLE,
        WAITING,
        RUNNING,
        FINISHED,
        FAILED
    }

    public interface Listener {
        void onFinished(boolean success);
    }

    private static final int MAX_SCROLLS_PER_STEP = 8;

    public volatile ExecutorState state = ExecutorState.IDLE;
    public volatile boolean active;

    private final List<ParsedConfig> steps;
    private final Listener listener;
    private int stepIndex;
    private int scrolls;

    public NodeHelper(List<ParsedConfig> steps, Listener listener) {
        this.steps = steps == null ? new ArrayList<>() : new ArrayList<>(steps);
        this.listener = listener;
    }

    public final void start() {
        stepIndex = 0;
        scrolls = 0;
        active = true;
        state = steps.isEmpty() ? ExecutorState.FINISHED : ExecutorState.WAITING;
        if (steps.isEmpty()) {
            finish(true);
        }
    }

    public final void stop() {
        active = false;
        state = ExecutorState.IDLE;
    }

    public final void handleEvent(AccessibilityEvent event) {
        if (!active || state == ExecutorState.RUNNING || stepIndex >= steps.size()) {
            return;
        }
        OHAccessibilityService service = OHAccessibilityService.instance;
        if (service == null) {
            state = ExecutorState.FAILED;
            finish(false);
            return;
        }
        state = ExecutorState.RUNNING;
        AccessibilityNodeInfo root = service.getRootInActiveWindow();
        if (root == null && event != null) {
            root = event.getSource();
        }
        ParsedConfig step = steps.get(stepIndex);
        AccessibilityNodeInfo target = NodeFinder.findNodeByTexts(root, step.tags);
        if (target != null && NodeFinder.performClick(target)) {
            stepIndex++;
            scrolls = 0;
            if (stepIndex >= steps.size()) {
                state = ExecutorState.FINISHED;
                finish(true);
                return;
            }
            state = ExecutorState.WAITING;
            return;
        }
        AccessibilityNodeInfo scrollable = NodeFinder.findScrollable(root);
        if (scrollable != null && scrolls < MAX_SCROLLS_PER_STEP
                && scrollable.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD)) {
            scrolls++;
            state = ExecutorState.WAITING;
            return;
        }
        state = ExecutorState.FAILED;
        finish(false);
    }

    private void finish(boolean success) {
        active = false;
        if (listener != null) {
            listener.onFinished(success);
        }
    }
}
