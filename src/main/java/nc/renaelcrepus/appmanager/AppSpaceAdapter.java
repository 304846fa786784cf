/*
 * Builds one card in the storage-cleaning home list for a group of installed apps. The card shows
 * the group's icon, title and total size, a line naming the first app with its size, and up to six
 * app icons. Callers fill appInfos, totalSize and isScanning, then have the list rebind.
 * bindViewHolder reads that shared state on every bind, showing a progress bar while scanning and
 * the preview row afterwards. Tapping the card starts AppManagerActivity through openAppManager,
 * and the nested ViewHolder looks up the row's views once per inflated row.
 */
package nc.renaelcrepus.appmanager;


import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;

public final class AppSpaceAdapter extends BaseItem {

    public final Context context;
    public final String title;
    public final int iconResId;
    /**
     * Order matters here: entry 0 supplies the description line, and entries 0 to 5 supply the
     * preview icons, one per slot in the same order.
     */
    public final ArrayList<AppStorageInfo> appInfos;

    /**
     * While this is true, a bind shows the progress bar and hides the preview row instead of
     * reading appInfos.
     */
    public boolean isScanning;
    /**
     * Byte count shown in the size label; a value of zero also switches that label to the dimmed
     * colour.
     */
    public long totalSize;

    public final Handler handler;

    public AppSpaceAdapter(Context context, String title, int iconResId) {
        super();
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.iconResId = iconResId;
        appInfos = new ArrayList<>();
        // The no-argument Handler attaches to the calling thread's Looper, so the item must be
        // built on a thread that has one.
        handler = new Handler();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_home_app_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        try {
            Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The cast assumes createViewHolder made this holder; any other holder type fails with
            // ClassCastException, which the catch below rethrows.
            ViewHolder holder = (ViewHolder) viewHolder;

            holder.iconView.setImageResource(iconResId);
            holder.titleView.setText(title);
            holder.sizeView.setText(ByteSizeFormatter.INSTANCE.formatSize(totalSize, true));
            TextView titleView = holder.sizeView;
            int titleTextColorId;
            // For example, totalSize 0 gives the dimmed black_36_transparent colour, and any other
            // value gives the positive colour.
            if (totalSize == 0L) {
                titleTextColorId = R.color.black_36_transparent;
            } else {
                titleTextColorId = R.color.space_size_label_positive;
            }
            titleView.setTextColor(ContextCompat.getColor(context, titleTextColorId));
            // The listener captures this item, so a recycled row opens the manager for whichever
            // item bound it last.
            holder.itemView.setOnClickListener(view -> openAppManager(this, view));

            if (!isScanning) {
                holder.previewContainer.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                if (!appInfos.isEmpty()) {
                    AppStorageInfo appInfo = appInfos.get(0);
                    Preconditions.checkNotNullExpressionValue(appInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Sums dataSize, totalSize and cacheSize of the first app only, and replaces
                    // the spaces in the formatted size with empty text before filling the string
                    // resource.
                    holder.descView.setText(context.getString(R.string.space_description_for_app, appInfo.appName, StringUtils.replace(ByteSizeFormatter.INSTANCE.formatSize(appInfo.dataSize + appInfo.totalSize + appInfo.cacheSize, true), " ", "", false, 4)));
                } else {
                    holder.descView.setText("");
                }
                // Fills slot i with the icon of appInfos entry i. For example, 6 slots and 4 apps
                // fill slots 0 to 3, then the return at index 4 ends the bind, and slots 4 and 5
                // keep whatever drawable they already held.
                int count = holder.previewImageViews.size();
                int index = 0;
                while (index < count) {
                    int currrentIndex = index;
                    index++;
                    if (currrentIndex >= appInfos.size()) {
                        return;
                    }
                    // Each icon is looked up through PackageManager on every bind, on the thread
                    // doing the binding.
                    PackageManager pm = context.getPackageManager();
                    Drawable icon;
                    try {
                        icon = pm.getApplicationInfo(appInfos.get(currrentIndex).packageName, PackageManager.GET_META_DATA).loadIcon(pm);
                    } catch (PackageManager.NameNotFoundException e) {
                        // An app removed since the scan shows no icon
                        icon = null;
                    }
                    holder.previewImageViews.get(currrentIndex).setImageDrawable(icon);
                }
            } else {
                holder.previewContainer.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only tells the compiler that the catch
            // block ends here.
            throw sneakyThrow(throwable);
        }
    }

    public static final void openAppManager(final AppSpaceAdapter item, View view) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(item.context, AppManagerActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an AppManagerActivity already in the task and
        // closes the activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // Activity, such as the application context.
        if (!(item.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        item.context.startActivity(intent);
    }

    @Override
    public boolean equals(Object other) {
        // Equality is identity, so two items with the same fields are still different rows.
        return this == other;
    }

    @Override
    public int hashCode() {
        // Mixes context, title, totalSize, appInfos and handler with the multiplier 31, so the
        // result changes whenever totalSize or the list contents change.
        int contextHash = context.hashCode() * 31;
        int titleHash = HashUtil.combineHash(title, contextHash, 31);
        int sizeHash = (Long.hashCode(totalSize) + titleHash) * 31;
        int appInfosHash = (appInfos.hashCode() + sizeHash) * 31;
        return handler.hashCode() + appInfosHash;
    }

    // Rethrows checked exceptions (such as PackageManager.NameNotFoundException) unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class ViewHolder extends BaseViewHolder {

        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final TextView descView;
        public final View previewContainer;
        public final View progressBar;

        public final ArrayList<AppCompatImageView> previewImageViews;

        /**
         * Every lookup except the preview slots is checked, so a layout missing one of those ids
         * fails here, when the holder is created, rather than at bind.
         */
        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            iconView = (AppCompatImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            titleView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            sizeView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.desc_label);
            Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            descView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.preview_image_container);
            Preconditions.checkNotNullExpressionValue(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            previewContainer = findViewById5;
            View findViewById6 = view.findViewById(R.id.progress_bar);
            Preconditions.checkNotNullExpressionValue(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            progressBar = findViewById6;
            // Slot order matters: slot n shows appInfos entry n, so the six ids must stay in this
            // sequence.
            previewImageViews = new ArrayList<>(6);
            previewImageViews.add(view.findViewById(R.id.preview_image_view_1));
            previewImageViews.add(view.findViewById(R.id.preview_image_view_2));
            previewImageViews.add(view.findViewById(R.id.preview_image_view_3));
            previewImageViews.add(view.findViewById(R.id.preview_image_view_4));
            previewImageViews.add(view.findViewById(R.id.preview_image_view_5));
            previewImageViews.add(view.findViewById(R.id.preview_image_view_6));
        }
    }
}
