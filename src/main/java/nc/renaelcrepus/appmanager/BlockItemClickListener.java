/*
 * Flips the checked flag of a tapped block-mode row, redraws just that row through the fragment's
 * adapter, and saves the new value under the preference key for that row's position: 0 tip, 1
 * unknown numbers, 2 non-contacts, 3 all numbers. The listener shares its item list with the
 * fragment, so the flag it changes is what the adapter shows.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;

import java.util.ArrayList;

public final class BlockItemClickListener implements ItemAdapter.OnItemClickListener {
    public final ArrayList<CallAssistantBlockItem> items;
    public final CallAssistantBlockFragment fragment;

    @Override
    public boolean onItemClick(View view, int i) {
        // Positions map to keys by index, so this order must match the order in which
        // CallAssistantBlockFragment adds its items.
        boolean checked = !this.items.get(i).checked;
        this.items.get(i).checked = checked;
        ItemAdapter<CallAssistantBlockItem> itemAdapter = this.fragment.adapter;
        if (itemAdapter != null) {
            itemAdapter.notifyItemRangeChanged(i, 1, null);
            if (i == 0) {
                Preferences.Companion.get(CallBlockStore.PREFS_NAME).putBoolean(CallBlockStore.KEY_BLOCK_TIP, checked);
            } else if (i == 1) {
                Preferences.Companion.get(CallBlockStore.PREFS_NAME).putBoolean(CallBlockStore.KEY_BLOCK_UNKNOWN, checked);
            } else if (i == 2) {
                Preferences.Companion.get(CallBlockStore.PREFS_NAME).putBoolean(CallBlockStore.KEY_BLOCK_NON_CONTACT, checked);
            } else if (i != 3) {
                return true;
            } else {
                Preferences.Companion.get(CallBlockStore.PREFS_NAME).putBoolean(CallBlockStore.KEY_BLOCK_ALL, checked);
                return true;
            }
            return true;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    public BlockItemClickListener(ArrayList<CallAssistantBlockItem> items, CallAssistantBlockFragment fragment) {
        this.items = items;
        this.fragment = fragment;
    }
}
