/*
 * Serves as the top row of an expandable list of Wi-Fi devices. It shows how many devices are
 * connected and owns a list of WifiSecurityDeviceItem children that an expandable adapter can show
 * or hide. A header starts expanded. Tapping the row toggles expansion through the holder and
 * swaps the arrow icon.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WifiDeviceHeaderItem extends BaseItem implements ExpandableItem {
    public final int deviceCount;
    /**
     * Nothing here fills this list. It starts empty and is exposed through getSubItems.
     */
    public final List<WifiSecurityDeviceItem> subItems;
    public boolean expanded;

    public WifiDeviceHeaderItem(int deviceCount) {
        this.deviceCount = deviceCount;
        // New headers start expanded, so their devices are visible at first.
        this.expanded = true;
        this.subItems = new ArrayList<>();
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        WifiDeviceHeaderItem.WifiDeviceHeaderHolder headerHolder = (WifiDeviceHeaderItem.WifiDeviceHeaderHolder)holder;
        TextView label = headerHolder.deviceNumLabel;
        String format = CommonUtilsKt.loadStringResource(R.string.wifi_security_wifi_connect_device_num);
        Object[] args = new Object[]{this.deviceCount};
        // deviceCount is fixed at construction, so this label does not follow later changes to
        // subItems.
        String text = String.format(format, Arrays.copyOf(args, args.length));
        label.setText(text);
        View itemView = headerHolder.itemView;
        itemView.setOnClickListener(clickedView -> onArrowClick(headerHolder, this, clickedView));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new WifiDeviceHeaderItem.WifiDeviceHeaderHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.header_wifi_security_device;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<WifiSecurityDeviceItem> getSubItems() {
        return this.subItems;
    }

    @Override
    public int getExpansionLevel() {
        // Level 0 marks this as a top-level row with no parent.
        return 0;
    }

    public static final void onArrowClick(WifiDeviceHeaderItem.WifiDeviceHeaderHolder holder, WifiDeviceHeaderItem item, View view) {
        holder.toggleExpansion();
        // The icon is chosen after toggling, from the expanded state then in effect. Expanded
        // shows the down arrow and collapsed shows the up arrow.
        holder.arrowImage.setImageResource(item.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
    }

    public static final class WifiDeviceHeaderHolder extends ExpandableViewHolder {
        public final AppCompatImageView arrowImage;
        public final TextView deviceNumLabel;

        public WifiDeviceHeaderHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter);
            View found = itemView.findViewById(R.id.arrow_image_view);
            this.arrowImage = (AppCompatImageView)found;
            found = itemView.findViewById(R.id.device_num_label);
            this.deviceNumLabel = (TextView)found;
        }
    }
}
