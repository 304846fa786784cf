/*
 * Represents one APK file as a selectable list row. Binding fills the row's views from the item's
 * fields, and the first bind while detailText is still null queues a LoadApkInfoTask on the
 * background executor. updateViews re-applies the loaded fields only while the holder still shows
 * this item. Tapping the checkbox area flips checked, redraws the three-state box and notifies
 * selectionListener. equals compares identity, while hashCode mixes every field, including mutable
 * ones.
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

import java.io.File;
import java.util.List;

public final class ApkInfoItem extends BaseItem {
	public String detailText;
	public String subtitle;
	public boolean checked;
	public Drawable icon;
	public boolean hideBottomLine;
	public OnChangeListener selectionListener;
	public boolean detached;
	public final Context context;
	public final String filePath;
	public final long fileSize;
	public final long installTime;
	public final Handler handler;
	public String fileName;

	/**
	 * Flips the flag first so both the box state and the listener see the new value; with no
	 * listener set, only the row changes.
	 */
	public static final void onCheckboxClicked(ApkInfoItem apkInfoItem, ApkInfoViewHolder viewHolder, View view) {
		apkInfoItem.checked = !apkInfoItem.checked;
		// The check box shows state 0 for a checked item and 1 otherwise.
		viewHolder.checkBox.setState(apkInfoItem.checked ? 0 : 1);
		OnChangeListener changeListener = apkInfoItem.selectionListener;
		if (changeListener != null) {
			changeListener.onChanged();
		}
	}

	/**
	 * Writes the same four views as bindViewHolder, but not the check box or bottom line, and does
	 * nothing for an item marked detached.
	 */
	public static final void updateViews(ApkInfoItem apkInfoItem, ApkInfoViewHolder viewHolder) {
		// The holder may show another item by the time the load ends
		if (!apkInfoItem.detached && viewHolder.adapter.getItem(viewHolder.getFlexibleAdapterPosition()) == apkInfoItem) {
			viewHolder.iconView.setImageDrawable(apkInfoItem.icon);
			viewHolder.titleView.setText(apkInfoItem.fileName);
			viewHolder.subtitleView.setText(apkInfoItem.subtitle);
			viewHolder.sizeView.setText(ByteSizeFormatter.INSTANCE.formatSize(apkInfoItem.fileSize, true));
		}
	}

	@Override
	public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
		ApkInfoViewHolder apkInfoViewHolder = (ApkInfoViewHolder) viewHolder;

		// Load the APK details in the background the first time the item is bound.
		if (this.detailText == null) {
			// The null check here is the only guard in this method, so binding again before the
			// load fills detailText queues another task.
			BackgroundExecutor.INSTANCE.execute(new LoadApkInfoTask(this, apkInfoViewHolder));
		}

		apkInfoViewHolder.iconView.setImageDrawable(this.icon);
		apkInfoViewHolder.titleView.setText(this.fileName);
		apkInfoViewHolder.subtitleView.setText(this.subtitle);
		apkInfoViewHolder.sizeView.setText(ByteSizeFormatter.INSTANCE.formatSize(this.fileSize, true));
		// Uses the same mapping as onCheckboxClicked, so a rebind keeps the box consistent with
		// checked.
		apkInfoViewHolder.checkBox.setState(!this.checked ? 1 : 0);
		// The listener is replaced on each bind, so a recycled holder toggles whichever item was
		// bound to it last.
		apkInfoViewHolder.checkboxContainer.setOnClickListener(v -> onCheckboxClicked(this, apkInfoViewHolder, v));
		View bottomLine = apkInfoViewHolder.bottomLine;
		// 4 is View.INVISIBLE and 0 is View.VISIBLE, so a hidden line still keeps its space in the
		// layout.
		bottomLine.setVisibility(this.hideBottomLine ? 4 : 0);
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
		return new ApkInfoViewHolder(view, itemAdapter);
	}

	@Override
	public boolean equals(Object other) {
		// Two items for the same file path are never equal unless they are the same object.
		return this == other;
	}

	@Override
	public int hashCode() {
		// Because checked, the texts, the icon and the listener feed the hash, toggling the check
		// box or finishing the load changes the value.
		int hash = this.context.hashCode() * 31;
		hash = HashUtil.combineHash(this.filePath, hash, 31);
		hash = (Long.hashCode(this.fileSize) + hash) * 31;
		hash = (Long.hashCode(this.installTime) + hash) * 31;
		OnChangeListener changeListener = this.selectionListener;
		hash = (hash + (changeListener == null ? 0 : changeListener.hashCode())) * 31;
		hash = (Boolean.hashCode(this.checked) + hash) * 31;
		String detail = this.detailText;
		hash = (hash + (detail == null ? 0 : detail.hashCode())) * 31;
		String name = this.fileName;
		hash = (hash + (name == null ? 0 : name.hashCode())) * 31;
		String sub = this.subtitle;
		hash = (hash + (sub == null ? 0 : sub.hashCode())) * 31;
		Drawable drawable = this.icon;
		hash = (hash + (drawable != null ? drawable.hashCode() : 0)) * 31;
		return this.handler.hashCode() + hash;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.app_manager_apk_info_item;
	}

	/**
	 * fileName is the last path component, so "/sdcard/Download/x.apk" gives "x.apk". new
	 * Handler() binds to the calling thread's Looper, so construction needs a thread that has one.
	 */
	public ApkInfoItem(Context context, String filePath, long fileSize, long installTime) {
		super();
		this.context = context;
		this.filePath = filePath;
		this.fileSize = fileSize;
		this.installTime = installTime;
		this.handler = new Handler();
		this.fileName = (new File(this.filePath)).getName();
	}


	/**
	 * Looks up each child view once, so binds reuse the references instead of searching the layout
	 * again.
	 */
	public final class ApkInfoViewHolder extends BaseViewHolder {
		public AppCompatImageView iconView;
		public TextView titleView;
		public TextView subtitleView;
		public TextView sizeView;
		public ThreeStateView checkBox;
		public ViewGroup checkboxContainer;
		public View bottomLine;

		public ApkInfoViewHolder(View itemView, ItemAdapter<?> adapter) {
			super(itemView, adapter, false);
			this.iconView = (AppCompatImageView) itemView.findViewById(R.id.icon_image_view);
			this.titleView = (TextView) itemView.findViewById(R.id.title_label);
			this.subtitleView = (TextView) itemView.findViewById(R.id.subtitle_label);
			this.sizeView = (TextView) itemView.findViewById(R.id.size_label);
			this.checkBox = (ThreeStateView) itemView.findViewById(R.id.three_state_view);
			this.checkboxContainer = (ViewGroup) itemView.findViewById(R.id.checkbox_container);
			this.bottomLine = itemView.findViewById(R.id.bottom_line);
		}
	}
}
