package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * Header row of a group of checkable files (a time range of images, downloads or recycle bin
 * entries). Shows the title, the total size and a check box that checks or unchecks all files of
 * the group; the arrow opens and closes the group.
 */
public final class PreviewHeaderModel<T extends TimedTask> extends BaseItem implements ExpandableItem, Expandable {

    public final String title;
    /** Called when the check state of the files changed from this header. */
    public final Callback<Unit> onCheckedChange;
    public final ArrayList<T> items = new ArrayList<>();
    public boolean expanded;
    public long totalSize;

    public PreviewHeaderModel(String title, Callback<Unit> onCheckedChange) {
        this.title = title;
        this.onCheckedChange = onCheckedChange;
    }

    public final void addItem(T item) {
        items.add(item);
        totalSize += item.size;
    }

    /** Size of the checked files of this group. */
    public final long getSelectedSize() {
        long size = 0L;
        for (T item : items) {
            if (item.loaded) {
                size += item.size;
            }
        }
        return size;
    }

    /** 0 when every file is checked, 1 when none is, 2 when only some are. */
    public final int getCheckState() {
        int checked = 0;
        for (T item : items) {
            if (item.loaded) {
                checked++;
            }
        }
        return checked == 0 ? 1 : (checked == items.size() ? 0 : 2);
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return items;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_detail_head_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new HeaderHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        HeaderHolder holder = (HeaderHolder) viewHolder;
        holder.titleLabel.setText(title);
        holder.sizeLabel.setText(ByteSizeFormatter.INSTANCE.formatSize(totalSize, true));
        holder.checkStateView.setState(getCheckState());
        holder.arrowView.setImageResource(expanded ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
        holder.checkboxContainer.setOnClickListener(view -> {
            if (items.isEmpty()) {
                return;
            }
            boolean check = getCheckState() != 0;
            for (T item : items) {
                item.loaded = check;
            }
            adapter.notifyDataSetChanged();
            if (onCheckedChange != null) {
                onCheckedChange.invoke();
            }
        });
        holder.itemView.setOnClickListener(view -> holder.toggleExpansion());
    }

    public static final class HeaderHolder extends ExpandableViewHolder {
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final View checkboxContainer;
        public final ThreeStateView checkStateView;
        public final AppCompatImageView arrowView;

        public HeaderHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            this.titleLabel = view.findViewById(R.id.title_label);
            this.sizeLabel = view.findViewById(R.id.size_label);
            this.checkboxContainer = view.findViewById(R.id.checkbox_container);
            this.checkStateView = view.findViewById(R.id.three_state_view);
            this.arrowView = view.findViewById(R.id.arrow_image_view);
        }
    }
}
