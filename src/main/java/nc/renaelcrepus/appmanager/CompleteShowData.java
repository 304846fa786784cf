/*
 * Static hand-off of usage records to CompleteShowActivity. launch replaces the list and the
 * selected index, then starts the activity, which reads them back through getCount and
 * getCurrentItem. Because the state is global, a later launch overwrites what an earlier screen
 * was shown.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;

import com.oh.app.modules.photovideoclean.CompleteShowActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CompleteShowData {
    public static final CompleteShowData EMPTY = null;

    public static final CopyOnWriteArrayList<UsageRecord> items = new CopyOnWriteArrayList<>();

    public static int currentIndex;

    public static final int getCount() {
        return items.size();
    }

    public static final void launch(BaseDialogActivity activity, ArrayList<UsageRecord> records, int index) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(records, StringDecoder.decode(new byte[]{}, new byte[]{}));
        items.clear();
        items.addAll(records);
        currentIndex = index;
        Intent intent = new Intent(activity, CompleteShowActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static final UsageRecord getCurrentItem() {
        // Throws IndexOutOfBoundsException when currentIndex is negative or not below getCount;
        // for example, index 3 fails with three records.
        UsageRecord item = items.get(currentIndex);
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return item;
    }
}
