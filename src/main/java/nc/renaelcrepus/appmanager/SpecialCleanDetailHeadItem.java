/*
 * Expandable group header on a clean-detail list that aggregates its CleanImageDetailAdapter
 * children. addChild sums their file sizes into totalSize and routes each child's change callback
 * to the header's own changeListener. Bind derives a three-state checkbox from the children's
 * selectionState values and wires two taps. Tapping the checkbox area selects or clears all
 * children, and tapping the row toggles expansion and flips the arrow and bottom line. The
 * expanded flag is what isExpanded reads and setExpanded writes.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SpecialCleanDetailHeadItem extends BaseItem implements ExpandableItem,
    Releasable {

  public final Context context;
  public final String title;
  public final ArrayList<CleanImageDetailAdapter> children;
  /**
   * Grows by each added child's junkInfo.fileSize and is never reduced here; a zero total greys
   * the size label on bind.
   */
  public long totalSize;
  public boolean expanded;
  /**
   * May be null, so both the forward from a child and selectAllChildren check it first.
   */
  public OnChangeListener changeListener;

  public final class DetailHeadViewHolder extends ExpandableViewHolder {

    public final TextView titleLabel;
    public final TextView sizeLabel;
    public final ThreeStateView checkState;
    public final ViewGroup checkboxContainer;
    public final AppCompatImageView arrowImage;
    public final View bottomLine;


    public DetailHeadViewHolder(View itemView, ItemAdapter<?> sectionAdapter) {
      super(itemView, sectionAdapter);
      View findViewById = itemView.findViewById(R.id.title_label);
      this.titleLabel = (TextView) findViewById;

      View findViewById2 = itemView.findViewById(R.id.size_label);
      this.sizeLabel = (TextView) findViewById2;

      View findViewById3 = itemView.findViewById(R.id.three_state_view);
      this.checkState = (ThreeStateView) findViewById3;

      View findViewById4 = itemView.findViewById(R.id.checkbox_container);
      this.checkboxContainer = (ViewGroup) findViewById4;

      View findViewById5 = itemView.findViewById(R.id.arrow_image_view);
      this.arrowImage = (AppCompatImageView) findViewById5;

      View findViewById6 = itemView.findViewById(R.id.bottom_line);
      this.bottomLine = findViewById6;

    }
  }

  @Override
  public void release() {
    Iterator iterator = children.iterator();

    while (iterator.hasNext()) {
      CleanImageDetailAdapter childItem = (CleanImageDetailAdapter) iterator.next();
      if (childItem == null) {
        throw null;
      }
    }

  }

  public final void addChild(CleanImageDetailAdapter childItem) {
    // Overwrites whatever listener the child had before. That listener reads the header field at
    // change time, so setChangeListener may be called before or after children are added.
    this.children.add(childItem);
    this.totalSize += childItem.junkInfo.fileSize;
    // Pass changes of the child on to this header's listener.
    childItem.listener = new OnChangeListener() {
      @Override
      public void onChanged() {
        OnChangeListener changeListener = SpecialCleanDetailHeadItem.this.changeListener;
        if (changeListener != null) {
          changeListener.onChanged();
        }
      }
    };
  }

  @Override
  public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position,
      List payloads) {
    DetailHeadViewHolder headViewHolder = (DetailHeadViewHolder) holder;
    headViewHolder.titleLabel.setText(this.title);
    headViewHolder.sizeLabel.setText(
        ByteSizeFormatter.INSTANCE.formatSize(totalSize, true));
    if (totalSize == 0L) {
      headViewHolder.sizeLabel
          .setTextColor(ContextCompat.getColor(context, R.color.black_36_transparent));
      // A header with nothing to clean does not stay open: if it is expanded at bind time, it is
      // toggled through the holder.
      if (this.expanded) {
        headViewHolder.toggleExpansion();
      }
    } else {
      headViewHolder.sizeLabel
          .setTextColor(ContextCompat.getColor(context, R.color.primary_green));
    }

    // 2 = some children selected, 1 = all selected, 0 = none selected.
    int state = 2;
    // With three children, none at selectionState 0 gives 1 and all three at 0 gives 0, while
    // exactly one at 0 gives 2. With no children the count is 0, so the header shows the
    // all-selected state.
    int unselected = 0;
    Iterator iterator = children.iterator();

    while (iterator.hasNext()) {
      CleanImageDetailAdapter childItem = (CleanImageDetailAdapter) iterator.next();
      if (childItem.selectionState == 0) {
        ++unselected;
      }
    }

    if (unselected == 0) {
      state = state - 1;
    } else if (unselected == this.children.size()) {
      state = 0;
    }

    headViewHolder.checkState.setState(state);
    // Both listeners are reattached on every bind so they capture the current holder; the checkbox
    // area and the row get separate handlers.
    headViewHolder.checkboxContainer
        .setOnClickListener((v) -> selectAllChildren(this, headViewHolder, v));
    headViewHolder.arrowImage
        .setImageResource(this.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
    headViewHolder.itemView.setOnClickListener((v) -> toggleExpand(headViewHolder, this, v));
    // While the group is open, the bottom line is hidden (INVISIBLE, keeping its space);
    // toggleExpand applies the same rule after a tap.
    if (expanded) {
      headViewHolder.bottomLine.setVisibility(4);
    } else {
      headViewHolder.bottomLine.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public boolean isExpanded() {
    return this.expanded;
  }

  @Override
  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  @Override
  public int getExpansionLevel() {
    return 0;
  }

  @Override
  public List<CleanImageDetailAdapter> getSubItems() {
    return this.children;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.special_clean_image_detail_head;
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter sectionAdapter) {
    return new DetailHeadViewHolder(itemView, sectionAdapter);
  }

  public final void setChangeListener(OnChangeListener changeListener) {
    this.changeListener = changeListener;
  }

  public SpecialCleanDetailHeadItem(Context context, String title) {
    super();
    this.context = context;
    this.title = title;
    this.children = new ArrayList<>();
  }



  public static final void toggleExpand(DetailHeadViewHolder holder, SpecialCleanDetailHeadItem item, View it) {
    // The holder toggles first, so the arrow and line below are set from the item's flag after the
    // change.
    holder.toggleExpansion();
    holder.arrowImage.setImageResource(item.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
    if (item.expanded) {
      holder.bottomLine.setVisibility(4);
    } else {
      holder.bottomLine.setVisibility(View.VISIBLE);
    }

  }

  @Override
  public int hashCode() {
    // Combines context, title, children, total, expanded flag and listener with multiplier 31,
    // with a null listener adding 0; equality remains identity.
    int contextHash = context.hashCode() * 31;
    int titleHash = HashUtil.combineHash(title, contextHash, 31);
    int childrenHash = (children.hashCode() + titleHash) * 31;
    int sizeHash = (Long.hashCode(totalSize) + childrenHash) * 31;
    int expandedHash = (Boolean.hashCode(expanded) + sizeHash) * 31;
    OnChangeListener listener = this.changeListener;
    return expandedHash + (listener != null ? listener.hashCode() : 0);
  }

  @Override
  public boolean equals(Object other) {
    return this == other;
  }

  public static final void selectAllChildren(SpecialCleanDetailHeadItem item,
      DetailHeadViewHolder holder, View it) {
    if (!item.children.isEmpty()) {
      // Any state other than none, whether all or partial, maps to 1, so a tap clears every child,
      // and only a state of 0 selects all. The box and each child get the same new value, so a
      // partial state becomes 0 everywhere.
      int state = holder.checkState.getState() != 0 ? 1 : 0;
      holder.checkState.setState(1 ^ state);
      Iterator iterator = item.children.iterator();

      while (iterator.hasNext()) {
        CleanImageDetailAdapter childItem = (CleanImageDetailAdapter) iterator.next();
        childItem.selectionState = 1 ^ state;
      }

      // The children's own listeners are not called here; the header notifies its listener once,
      // after the whole batch.
      OnChangeListener changeListener = item.changeListener;
      if (changeListener != null) {
        changeListener.onChanged();
      }
    }

  }
}
