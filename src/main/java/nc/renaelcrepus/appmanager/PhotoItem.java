/*
 * Binds one photo file to a grid cell. Glide loads the file path center-cropped into the image
 * view, and the selection mark both shows and flips the item's selected flag. Because selection
 * lives on the item rather than the holder, a recycled holder is redrawn from the flag.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oh.app.R;

import java.util.List;

/** One photo of a group of similar photos in the photo manager. */
public final class PhotoItem extends BaseItem {

    public final Context context;
    public final FileInfo fileInfo;
    /**
     * Starts false and is flipped by taps on the selection mark.
     */
    public boolean selected;

    public PhotoItem(Context context, FileInfo fileInfo) {
        this.context = context;
        this.fileInfo = fileInfo;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_photo_video_clean_similar_subitem;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new PhotoViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        Glide.with(context).load(fileInfo.path).centerCrop().into(holder.imageView);
        holder.selectedView.setImageResource(selected ? R.drawable.svg_selected_state : R.drawable.svg_unselected_state);
        // The best-photo flag is hidden for every item of this kind.
        holder.bestFlagView.setVisibility(View.GONE);
        // Rebinding replaces the listener, so a tap always toggles the item currently bound to
        // this holder.
        holder.selectedView.setOnClickListener(view -> {
            selected = !selected;
            holder.selectedView.setImageResource(selected ? R.drawable.svg_selected_state : R.drawable.svg_unselected_state);
        });
    }

    /**
     * Looks up the three views once per holder, so binding does no view lookups.
     */
    public static final class PhotoViewHolder extends BaseViewHolder {
        public final AppCompatImageView imageView;
        public final AppCompatImageView selectedView;
        public final View bestFlagView;

        public PhotoViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            this.imageView = view.findViewById(R.id.image_view);
            this.selectedView = view.findViewById(R.id.item_selected_state);
            this.bestFlagView = view.findViewById(R.id.item_bast_flag);
        }
    }
}
