/*
 * Process-wide static state: a list of selected package names whose size is pushed to an optional
 * count callback on each change, a list of CpuDetailItem entries exposed as a count and as a
 * copied snapshot, and two time checks handed off to PromptThrottle.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;

public final class LockedAppTracker {

    public static ColorCallback<? super Integer, Unit> onCountChanged;

    public static final ArrayList<CpuDetailItem> items = new ArrayList<>();

    public static final ArrayList<String> selectedPackages = new ArrayList<>();

    public static final LockedAppTracker INSTANCE = null;

    public static final boolean isSelected(String packageName) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean contain = selectedPackages.contains(packageName);
        return contain;
    }

    public static final void setSelected(String packageName, boolean selected) {

        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // add appends even when the name is already present, and remove drops one occurrence, so
        // selecting a name twice and deselecting it once leaves it selected.
        if (selected) {
            selectedPackages.add(packageName);
        } else {
            selectedPackages.remove(packageName);
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), selectedPackages.size());

        // Reports the list size after every call, even when the list did not change.
        ColorCallback<? super Integer, Unit> colorCallback = onCountChanged;
        if (colorCallback != null)
            colorCallback.invoke(selectedPackages.size());

    }

    public static final ArrayList<CpuDetailItem> getItemsSnapshot() {
        // Returns a copy of the list, so callers can iterate while items changes; the elements
        // themselves are shared.
        return new ArrayList<CpuDetailItem>(items);
    }

    public static final int getItemCount() {
        return items.size();
    }

    public static final boolean isExpired() {
        // True once 120000 ms (two minutes) have passed since the saved time.
        return System.currentTimeMillis() - PromptThrottle.getSavedAt() >= 120000L;
    }

    public static final boolean isReady() {
        return !PromptThrottle.isRecentlyPrompted();
    }

    /**
     * Replaces any earlier callback; only one is held.
     */
    public static final void setOnCountChangedListener(ColorCallback<? super Integer, Unit> callback) {
        Preconditions.checkNotNull((Object) callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        onCountChanged = callback;
    }

}
