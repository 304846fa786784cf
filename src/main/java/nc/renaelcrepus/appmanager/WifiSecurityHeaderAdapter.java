/*
 * Header row of an expandable list section. It owns its child items, reports expansion level 0,
 * and keeps an expanded flag that starts true and is changed through setExpanded. Tapping the row
 * asks its holder to toggle expansion, then swaps the arrow icon to match the flag.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * WiFi item details header item adapter.
 */
public final class WifiSecurityHeaderAdapter extends BaseItem implements ExpandableItem {

  @Override
  public int getExpansionLevel() {
    return 0;
  }

  public boolean expanded = true;
  /**
   * getSubItems returns this list itself, so callers that modify it change the header's children.
   */
  public final List<BaseItem> items = new ArrayList<>();

  @Override
  public boolean isExpanded() {
    return expanded;
  }

  @Override
  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  @NonNull
  @Override
  public List<BaseItem> getSubItems() {
    return items;
  }

  @Override
  public int getLayoutRes() {
    return R.layout.header_wifi_security_network_detail;
  }

  @Override
  public void bindViewHolder(@NonNull ItemAdapter adapter,
      @NonNull RecyclerView.ViewHolder holder,
      int position, @NonNull List payloads) {
    HeaderHolder headerHolder = (HeaderHolder) holder;
    Preconditions.checkNotNull(headerHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));

    // Each bind replaces the previous click listener. Bind does not set the arrow image, so the
    // layout's own icon shows until the first tap.
    headerHolder.itemView.setOnClickListener(v -> {
      headerHolder.toggleExpansion();
      // Reads expanded after the toggle, so the arrow matches the new state only if
      // toggleExpansion updates this item through setExpanded. The arrow points down when expanded
      // and up when collapsed.
      headerHolder.arrowImageView
          .setImageResource(
              expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
    });
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder createViewHolder(@NonNull View itemView,
      @NonNull ItemAdapter adapter) {
    Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    return new HeaderHolder(itemView, adapter);
  }

  @Override
  public boolean equals(Object o) {
    // Equality is identity, so separate headers never compare equal.
    return this == o;
  }

  public static final class HeaderHolder extends ExpandableViewHolder {

    public final AppCompatImageView arrowImageView;

    /**
     * Fails fast if the layout lacks arrow_image_view.
     */
    public HeaderHolder(View itemView, ItemAdapter<?> adapter) {
      super(itemView, adapter);
      Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      View arrowImageView = itemView.findViewById(R.id.arrow_image_view);
      Preconditions.checkNotNull(arrowImageView,
          StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.arrowImageView = (AppCompatImageView) arrowImageView;
    }

  }

}
