/*
 * A RecyclerView item for one UsageRecord, shown as a centre-cropped image with a selection toggle
 * and a badge. Binding loads the image with Glide from the record's periodEnd and wires two click
 * handlers to static methods. The selection toggle keeps the item's selected flag in step with the
 * shared ScanCache.set and reports the new total size and count to ScanCache.listener. A tap on
 * the whole item reports the record's position in ScanCache.list instead.
 */
package nc.renaelcrepus.appmanager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class SimilarPhotoItem extends BaseItem {
    public boolean selected;
    public boolean showBadge;
    public final Context context;
    public final UsageRecord item;

    /**
     * Identity equality, so two items wrapping the same record are still different items.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    /**
     * Every instance shares one hash, which agrees with identity equals because equal objects then
     * always hash alike.
     */
    @Override
    public int hashCode() {
        return SimilarPhotoItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_photo_video_clean_similar_subitem;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkParameterNotNull(adapter, StringDecoder.decode(new byte[] {}, new byte[] {}));
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Preconditions.checkParameterNotNull(adapter, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkParameterNotNull(list, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // The request is rebuilt on each bind, so a recycled holder gets this item's image.
        RequestBuilder<Drawable> request = Glide.with(this.context).load(this.item.periodEnd).centerCrop();
        request.into(holder.imageView);
        holder.selectedView.setImageResource(this.selected ? R.drawable.svg_selected_state : R.drawable.svg_unselected_state);
        holder.bestFlagView.setVisibility(this.showBadge ? View.VISIBLE : View.GONE);
        // Listeners are reattached on every bind so a recycled holder acts on the item it
        // currently shows, not on an earlier one.
        holder.selectedView.setOnClickListener(view -> SimilarPhotoItem.onSelectClick(SimilarPhotoItem.this, holder, view));
        holder.itemView.setOnClickListener(view -> SimilarPhotoItem.onRemoveClick(SimilarPhotoItem.this, view));
    }

    /**
     * Items start selected with the badge shown, but the constructor does not add the record to
     * ScanCache.set; only onSelectClick changes that set.
     */
    public SimilarPhotoItem(Context context, UsageRecord item) {
        super();
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[] {}, new byte[] {}));
        this.context = context;
        this.item = item;
        this.selected = true;
        this.showBadge = true;
    }

    public static final void onRemoveClick(SimilarPhotoItem photoItem, View view) {
        Preconditions.checkParameterNotNull(photoItem, StringDecoder.decode(new byte[] {}, new byte[] {}));
        ScanCache cache = ScanCache.INSTANCE;
        UsageRecord record = photoItem.item;
        Preconditions.checkParameterNotNull(record, StringDecoder.decode(new byte[] {}, new byte[] {}));
        ScanCache.CacheListener listener = ScanCache.listener;
        if (listener != null) {
            // indexOf yields -1 when the record is not in ScanCache.list, and that value is passed
            // on unchanged; nothing is removed here.
            listener.onProgress(ScanCache.list.indexOf(record));
        }

    }

    /**
     * Each tap flips the flag and applies the matching add or remove on ScanCache.set. The
     * listener receives sumSize and the set size computed after that change. The icon is then
     * updated directly on the holder rather than through a rebind.
     */
    public static final void onSelectClick(SimilarPhotoItem photoItem, ViewHolder holder, View view) {
        Preconditions.checkParameterNotNull(photoItem, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[] {}, new byte[] {}));
        ScanCache cache;
        if (photoItem.selected) {
            photoItem.selected = false;
            cache = ScanCache.INSTANCE;
            UsageRecord record = photoItem.item;
            Preconditions.checkParameterNotNull(record, StringDecoder.decode(new byte[] {}, new byte[] {}));
            ScanCache.set.remove(record);
            ScanCache.CacheListener listener = ScanCache.listener;
            if (listener != null) {
                listener.onResult(ScanCache.sumSize(), ScanCache.set.size());
            }

            holder.selectedView.setImageResource(R.drawable.svg_unselected_state);
        } else {
            photoItem.selected = true;
            cache = ScanCache.INSTANCE;
            UsageRecord record = photoItem.item;
            Preconditions.checkParameterNotNull(record, StringDecoder.decode(new byte[] {}, new byte[] {}));
            ScanCache.set.add(record);
            ScanCache.CacheListener listener = ScanCache.listener;
            if (listener != null) {
                listener.onResult(ScanCache.sumSize(), ScanCache.set.size());
            }

            holder.selectedView.setImageResource(R.drawable.svg_selected_state);
        }

    }

    /**
     * Holds the three image views of the item layout, looked up once per inflated view.
     */
    public static final class ViewHolder extends BaseViewHolder {
        public final AppCompatImageView imageView;
        public final AppCompatImageView selectedView;
        public final AppCompatImageView bestFlagView;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[] {}, new byte[] {}));
            Preconditions.checkParameterNotNull(adapter, StringDecoder.decode(new byte[] {}, new byte[] {}));
            // Each lookup fails the not-null check if the layout lacks that id, so the layout must
            // define all three views.
            View child = view.findViewById(R.id.image_view);
            Preconditions.checkNotNull(child, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.imageView = (AppCompatImageView)child;
            child = view.findViewById(R.id.item_selected_state);
            Preconditions.checkNotNull(child, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.selectedView = (AppCompatImageView)child;
            child = view.findViewById(R.id.item_bast_flag);
            Preconditions.checkNotNull(child, StringDecoder.decode(new byte[] {}, new byte[] {}));
            this.bestFlagView = (AppCompatImageView)child;
        }
    }
}
