/*
 * A RecyclerView cell that shows an image thumbnail, its formatted size and a selection check box,
 * laid out as a square a third of the screen wide. The selected state lives in the inherited
 * loaded field. Binding copies it into the check box; a check-box click copies it back, rebinds
 * the whole adapter and fires onSelectionChanged. Tapping the cell passes the item to onItemClick,
 * and thumbnails load through Glide with center cropping.
 */
package nc.renaelcrepus.appmanager;

import com.bumptech.glide.Glide;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;

import java.util.List;

public final class ImagePreviewItem<T extends Item> extends TimedTask {
    public final T item;
    public final Callback<Unit> onSelectionChanged;
    public final ColorCallback<Item, Unit> onItemClick;

    public ImagePreviewItem(T item, Callback<Unit> onSelectionChanged, ColorCallback<? super Item, Unit> onItemClick) {
        super(item);
        this.item = item;
        this.onSelectionChanged = onSelectionChanged;
        // The cast narrows the wildcard so the callback can be invoked with this item, which is
        // always an Item.
        this.onItemClick = (ColorCallback<Item, Unit>) onItemClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_image_preview;
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ImagePreviewItem.ImagePreviewViewHolder imagePreviewViewHolder = (ImagePreviewItem.ImagePreviewViewHolder) holder;
        imagePreviewViewHolder.sizeLabel.setText(ByteSizeFormatter.INSTANCE.formatSize(this.item.getSize(), true));
        Glide.with(imagePreviewViewHolder.imageView).load(this.item.getPath()).centerCrop().into(imagePreviewViewHolder.imageView);
        // Listeners are reattached on every bind because recycled holders can still carry the
        // listeners of an earlier item.
        imagePreviewViewHolder.itemView.setOnClickListener(view -> onItemViewClick(this, view));
        imagePreviewViewHolder.checkBox.setChecked(this.loaded);
        imagePreviewViewHolder.checkBox.setOnClickListener(view -> onCheckBoxClick(this, imagePreviewViewHolder, adapter, view));
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality, so two previews of the same file still count as different cells.
        return this == other;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        // Square cells, a third of the screen width each
        if (BitmapUtils.cachedWidth == -1)
            BitmapUtils.cachedWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // For example, a 1080-pixel-wide screen gives 360-pixel squares; the cast truncates any
        // fraction.
        int width = (int)((float)BitmapUtils.cachedWidth / 3.0F);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, width));

        return new ImagePreviewItem.ImagePreviewViewHolder(view, adapter);
    }

    public static final void onItemViewClick(ImagePreviewItem previewItem, View view) {
        previewItem.onItemClick.invoke(previewItem.item);
    }

    public static final void onCheckBoxClick(ImagePreviewItem previewItem, ImagePreviewItem.ImagePreviewViewHolder holder, ItemAdapter adapter, View view) {
        previewItem.loaded = holder.checkBox.checked;
        if (adapter != null) {
            // Every cell is rebound, not just this one; with a null adapter the refresh is skipped
            // but onSelectionChanged still fires.
            adapter.notifyDataSetChanged();
        }

        previewItem.onSelectionChanged.invoke();
    }

    public static final class ImagePreviewViewHolder extends BaseViewHolder {
        public final AppCompatImageView imageView;
        public final TextView sizeLabel;
        public final CheckBoxLargeView checkBox;

        public ImagePreviewViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            this.imageView = (AppCompatImageView) view.findViewById(R.id.imageView);
            this.sizeLabel = (TextView) view.findViewById(R.id.sizeLabel);
            this.checkBox = (CheckBoxLargeView) view.findViewById(R.id.checkbox);
        }
    }
}
