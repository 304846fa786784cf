/*
 * Keeps a saved history of clipboard text and reads or clears the system clipboard through one
 * shared ClipboardManager. The static initializer sets up the keys, the clipboard service and the
 * preferences store before INSTANCE can be used. savePrimaryClip reads the current text with
 * getPrimaryText, filters it, and passes it to addItem. addItem and removeItem each load the whole
 * ClipboardInfo from the store, change its list, and write the whole object back. formatTimeAgo
 * turns a saved timestamp into relative text for display.
 */
package nc.renaelcrepus.appmanager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.os.Parcelable;

import com.oh.app.modules.clipboard.data.ClipboardInfo;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;

import java.util.ArrayList;
import java.util.Arrays;

public final class ClipboardHelper {

    public static final String CLIPBOARD_KEY;

    public static final String ENABLED_KEY;

    public static final ClipboardHelper INSTANCE;

    public static final ClipboardManager clipboardManager;

    public static final Preferences store;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        CLIPBOARD_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        ENABLED_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new ClipboardHelper();
        Object systemService = BaseApplication.appContext.getSystemService(StringDecoder.decode(
                new byte[]{}, new byte[]{}));
        // If the service lookup returns null, the exception is thrown from the static initializer,
        // so class initialization fails and ClipboardHelper cannot be used.
        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        clipboardManager = (ClipboardManager) systemService;
        store = Preferences.factory.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void clearClipboard() {
        // clearPrimaryClip exists only from API 28. Older releases overwrite the primary clip with
        // an empty plain-text clip instead.
        if (Build.VERSION.SDK_INT >= 28) {
            clipboardManager.clearPrimaryClip();
        } else {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
        }
    }

    /**
     * If nothing has been stored yet, this returns a fresh ClipboardInfo with an empty list. That
     * default is not written back until addItem saves a change.
     */
    public final ClipboardInfo getClipboardInfo() {
        Parcelable parcelable = store.getParcelable(CLIPBOARD_KEY, ClipboardInfo.class,
                new ClipboardInfo(new ArrayList<ClipboardItemInfo>()));
        Preconditions.checkNotNull(parcelable);
        return (ClipboardInfo) parcelable;
    }

    public final void addItem(ClipboardItemInfo clipboardItemInfo) {
        Preconditions.checkNotNullParameter(clipboardItemInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ClipboardInfo clipboardInfo = getClipboardInfo();
        ArrayList<ClipboardItemInfo> arrayList = clipboardInfo.items;
        // ArrayList.add always returns true, so the info is saved whenever items is not null. A
        // null list drops the item silently.
        boolean added = (arrayList == null || !arrayList.add(clipboardItemInfo)) ? false : true;
        if (added) {
            store.putParcelable(CLIPBOARD_KEY, clipboardInfo);
        }
    }

    public final void removeItem(ClipboardItemInfo clipboardItemInfo) {
        Preconditions.checkNotNullParameter(clipboardItemInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ClipboardInfo clipboardInfo = getClipboardInfo();
        ArrayList<ClipboardItemInfo> arrayList = clipboardInfo.items;
        // ArrayList.remove matches with equals and removes only the first match. When nothing
        // matches, the store is not rewritten.
        boolean removed = (arrayList == null || !arrayList.remove(clipboardItemInfo)) ? false : true;
        if (removed) {
            store.putParcelable(CLIPBOARD_KEY, clipboardInfo);
        }
    }

    /**
     * Does nothing when monitoring is off or the clipboard has no text. The callback may be null
     * and runs only after an item has actually been added.
     */
    public final void savePrimaryClip(Callback<Unit> callback) {
        if (isMonitoringEnabled()) {
            String primaryText = getPrimaryText();
            boolean hasText = true;
            if (primaryText.length() <= 0) {
                hasText = false;
            }
            if (hasText) {
                ArrayList<ClipboardItemInfo> arrayList = getClipboardInfo().items;
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
                // Only the newest entry is checked for a duplicate. Copying A, A keeps one entry,
                // but copying A, B, A keeps three.
                if (!arrayList.isEmpty()) {
                    if (Preconditions.areEqual(primaryText, arrayList.get(arrayList.size() - 1).content)) {
                        return;
                    }
                }
                addItem(new ClipboardItemInfo(System.currentTimeMillis(), primaryText));
                if (callback == null) {
                    return;
                }
                callback.invoke();
            }
        }
    }

    public final boolean isMonitoringEnabled() {
        // Monitoring counts as on until false has been stored under ENABLED_KEY.
        return store.getBoolean(ENABLED_KEY, true);
    }

    /**
     * Reads only the first item of the primary clip. Returns an empty string when there is no
     * clip, the clip is null, or the item has no text.
     */
    public final String getPrimaryText() {
        if (clipboardManager.hasPrimaryClip()) {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            CharSequence charSequence = null;
            if (primaryClip != null) {
                ClipData.Item itemAt = primaryClip.getItemAt(0);
                if (itemAt != null) {
                    charSequence = itemAt.getText();
                }
            }
            if (charSequence != null) {
                return charSequence.toString();
            }
        }
        return "";
    }

    public final String formatTimeAgo(long timeStamp) {
        String decode;
        // A timestamp in the future gives a negative difference, and the method returns an empty
        // string.
        long currentTimeMillis = System.currentTimeMillis() - timeStamp;
        if (currentTimeMillis < 0) {
            return "";
        }
        // Integer division truncates, so 119,999 ms gives 1 minute and anything under 60,000 ms
        // gives 0.
        int minutes = (int) ((currentTimeMillis / 60) / 1000);
        if (minutes == 0) {
            decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (1 <= minutes && minutes < 60) {
            String format = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    Arrays.copyOf(new Object[]{Integer.valueOf(minutes)}, 1));
            Preconditions.checkNotNullExpressionValue(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return format;
        } else {
            // Reached only at 60 minutes or more. For example, 3,600,000 ms gives 1 hour, and
            // 86,400,000 ms gives 24 hours, which falls through to the day branch.
            int hours = (int) (currentTimeMillis / 60 / 60 / 1000);
            if (1 <= hours && hours < 24) {
                String format2 = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        Arrays.copyOf(new Object[]{Integer.valueOf(hours)}, 1));
                Preconditions.checkNotNullExpressionValue(format2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return format2;
            }
            int days = (int) (currentTimeMillis / 24 / 60 / 60 / 1000);
            // Day counts are capped at 7, so a 30-day-old entry shows the same text as a 7-day-old
            // one.
            if (days > 7) {
                days = 7;
            }
            if (days < 1) {
                return "";
            }
            decode = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    Arrays.copyOf(new Object[]{Integer.valueOf(days)}, 1));
            Preconditions.checkNotNullExpressionValue(decode, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return decode;
    }
}
