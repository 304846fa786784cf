/*
 * A RecyclerView row for one special-clean category. It gathers AppJunkInfo entries, keeps only
 * one entry per file path and adds up their sizes. bindViewHolder draws the title, the formatted
 * total, a category icon, the divider and either a progress bar while scanning or the size and
 * arrow. A click stores the collected list in JunkInfoCache and opens the image or file detail
 * screen with the category, folder path and extra text. A new item starts in the scanning state
 * with an empty list.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.specialclean.filedetail.FileDetailActivity;
import com.oh.app.modules.specialclean.imagedetail.ImageDetailActivity;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SpecialCleanGroupItem extends BaseItem implements Releasable {

        /**
         * Used for colour lookups and for starting the detail screen; if it is not an Activity,
         * the launch intent also gets FLAG_ACTIVITY_NEW_TASK.
         */
        public final Context context;

        /**
         * Chooses the icon (1 video, 2 audio, 3 picture, 4 file, 5 emoji) and the detail screen;
         * for other values bindViewHolder sets no icon.
         */
        public final int category;

        public final String title;

        public final String folderPath;

        public final String detailExtra;

        /**
         * The list object itself is passed to JunkInfoCache on click, and it holds at most one
         * entry per filePath.
         */
        public final ArrayList<AppJunkInfo> junkInfos;

        /**
         * Sum of fileSize over the entries in the list; only addJunkInfo changes it, always
         * upward. A value of 0 is drawn in grey.
         */
        public long totalSize;

        /**
         * True from construction, which shows the progress bar and hides the size and arrow until
         * it is set to false.
         */
        public boolean scanning;

        public boolean hideBottomLine;

        /**
         * Scans the whole list for the same path, so each call is linear and adding n entries
         * costs O(n²). Example: adding a(10), b(5), a(7) leaves two entries and totalSize 15.
         * TextUtils.equals also treats two null paths as equal.
         */
        public final void addJunkInfo(AppJunkInfo junkInfo) {
            AppJunkInfo junkInfo2;
            Preconditions.checkParameterNotNull(junkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Iterator<AppJunkInfo> it = this.junkInfos.iterator();
            while (true) {
                if (!it.hasNext()) {
                    // An exhausted iterator means no match, and null marks that case for the check
                    // below.
                    junkInfo2 = null;
                    break;
                }
                junkInfo2 = it.next();
                if (TextUtils.equals(junkInfo2.filePath, junkInfo.filePath)) {
                    break;
                }
            }
            // Only entries with a path not yet in the list are added
            if (junkInfo2 == null) {
                this.junkInfos.add(junkInfo);
                this.totalSize += junkInfo.fileSize;
            }
        }

        /**
         * Rebinds every field on each call; the payload list is only checked for null and is never
         * read.
         */
        @Override
        public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder,
                                     int position,
                                     List list) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            Preconditions.checkParameterNotNull(itemViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
            itemViewHolder.titleView.setText(this.title);
            itemViewHolder.sizeView.setText(ByteSizeFormatter.INSTANCE.formatSize(this.totalSize, true));
            // Green marks a category with something to clean, and grey marks an empty one.
            if (this.totalSize == 0) {
                itemViewHolder.sizeView.setTextColor(ContextCompat.getColor(this.context, R.color.black_36_transparent));
            } else {
                itemViewHolder.sizeView.setTextColor(ContextCompat.getColor(this.context, R.color.primary_green));
            }
            int i = this.category;
            if (i == 1) {
                itemViewHolder.iconView.setImageResource(R.drawable.svg_special_clean_video);
            } else if (i == 2) {
                itemViewHolder.iconView.setImageResource(R.drawable.svg_special_clean_audio);
            } else if (i != 3) {
                if (i == 4) {
                    itemViewHolder.iconView.setImageResource(R.drawable.svg_special_clean_file);
                } else if (i == 5) {
                    itemViewHolder.iconView.setImageResource(R.drawable.svg_special_clean_emoji);
                }
            } else {
                itemViewHolder.iconView.setImageResource(R.drawable.svg_special_clean_picture);
            }
            if (this.hideBottomLine) {
                // 8 is View.GONE and 0 is View.VISIBLE, so a hidden divider takes no space.
                itemViewHolder.bottomLineView.setVisibility(8);
            } else {
                itemViewHolder.bottomLineView.setVisibility(0);
            }
            if (this.scanning) {
                itemViewHolder.progressBar.setVisibility(0);
                // 4 is View.INVISIBLE, which hides the size and arrow but keeps their space so the
                // row layout does not shift during a scan.
                itemViewHolder.sizeView.setVisibility(4);
                itemViewHolder.rightIconView.setVisibility(4);
            } else {
                itemViewHolder.progressBar.setVisibility(8);
                itemViewHolder.sizeView.setVisibility(0);
                itemViewHolder.rightIconView.setVisibility(0);
            }
            // The listener is set again on every bind, so a recycled holder always opens the item
            // it currently shows.
            itemViewHolder.itemView.setOnClickListener(view -> openDetail(this, view));
        }

        /**
         * An inner class, so each holder keeps a reference to the item that created it; every view
         * lookup is checked at construction, so a layout missing one of these ids fails right away
         * and not while binding.
         */
        public final class ItemViewHolder extends BaseViewHolder {

            public final AppCompatImageView iconView;

            public final TextView titleView;

            public final TextView sizeView;

            public final View bottomLineView;

            public final ProgressBar progressBar;

            public final View rightIconView;

            public ItemViewHolder(View view, ItemAdapter<?> adapter) {
                super(view, adapter, false);
                Preconditions.checkParameterNotNull(SpecialCleanGroupItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
                View findViewById = view.findViewById(R.id.icon_image_view);
                Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.iconView = (AppCompatImageView) findViewById;
                View findViewById2 = view.findViewById(R.id.title_label);
                Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.titleView = (TextView) findViewById2;
                View findViewById3 = view.findViewById(R.id.size_label);
                Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.sizeView = (TextView) findViewById3;
                View findViewById4 = view.findViewById(R.id.bottom_line_view);
                Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.bottomLineView = findViewById4;
                View findViewById5 = view.findViewById(R.id.scan_progress_bar);
                Preconditions.checkNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.progressBar = (ProgressBar) findViewById5;
                View findViewById6 = view.findViewById(R.id.right_icon);
                Preconditions.checkNotNull(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.rightIconView = findViewById6;
            }
        }

        @Override
        public int getLayoutRes() {
            // The row layout must contain all six ids that ItemViewHolder looks up.
            return R.layout.speical_clean_home_common_item;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
            Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new ItemViewHolder(view, itemAdapter);
        }

        @Override
        public boolean equals(Object obj) {
            // Equality is identity only, so two items with the same fields still count as
            // different rows.
            return this == obj;
        }

        @Override
        public int hashCode() {
            // Mixes hideBottomLine, scanning, totalSize, junkInfos, title, context and category
            // using factors of 31.
            return Boolean.hashCode(this.hideBottomLine) + ((Boolean.hashCode(this.scanning) + ((Long.hashCode(this.totalSize) + ((this.junkInfos.hashCode() + HashUtil.combineHash(this.title, ((this.context.hashCode() * 31) + this.category) * 31, 31)) * 31)) * 31)) * 31);
        }

        @Override
        public void release() {
        }

        /**
         * Only stores the flag; the divider changes on the next bind, since this method does not
         * refresh the view.
         */
        public final void setHideBottomLine(boolean hide) {
            this.hideBottomLine = hide;
        }

        public SpecialCleanGroupItem(Context context, int category, String title, String folderPath,
                                     String detailExtra) {
            // The four reference arguments must be non-null; the list starts empty with totalSize
            // 0.
            Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterNotNull(folderPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterNotNull(detailExtra, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.context = context;
            this.category = category;
            this.title = title;
            this.folderPath = folderPath;
            this.detailExtra = detailExtra;
            this.junkInfos = new ArrayList<>();
            this.scanning = true;
        }

        // Categories 1, 3, 5, 6 and 7 open the image detail screen, all others the file detail screen
        public static final void openDetail(SpecialCleanGroupItem specialCleanGroupItem,
                                            View view) {
            Preconditions.checkParameterNotNull(specialCleanGroupItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The list is placed in JunkInfoCache before the activity starts and is not packed
            // into the intent.
            JunkInfoCache.setJunkList(specialCleanGroupItem.junkInfos);
            // Both branches add the same three extras in the same order and differ only in the
            // target activity. Categories 6 and 7 reach the image screen, although bindViewHolder
            // gives them no icon.
            Intent intent = (specialCleanGroupItem.category == 1 || specialCleanGroupItem.category == 3
                    || specialCleanGroupItem.category == 5 || specialCleanGroupItem.category == 6
                    || specialCleanGroupItem.category == 7) ? new Intent(
                    specialCleanGroupItem.context, ImageDetailActivity.class).putExtra(
                    StringDecoder.decode(new byte[]{}, new byte[]{}), specialCleanGroupItem.category).putExtra(
                    StringDecoder.decode(new byte[]{}, new byte[]{}), specialCleanGroupItem.folderPath).putExtra(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    specialCleanGroupItem.detailExtra) : new Intent(specialCleanGroupItem.context,
                    FileDetailActivity.class).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    specialCleanGroupItem.category).putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    specialCleanGroupItem.folderPath).putExtra(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    specialCleanGroupItem.detailExtra);
            // CLEAR_TOP together with SINGLE_TOP reuses a detail activity already in the task and
            // removes the screens above it, so that activity gets the intent through onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity; without it startActivity throws.
            if (!(specialCleanGroupItem.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            specialCleanGroupItem.context.startActivity(intent);
        }
    }
