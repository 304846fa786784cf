/*
 * A RecyclerView row that shows one title and content pair using the Wi-Fi security network detail
 * layout. The adapter creates a WifiDetailViewHolder, which finds both labels once, and each bind
 * only writes the two strings into them.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class WifiDetailItem extends BaseItem {
    public final String title;
    public final String content;

    public WifiDetailItem(String title, String content) {
        super();
        this.title = title;
        this.content = content;
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality, so rows with the same title and content still count as distinct
        // items.
        return this == other;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new WifiDetailItem.WifiDetailViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        WifiDetailItem.WifiDetailViewHolder wifiDetailViewHolder = (WifiDetailItem.WifiDetailViewHolder) holder;
        // A null title or content shows as empty text, because TextView treats a null CharSequence
        // as empty.
        wifiDetailViewHolder.titleLabel.setText(this.title);
        wifiDetailViewHolder.contentLabel.setText(this.content);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_security_network_detail;
    }

    public static final class WifiDetailViewHolder extends BaseViewHolder {
        public final TextView titleLabel;
        public final TextView contentLabel;

        public WifiDetailViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, true);
            this.titleLabel = (TextView) view.findViewById(R.id.title_label);
            this.contentLabel = (TextView) view.findViewById(R.id.content_label);
        }
    }
}
