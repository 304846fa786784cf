/*
 * Represents one image tile in a space-clean detail grid: a square cell with a thumbnail loaded by
 * Glide, the entry's size and a checkbox. The selection is kept in the inherited loaded flag,
 * which bindViewHolder maps to the check view (true shows 0, false shows 1). A checkbox click
 * inverts that flag based on what is on screen, refreshes the whole adapter and then invokes the
 * onClick callback.
 */
package nc.renaelcrepus.appmanager;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

public final class SpaceCleanDetailImageItem extends TimedTask
{

    public final Context context;
    public final RecycleBinEntry item;
    public final Callback<Unit> onClick;

    public static final void onCheckboxClick(SpaceCleanDetailImageItem thisSpaceCleanDetailImageItem,
            ImageViewHolder holder, ItemAdapter adapter, View it) {
        // A shown state of 0 means loaded was true, so it becomes false, and any non-zero state
        // makes it true. The view itself is not changed here; the next bind redraws it.
        thisSpaceCleanDetailImageItem.loaded = holder.checkState.getState() != 0;
        if (adapter != null) {
            // Rebinds every item so this tile redraws with its new state. It is skipped when no
            // adapter was passed, and then the tile keeps its old look until it is rebound.
            adapter.notifyDataSetChanged();
        }
        // The callback runs after the refresh, so it sees the updated loaded value.
        thisSpaceCleanDetailImageItem.onClick.invoke();
    }

    @Override
    public void bindViewHolder(final ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads){
        final ImageViewHolder holder = (ImageViewHolder) viewHolder;
        holder.sizeView.setText(ByteSizeFormatter.INSTANCE.formatSize(this.item.size, true));
        // The thumbnail comes from the path of the entry's inner item, cropped to fill the square
        // tile.
        Glide.with(this.context).load(this.item.item.path).centerCrop().into(holder.iconView);
        holder.checkState.setState(this.loaded ? 0 : 1);
        holder.checkboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCheckboxClick(SpaceCleanDetailImageItem.this, holder, adapter, view);
            }
        });
    }

    // Items are square tiles, a third of the screen width wide.
    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter){
        float screenWidth = (float)DisplayUtils.getScreenWidth();
        float columns = (float) 3;
        // For example, a 1080-pixel-wide screen gives 360-pixel tiles; the int cast truncates, so
        // 1081 also gives 360.
        int tileSize = (int)(screenWidth / columns);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(tileSize, tileSize);
        itemView.setLayoutParams(layoutParams);
        return new SpaceCleanDetailImageItem.ImageViewHolder(itemView, adapter);
    }

    public SpaceCleanDetailImageItem(Context context1, RecycleBinEntry recyclebinentry, Callback<Unit> callback)
    {
        super(recyclebinentry);
        context = context1;
        item = recyclebinentry;
        onClick = callback;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Identity equality, so two tiles for the same entry are separate items.
        return this == obj;
    }

    @Override
    public int getLayoutRes()
    {
        return R.layout.space_clean_detail_image_item;
    }

    public static final class ImageViewHolder extends BaseViewHolder {
        public final AppCompatImageView iconView;
        public final TextView sizeView;
        public final ThreeStateView checkState;
        public final ViewGroup checkboxContainer;

        public ImageViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            View findViewById = view.findViewById(R.id.image_view);
            this.iconView = (AppCompatImageView) findViewById;

            View findViewById2 = view.findViewById(R.id.size_label);
            this.sizeView = (TextView) findViewById2;

            View findViewById3 = view.findViewById(R.id.three_state_view);
            this.checkState = (ThreeStateView) findViewById3;

            View findViewById5 = view.findViewById(R.id.checkbox_container);
            this.checkboxContainer = (ViewGroup) findViewById5;
        }
    }
}
