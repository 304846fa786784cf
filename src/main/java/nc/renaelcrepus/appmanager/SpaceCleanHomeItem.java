/*
 * List row for one storage category on a space-clean screen, showing an icon, title, description
 * and a size figure built from the file types added to it. addFileType collects distinct types and
 * grows totalSize, and clearFileTypes resets both. On bind, that state and isScanning choose the
 * size color and whether a progress bar replaces the preview. Tapping the row opens a detail
 * screen for the first collected type.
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
import com.oh.app.modules.spaceclean.SpaceDetailActivity;
import com.oh.clean.data.FileTypeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SpaceCleanHomeItem extends BaseItem {
  public final Context context;
  public final String title;
  public final int iconRes;
  public final String description;
  /**
   * Entries are distinct by typeName, and insertion order matters because openDetailPage uses only
   * the first entry.
   */
  public final List<FileTypeInfo> fileTypes;
  /**
   * addFileType maintains this running sum and clearFileTypes sets it to zero; bind formats it
   * through ByteSizeFormatter.
   */
  public long totalSize;
  /**
   * Set from outside and only read by bind, so the row shows a change only on its next rebind.
   */
  public boolean isScanning;
  public static final class SpaceCleanViewHolder extends BaseViewHolder {

    public final AppCompatImageView iconView;
    public final TextView titleLabel;
    public final TextView sizeLabel;
    public final TextView descLabel;
    public final View previewContainer;
    public final ProgressBar progressBar;

    public SpaceCleanViewHolder(View itemView, ItemAdapter<?> sectionAdapter) {
      super(itemView, sectionAdapter, false);
      View findViewById = itemView.findViewById(R.id.icon_image_view);
      this.iconView = (AppCompatImageView) findViewById;
      View findViewById2 = itemView.findViewById(R.id.title_label);
      this.titleLabel = (TextView) findViewById2;
      View findViewById3 = itemView.findViewById(R.id.size_label);
      this.sizeLabel = (TextView) findViewById3;
      View findViewById4 = itemView.findViewById(R.id.desc_label);
      this.descLabel = (TextView) findViewById4;
      View findViewById5 = itemView.findViewById(R.id.preview_image_container);
      this.previewContainer = findViewById5;
      View findViewById6 = itemView.findViewById(R.id.progress_bar);
      this.progressBar = (ProgressBar) findViewById6;
    }
  }

  @Override
  public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder,
      int position, List payloads) {
    SpaceCleanViewHolder viewHolder = (SpaceCleanViewHolder) holder;
    viewHolder.iconView.setImageResource(this.iconRes);
    viewHolder.titleLabel.setText(this.title);
    viewHolder.sizeLabel.setText(ByteSizeFormatter.INSTANCE.formatSize(totalSize, true));
    viewHolder.descLabel.setText(this.description);
    // A zero total is drawn in the faded color and any other value in the positive size color.
    if (totalSize == 0L) {
      viewHolder.sizeLabel.setTextColor(
          ContextCompat.getColor(this.context, R.color.black_36_transparent));
    } else {
      viewHolder.sizeLabel.setTextColor(
          ContextCompat.getColor(this.context, R.color.space_size_label_positive));
    }
    // The click listener is attached again on each bind, so a recycled view always opens the page
    // for the item bound last.
    viewHolder.itemView.setOnClickListener( v -> {
      openDetailPage(this, v);
    });
    // While scanning, the preview is made INVISIBLE rather than GONE, which keeps its space so the
    // layout does not shift when the bar hides again.
    if (isScanning) {
      viewHolder.previewContainer.setVisibility(View.INVISIBLE);
      viewHolder.progressBar.setVisibility(View.VISIBLE);
    } else {
      viewHolder.previewContainer.setVisibility(View.VISIBLE);
      viewHolder.progressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public int getLayoutRes() {
    return R.layout.space_clean_home_text_item;
  }

  public SpaceCleanHomeItem(Context context, String title,
      int iconRes, String description) {
    super();
    this.context = context;
    this.title = title;
    this.iconRes = iconRes;
    this.description = description;
    this.fileTypes = new ArrayList<>();
  }



  public final void addFileType(FileTypeInfo fileType) {
    // The scan compares names with TextUtils.equals, so two null typeNames also count as a match
    // and the second type is dropped.
    Iterator<FileTypeInfo> iterator = fileTypes.iterator();

    // Each file type is counted only once.
    while (iterator.hasNext()) {
      FileTypeInfo info = iterator.next();
      if (TextUtils.equals(info.typeName, fileType.typeName)) {
        return;
      }
    }

    this.fileTypes.add(fileType);
    // Only a newly accepted type changes the total; a duplicate returns earlier and leaves
    // totalSize untouched.
    totalSize += fileType.fileCount;
  }

  public final void clearFileTypes() {
    this.fileTypes.clear();
    this.totalSize = 0L;
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter sectionAdapter) {
    return new SpaceCleanViewHolder(itemView, sectionAdapter);
  }

  @Override
  public boolean equals(Object other) {
    return this == other;
  }

  @Override
  public int hashCode() {
    // Mixes context, title, total and the file-type list with multiplier 31, so the result changes
    // whenever addFileType or clearFileTypes changes that state.
    int contextHash = this.context.hashCode() * 31;
    int titleHash = HashUtil.combineHash(this.title, contextHash, 31);
    int sizeHash = (Long.hashCode(totalSize) + titleHash) * 31;
    return fileTypes.hashCode() + sizeHash;
  }

  public static final void openDetailPage(SpaceCleanHomeItem item, View it) {
    // With no file types collected the tap does nothing; otherwise only the first type's typeId
    // goes into the intent.
    if (!item.fileTypes.isEmpty()) {
      Intent intent = new Intent(item.context, SpaceDetailActivity.class);
      intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
          item.fileTypes.get(0).typeId);
      // Clear top and single top, so an open detail screen is reused.
      intent.addFlags(603979776);
      if (!(item.context instanceof Activity)) {
        // A context outside an activity needs a new task.
        intent.addFlags(268435456);
      }

      item.context.startActivity(intent);
    }

  }
}
