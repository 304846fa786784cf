package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayDeque;
import java.util.List;

/**
 * Helpers for walking accessibility node trees: finding a node by its text, clicking it or its
 * clickable ancestor, and scrolling lists.
 */
public final class NodeFinder {

    // Scrolling containers; a scroll in one of them means the page content is ready
    public static final String[] fallbackClassNames = {
            "android.widget.ListView",
            "android.widget.GridView",
            "android.widget.ScrollView",
            "android.widget.AbsListView",
            "androidx.recyclerview.widget.RecyclerView",
            "android.support.v7.widget.RecyclerView",
    };

    private NodeFinder() {
    }

    /** A handler on the main thread, with the given callback (may be null). */
    public static Handler createMainHandler(Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback);
    }

    /** This app's label as the system shows it (e.g. in the accessibility settings list). */
    public static String getAppName() {
        Context context = BaseApplication.appContext;
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? context.getPackageName() : label.toString();
    }

    /** First node (breadth first) whose text or description equals one of texts. */
    public static AccessibilityNodeInfo findNodeByTexts(AccessibilityNodeInfo root, List<String> texts) {
        if (root == null || texts == null || texts.isEmpty()) {
            return null;
        }
        ArrayDeque<AccessibilityNodeInfo> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            AccessibilityNodeInfo node = queue.poll();
            CharSequence text = node.getText();
            CharSequence description = node.getContentDescription();
            for (String wanted : texts) {
                if (wanted == null) {
                    continue;
                }
                if ((text != null && TextUtils.equals(text.toString().trim(), wanted))
                        || (description != null && TextUtils.equals(description.toString().trim(), wanted))) {
                    return node;
                }
            }
            for (int i = 0; i < node.getChildCount(); i++) {
                AccessibilityNodeInfo child = node.getChild(i);
                if (child != null) {
                    queue.add(child);
                }
            }
        }
        return null;
    }

    /** First scrollable node (breadth first), or null. */
    public static AccessibilityNodeInfo findScrollable(AccessibilityNodeInfo root) {
        if (root == null) {
            return null;
        }
        ArrayDeque<AccessibilityNodeInfo> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            AccessibilityNodeInfo node = queue.poll();
            if (node.isScrollable()) {
                return node;
            }
            for (int i = 0; i < node.getChildCount(); i++) {
                AccessibilityNodeInfo child = node.getChild(i);
                if (child != null) {
                    queue.add(child);
                }
            }
        }
        return null;
    }

    /** Clicks the node or, when it is not clickable, its nearest clickable ancestor. */
    public static boolean performClick(AccessibilityNodeInfo node) {
        AccessibilityNodeInfo current = node;
        while (current != null) {
            if (current.isClickable() && current.isEnabled()) {
                return current.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
            current = current.getParent();
        }
        return false;
    }
}
