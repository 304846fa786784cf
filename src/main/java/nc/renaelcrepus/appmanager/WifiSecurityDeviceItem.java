/*
 * List item for one device found on a Wi-Fi network: its name, its IP after a fixed prefix, a
 * label shown only when isMyDevice is set, and an icon chosen by device type. The adapter inflates
 * the layout from getLayoutRes, createViewHolder looks up the four child views once per holder,
 * and bindViewHolder copies this item's fields into them for each position.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class WifiSecurityDeviceItem
extends BaseItem {
    /**
     * 0 selects the phone icon, 1 the pc icon, 2 the unknown icon; any other value leaves the icon
     * untouched.
     */
    public final int deviceType;
    public final String deviceName;
    public final String deviceIp;
    public final boolean isMyDevice;

    @Override
    public boolean equals(Object object) {
        // Equality is identity only, so two items with identical fields still compare unequal.
        boolean same = this == object;
        return same;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wifi_security_device;
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.deviceNameLabel.setText(this.deviceName);
        // The IP label is a fixed prefix joined to the address as one string.
        holder.deviceIpLabel.setText(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), this.deviceIp));
        // 0 is View.VISIBLE and 8 is View.GONE, so for another device the label takes no layout
        // space instead of leaving a blank gap.
        holder.myDeviceLabel.setVisibility(this.isMyDevice ? 0 : 8);
        switch (this.deviceType) {
            // For an unlisted type no image is set, so a recycled holder keeps the icon the
            // previous item bound.
            default: {
                break;
            }
            case 2: {
                holder.iconImageView.setImageResource(R.drawable.svg_wifi_security_detail_unknown);
                break;
            }
            case 1: {
                holder.iconImageView.setImageResource(R.drawable.svg_wifi_security_detail_pc);
                break;
            }
            case 0: {
                holder.iconImageView.setImageResource(R.drawable.svg_wifi_security_detail_phone);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, itemAdapter);
    }

    public WifiSecurityDeviceItem(int deviceType, String deviceName, String deviceIp, boolean isMyDevice) {
        Preconditions.checkNotNull(deviceName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(deviceIp, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.deviceIp = deviceIp;
        this.isMyDevice = isMyDevice;
    }

    public static final class ViewHolder
    extends BaseViewHolder {
        public final TextView deviceIpLabel;
        public final TextView deviceNameLabel;
        public final ImageView iconImageView;
        public final TextView myDeviceLabel;

        public ViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, true);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Looking up each child once here saves a tree search on every bind; each result is
            // checked for null, so a layout missing one of these ids fails when the holder is
            // created rather than when it is bound.
            View child = view.findViewById(R.id.device_name_label);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.deviceNameLabel = (TextView) child;
            child = view.findViewById(R.id.my_device_label);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.myDeviceLabel = (TextView) child;
            child = view.findViewById(R.id.device_ip_label);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.deviceIpLabel = (TextView) child;
            child = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconImageView = (ImageView) child;
        }
    }
}
