/*
 * Header row for a group of similar photos in a list adapter. It owns the group's SimilarPhotoItem
 * children: addItem fills the list and getSubItems hands it to the adapter. On bind it shows a
 * date title and a selected-count label, both computed from those children. The header always
 * reports itself as expanded at level 0, so its children stay in view.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class PhotoHeaderItem extends BaseItem implements Expandable,
    ExpandableItem {

  /**
   * Children in the order addItem received them; getSubItems returns this same list, not a copy.
   */
  public final ArrayList<SimilarPhotoItem> items = new ArrayList<>();
  public static final class PhotoHeaderViewHolder extends ExpandableViewHolder {

    public final TextView titleLabel;
    public final TextView countLabel;
    public final View dividerView;


    public PhotoHeaderViewHolder(View itemView, ItemAdapter<?> sectionAdapter) {
      super(itemView, sectionAdapter);
      View findViewById = itemView.findViewById(R.id.title_label);
      this.titleLabel = (TextView) findViewById;
      View findViewById2 = itemView.findViewById(R.id.selectedCountTextView);
      this.countLabel = (TextView) findViewById2;
      View findViewById3 = itemView.findViewById(R.id.dividerView);
      this.dividerView = findViewById3;
    }
  }

  @Override
  public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder,
      int position, List payloads) {
    PhotoHeaderViewHolder headerHeaderHolder = (PhotoHeaderViewHolder) holder;
    // The first row hides its divider, and every later header shows one to separate it from the
    // group above.
    if (position == 0) {
      headerHeaderHolder.dividerView.setVisibility(View.GONE);
    } else {
      headerHeaderHolder.dividerView.setVisibility(View.VISIBLE);
    }
    // One pass counts the selected children and keeps the largest totalBytes value, which the
    // title then formats as a timestamp. With no children, both values stay 0.
    long time = 0L;
    long selected = 0L;
    for (SimilarPhotoItem photoItem : items) {
      if (photoItem.selected) {
        selected++;
      }
      if (photoItem.item.totalBytes > time) {
        time = photoItem.item.totalBytes;
      }
    }
    Calendar calendar = Calendar.getInstance();
    int nowYear = calendar.get(Calendar.YEAR);
    // The modified time is stored in seconds.
    calendar.setTimeInMillis(time * 1000L);
    // The year is shown only for dates before the current year, and Calendar.MONTH is zero-based,
    // hence the +1.
    if (calendar.get(Calendar.YEAR) < nowYear) {
      headerHeaderHolder.titleLabel.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(
          Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
    } else {
      headerHeaderHolder.titleLabel.setText(
          (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
    }

    // For 3 selected out of 10 the label reads "3/10" and the green span covers only the first
    // character; for 12 out of 30 it covers "12".
    SpannableString spannableString = new SpannableString(selected + "/" + items.size());
    CommonUtilsKt.applyColorSpan(spannableString, R.color.primary_green, 0,
        String.valueOf(selected).length());
    headerHeaderHolder.countLabel.setText(spannableString);
  }

  @Override
  public boolean isExpanded() {
    return true;
  }


  // The header always stays expanded.
  @Override
  public void setExpanded(boolean expanded) {

  }

  @Override
  public int getLayoutRes() {
    return R.layout.photo_manager_head_item;
  }

  public PhotoHeaderItem(Context context, String name) {
    super();
  }

  public final void addItem(SimilarPhotoItem item) {
    items.add(item);
  }


  @Override
  public List<SimilarPhotoItem> getSubItems() {
    return items;
  }

  @Override
  public int getExpansionLevel() {
    return 0;
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter sectionAdapter) {
    return new PhotoHeaderViewHolder(itemView, sectionAdapter);
  }

  @Override
  public boolean equals(Object other) {
    // Equality is identity, so the constant class hash in hashCode stays consistent with it.
    return this == other;
  }

  @Override
  public int hashCode() {
    return PhotoHeaderItem.class.hashCode();
  }
}
