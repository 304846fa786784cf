/*
 * One row in a tools list, showing an icon and a title; a click anywhere on the row runs the
 * supplied callback. createViewHolder builds a Holder that looks up the icon and label views once.
 * bindViewHolder fills them and sets the click listener on every bind. Equality is identity only,
 * while the hash mixes the title with the icon resource.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class ToolFeatureItem extends BaseItem {
   public final int iconRes;
   public final Callback<Unit> onClick;
   public final String title;

   /**
    * The clicked view is ignored; only the item's callback runs, and its return value is
    * discarded.
    */
   public static final void onItemClick(ToolFeatureItem item, View view) {
      Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[0], new byte[0]));
      item.onClick.invoke();
   }

   @Override
   public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
      Holder holder = (Holder)viewHolder;
      Preconditions.checkParameterNotNull(adapter, StringDecoder.decode(new byte[0], new byte[0]));
      Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[0], new byte[0]));
      holder.icon.setImageResource(this.iconRes);
      holder.label.setText(this.title);
      // Holders are recycled, so the listener is reset on every bind. Otherwise a holder last
      // bound to another item would run that item's callback.
      holder.itemView.setOnClickListener(view -> onItemClick(this, view));
   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
      Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[0], new byte[0]));
      Preconditions.checkParameterNotNull(adapter, StringDecoder.decode(new byte[0], new byte[0]));
      return new Holder(view, adapter);
   }

   @Override
   public boolean equals(Object other) {
      // Two items with the same title and icon are still unequal. hashCode stays consistent
      // because only the same object counts as equal.
      return this == other;
   }

   @Override
   public int hashCode() {
      // The icon resource id is added to the title's combined hash, so rows with the same title
      // but different icons usually hash apart.
      return HashUtil.combineHash(this.title, 527, 31) + this.iconRes;
   }

   @Override
   public int getLayoutRes() {
      // This layout must contain icon_view and label_view, which Holder looks up.
      return R.layout.tools_feature_item_2;
   }

   public ToolFeatureItem(String title, int iconRes, Callback<Unit> onClick) {
      super();
      Preconditions.checkParameterNotNull(title, StringDecoder.decode(new byte[0], new byte[0]));
      Preconditions.checkParameterNotNull(onClick, StringDecoder.decode(new byte[0], new byte[0]));
      this.title = title;
      this.iconRes = iconRes;
      this.onClick = onClick;
   }

   public static final class Holder extends BaseViewHolder {
      public final ImageView icon;
      public final TextView label;

      public Holder(View view, ItemAdapter<?> adapter) {
         super(view, adapter, false);
         Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[0], new byte[0]));
         Preconditions.checkParameterNotNull(adapter, StringDecoder.decode(new byte[0], new byte[0]));
         View found = view.findViewById(R.id.icon_view);
         // A layout without the id fails here, before the cast to ImageView.
         Preconditions.checkNotNull(found, StringDecoder.decode(new byte[0], new byte[0]));
         this.icon = (ImageView)found;
         found = view.findViewById(R.id.label_view);
         Preconditions.checkNotNull(found, StringDecoder.decode(new byte[0], new byte[0]));
         this.label = (TextView)found;
      }
   }
}
