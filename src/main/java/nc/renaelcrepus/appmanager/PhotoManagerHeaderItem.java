/*
 * Group header for the photo manager list: a sticky, always-expanded item that holds a title and
 * the photos shown under it. Photos are added with addItem and exposed through getSubItems for the
 * ItemAdapter's expandable handling. The header's own holder only shows the title. Identity
 * equality keeps two groups with the same title distinct.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

public final class PhotoManagerHeaderItem extends BaseItem implements Expandable, ExpandableItem {
    public final String title;
    public final ArrayList<PhotoItem> items;

    @Override
    public List<PhotoItem> getSubItems() {
        // Returns the backing list itself, so items added later through addItem appear here
        // without a rebuild.
        return this.items;
    }

    public boolean isSticky() {
        return true;
    }

    public int getLayoutRes() {
        return R.layout.photo_manager_head_item;
    }

    /**
     * Level 0 puts the header at the top of the expansion tree, with its photos below it.
     */
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        PhotoManagerHeaderHolder photoManagerHeaderHolder = (PhotoManagerHeaderHolder) viewHolder;
        Preconditions.checkParameterIsNotNull(itemAdapter, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(photoManagerHeaderHolder, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(list, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        // Only the title is bound, whatever the payload list holds.
        photoManagerHeaderHolder.titleLabel.setText(this.title);
    }

    /** The photos of a group are always shown under its sticky header. */
    @Override
    public boolean isExpanded() {
        return true;
    }

    /**
     * Expansion state is fixed, so requests to collapse are ignored and isExpanded stays true.
     */
    @Override
    public void setExpanded(boolean expanded) {
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(itemAdapter, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        return new PhotoManagerHeaderHolder(view, itemAdapter);
    }

    /**
     * Equality is by identity, so two headers with the same title are different items. hashCode
     * returns one value for every instance, which stays consistent with this equality.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return PhotoManagerHeaderItem.class.hashCode();
    }

    public PhotoManagerHeaderItem(Context context, String title) {
        super();
        Preconditions.checkParameterIsNotNull(context, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(title, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        this.title = title;
        // The photo list starts empty and is filled later through addItem.
        this.items = new ArrayList<>();
    }

    public final void addItem(PhotoItem item) {
        Preconditions.checkParameterIsNotNull(item, StringDecoder
                .decode(new byte[]{}, new byte[]{}));
        this.items.add(item);
    }

    public static final class PhotoManagerHeaderHolder extends ExpandableViewHolder {
        public PhotoManagerHeaderHolder(View itemView, ItemAdapter<?> itemAdapter) {
            super(itemView, itemAdapter);
            Preconditions.checkParameterIsNotNull(itemView, StringDecoder
                    .decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(itemAdapter, StringDecoder
                    .decode(new byte[]{}, new byte[]{}));
            // The holder looks up the title label once at creation, so binding only has to set its
            // text.
            View findViewById = itemView.findViewById(R.id.title_label);
            Preconditions.checkNotNull(findViewById, StringDecoder
                    .decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) findViewById;
        }

        public final TextView titleLabel;
    }
}
