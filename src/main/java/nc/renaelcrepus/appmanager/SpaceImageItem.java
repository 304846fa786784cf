/*
 * Models one category row in a space-clean list. It collects FileTypeInfo entries, keeps a running
 * total, and binds a holder with the title, formatted size, description and up to four image
 * previews. Previews are filled by a chain of Glide requests. Each request posts its next step to
 * a Handler, so loads run one at a time across the four slots. Tapping the row opens
 * SpaceDetailActivity for the first entry in the list.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.spaceclean.SpaceDetailActivity;
import com.oh.clean.data.FileTypeInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public final class SpaceImageItem extends BaseItem {
    public final Context context;
    public final String title;
    public final int iconRes;
    public final String description;
    public final List<FileTypeInfo> files;
    /**
     * Sum of fileCount over every entry that addFile accepted. A zero total picks the muted size
     * color and lets the description show.
     */
    public long totalSize;
    /**
     * While true, binding shows the progress bar instead of the previews and starts no image
     * loads.
     */
    public boolean loading;
    public final Handler handler;
    /**
     * Once true, loadPreview starts no new request, which also ends any preview chain already
     * running.
     */
    public boolean released;

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ImageViewHolder imageHolder = (ImageViewHolder)holder;
        imageHolder.icon.setImageResource(this.iconRes);
        imageHolder.titleLabel.setText(this.title);
        imageHolder.sizeLabel.setText(ByteSizeFormatter.INSTANCE.formatSize(this.totalSize, true));
        // An empty item gets a muted size color and a nonzero one gets the positive color.
        if (this.totalSize == (long)0) {
            TextView textView = imageHolder.sizeLabel;
            Context context = this.context;
            int id = R.color.black_36_transparent;
            textView.setTextColor(ContextCompat.getColor(context, id));
        } else {
            TextView textView = imageHolder.sizeLabel;
            Context context = this.context;
            int id = R.color.space_size_label_positive;
            textView.setTextColor(ContextCompat.getColor(context, id));
        }

        imageHolder.descLabel.setText(this.description);
        View itemView = imageHolder.itemView;
        // Each bind replaces the listener, so the tap acts on the item bound last even when the
        // holder is reused.
        itemView.setOnClickListener(clickedView -> openSpaceDetail(this, clickedView));
        if (this.loading) {
            imageHolder.previewContainer.setVisibility(4);
            imageHolder.progressBar.setVisibility(0);
            imageHolder.descLabel.setVisibility(8);
        } else {
            imageHolder.previewContainer.setVisibility(0);
            imageHolder.progressBar.setVisibility(8);
            if (this.totalSize == (long)0) {
                imageHolder.descLabel.setVisibility(0);
            }

            // The chain always starts at the first file and the first slot. loadPreview decides
            // how it advances from there.
            this.loadPreview(0, imageHolder.preview1, imageHolder);
        }

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ImageViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_home_image_item;
    }

    public static final void openSpaceDetail(SpaceImageItem item, View view) {
        // With no files there is no type to show, so the tap does nothing.
        if (!item.files.isEmpty()) {
            Intent intent = new Intent(item.context, SpaceDetailActivity.class);
            // The detail screen receives the typeId of the first entry, the one with the highest
            // fileCount, under a key produced by StringDecoder.
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.files.get(0).typeId);
            intent.addFlags(603979776);
            // A context that is not an Activity has no task of its own to start into, so one more
            // flag is added before startActivity.
            if (!(item.context instanceof Activity)) {
                intent.addFlags(268435456);
            }

            item.context.startActivity(intent);
        }

    }

    // Ignores files already added; otherwise keeps the list ordered by size, largest first
    public final void addFile(FileTypeInfo info) {
        // Duplicates are found by typeName. A second entry with the same name is dropped, so its
        // count is not added to totalSize twice.
        for (FileTypeInfo existing : this.files) {
            if (TextUtils.equals(existing.typeName, info.typeName)) {
                return;
            }
        }

        boolean inserted = false;
        // The new entry goes before the first entry with a smaller fileCount, so ties land after
        // existing equal entries. With counts [5, 3], adding 4 gives [5, 4, 3], while adding 3
        // gives [5, 3, 3].
        for (int i = 0, size = this.files.size(); i < size; ++i) {
            if (info.fileCount > this.files.get(i).fileCount) {
                this.files.add(i, info);
                inserted = true;
                break;
            }
        }

        if (!inserted) {
            this.files.add(info);
        }

        // totalSize grows by fileCount, the same field that decides the ordering.
        this.totalSize += info.fileCount;
    }

    // Fills the preview slots one after another; a failed file is skipped and the slot retried with the next one
    public final void loadPreview(int index, AppCompatImageView previewView, ImageViewHolder holder) {
        if (!this.released) {
            // The chain stops when the slot after preview4 resolves to null or when the file index
            // runs past the end of the list.
            if (previewView != null && index < this.files.size()) {
                RequestListener<Drawable> imageLoadListener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the same slot is retried with the next file. Returning false
                        // leaves Glide's own failure handling in place.
                        SpaceImageItem.this.handler.post(() -> retryLoad(SpaceImageItem.this, index, previewView, holder));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // On success the next file goes into the next slot. With files A, B, C
                        // where B fails: A fills preview1, B fails in preview2, C then fills
                        // preview2, and index 3 ends the chain.
                        SpaceImageItem.this.handler.post(() -> chainPreview(previewView, holder, SpaceImageItem.this, index));
                        return false;
                    }
                };
                // The entry's typeName string is handed to Glide as the image model.
                RequestBuilder<Drawable> request = Glide.with(this.context).load(this.files.get(index).typeName);
                request.listener(imageLoadListener).centerCrop().into(previewView);
            }

        }
    }

    private static final void retryLoad(SpaceImageItem item, int index, AppCompatImageView previewView, ImageViewHolder holder) {
        item.loadPreview(index + 1, previewView, holder);
    }

    private static final void chainPreview(AppCompatImageView previewView, ImageViewHolder holder, SpaceImageItem item, int index) {
        // Slots advance in order from preview1 through preview4. Any other view maps to null,
        // which ends the chain in loadPreview.
        item.loadPreview(index + 1, previewView == holder.preview1 ? holder.preview2 : (previewView == holder.preview2 ? holder.preview3 : (previewView == holder.preview3 ? holder.preview4 : null)), holder);
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality: two items are equal only when they are the same object.
        return this == other;
    }

    @Override
    public int hashCode() {
        // The hash mixes in files and totalSize, so it changes each time addFile accepts an entry.
        int result = this.context.hashCode() * 31;
        result = HashUtil.combineHash(this.title, result, 31);
        result = (Long.hashCode(this.totalSize) + result) * 31;
        result = (this.files.hashCode() + result) * 31;
        return this.handler.hashCode() + result;
    }

    public SpaceImageItem(Context context, String title, int iconRes, String description) {
        super();
        this.context = context;
        this.title = title;
        this.iconRes = iconRes;
        this.description = description;
        this.files = new ArrayList<>();
        // A no-argument Handler binds to the looper of the constructing thread, so every posted
        // preview step runs on that thread.
        this.handler = new Handler();
    }

    /**
     * Looks up each row view once by id at construction, so binding only reads these fields.
     */
    public static final class ImageViewHolder extends BaseViewHolder {
        public final AppCompatImageView icon;
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final TextView descLabel;
        public final AppCompatImageView preview1;
        public final AppCompatImageView preview2;
        public final AppCompatImageView preview3;
        public final AppCompatImageView preview4;
        public final View previewContainer;
        public final ProgressBar progressBar;

        public ImageViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter, false);

            View found = itemView.findViewById(R.id.icon_image_view);
            this.icon = (AppCompatImageView)found;
            found = itemView.findViewById(R.id.title_label);
            this.titleLabel = (TextView)found;
            found = itemView.findViewById(R.id.size_label);
            this.sizeLabel = (TextView)found;
            found = itemView.findViewById(R.id.desc_label);
            this.descLabel = (TextView)found;
            found = itemView.findViewById(R.id.preview_image_view_1);
            this.preview1 = (AppCompatImageView)found;
            found = itemView.findViewById(R.id.preview_image_view_2);
            this.preview2 = (AppCompatImageView)found;
            found = itemView.findViewById(R.id.preview_image_view_3);
            this.preview3 = (AppCompatImageView)found;
            found = itemView.findViewById(R.id.preview_image_view_4);
            this.preview4 = (AppCompatImageView)found;
            found = itemView.findViewById(R.id.preview_image_container);
            this.previewContainer = found;
            found = itemView.findViewById(R.id.progress_bar);
            this.progressBar = (ProgressBar)found;
        }
    }
}
