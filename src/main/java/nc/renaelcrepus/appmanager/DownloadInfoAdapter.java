/*
 * Represents one downloaded file as a checkable RecyclerView row. It is built from a FileItem and
 * a click callback. createViewHolder inflates a DetailViewHolder, and bindViewHolder fills in the
 * title, the formatted size, the start date, the checked state and a type icon. Tapping the
 * checkbox stores the new state in the item and passes the item to the callback.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class DownloadInfoAdapter extends TimedTask {

    public final SimpleDateFormat dateFormat;
    public final FileItem info;
    public final ColorCallback<DownloadInfoAdapter, Unit> onClickListener;

    /**
     * Copies the checkbox's checked field into loaded before calling the callback, so the callback
     * sees the item's updated selection.
     */
    public static final void onCheckClick(DownloadInfoAdapter item, DetailViewHolder holder,
                                          View it) {
        Preconditions.checkNotNullParameter(item,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.loaded = holder.checkBox.checked;
        item.onClickListener.invoke(item);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_download_info_detail;
    }

    @Override
    public boolean equals(Object obj) {
        // Uses identity, so two rows built from the same FileItem are still unequal.
        return this == obj;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(adapter,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new DetailViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        DetailViewHolder holder = (DetailViewHolder) viewHolder;
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The title comes from info.value, the size and checked state from the inherited size and
        // loaded fields, and the subtitle from info.startMillis formatted with dateFormat.
        holder.titleLabel.setText(this.info.value);
        holder.sizeLabel.setText(ByteSizeFormatter.INSTANCE.formatSize(size, true));
        holder.subtitleLabel.setText(this.dateFormat.format(info.startMillis));
        holder.checkBox.setChecked(loaded);
        // A new listener is set on every bind, so a recycled holder always reports to the item it
        // is currently showing.
        holder.checkBox.setOnClickListener(
                (View.OnClickListener) (it) -> {
                    DownloadInfoAdapter.onCheckClick(this, holder, it);
                });
        // Kinds 1, 2, 4, 5 and 6 each pick their own icon; any other kind, 3 included, leaves the
        // image view as it is.
        switch (this.info.kind) {
            case 1:
                holder.iconView.setImageResource(R.drawable.svg_download_file_type_apk);
                break;
            case 2:
                holder.iconView.setImageResource(R.drawable.svg_download_file_type_zip);
                break;
            case 4:
                holder.iconView.setImageResource(R.drawable.svg_download_file_type_text);
                break;
            case 5:
                holder.iconView.setImageResource(R.drawable.svg_download_file_type_music);
                break;
            case 6:
                holder.iconView.setImageResource(R.drawable.svg_download_file_type_video);
                break;
            default:
                break;
        }
    }

    public DownloadInfoAdapter(FileItem info, ColorCallback<? super DownloadInfoAdapter,
            Unit> onClick) {
        super(info);
        Preconditions.checkNotNullParameter(info,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(onClick,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.info = info;
        this.onClickListener = (ColorCallback<DownloadInfoAdapter, Unit>) onClick;
        // Each item gets its own formatter, with the pattern in the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}),
                Locale.getDefault());
        dateFormat = format;
    }

    /**
     * Looks up the five row views once, when the holder is created. A layout that lacks any of the
     * ids fails the null check here rather than at bind time.
     */
    public static final class DetailViewHolder extends BaseViewHolder {

        public final AppCompatImageView iconView;
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final TextView subtitleLabel;
        public final CheckBoxLargeView checkBox;


        public DetailViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(adapter,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            View found = view.findViewById(R.id.title_label);
            Preconditions.checkNotNull(found,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) found;
            found = view.findViewById(R.id.size_label);
            Preconditions.checkNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) found;
            found = view.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNull(found,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleLabel = (TextView) found;
            found = view.findViewById(R.id.checkbox);
            Preconditions.checkNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkBox = (CheckBoxLargeView) found;
            found = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) found;
        }
    }
}
