/*
 * Group header row in a RecyclerView list of APK entries: it owns a list of ApkInfoItem children,
 * keeps the sum of their file sizes, and shows a title, the formatted size, a three-state check
 * box and an expand arrow. Children join through addItem, which also sets each child's
 * selectionListener to forward to this header's changeListener, so one listener hears both header
 * and child check changes. The `checked` field holds the expansion state that isExpanded reports,
 * while `expanded` holds the flag set by setFirstInList. getCheckState recomputes the box state
 * from the children on every call.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ApkInfoHeadItem extends BaseItem implements ExpandableItem {

    /**
     * Finds the six child views once, at construction; each lookup is null-checked, so a layout
     * that lacks any of these ids fails here rather than during binding.
     */
    public final class ApkInfoHeadViewHolder extends ExpandableViewHolder {

        public final View topSpaceView;

        public final TextView titleLabel;

        public final TextView sizeLabel;

        public final AppCompatImageView arrowImageView;

        public final ThreeStateView threeStateView;

        public final ViewGroup checkboxContainer;

        public ApkInfoHeadViewHolder(@NonNull View itemView, @NonNull ItemAdapter<?> itemAdapter) {

            super(itemView, itemAdapter);

            Preconditions.checkNotNull((Object) ApkInfoHeadItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull((Object) itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));

            View topSpaceView = itemView.findViewById(R.id.top_space_view);
            Preconditions.checkNotNull(topSpaceView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.topSpaceView = topSpaceView;
            View titleLabel = itemView.findViewById(R.id.title_label);
            Preconditions.checkNotNull(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) titleLabel;
            View sizeLabel = itemView.findViewById(R.id.size_label);
            Preconditions.checkNotNull(sizeLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) sizeLabel;
            View arrowImageView = itemView.findViewById(R.id.arrow_image_view);
            Preconditions.checkNotNull(arrowImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowImageView = (AppCompatImageView) arrowImageView;
            View threeStateView = itemView.findViewById(R.id.three_state_view);
            Preconditions.checkNotNull(threeStateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateView) threeStateView;
            View checkboxContainer = itemView.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNull(checkboxContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) checkboxContainer;

        }

    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public void bindViewHolder(
            @NonNull ItemAdapter itemAdapter, @NonNull RecyclerView.ViewHolder holder,
            int position, @NonNull List payloads) {

        ApkInfoHeadViewHolder apkInfoHeadViewHolder = (ApkInfoHeadViewHolder) holder;
        Preconditions.checkNotNull((Object) apkInfoHeadViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // `expanded` carries the setFirstInList flag, so the top spacer is hidden for the row
        // marked first.
        apkInfoHeadViewHolder.topSpaceView.setVisibility(expanded ? View.GONE : View.VISIBLE);
        apkInfoHeadViewHolder.titleLabel.setText(title);
        apkInfoHeadViewHolder.sizeLabel.setText(ByteSizeFormatter.INSTANCE.formatSize(totalSize, true));
        // 0 means every child is checked, 1 none, 2 some (see getCheckState).
        apkInfoHeadViewHolder.threeStateView.setState(getCheckState());
        // An empty group ignores the click; otherwise the children are changed and changeListener
        // is told, and the three-state view itself is not updated here.
        apkInfoHeadViewHolder.checkboxContainer.setOnClickListener(view -> {
            if (!items.isEmpty()) {

                // Every child is checked unless the box showed 0 (all checked), in which case
                // every child is unchecked; e.g. with 3 children and 1 checked the state is 2, so
                // value is true and all 3 become checked.
                boolean value = apkInfoHeadViewHolder.threeStateView.getState() != 0;

                for (Object t : items) {
                    ((ApkInfoItem) t).checked = value;
                }

                ApkInfoHeadItem apkInfoHeadItem = this;
                OnChangeListener changeListener = apkInfoHeadItem.changeListener;
                if (changeListener != null) {
                    changeListener.onChanged();
                }
            }
        });
        // The arrow points up while the expansion flag `checked` is true.
        apkInfoHeadViewHolder.arrowImageView.setImageResource(checked ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
        // `checked` is read again after toggleExpansion returns, so the arrow is redrawn right
        // after the tap.
        apkInfoHeadViewHolder.itemView.setOnClickListener(view -> {
            apkInfoHeadViewHolder.toggleExpansion();
            apkInfoHeadViewHolder.arrowImageView.setImageResource(checked ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull View view, @NonNull ItemAdapter itemAdapter) {
        Preconditions.checkNotNull((Object) view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ApkInfoHeadViewHolder(view, itemAdapter);
    }

    /**
     * Stores into `expanded`, which bindViewHolder reads only to hide the top spacer.
     */
    public final void setFirstInList(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * The expansion state lives in `checked`, not in `expanded`.
     */
    @Override
    public boolean isExpanded() {
        return checked;
    }

    @Override
    public void setExpanded(boolean checked) {
        this.checked = checked;
    }

    public final void addItem(@NonNull ApkInfoItem item) {

        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));

        List<ApkInfoItem> items = this.items;
        items.add(item);

        // The size is added before the marker update, keeping totalSize equal to the sum of the
        // listed children's fileSize values.
        long fileSize = totalSize + item.fileSize;
        totalSize = fileSize;

        // Moves the hide-bottom-line marker onto the new last child.
        updateLastItemFlags();
        // The forwarding listener reads changeListener when it fires, so a changeListener assigned
        // after addItem is still reached.
        item.selectionListener = new OnChangeListener() {
            @Override
            public void onChanged() {
                ApkInfoHeadItem apkInfoHeadItem = ApkInfoHeadItem.this;
                OnChangeListener changeListener = apkInfoHeadItem.changeListener;
                if (changeListener != null) {
                    changeListener.onChanged();
                }
            }
        };

    }

    public final void removeItem(@NonNull ApkInfoItem item) {

        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));

        List<ApkInfoItem> items = this.items;
        // totalSize drops only when the list really held the item; if it holds the same item
        // twice, one occurrence is removed per call.
        if (items.remove(item))
            totalSize -= item.fileSize;
        // Recomputed so that whichever child is now last gets the marker.
        updateLastItemFlags();

    }

    @Override
    public List<ApkInfoItem> getSubItems() {
        return items;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_manager_apk_info_head;
    }

    // 0 when every item is checked, 1 when none is, 2 when only some are.
    public final int getCheckState() {
        // e.g. 2 of 5 checked gives 2, 5 of 5 gives 0, and an empty group gives 1 because select
        // stays 0.
        int select = 0;
        for (ApkInfoItem item : items) {
            if (item.checked)
                select++;
        }
        return select == 0 ? 1 : (select != items.size() ? 2 : 0);
    }

    /**
     * Identity equality: two headers with the same title and children are still different items.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    // Marks only the last item of the group.
    public final void updateLastItemFlags() {
        // Clears the flag on every child while walking, leaving `value` at the last one; an empty
        // list leaves it null and nothing is set.
        Iterator<ApkInfoItem> iterator = items.iterator();
        ApkInfoItem value = null;
        while (iterator.hasNext()) {
            value = iterator.next();
            value.hideBottomLine = false;
        }
        if (value != null) {
            value.hideBottomLine = true;
        }
    }

    /**
     * Mixes context, title, children, totalSize and changeListener, so the value changes whenever
     * a child is added or removed or the listener is replaced.
     */
    @Override
    public int hashCode() {
        int code = context.hashCode();
        code *= 31;
        code = HashUtil.combineHash(title, code, 31);
        code = (items.hashCode() + code) * 31;
        code = (Long.hashCode(totalSize) + code) * 31;
        return code + (changeListener == null ? 0 : changeListener.hashCode());
    }

    /**
     * Expansion state, read and written through isExpanded and setExpanded.
     */
    public boolean checked;

    /**
     * Sum of the children's fileSize values, kept in step by addItem and removeItem.
     */
    public long totalSize;

    public boolean expanded;

    /**
     * Told after a check-box click or when any child forwards a selection change; may be null, and
     * every caller checks for that.
     */
    public OnChangeListener changeListener;

    public final String title;

    public final Context context;

    public final List<ApkInfoItem> items;


    public ApkInfoHeadItem(@NonNull Context context, @NonNull String title) {

        super();

        this.context = context;
        this.title = title;
        // Starts empty; children arrive only through addItem.
        items = (List<ApkInfoItem>) (new ArrayList());

    }
}
