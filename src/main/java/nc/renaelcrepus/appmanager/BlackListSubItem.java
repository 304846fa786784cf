/*
 * Represents one row of a call-assistant block list in a RecyclerView, offering call and remove
 * actions. createViewHolder caches the two label views, bindViewHolder attaches click handlers,
 * and each click is forwarded to the optional listener with this item as the argument.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class BlackListSubItem extends BaseItem {
    /**
     * While this is null, clicks on either label do nothing.
     */
    public BlackListListener listener;

    public interface BlackListListener {
        void onCallRequested(BlackListSubItem blackListSubItem);
        void onRemoveRequested(BlackListSubItem blackListSubItem);
    }

    @Override
    public boolean equals(Object other) {
        // Equality is identity, so two rows are never equal unless they are the same instance.
        return this == other;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_black_list_sub_item;
    }

    @Override
    public int hashCode() {
        // Every instance shares one hash code, which stays consistent with identity equality.
        return BlackListSubItem.class.hashCode();
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int i, List list) {
        BlackListViewHolder blackListViewHolder = (BlackListViewHolder) holder;
        Preconditions.checkParameterNotNull(blackListViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Click handlers are replaced on every bind, so a recycled holder always reports the item
        // it was last bound to.
        blackListViewHolder.callLabel.setOnClickListener(view -> onCallClicked(this, view));
        blackListViewHolder.removeLabel.setOnClickListener(view -> onRemoveClicked(this, view));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new BlackListViewHolder(view, adapter);
    }

    /**
     * The clicked view is not used; the listener is read at click time, so setting it after
     * binding still takes effect.
     */
    public static final void onCallClicked(BlackListSubItem item, View view) {
        Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BlackListListener blackListListener = item.listener;
        if (blackListListener != null) {
            blackListListener.onCallRequested(item);
        }
    }

    public static final void onRemoveClicked(BlackListSubItem item, View view) {
        Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BlackListListener blackListListener = item.listener;
        if (blackListListener != null) {
            blackListListener.onRemoveRequested(item);
        }
    }

    public static final class BlackListViewHolder extends BaseViewHolder {
        public final TextView callLabel;
        public final TextView removeLabel;

        public BlackListViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            // The layout from getLayoutRes must contain call_label and remove_label; both are
            // looked up once here and kept for every later bind.
            Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.call_label);
            Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.callLabel = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.remove_label);
            Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.removeLabel = (TextView) findViewById2;
        }
    }
}
