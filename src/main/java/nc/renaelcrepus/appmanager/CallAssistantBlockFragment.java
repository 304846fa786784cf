/*
 * Builds the block-mode settings screen, a RecyclerView of four switchable options. Each option's
 * state is restored from the saved call-block preferences before display, and
 * BlockItemClickListener is attached to save later toggles. onAttach must run first, because it
 * stores the host activity that onCreateView needs for the layout manager; the adapter field set
 * here is read later by the listener.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;

public final class CallAssistantBlockFragment
extends BaseFragment {
    /**
     * Host activity captured in onAttach; onCreateView fails if it is still null.
     */
    public BaseDialogActivity host;
    public ItemAdapter<CallAssistantBlockItem> adapter;

    @Override
    public void onAttach(Context context) {
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        // The cast means this fragment can only attach to a BaseDialogActivity; any other context
        // throws ClassCastException.
        this.host = (BaseDialogActivity)context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkParameterNotNull(layoutInflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = layoutInflater.inflate(R.layout.call_assistant_fragment_block_mode, viewGroup, false);
        View view2 = view.findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(view2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = (RecyclerView)view2;
        BaseDialogActivity baseDialogActivity = this.host;
        if (baseDialogActivity != null) {
            recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(baseDialogActivity));
            // Items are added in a fixed order: tip, unknown, non-contact, all. Both the restore
            // switch below and BlockItemClickListener use that index order to pick preference
            // keys.
            ArrayList<CallAssistantBlockItem> arrayList = new ArrayList<CallAssistantBlockItem>();
            String string2 = this.getString(R.string.call_assistant_strategy_block_tip_title);
            Preconditions.checkNotNull(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String string3 = this.getString(R.string.call_assistant_strategy_block_tip_subtitle);
            Preconditions.checkNotNull(string3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            arrayList.add(new CallAssistantBlockItem(string2, string3));
            String string4 = this.getString(R.string.call_assistant_strategy_block_unknown_title);
            Preconditions.checkNotNull(string4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String string5 = this.getString(R.string.call_assistant_strategy_unknown_number_subtitle);
            Preconditions.checkNotNull(string5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            arrayList.add(new CallAssistantBlockItem(string4, string5));
            String string6 = this.getString(R.string.call_assistant_strategy_not_contact_title);
            Preconditions.checkNotNull(string6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String string7 = this.getString(R.string.call_assistant_strategy_non_contact_subtitle);
            Preconditions.checkNotNull(string7, StringDecoder.decode(new byte[]{}, new byte[]{}));
            arrayList.add(new CallAssistantBlockItem(string6, string7));
            String string8 = this.getString(R.string.call_assistant_strategy_all_number_title);
            Preconditions.checkNotNull(string8, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String string9 = this.getString(R.string.call_assistant_strategy_all_number_subtitle);
            Preconditions.checkNotNull(string9, StringDecoder.decode(new byte[]{}, new byte[]{}));
            arrayList.add(new CallAssistantBlockItem(string8, string9));
            int count = arrayList.size();
            // Restore each option's saved on/off state.
            for (int position = 0; position < count; ++position) {
                boolean checked;
                CallAssistantBlockItem callAssistantBlockItem;
                switch (position) {
                    case 0: {
                        callAssistantBlockItem = arrayList.get(position);
                        // The tip option defaults to on when nothing is saved, while the
                        // non-contact and all-numbers options default to off.
                        checked = Preferences.Companion.get(CallBlockStore.PREFS_NAME).getBoolean(CallBlockStore.KEY_BLOCK_TIP, true);
                        break;
                    }
                    case 1: {
                        callAssistantBlockItem = arrayList.get(position);
                        // Unlike the other rows, the unknown-number state comes from
                        // CallBlockStore rather than a direct preference read, so any default it
                        // applies lives there.
                        checked = CallBlockStore.INSTANCE.isBlockUnknownEnabled();
                        break;
                    }
                    case 2: {
                        callAssistantBlockItem = arrayList.get(position);
                        checked = Preferences.Companion.get(CallBlockStore.PREFS_NAME).getBoolean(CallBlockStore.KEY_BLOCK_NON_CONTACT, false);
                        break;
                    }
                    case 3: {
                        callAssistantBlockItem = arrayList.get(position);
                        checked = Preferences.Companion.get(CallBlockStore.PREFS_NAME).getBoolean(CallBlockStore.KEY_BLOCK_ALL, false);
                        break;
                    }
                    default: {
                        // Never taken with exactly four items; a fifth row would be skipped and
                        // keep the checked value it was constructed with.
                        continue;
                    }
                }
                callAssistantBlockItem.checked = checked;
            }
            // The adapter is created only after the states are restored, so the first draw already
            // shows the saved values.
            this.adapter = new ItemAdapter<CallAssistantBlockItem>(arrayList, null);
            recyclerView.setAdapter(this.adapter);
            ItemAdapter<CallAssistantBlockItem> itemAdapter = this.adapter;
            if (itemAdapter != null) {
                // The listener gets the same list instance the adapter displays, so flipping an
                // item's flag changes what the adapter redraws.
                itemAdapter.addListener(new BlockItemClickListener(arrayList, this));
            } else {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            return view;
        }
        // Reached when host is null, meaning the view is being created before onAttach has stored
        // a BaseDialogActivity.
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }
}
