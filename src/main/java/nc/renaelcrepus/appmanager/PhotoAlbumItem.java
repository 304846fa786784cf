/*
 * A RecyclerView list item for one photo album. It shows the album name, the number of pictures,
 * and a thumbnail loaded by Glide from the first UsageRecord's periodEnd. createViewHolder
 * supplies an AlbumViewHolder, which looks up the three views once. bindViewHolder then fills them
 * and attaches a click listener. A click calls openImagePreview, which starts ImagePreviewActivity
 * with the album's name and path as extras.
 */
package nc.renaelcrepus.appmanager;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.photovideoclean.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public final class PhotoAlbumItem extends BaseItem {
    /**
     * Shown as the label and passed as an extra to the preview screen.
     */
    public final String albumName;
    public final String albumPath;
    /**
     * Must not be empty when bound, because bindViewHolder reads element 0 for the thumbnail. Its
     * size is the count shown.
     */
    public final ArrayList<UsageRecord> pictures;

    @Override
    public int getLayoutRes() {
        return R.layout.item_photo_video_clean_album;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) {
        Preconditions.checkParameterNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new AlbumViewHolder(itemView, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder genviewholder, int position, List payloads) {
        final AlbumViewHolder holder = (AlbumViewHolder) genviewholder;
        Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.albumNameLabel.setText(albumName);
        holder.pictureNumLabel.setText(String.valueOf(pictures.size()));
        // An empty pictures list makes get(0) throw. The image is center-cropped into the view.
        Glide.with(holder.albumImageView).load(pictures.get(0).periodEnd).centerCrop().into(holder.albumImageView);
        // The listener captures this item, so a recycled holder opens the album bound most
        // recently.
        holder.itemView.setOnClickListener(view -> openImagePreview(holder, this, view));
    }

    public PhotoAlbumItem(String albumName, String albumPath, ArrayList<UsageRecord> pictures) {
        super();
        Preconditions.checkParameterNotNull(albumName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(albumPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(pictures, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.albumName = albumName;
        this.albumPath = albumPath;
        this.pictures = pictures;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    /**
     * Starts the preview from the holder's own context, passing only the name and path, not the
     * picture list.
     */
    public static final void openImagePreview(AlbumViewHolder holder, PhotoAlbumItem item, View view) {
        Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Context activity = holder.itemView.getContext();
        Intent intent = new Intent(holder.itemView.getContext(), ImagePreviewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.albumName);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.albumPath);
        activity.startActivity(intent);
    }

    /**
     * Caches the three child views so binding does not repeat findViewById.
     */
    public static final class AlbumViewHolder extends BaseViewHolder {
        public final TextView albumNameLabel;
        public final TextView pictureNumLabel;
        public final ImageView albumImageView;

        public AlbumViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter, true);
            Preconditions.checkParameterNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // checkNotNull fails at construction if the layout lacks any of the three ids, before
            // any cast happens.
            View findViewById = itemView.findViewById(R.id.album_name_label);
            Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            albumNameLabel = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.picture_num_label);
            Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            pictureNumLabel = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.image_view);
            Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            albumImageView = (ImageView) findViewById3;
        }
    }
}
