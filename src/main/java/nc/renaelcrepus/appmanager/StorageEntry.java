/*
 * Shows one app as a list row: its label, a formatted size when positive, its icon and a checked
 * state that flips when the checkbox area is tapped, notifying the optional change listener. Icons
 * load lazily. A bind with no icon queues loadIcon on a background executor, which fetches the
 * icon from the app info cache and posts applyLoadedIcon to the handler. That step updates the
 * holder only while it still shows this entry, and a true iconSet stops both steps.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

public final class StorageEntry extends BaseItem {

    public final Context context;
    public final String packageName;
    public String label;
    public Drawable icon;
    public long size;
    public boolean checked;
    public boolean iconSet;
    public final Handler handler;
    public OnChangeListener changeListener;

    public StorageEntry(Context context, String packageName, String label, long size) {
        super();
        this.context = context;
        this.packageName = packageName;
        this.label = label;
        this.size = size;
        // A no-argument Handler binds to the looper of the constructing thread, so applyLoadedIcon
        // runs there and not on the background thread that loaded the icon.
        this.handler = new Handler();
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by reference, so two entries for the same package and size are still
        // distinct items.
        return other == this;
    }

    @Override
    public int hashCode() {
        int result = context.hashCode();
        result = 31 * result + packageName.hashCode();
        result = 31 * result + label.hashCode();
        result = 31 * result + Long.hashCode(size);
        result = 31 * result + (changeListener == null ? 0 : changeListener.hashCode());
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + Boolean.hashCode(checked);
        result = 31 * result + handler.hashCode();
        return result;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_manager_app_info_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new AppInfoHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        AppInfoHolder appInfoHolder = (AppInfoHolder) holder;
        appInfoHolder.titleView.setText(label);
        // A size of 0 or less clears the subtitle, so a recycled row never keeps another app's
        // size text.
        if (size > 0L) {
            appInfoHolder.subtitleView.setText(ByteSizeFormatter.INSTANCE.formatSize(size, true));
        } else {
            appInfoHolder.subtitleView.setText("");
        }
        // While icon is null, every bind queues another load, and the image view is set to null
        // until the posted step fills it.
        if (icon == null) {
            BackgroundExecutor.execute(() -> loadIcon(this, appInfoHolder));
        }
        appInfoHolder.iconView.setImageDrawable(icon);
        // Checked maps to state 0 and unchecked to 1, both here and in the click handler.
        appInfoHolder.stateView.setState(checked ? 0 : 1);
        appInfoHolder.checkboxContainer.setOnClickListener(v -> {
            // The entry's own flag is flipped and redrawn before the listener runs, so a listener
            // reading checked sees the new value.
            checked = !checked;
            appInfoHolder.stateView.setState(checked ? 0 : 1);
            if (changeListener != null) {
                changeListener.onChanged();
            }
        });
    }

    // Loads the app's icon off the main thread, then shows it.
    public static final Object loadIcon(StorageEntry entry, AppInfoHolder holder) {
        if (!entry.iconSet) {
            entry.icon = AppInfoCache.INSTANCE.getAppIcon(entry.packageName);
            // The icon is stored on the entry before posting, so the posted step and any later
            // bind both read the loaded value.
            entry.handler.post(() -> applyLoadedIcon(entry, holder));
        }
        return Unit.INSTANCE;
    }

    // Applies the current icon and label to the holder unless iconSet is set.
    public static final void applyLoadedIcon(StorageEntry entry, AppInfoHolder holder) {
        // The holder may show another item by the time the load ends
        if (!entry.iconSet && holder.adapter.getItem(holder.getFlexibleAdapterPosition()) == entry) {
            // The title is rewritten from the entry's current label at the same time, refreshing
            // it along with the icon.
            holder.iconView.setImageDrawable(entry.icon);
            holder.titleView.setText(entry.label);
        }
    }

    /**
     * Looks up the row's child views once per holder so each bind reuses them. Every id must exist
     * in the layout with a matching view type, or the casts fail when the holder is built.
     */
    public static final class AppInfoHolder extends BaseViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final ThreeStateView stateView;
        public final ViewGroup checkboxContainer;

        public AppInfoHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter, false);
            View iconImageView = itemView.findViewById(R.id.icon_image_view);
            iconView = (AppCompatImageView) iconImageView;
            View titleLabel = itemView.findViewById(R.id.title_label);
            titleView = (TextView) titleLabel;
            View subtitleLabel = itemView.findViewById(R.id.subtitle_label);
            subtitleView = (TextView) subtitleLabel;
            View threeStateView = itemView.findViewById(R.id.three_state_view);
            stateView = (ThreeStateView) threeStateView;
            View checkBoxContainer = itemView.findViewById(R.id.checkbox_container);
            checkboxContainer = (ViewGroup) checkBoxContainer;
        }
    }
}
