/*
 * Binds a saved clipboard entry into a shared file-item row and keeps the row's checked flag in
 * the model rather than the view. bindViewHolder fills the holder and wires the check box and row
 * clicks back to the two callbacks given at construction. ClipboardViewHolder finds the row's
 * views once per holder.
 */
package nc.renaelcrepus.appmanager;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.view.ThreeStateView;

import java.util.List;

/**
 * One saved clipboard text in the clipboard manager list: the text, when it was copied and a check
 * box choosing it for removal. A click on the row opens the text.
 */
public final class ClipboardItemModel extends BaseItem {

    public final ClipboardItemInfo info;
    /** Called when the check box of the row changed. */
    public final Callback<Unit> onSelectionChanged;
    /** Called with this row when it is clicked. */
    public final ColorCallback<ClipboardItemModel, Unit> onOpen;
    /**
     * Selection lives in the model, so a reused holder shows the right state when bound again; it
     * starts false.
     */
    public boolean checked;
    /** The holder this row is shown in, for the removal animation. */
    public RecyclerView.ViewHolder boundHolder;

    public ClipboardItemModel(ClipboardItemInfo info, Callback<Unit> onSelectionChanged,
                              ColorCallback<? super ClipboardItemModel, Unit> onOpen) {
        this.info = info;
        this.onSelectionChanged = onSelectionChanged;
        // The cast narrows the wildcard type without a check; a callback accepting any supertype
        // of this row also accepts this row.
        this.onOpen = (ColorCallback<ClipboardItemModel, Unit>) (ColorCallback) onOpen;
    }

    @Override
    public int getLayoutRes() {
        // The row reuses the file item layout of the space-clean detail list.
        return R.layout.space_clean_detail_file_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ClipboardViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ClipboardViewHolder holder = (ClipboardViewHolder) viewHolder;
        // This is overwritten on every bind, so it refers to the most recent holder this row was
        // bound to.
        boundHolder = holder;
        holder.iconView.setImageResource(R.drawable.svg_antivirus_icon_clipboard);
        holder.titleLabel.setText(info.content);
        // The date and time use the device's locale formats and are joined by a single space.
        holder.subtitleLabel.setText(DateFormat.getDateFormat(holder.itemView.getContext()).format(info.timestamp)
                + " " + DateFormat.getTimeFormat(holder.itemView.getContext()).format(info.timestamp));
        // Checked maps to state 0 and unchecked to 1, the same mapping the toggle below uses.
        holder.checkStateView.setState(checked ? 0 : 1);
        // Listeners are set again on each bind, replacing those of whatever row the holder showed
        // before; the toggle updates the model, then the view, then notifies.
        holder.checkboxContainer.setOnClickListener(view -> {
            checked = !checked;
            holder.checkStateView.setState(checked ? 0 : 1);
            if (onSelectionChanged != null) {
                onSelectionChanged.invoke();
            }
        });
        // The click passes this model object to onOpen, and nothing happens when no callback was
        // given.
        holder.itemView.setOnClickListener(view -> {
            if (onOpen != null) {
                onOpen.invoke(this);
            }
        });
    }

    /**
     * Holds one row's views, looked up once when the holder is created.
     */
    public static final class ClipboardViewHolder extends BaseViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final View checkboxContainer;
        public final ThreeStateView checkStateView;

        public ClipboardViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            this.iconView = view.findViewById(R.id.icon_image_view);
            this.titleLabel = view.findViewById(R.id.title_label);
            this.subtitleLabel = view.findViewById(R.id.subtitle_label);
            this.checkboxContainer = view.findViewById(R.id.checkbox_container);
            this.checkStateView = view.findViewById(R.id.three_state_view);
        }
    }
}
