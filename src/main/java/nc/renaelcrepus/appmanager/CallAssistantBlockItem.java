/*
 * List row for a RecyclerView adapter that shows a title, a subtitle and an on/off switch. The
 * adapter inflates getLayoutRes and calls createViewHolder, which wraps the view in the nested
 * holder; the holder looks up the three child views once. bindViewHolder then copies the item's
 * fields into those views. The mutable checked field is the only state that changes after
 * construction, and it reaches the switch only on the next bind.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class CallAssistantBlockItem extends BaseItem {
    public final String title;
    public final String subtitle;
    public boolean checked;

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int itemPosition, List payloads) {
        // The cast assumes the holder came from this item's createViewHolder; any other holder
        // type throws ClassCastException.
        final ViewHolder holder = (ViewHolder) viewHolder;
        Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.titleLabel.setText(title);
        holder.subtitleLabel.setText(subtitle);
        // Setting the switch from the model on every bind keeps a recycled row from showing
        // another item's state.
        holder.toggleSwitch.setChecked(checked);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_block_mode_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, itemAdapter);
    }

    public CallAssistantBlockItem(String title, String subtitle) {
        super();
        Preconditions.checkParameterIsNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public boolean equals(Object other) {
        // Equality is identity, so two items with the same title and subtitle are distinct rows.
        // The class-based hashCode gives every instance the same hash, which stays consistent with
        // this.
        return this == other;
    }

    @Override
    public int hashCode() {
        return CallAssistantBlockItem.class.hashCode();
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final SwitchCompat toggleSwitch;

        public ViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup must find a view in the layout; a missing id fails the non-null check
            // when the holder is created, not later during binding.
            View viewById = view.findViewById(R.id.title_label);
            Preconditions.checkNotNull(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) viewById;
            View viewById2 = view.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNull(viewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleLabel = (TextView) viewById2;
            View viewById3 = view.findViewById(R.id.toggle_switch_view);
            Preconditions.checkNotNull(viewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.toggleSwitch = (SwitchCompat) viewById3;
        }
    }
}
