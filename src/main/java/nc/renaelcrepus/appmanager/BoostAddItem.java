/*
 * Shows one installed app as a checkable row, with its label and icon looked up by package name,
 * and keeps a stored list of chosen packages in step with the checkbox. Each bind sets the box
 * from selected and routes its clicks to onCheckedChanged. That method reads the saved string from
 * ShellCommands.prefs, splits it on ShellCommands.separator, edits the list and writes it back
 * joined.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class BoostAddItem extends BaseItem {

    public final String packageName;
    /**
     * Fixed at construction. A click rewrites the stored list but never this field, so the box
     * state on each bind comes only from here.
     */
    public final boolean selected;

    public BoostAddItem(String pkg, boolean selected) {
        super();
        this.packageName = pkg;
        this.selected = selected;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_boost_add_item;
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new BoostAddVH(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position,
            List payloads) {
        BoostAddVH vh = (BoostAddVH) holder;
        vh.nameLabel.setText(AppInfoCache.INSTANCE.getAppLabel(packageName));
        vh.iconView.setImageDrawable(AppInfoCache.INSTANCE.getAppIcon(packageName));
        vh.checkBox.setChecked(selected);
        // A CheckBox toggles itself before its click listener runs, so onCheckedChanged sees the
        // new state through isChecked.
        vh.checkBox.setOnClickListener(v -> onCheckedChanged(vh, this, v));
    }

    public static final class BoostAddVH extends BaseViewHolder {

        public final TextView nameLabel;
        public final ImageView iconView;
        public final CheckBox checkBox;

        public BoostAddVH(View view, ItemAdapter<?> adapter) {
            super(view, adapter, true);
            View v1 = view.findViewById(R.id.app_name_label);
            nameLabel = (TextView) v1;
            View v2 = view.findViewById(R.id.icon_image_view);
            iconView = (ImageView) v2;
            View v3 = view.findViewById(R.id.checkbox);
            checkBox = (CheckBox) v3;
        }
    }

    // The packages are stored as one separated string; a newly checked package goes to the front.
    public static final void onCheckedChanged(BoostAddVH vh, BoostAddItem self, View v) {
        // Checked adds this package and unchecked removes it. Both branches first read the current
        // stored string, so edits made by other rows are kept.
        if (vh.checkBox.isChecked()) {
            String saved = ShellCommands.prefs.getString(ShellCommands.pathKey, "");
            List<String> packages = CollectionUtils.toMutableList(
                    StringUtils.split(saved, new String[]{ShellCommands.separator}, false, 0, 6));
            packages.add(0, self.packageName);
            ShellCommands.prefs.putString(ShellCommands.pathKey,
                    CollectionUtils.joinToString(packages, null, null, null, 0, null, null, 63));
        } else {
            String saved = ShellCommands.prefs.getString(ShellCommands.pathKey, "");
            List<String> packages = CollectionUtils.toMutableList(
                    StringUtils.split(saved, new String[]{ShellCommands.separator}, false, 0, 6));
            // List.remove(Object) drops only the first entry equal to the package name, and leaves
            // the list unchanged if none matches.
            packages.remove(self.packageName);
            ShellCommands.prefs.putString(ShellCommands.pathKey,
                    CollectionUtils.joinToString(packages, null, null, null, 0, null, null, 63));
        }
    }
}
