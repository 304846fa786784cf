package nc.renaelcrepus.appmanager;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class OrganizerListItem extends BaseItem {

    public NotificationEntry item;

    public boolean checked;

    public boolean bound;

    public CompoundButton.OnCheckedChangeListener checkedListener;

    public OrganizerListItem(final NotificationEntry item, final boolean checked) {
        super();

        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.item = item;
        this.checked = checked;

        this.selectable = false;
        this.draggable = false;
        this.hidden = false;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!Preconditions.areEqual(OrganizerListItem.class, other.getClass())) {
            return false;
        }

        return (!(other instanceof OrganizerListItem) || item.id != ((OrganizerListItem)other).item.id) ? false:true;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(item.id);
    }

    @Override
    public void bindViewHolder(final ItemAdapter adapter, final RecyclerView.ViewHolder holder, final int position, final List payloads) {
        final ListItemHolder itemHolder = (ListItemHolder) holder;
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (Preconditions.areEqual(item.title, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            itemHolder.iconView.setImageDrawable(BaseApplication.appContext.getResources().getDrawable(R.drawable.svg_guide_notification_icon));
        }else {
            itemHolder.iconView.setImageDrawable(AppInfoCache.INSTANCE.getAppIcon(item.title));
        }
        itemHolder.titleView.setText(item.content);
        if (TextUtils.isEmpty(item.subtitle)) {
            itemHolder.contentView.setVisibility(View.GONE);
        }else {
            itemHolder.contentView.setVisibility(View.VISIBLE);
            itemHolder.contentView.setText(item.subtitle);
        }
        itemHolder.checkBox.setOnCheckedChangeListener(null);
        itemHolder.checkBox.setChecked(this.checked);
        itemHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onItemCheckedChanged(this, buttonView, isChecked));
        if (!bound) {
            bound = true;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final View itemView, final ItemAdapter adapter) {
        Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));

        return new ListItemHolder(itemView, adapter);
    }

    public static final void onItemCheckedChanged(final OrganizerListItem item, final CompoundButton button, final boolean checked) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.checked = checked;
        CompoundButton.OnCheckedChangeListener changedListener = item.checkedListener;
        if (changedListener != null) {
            changedListener.onCheckedChanged(button, checked);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_organizer_list_content_item;
    }

    public static final class ListItemHolder extends BaseViewHolder {

        public final CheckBox checkBox;

        public final ImageView iconView;

        public final TextView titleView;

        public final TextView contentView;

        public final ViewGroup frontView;

        public ListItemHolder(final View itemView, final ItemAdapter<?> adapter) {
            super(itemView, adapter, false);
            Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = itemView.findViewById(R.id.check_box);
            if (findViewById != null) {
                this.checkBox = (android.widget.CheckBox)findViewById;
                View findViewById1 = itemView.findViewById(R.id.icon_image_view);
                if (findViewById1 != null) {
                    this.iconView = (android.widget.ImageView)findViewById1;
                    View findViewById2 = itemView.findViewById(R.id.title_text_view);
                    if (findViewById2 != null) {
                        this.titleView = (android.widget.TextView)findViewById2;
                        View findViewById3 = itemView.findViewById(R.id.content_text_view);
                        if (findViewById3 != null) {
                            this.contentView = (android.widget.TextView)findViewById3;
                            View findViewById4 = itemView.findViewById(R.id.front_view);
                            if (findViewById4 != null) {
                                this.frontView = (android.view.ViewGroup)findViewById4;
                                return;
                            }
                            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
