package nc.renaelcrepus.appmanager;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

public final class NetworkSecurityHeaderItem extends BaseItem implements ExpandableItem {
   public boolean expanded = true;
   public final List<WifiSecurityHeaderItem> subItems = new ArrayList();

   public static final void onArrowClicked(HeaderViewHolder holder, NetworkSecurityHeaderItem item, View view) {
      Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
      holder.toggleExpansion();
      holder.arrowImageView.setImageResource(item.expanded?R.drawable.svg_arrow_down:R.drawable.svg_arrow_up);
   }

   @Override
   public int getExpansionLevel() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      boolean same;
      if(this == other) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public int getLayoutRes() {
      return R.layout.header_wifi_security_network_security;
   }

   @Override
   public boolean isExpanded() {
      return this.expanded;
   }

   @Override
   public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
      final HeaderViewHolder holder = (HeaderViewHolder)viewHolder;
      Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkParameterIsNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
      holder.itemView.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View view) {
            NetworkSecurityHeaderItem.onArrowClicked(holder, NetworkSecurityHeaderItem.this, view);
         }
      });
   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
      Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      return (RecyclerView.ViewHolder)(new HeaderViewHolder(view, adapter));
   }

   @Override
   public void setExpanded(boolean expanded) {
      this.expanded = expanded;
   }

   @Override
   public List<WifiSecurityHeaderItem> getSubItems() {
      return this.subItems;
   }

   public static final class HeaderViewHolder extends ExpandableViewHolder {
      public final AppCompatImageView arrowImageView;

      public HeaderViewHolder(View view, ItemAdapter<?> adapter) {
         super(view, adapter);
         View arrowView = view.findViewById(R.id.arrow_image_view);
         Preconditions.checkNotNull(arrowView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.arrowImageView = (AppCompatImageView)arrowView;
      }
   }
}
