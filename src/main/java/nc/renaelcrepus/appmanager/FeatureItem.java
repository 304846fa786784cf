/*
 * Describes one clickable list row that shows a title and an icon and runs a callback when tapped.
 * The adapter gets the row layout from getLayoutRes and passes the inflated view to
 * createViewHolder. That builds a FeatureHolder, which looks up the icon and label views once.
 * bindViewHolder later fills those views from the item's fields and attaches a click handler that
 * goes through onItemClick to clickListener.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class FeatureItem extends BaseItem {

    public final String title;
    public final int iconRes;
    /**
     * Called with no arguments on each tap of the bound row; the constructor rejects null, so
     * onItemClick can call it without a check.
     */
    public final Callback<Unit> clickListener;

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // The cast assumes the holder came from createViewHolder of this item type; a holder of
        // any other type throws ClassCastException here.
        FeatureHolder holder = (FeatureHolder) viewHolder;
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.labelView.setText(title);
        holder.iconView.setImageResource(iconRes);
        // A new listener is set on each bind, replacing any listener left by an earlier item on a
        // recycled row, so a tap reaches the item that was last bound.
        holder.itemView.setOnClickListener((View it) -> {
            onItemClick(this, it);
        });
    }

    public static final class FeatureHolder extends BaseViewHolder {

        public final AppCompatImageView iconView;
        public final TextView labelView;

        public FeatureHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Both ids must exist in the layout returned by getLayoutRes; a missing view fails the
            // null check here rather than later at bind time.
            View viewById = view.findViewById(R.id.icon_view);
            Preconditions.checkNotNullExpressionValue(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) viewById;
            View viewById2 = view.findViewById(R.id.label_view);
            Preconditions.checkNotNullExpressionValue(viewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.labelView = (TextView) viewById2;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new FeatureHolder(view, itemAdapter);
    }

    /**
     * title and clickListener must be non-null; iconRes is not checked and goes straight to
     * setImageResource when the row is bound.
     */
    public FeatureItem(String title, int iconRes, Callback<Unit> clickListener) {
        super();
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(clickListener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.iconRes = iconRes;
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tools_feature_item_1;
    }

    /**
     * Hands the tap to the item's callback; the item must be non-null.
     */
    public static final void onItemClick(FeatureItem item, View view) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.clickListener.invoke();
    }

    /**
     * Equality is identity, so two items with the same title, icon and callback still count as
     * different.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }
}
