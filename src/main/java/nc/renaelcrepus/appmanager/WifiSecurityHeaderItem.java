package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class WifiSecurityHeaderItem extends BaseItem {

    public final String title;

    @Override
    public void bindViewHolder(final ItemAdapter adapter, final RecyclerView.ViewHolder holder, final int position, final List payloads) {
        final HeaderHolder headerHolder = (HeaderHolder) holder;
        Preconditions.checkNotNull(headerHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        headerHolder.titleView.setText(title);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final View itemView, final ItemAdapter adapter) {
        Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeaderHolder(itemView, adapter);
    }

    public WifiSecurityHeaderItem(final String title) {
        super();
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
    }

    @Override
    public boolean equals(final Object other) {
        return this == other;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_security_network_security;
    }

    public static final class HeaderHolder extends BaseViewHolder {

        public final TextView titleView;

        public HeaderHolder(final View itemView, final ItemAdapter<?> adapter) {
            super(itemView, adapter, true);
            Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = itemView.findViewById(R.id.title_label);
            Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView titleLabel = (TextView)findViewById;
            this.titleView = titleLabel;
        }

    }

}
