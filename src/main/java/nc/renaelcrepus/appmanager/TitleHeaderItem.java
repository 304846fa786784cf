/*
 * A list item that shows a section title using the tools_feature_head layout. createViewHolder
 * builds a HeaderViewHolder that finds the title_label TextView in the inflated view, and
 * bindViewHolder writes the stored title into it. Equality is by identity, so two headers with the
 * same text still count as different items.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class TitleHeaderItem extends BaseItem {
    public final String title;

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder,
                                 int position, List payloads) {
        // The cast relies on the adapter passing the holder that createViewHolder made for this
        // item type.
        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(headerHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        headerHolder.titleLabel.setText(title);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tools_feature_head;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeaderViewHolder(view, adapter);
    }

    public TitleHeaderItem(String title) {
        super();
        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        // Only the same instance is equal. Hashing the title still keeps the contract, because
        // equal objects share a title and so share a hash.
        return this == other;
    }

    @Override
    public int hashCode() {
        return this.title.hashCode();
    }


    public static final class HeaderViewHolder extends BaseViewHolder {
        public final TextView titleLabel;

        public HeaderViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The layout given by getLayoutRes must contain a view with id title_label, and that
            // view must be a TextView for the cast below.
            View findViewById = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView)findViewById;
        }


    }
}
