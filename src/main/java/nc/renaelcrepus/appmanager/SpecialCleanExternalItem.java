/*
 * Backs one row of a cleanup list that groups an external category's files, showing a title, a
 * running total size, a scan spinner, an icon and up to four image previews. Found files arrive
 * through insertItem, which drops duplicate paths, keeps the list sorted largest first and adds to
 * totalSize. bindViewHolder draws that state and starts a chain of Glide loads that fills the
 * preview views one after another. Tapping the row places the list in JunkInfoCache and opens
 * ImageDetailActivity. Once release is called, later preview loads and icon updates are skipped.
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
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.specialclean.imagedetail.ImageDetailActivity;
import com.oh.clean.data.AppJunkInfo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public final class SpecialCleanExternalItem extends BaseItem implements Releasable {

    @NotNull
    public final Context context;

    /**
     * Chooses the icon in bindViewHolder and which title openDetail sends; 6 and 7 share one path
     * in both places.
     */
    public final int category;

    @NotNull
    public final String title;

    @NotNull
    public final String detailTitle;

    @NotNull
    public final String sourceName;

    @NotNull
    public final List<AppJunkInfo> items;

    @NotNull
    public final Handler handler;

    /**
     * Stays null until set elsewhere; while null, binding a category 6 or 7 row queues an
     * IconLoadTask on each bind.
     */
    @Nullable
    public Drawable previewDrawable;

    /**
     * Starts true, so a new row shows the spinner instead of a size until this is cleared.
     */
    public boolean scanning;

    /**
     * Sum of fileSize over the items insertItem accepted; a duplicate path adds nothing.
     */
    public long totalSize;

    /**
     * Set only by release; loadPreview and bindPreviewDrawable check it before touching views.
     */
    public boolean released;

    public SpecialCleanExternalItem(@NotNull Context context,
            int category,
            @NotNull String title,
            @NotNull String detailTitle,
            @NotNull String sourceName) {
        super();
        this.context = context;
        this.category = category;
        this.title = title;
        this.detailTitle = detailTitle;
        this.sourceName = sourceName;
        items = new ArrayList<>();
        // The no-argument Handler uses the looper of the thread that builds the item, and every
        // step after the first in the preview chain runs there.
        handler = new Handler();
        scanning = true;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NotNull View view,
            @NotNull ItemAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(@NotNull ItemAdapter adapter,
            @NotNull RecyclerView.ViewHolder viewHolder,
            int position,
            @NotNull List payloads) {
        ItemViewHolder it = (ItemViewHolder) viewHolder;
        it.titleView.setText(title);
        // A total of zero is shown in the muted colour and any other total in green.
        it.sizeView.setText(ByteSizeFormatter.INSTANCE.formatSize(totalSize, true));
        it.sizeView.setTextColor(
                ContextCompat.getColor(
                        context,
                        totalSize == 0L ? R.color.black_36_transparent : R.color.primary_green));

        switch (category) {
        case 1:
            it.iconView.setImageResource(R.drawable.svg_special_clean_video);
            break;
        case 6:
        case 7:
            // The icon is set at once even when null, so the row shows no icon until
            // previewDrawable is filled and applied.
            if (previewDrawable == null) {
                BackgroundExecutor.execute(new IconLoadTask(this, it));
            }
            it.iconView.setImageDrawable(previewDrawable);
            break;
        default:
            it.iconView.setImageResource(R.drawable.svg_special_clean_picture);
            break;
        }

        // INVISIBLE keeps the layout space of the size and arrow while scanning, so the row does
        // not shift when the scan ends.
        if (scanning) {
            it.progressBar.setVisibility(View.VISIBLE);
            it.sizeView.setVisibility(View.INVISIBLE);
            it.arrowView.setVisibility(View.INVISIBLE);
        } else {
            it.progressBar.setVisibility(View.GONE);
            it.sizeView.setVisibility(View.VISIBLE);
            it.arrowView.setVisibility(View.VISIBLE);
        }

        it.itemView.setOnClickListener(v -> openDetail(this, v));

        if (items.isEmpty()) {
            it.previewContainer.setVisibility(View.GONE);
            it.bottomLine.setVisibility(View.VISIBLE);
        } else {
            it.previewContainer.setVisibility(View.VISIBLE);
            it.bottomLine.setVisibility(View.GONE);
            // A reused row shows none of the previews of the item it showed before
            Glide.with(context).clear(it.previewImage2);
            Glide.with(context).clear(it.previewImage3);
            Glide.with(context).clear(it.previewImage4);
            // The chain starts at item 0 in the first view; loadPreview then moves to later views
            // on its own.
            loadPreview(0, it.previewImage1, it);
        }

    }

    /** Loads the preview at the given position; on completion moves on to the next item. */
    public final void loadPreview(int position, AppCompatImageView view, ItemViewHolder holder) {
        // Stops the chain after release, including loads already posted to the handler.
        if (released) {
            return;
        }
        // A null view ends the chain after the fourth view has loaded. Running past the last item
        // ends it when fewer files load than there are views.
        if (view == null || position >= items.size()) {
            return;
        }
        RequestBuilder<Drawable> request = Glide
                .with(context)
                .load(items.get(position).filePath);
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e,
                    @NotNull Object model,
                    @NotNull Target<Drawable> target,
                    boolean isFirstResource) {
                // Try the next item in the same view
                handler.post(() -> loadPreview(position + 1, view, holder));
                // Returning false lets Glide still pass the result to the target as usual; the
                // listener only adds the next step.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource,
                    @NotNull Object model,
                    @NotNull Target<Drawable> target,
                    @NotNull DataSource dataSource,
                    boolean isFirstResource) {
                // Posting runs the next load later on the handler's thread, not inside Glide's
                // callback. Each success moves one view along with the next item, and after
                // previewImage4 v stays null, which ends the chain.
                handler.post(() -> {
                    AppCompatImageView v = null;
                    if (view == holder.previewImage1) {
                        v = holder.previewImage2;
                    } else if (view == holder.previewImage2) {
                        v = holder.previewImage3;
                    } else if (view == holder.previewImage3) {
                        v = holder.previewImage4;
                    }
                    loadPreview(position + 1, v, holder);
                });
                return false;
            }
        };
        request.listener(listener).centerCrop().into(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_home_external_item;
    }

    /** Adds the item unless its path is already present, keeping the list sorted by size, largest first. */
    public final void insertItem(@NotNull AppJunkInfo info) {
        // A linear scan by path, so adding the same file twice changes neither the list nor
        // totalSize.
        for (AppJunkInfo appJunkInfo : items) {
            if (TextUtils.equals(appJunkInfo.filePath, info.filePath)) {
                return;
            }
        }
        int size = items.size();
        boolean isInserted = false;
        // Inserts before the first smaller item, so equal sizes keep their arrival order. With
        // sizes [50, 30, 10], a new 30 goes to index 2, giving [50, 30, 30, 10].
        for (int i = 0; i < size; i++) {
            if (info.fileSize > items.get(i).fileSize) {
                items.add(i, info);
                isInserted = true;
                break;
            }
        }
        // If no item is smaller, or the list is empty, the new item goes at the end.
        if (!isInserted) {
            items.add(info);
        }
        totalSize += info.fileSize;
    }

    @Override
    public boolean equals(Object other) {
        // Two items are equal only when they are the same object.
        return this == other;
    }

    @Override
    public int hashCode() {
        // Mixes context, category, title, totalSize, items and handler, each step multiplying by
        // 31. The value changes as items are inserted.
        int result = (context.hashCode() * 31 + category) * 31;
        result = HashUtil.combineHash(title, result, 31);
        result = (Long.hashCode(totalSize) + result) * 31;
        result = (items.hashCode() + result) * 31;
        return handler.hashCode() + result;
    }

    @Override
    public void release() {
        released = true;
    }

    public static final void bindPreviewDrawable(
            @NotNull SpecialCleanExternalItem item,
            @NotNull ItemViewHolder holder) {
        if (!item.released) {
            holder.iconView.setImageDrawable(item.previewDrawable);
        }
    }

    public static final void openDetail(@NotNull SpecialCleanExternalItem item,
            View v) {
        // The list goes to the detail screen through JunkInfoCache, not the intent, so it must be
        // stored before the activity starts.
        JunkInfoCache.setJunkList(item.items);
        Intent intent = new Intent(item.context, ImageDetailActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.category);
        String key;
        String value;
        // Categories other than 6 and 7 send detailTitle. For 6 and 7 the title is built from a
        // format string with title filled in.
        if (item.category != 6 && item.category != 7) {
            key = StringDecoder.decode(new byte[]{}, new byte[]{});
            value = item.detailTitle;
        } else {
            key = StringDecoder.decode(new byte[]{}, new byte[]{});
            value = item.context.getString(R.string.special_clean_detail_toolbar_title_short_video,
                    item.title);
        }
        intent.putExtra(key, value);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.sourceName);
        // CLEAR_TOP with SINGLE_TOP reuses a running ImageDetailActivity at the top of the task
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting an activity from a context that is not an Activity requires NEW_TASK.
        if (!(item.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        item.context.startActivity(intent);
    }

    /**
     * Not static, so each holder keeps a reference to the item that created it. The casts assume
     * the views in special_clean_home_external_item have these types.
     */
    public final class ItemViewHolder extends BaseViewHolder {

        @NotNull
        public final AppCompatImageView iconView;

        @NotNull
        public final TextView titleView;

        @NotNull
        public final TextView sizeView;

        @NotNull
        public final ProgressBar progressBar;

        @NotNull
        public final View arrowView;

        @NotNull
        public final View bottomLine;

        @NotNull
        public final ViewGroup previewContainer;

        @NotNull
        public final AppCompatImageView previewImage1;

        @NotNull
        public final AppCompatImageView previewImage2;

        @NotNull
        public final AppCompatImageView previewImage3;

        @NotNull
        public final AppCompatImageView previewImage4;

        public ItemViewHolder(@NotNull View view,
                @NotNull ItemAdapter<?> adapter) {
            super(view, adapter, false);
            View findViewById = view.findViewById(R.id.icon_image_view);
            this.iconView = (AppCompatImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.title_label);
            this.titleView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.size_label);
            this.sizeView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.scan_progress_bar);
            this.progressBar = (ProgressBar) findViewById4;
            View findViewById5 = view.findViewById(R.id.right_icon);
            this.arrowView = findViewById5;
            View findViewById6 = view.findViewById(R.id.bottom_line_view);
            this.bottomLine = findViewById6;
            View findViewById7 = view.findViewById(R.id.image_view_container);
            this.previewContainer = (ViewGroup) findViewById7;
            View findViewById8 = view.findViewById(R.id.preview_image_view_1);
            this.previewImage1 = (AppCompatImageView) findViewById8;
            View findViewById9 = view.findViewById(R.id.preview_image_view_2);
            this.previewImage2 = (AppCompatImageView) findViewById9;
            View findViewById10 = view.findViewById(R.id.preview_image_view_3);
            this.previewImage3 = (AppCompatImageView) findViewById10;
            View findViewById11 = view.findViewById(R.id.preview_image_view_4);
            this.previewImage4 = (AppCompatImageView) findViewById11;
        }

    }

}
