/*
 * Shows one app icon for each entry of a string list in a RecyclerView. onCreateViewHolder
 * inflates the item_game_boost_item row and wraps it in an IconViewHolder, which finds its
 * icon_image_view once. onBindViewHolder then gives that view the drawable that
 * AppInfoCache.INSTANCE.getAppIcon returns for the string at the bound position.
 */
package nc.renaelcrepus.appmanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class GameBoostAdapter extends RecyclerView.Adapter<GameBoostAdapter.IconViewHolder> {
    /**
     * Stored as passed, not copied, so changes made to the list elsewhere reach the adapter, which
     * shows them only after it is notified.
     */
    public final List<String> items;

    public GameBoostAdapter(List<String> items) {
        super();
        Preconditions.checkParameterNotNull(items,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        this.items = items;
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        Preconditions.checkParameterNotNull(holder,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        holder.iconView.setImageDrawable(AppInfoCache.INSTANCE.getAppIcon(this.items.get(position)));
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Preconditions.checkParameterNotNull(parent,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_game_boost_item, parent, false);
        Preconditions.checkNotNull(view,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        return new IconViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class IconViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;

        public IconViewHolder(View itemView) {
            super(itemView);
            Preconditions.checkParameterNotNull(itemView,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            // Looked up once per holder so that binding does no view search; the row layout must
            // contain this id.
            View findViewById = itemView.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNull(findViewById,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            this.iconView = (ImageView) findViewById;
        }
    }
}
