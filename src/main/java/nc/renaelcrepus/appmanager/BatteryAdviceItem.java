/*
 * Represents one installed app as a row in a battery-saving advice list. The row is drawn in a
 * close-app layout when viewType is 0, or in a running-app layout for any other value.
 * createViewHolder wraps the inflated row in BatteryAdviceHolder, which looks up the views of both
 * layouts. bindViewHolder then fills only the set matching viewType with the app's cached icon,
 * its label (or the package name when no label is cached) and the checked state. Tapping the
 * checkbox runs toggleChecked, which flips the checked field and notifies the callback, so the
 * next bind shows the new state.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;

import java.util.List;

public final class BatteryAdviceItem extends BaseItem {
    /**
     * Decides both the layout chosen in getLayoutRes and which view set bindViewHolder fills; it
     * is also returned as the adapter view type.
     */
    public final int viewType;
    public final Context context;
    public final String packageName;
    public final Callback<Unit> callback;
    /**
     * Mutable selection state, flipped by toggleChecked and copied into the checkbox on every
     * bind.
     */
    public boolean checked;
    public final View.OnClickListener checkClickListener;

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        BatteryAdviceHolder viewHolder = (BatteryAdviceHolder) holder;
        Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Close-app layout: the icon view may be absent and is then skipped, while the title and
        // checkbox go through Preconditions.checkNotNull before use.
        if (viewType == 0) {
            ImageView iconView = viewHolder.closeIconView;
            if (iconView != null) {
                iconView.setImageDrawable(AppInfoCache.INSTANCE.getAppIcon(packageName));
            }
            TextView titleView = viewHolder.closeTitleView;
            Preconditions.checkNotNull(titleView);
            String label = AppInfoCache.INSTANCE.getAppLabel(packageName);
            // Falls back to the raw package name when AppInfoCache has no label, e.g. a null label
            // for com.example.app shows "com.example.app".
            titleView.setText(label == null ? packageName : label);
            CheckBoxLargeView checkBox = viewHolder.closeCheckBox;
            Preconditions.checkNotNull(checkBox);
            checkBox.setChecked(checked);
            // Attaching on every bind ties a reused holder's checkbox to this item rather than to
            // whichever item the holder showed before.
            viewHolder.closeCheckBox.setOnClickListener(checkClickListener);
        }
        // Running-app layout, bound the same way from the running views; viewType values other
        // than 0 and 1 bind nothing.
        if (viewType == 1) {
            AppCompatImageView iconView = viewHolder.runningIconView;
            if (iconView != null) {
                iconView.setImageDrawable(AppInfoCache.INSTANCE.getAppIcon(packageName));
            }
            TextView titleView = viewHolder.runningTitleView;
            Preconditions.checkNotNull(titleView);
            String label = AppInfoCache.INSTANCE.getAppLabel(packageName);
            titleView.setText(label == null ? packageName : label);
            CheckBoxLargeView checkBox = viewHolder.runningCheckBox;
            Preconditions.checkNotNull(checkBox);
            checkBox.setChecked(checked);
            viewHolder.runningCheckBox.setOnClickListener(checkClickListener);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) {
        Preconditions.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new BatteryAdviceHolder(itemView, adapter);
    }

    public BatteryAdviceItem(int layoutMode, Context context, String pckName, boolean isChecked, Callback<Unit> callback) {
        super();
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(pckName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.viewType = layoutMode;
        this.context = context;
        this.packageName = pckName;
        this.callback = callback;
        this.checked = isChecked;
        // The lambda captures this item, so a click always toggles the item that created the
        // listener.
        checkClickListener = view -> toggleChecked(this, view);
    }

    /**
     * Flips checked before invoking the callback, so the callback already sees the new value.
     */
    public static final void toggleChecked(BatteryAdviceItem item, View view) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.checked = !item.checked;
        item.callback.invoke();
    }

    @Override
    public boolean equals(Object other) {
        // Equality is identity, so two items for the same package stay distinct; hashCode
        // combining context and packageName remains consistent because an object always shares
        // both with itself.
        return this == other;
    }

    @Override
    public int hashCode() {
        int result = context.hashCode() * 31;
        return packageName.hashCode() + result;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutRes() {
        return viewType == 0 ? R.layout.item_battery_saver_advice_close_app : R.layout.item_battery_saver_advice_running_app;
    }

    public static final class BatteryAdviceHolder extends BaseViewHolder {
        public final ImageView closeIconView;
        public final TextView closeTitleView;
        public final CheckBoxLargeView closeCheckBox;
        public final TextView runningTitleView;
        public final AppCompatImageView runningIconView;
        public final CheckBoxLargeView runningCheckBox;

        /**
         * Looks up the views of both layouts; views missing from the inflated layout come back
         * null from findViewById, which is why binding reads only the set for the item's viewType.
         */
        public BatteryAdviceHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            closeIconView = (ImageView) view.findViewById(R.id.advice_close_icon_image_view);
            closeTitleView = (TextView) view.findViewById(R.id.advice_close_app_name_title);
            closeCheckBox = (CheckBoxLargeView) view.findViewById(R.id.advice_close_checkbox);
            runningTitleView = (TextView) view.findViewById(R.id.advice_running_app_name_title);
            runningIconView = (AppCompatImageView) view.findViewById(R.id.advice_running_icon_image_view);
            runningCheckBox = (CheckBoxLargeView) view.findViewById(R.id.advice_running_checkbox);
        }
    }
}
