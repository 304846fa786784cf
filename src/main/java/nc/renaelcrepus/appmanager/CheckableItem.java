/*
 * A list row for one app, keyed by the string passed in, that binds an icon, a title and a
 * checkbox into an ItemViewHolder. Binding while icon is still null queues loadIcon on
 * BackgroundExecutor, which reads icon and label from AppInfoCache and posts bindItem back through
 * the handler. Clicking the checkbox flips checked, and hidden stops both the load and the late
 * redraw.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;

import java.util.List;

public final class CheckableItem extends BaseItem {
    public final Handler handler;
    public boolean checked;
    public CheckableItem(Context context, String str) {
        super();
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.key = str;

        // A Handler made with no arguments uses the constructing thread's Looper, so the item must
        // be built on a thread that has one, normally the main thread, and loaded values are
        // posted back there.
        handler = new Handler();
    }
    public final String key;
    public boolean hidden;
    public Drawable icon;
    public final Context context;
    public String title;

    @Override
    public int getLayoutRes() {
        // ItemViewHolder looks up the title, icon and checkbox ids in this layout and fails if any
        // is absent.
        return R.layout.item_add_to_boost_ignore;
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        Preconditions.checkParameterNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The current icon and title, null on first bind, are set right away below; each bind made
        // while icon is still null queues another load.
        if (icon == null) {
            BackgroundExecutor.INSTANCE.execute(() -> loadIcon(this, holder));
        }
        (holder.iconView).setImageDrawable(icon);
        (holder.titleView).setText(title);
        (holder.checkBox).setChecked(checked);
        (holder.checkBox).setOnClickListener(view -> toggleChecked(this, view));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ItemViewHolder(view, itemAdapter);
    }

    public static final void toggleChecked(CheckableItem item, View view) {
        Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // XOR with true flips the flag, so false becomes true and true becomes false; the view
        // argument is not read.
        item.checked ^= true;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity only, so two items with the same key and context are still unequal.
        return this == obj;
    }

    // Loads the app's icon and label off the main thread, then shows them.
    public static final Object loadIcon(CheckableItem item, ItemViewHolder holder) {
        // A hidden item does no lookup and posts nothing, so its icon stays null.
        if (!item.hidden) {
            item.icon = AppInfoCache.INSTANCE.getAppIcon(item.key);
            item.title = AppInfoCache.INSTANCE.getAppLabel(item.key);
            // Views are touched only on the handler's thread, never on the background thread that
            // did the lookup.
            item.handler.post(() -> bindItem(item, holder));
        }
        return Unit.INSTANCE;
    }

    public static final void bindItem(CheckableItem item, ItemViewHolder holder) {
        Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The holder may show another item by the time the load ends
        if (!item.hidden && holder.adapter.getItem(holder.getFlexibleAdapterPosition()) == item) {
            (holder.iconView).setImageDrawable(item.icon);
            (holder.titleView).setText(item.title);
        }
    }

    @Override
    public int hashCode() {
        // Multiplies the context's hash by 31, passes it with key and 31 to HashUtil.combineHash,
        // then adds title's hash, or 0 while title is null, so the value changes once loadIcon
        // sets title.
        int n2 = (31 * this.context.hashCode());
        return (HashUtil.combineHash(this.key, n2, 31) + (title == null ? 0 : title.hashCode()));
    }

    /**
     * Holds the three child views found once when the holder is built; a missing id makes
     * checkNotNull fail the construction.
     */
    public static final class ItemViewHolder extends ExpandableViewHolder {
        public final CheckBoxLargeView checkBox;
        public final ImageView iconView;
        public final TextView titleView;
        public ItemViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View value1;
            value1 = view.findViewById(R.id.title_text_view);
            Preconditions.checkNotNull(value1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) value1;
            value1 = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNull(value1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (ImageView) value1;
            value1 = view.findViewById(R.id.checkbox);
            Preconditions.checkNotNull(value1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkBox = (CheckBoxLargeView) value1;
        }
    }
}
