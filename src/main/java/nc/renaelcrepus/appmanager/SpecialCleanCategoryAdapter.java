/*
 * List item for one cleanup category in a RecyclerView, showing a title, a formatted size and a
 * checkbox. bindViewHolder copies title, size and checked into the CategoryViewHolder and wires
 * the checkbox container to onItemClick. onItemClick flips checked, updates the ThreeStateView and
 * notifies the optional OnChangeListener. The owner sets size, checked and listener directly
 * through the public fields, and the holder caches its child views once, so binding only assigns
 * values.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

public final class SpecialCleanCategoryAdapter extends BaseItem implements Releasable {

    public final Context context;

    public final String title;

    /**
     * Created empty here, and only hashCode reads it in this class.
     */
    public final ArrayList<AppJunkInfo> appJunkInfos;

    /**
     * Size passed to ByteSizeFormatter for display; zero switches the label to the dimmed color.
     */
    public long size;

    /**
     * True maps to ThreeStateView state 0, and false maps to state 1.
     */
    public boolean checked;

    /**
     * Optional; when null, clicks update the item without notifying anyone.
     */
    public OnChangeListener listener;

    public SpecialCleanCategoryAdapter(Context context, String title) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.appJunkInfos = new ArrayList<>();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_home_category_item;
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        Preconditions.checkNotNullParameter((CategoryViewHolder) viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((CategoryViewHolder) viewHolder).titleView.setText(this.title);
        ((CategoryViewHolder) viewHolder).sizeView.setText(ByteSizeFormatter.INSTANCE.formatSize(this.size, true));
        // Both branches set a color because a recycled holder keeps the previous item's color:
        // zero uses black_36_transparent and any other size uses primary_green.
        if (this.size == 0) {
            ((CategoryViewHolder) viewHolder).sizeView.setTextColor(ContextCompat.getColor(this.context, R.color.black_36_transparent));
        } else {
            ((CategoryViewHolder) viewHolder).sizeView.setTextColor(ContextCompat.getColor(this.context, R.color.primary_green));
        }
        ((CategoryViewHolder) viewHolder).stateView.setState(this.checked ? 0 : 1);
        ((CategoryViewHolder) viewHolder).checkboxContainer.setOnClickListener(view -> onItemClick(this, (CategoryViewHolder) viewHolder, view));
    }

    public static final void onItemClick(SpecialCleanCategoryAdapter item, CategoryViewHolder holder, View view) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean selected = false;
        // Any state other than 0 counts as unchecked, so a click selects it. Example: state 1
        // gives checked true and new state 0, while state 0 gives checked false and new state 1.
        if (holder.stateView.getState() != 0) {
            selected = true;
        }
        item.checked = selected;
        holder.stateView.setState(!selected ? 1 : 0);
        // Called after both the field and the view have changed, so the listener sees the new
        // checked value.
        OnChangeListener onChangeListener = item.listener;
        if (onChangeListener != null) {
            onChangeListener.onChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new CategoryViewHolder(view, itemAdapter);
    }

    @Override
    public void release() {
    }

    public final class CategoryViewHolder extends BaseViewHolder {

        public final AppCompatImageView iconView;

        public final TextView titleView;

        public final TextView sizeView;

        public final ThreeStateView stateView;

        public final FrameLayout checkboxContainer;

        /**
         * Looks up the five child views once; each must exist in the inflated layout, or the
         * not-null check fails at construction.
         */
        public CategoryViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Preconditions.checkNotNullParameter(SpecialCleanCategoryAdapter.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View iconFound = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullExpressionValue(iconFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) iconFound;
            View titleFound = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(titleFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) titleFound;
            View sizeFound = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpressionValue(sizeFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeView = (TextView) sizeFound;
            View stateFound = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(stateFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = (ThreeStateView) stateFound;
            View containerFound = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(containerFound, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (FrameLayout) containerFound;
        }
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        int hashCode = this.context.hashCode();
        return (this.listener == null ? 0 : this.listener.hashCode()) + ((this.appJunkInfos.hashCode() + ((Long.hashCode(this.size) + ((Boolean.hashCode(this.checked) + HashUtil.combineHash(this.title, hashCode * 31, 31)) * 31)) * 31)) * 31);
    }
}
