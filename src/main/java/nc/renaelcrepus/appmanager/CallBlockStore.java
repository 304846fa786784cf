package nc.renaelcrepus.appmanager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.oh.app.modules.callassistant.data.BlackListData;
import com.oh.app.modules.callassistant.data.BlockedData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Settings and data of the call assistant: the black list, the blocked-call history and the blocking switches. */
public final class CallBlockStore {

    public static final CallBlockStore INSTANCE = new CallBlockStore();

    /**
     * The preferences file of the call assistant (the other names are the same file); it and {@link #KEY_BLACK_LIST}
     * stay hidden, as the observer that BlockListFragment registers watches them under their hidden names.
     */
    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PREF_NAME = PREFS_NAME;
    public static final String PREF_FILE_NAME = PREFS_NAME;
    public static final String PREF_BLOCK_NAME = PREFS_NAME;

    /** Whether calls are blocked at all. */
    public static final String KEY_AUTO_BLOCK = "auto_block";
    /** The black list ({@link BlackListData}). */
    public static final String KEY_BLACK_LIST = StringDecoder.decode(new byte[]{}, new byte[]{});
    /** The history of blocked calls ({@link BlockedData}); both names are the same key. */
    public static final String KEY_BLOCKED_DATA = "blocked_calls";
    public static final String KEY_BLOCKED_LIST = KEY_BLOCKED_DATA;
    public static final String KEY_BLOCK_TIP = "block_tip";
    public static final String KEY_BLOCK_UNKNOWN = "block_unknown";
    public static final String KEY_BLOCK_NON_CONTACT = "block_non_contact";
    public static final String KEY_BLOCK_ALL = "block_all";
    /** Whether the report screen opens after a call; both names are the same key. */
    public static final String KEY_CALL_REPORT = "call_report";
    public static final String KEY_CALL_REPORT_ENABLED = KEY_CALL_REPORT;
    public static final String KEY_REPORT_NOTIFICATION_ENABLED = "report_notification";

    private CallBlockStore() {
    }

    private static Preferences store() {
        return Preferences.factory.get(PREFS_NAME);
    }

    public boolean isAutoBlockEnabled() {
        return store().getBoolean(KEY_AUTO_BLOCK, false);
    }

    public void setAutoBlockEnabled(boolean enabled) {
        store().putBoolean(KEY_AUTO_BLOCK, enabled);
    }

    public boolean isBlockUnknownEnabled() {
        return store().getBoolean(KEY_BLOCK_UNKNOWN, false);
    }

    /** Blocking is switched on and every permission it needs is held. */
    public boolean isReadyToUse() {
        Context context = BaseApplication.appContext;
        return isAutoBlockEnabled() && (context == null || getMissingPermissions(context, true).isEmpty());
    }

    /**
     * The runtime permissions call blocking needs that are not granted yet.
     *
     * @param afterRequest true when asked right after a permission request (the answer is the same)
     */
    public ArrayList<String> getMissingPermissions(Context context, boolean afterRequest) {
        ArrayList<String> needed = new ArrayList<>();
        needed.add(Manifest.permission.READ_PHONE_STATE);
        needed.add(Manifest.permission.READ_CALL_LOG);
        needed.add(Manifest.permission.CALL_PHONE);
        needed.add(Manifest.permission.READ_CONTACTS);
        if (Build.VERSION.SDK_INT >= 28) {
            needed.add(Manifest.permission.ANSWER_PHONE_CALLS);
        }
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : needed) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private static BlackListData loadBlackList() {
        Parcelable stored = store().getParcelable(KEY_BLACK_LIST, BlackListData.class, new BlackListData());
        return stored instanceof BlackListData ? (BlackListData) stored : new BlackListData();
    }

    public List<BlackListData.Item> getBlackList() {
        return new ArrayList<>(loadBlackList().items);
    }

    /** Adds the numbers that are not on the list yet (newest first). */
    public void addToBlackList(Collection<BlackListData.Item> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        BlackListData data = loadBlackList();
        Set<String> known = new HashSet<>();
        for (BlackListData.Item item : data.items) {
            known.add(item.phoneNumber);
        }
        int insertAt = 0;
        for (BlackListData.Item item : newItems) {
            if (item != null && known.add(item.phoneNumber)) {
                data.items.add(insertAt++, item);
            }
        }
        if (insertAt > 0) {
            store().putParcelable(KEY_BLACK_LIST, data);
        }
    }

    public void removeFromBlackList(Collection<String> numbers) {
        if (numbers == null || numbers.isEmpty()) {
            return;
        }
        BlackListData data = loadBlackList();
        if (data.items.removeIf(item -> numbers.contains(item.phoneNumber))) {
            store().putParcelable(KEY_BLACK_LIST, data);
        }
    }

    /** The blocked calls, newest first. */
    public List<BlockedData.Item> getBlockedList() {
        Parcelable stored = store().getParcelable(KEY_BLOCKED_DATA, BlockedData.class, new BlockedData());
        BlockedData data = stored instanceof BlockedData ? (BlockedData) stored : new BlockedData();
        return new ArrayList<>(data.items);
    }

    /** Whether the character is a CJK ideograph (names starting with one get no initial letter). */
    public boolean isChineseChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }
}
