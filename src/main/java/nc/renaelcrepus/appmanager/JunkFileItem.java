/*
 * Shows one junk file as a list row. Binding puts the file's path in the title and its size,
 * formatted by ByteSizeFormatter, in the size label.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.clean.data.AppJunkInfo;

import java.util.List;

public final class JunkFileItem extends BaseItem {

    /**
     * Source of both labels. It is read on every bind, so a rebound row shows its current filePath
     * and fileSize.
     */
    public final AppJunkInfo junkInfo;

    public JunkFileItem(Context context, AppJunkInfo junkInfo) {
        super();
        this.junkInfo = junkInfo;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.junk_clean_file_item;
    }

    /**
     * Equality is identity, so two items wrapping the same AppJunkInfo are still different items.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new JunkFileViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position,
            List payloads) {
        JunkFileViewHolder vh = (JunkFileViewHolder) holder;
        vh.titleLabel.setText(junkInfo.filePath);
        vh.sizeLabel.setText(ByteSizeFormatter.INSTANCE.formatSize(junkInfo.fileSize, true));
    }

    public static final class JunkFileViewHolder extends BaseViewHolder {

        public final TextView titleLabel;
        public final TextView sizeLabel;

        public JunkFileViewHolder(View itemView, ItemAdapter<?> adapter) {
            // Both labels are looked up once here, so each bind only sets text.
            super(itemView, adapter, false);
            View v1 = itemView.findViewById(R.id.title_label);
            titleLabel = (TextView) v1;
            View v2 = itemView.findViewById(R.id.size_label);
            sizeLabel = (TextView) v2;
        }
    }
}
