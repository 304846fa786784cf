/*
 * Provides the header row of a selectable list. Its tri-state checkbox shows how many entries of
 * LockedAppTracker.items are in the shared LockedAppTracker selectedPackages set. Binding reads
 * the size of the selection to pick the checkbox state. Tapping the checkbox container runs
 * onSelectAllClick, which rewrites the whole set and reports the new count through
 * LockedAppTracker.onCountChanged when a callback is registered. It then calls
 * notifyDataSetChanged so every row, this header included, is bound again from the updated set.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

public final class CpuDetailCategoryAdapter extends BaseItem {
    /**
     * Holds the tri-state view and the container that takes taps, both looked up once when the
     * holder is created so binding does not search the view tree.
     */
    public static final class CategoryHolder extends BaseViewHolder {
        public final FrameLayout checkboxContainer;
        public final ThreeStateView stateView;

        public CategoryHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = (ThreeStateView) findViewById;
            View findViewById2 = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (FrameLayout) findViewById2;
        }
    }

    // Clears the selection when every item is selected, otherwise selects every item.
    public static final void onSelectAllClick(ItemAdapter itemAdapter, View view) {
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only counts are compared. With 5 items and 5 selected keys the set is emptied and the
        // callback gets 0. With 3 of 5 selected, the set is refilled with all 5 keys and the
        // callback gets 5. With no items and no selection the counts also match, so the set is
        // just cleared.
        if (LockedAppTracker.INSTANCE.selectedPackages.size() == LockedAppTracker.items.size()) {
            LockedAppTracker.INSTANCE.selectedPackages.clear();
            ColorCallback colorCallback = LockedAppTracker.onCountChanged;
            if (colorCallback != null) {
                colorCallback.invoke(LockedAppTracker.INSTANCE.selectedPackages.size());
            }
        } else {
            // Clearing before adding leaves the set holding exactly the current item keys and
            // drops any key that no longer has an item.
            LockedAppTracker.INSTANCE.selectedPackages.clear();
            for (CpuDetailItem cpuDetailItem : LockedAppTracker.items) {
                LockedAppTracker.INSTANCE.selectedPackages.add(cpuDetailItem.itemKey);
            }
            ColorCallback colorCallback2 = LockedAppTracker.onCountChanged;
            if (colorCallback2 != null) {
                colorCallback2.invoke(LockedAppTracker.INSTANCE.selectedPackages.size());
            }
        }
        // Rebinds all rows so their checkboxes and this header's state reflect the new set.
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindViewHolder(final ItemAdapter itemAdapter, RecyclerView.ViewHolder baseViewHolder, int i, List list) {
        CategoryHolder categoryHolder = (CategoryHolder) baseViewHolder;
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(categoryHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // State 1: nothing selected, 0: every item selected, 2: some items selected.
        int size = LockedAppTracker.INSTANCE.selectedPackages.size();
        // Zero is tested first, so an empty list with nothing selected shows state 1 rather than
        // 0.
        if (size == 0) {
            categoryHolder.stateView.setState(1);
        } else {
            if (size == LockedAppTracker.items.size()) {
                categoryHolder.stateView.setState(0);
            } else {
                categoryHolder.stateView.setState(2);
            }
        }
        // The listener is set again on every bind and captures the adapter passed in, so a tap
        // acts on the adapter that last bound this row.
        categoryHolder.checkboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CpuDetailCategoryAdapter.onSelectAllClick(itemAdapter, view);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new CategoryHolder(view, itemAdapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_layout_cpu_detail_category;
    }

    /**
     * The hash is derived from the inherited one while equals is identity, so equal objects, which
     * can only be the same instance, still share a hash.
     */
    public int hashCode() {
        return super.hashCode() * 17;
    }

    public boolean equals(Object obj) {
        return this == obj;
    }
}
