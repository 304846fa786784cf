/*
 * A list row that reports one of three findings, picked by `type`, and shows for each a title,
 * subtitle, icon and either a process button or a check mark. bindViewHolder fills the views and
 * stores the holder in boundViewHolder, and later clicks and animations use that holder. A process
 * click first sets a preference and logs an event for two of the type strings, then runs dismiss.
 * dismiss fades the button into the check mark, and DismissAnimatorListener then slides the row
 * away and passes the item to callback. dismiss does nothing before the first bind.
 */
package nc.renaelcrepus.appmanager;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AntivirusDangerousItem extends BaseItem {


    /**
     * Assigned only in bindViewHolder and never cleared here, so it holds the last holder bound;
     * while it is null, dismiss starts no animation.
     */
    public AppItemViewHolder boundViewHolder;
    /**
     * Chooses the bindViewHolder branch and the preference onProcessClick changes; a value
     * matching no branch leaves the row's views untouched, and only the click listener is set.
     */
    public final String type;
    /**
     * true: shows the check mark and hides the process button
     * false: shows the process button
     */
    public final boolean dismissable;
    /**
     * Called by DismissAnimatorListener with this item once the slide-out ends; its Unit result is
     * ignored.
     */
    public final ColorCallback<BaseItem<?>, Unit> callback;

    public AntivirusDangerousItem(String type, boolean dismissable, ColorCallback<? super BaseItem<?>, Unit> callback) {
        Preconditions.checkNotNull(type, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.type = type;
        this.dismissable = dismissable;
        // The cast is unchecked: a callback declared for any supertype of BaseItem<?> is stored as
        // one for BaseItem<?>, and the only argument ever passed is this item.
        this.callback = (ColorCallback<BaseItem<?>, Unit>) callback;
    }

    public static final void onProcessClick(AntivirusDangerousItem antivirusDangerousItem, View view) {
        // Each type gets its own preference change, and the analytics event is logged only after
        // that preference is set; a type matching neither string changes nothing but is still
        // dismissed.
        Preconditions.checkNotNull(antivirusDangerousItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String type = antivirusDangerousItem.type;
        if (Preconditions.areEqual(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            CleanPrefs.setEnabled(true);
            Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (Preconditions.areEqual(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            CleanPrefs.setFlag(true);
            Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        antivirusDangerousItem.dismiss();
    }

    public final void dismiss() {
        AppItemViewHolder appItemViewHolder = this.boundViewHolder;
        if (appItemViewHolder != null) {
            // The value runs from 0 to 2 rather than 0 to 1, so onDismissProgress can use 0..1 for
            // the button fade-out and 1..2 for the check mark fade-in within one 500 ms animation.
            ValueAnimator duration = ValueAnimator.ofFloat(0.0f, 2.0f).setDuration(500);
            // These control points give an ease-out curve, the same one the slide-out in
            // DismissAnimatorListener uses.
            duration.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
            duration.addUpdateListener(animation -> onDismissProgress(appItemViewHolder, animation));
            // The listener starts the second stage, the slide-out, only after this fade has ended.
            duration.addListener(new DismissAnimatorListener(appItemViewHolder, this));
            duration.start();
        }
    }

    /**
     * Fades out the process button during the first half of the animation,
     * then fades in the check mark during the second half.
     */
    public static final void onDismissProgress(AppItemViewHolder appItemViewHolder, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(appItemViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Worked values: at 0.3 the button alpha is 0.7; at 1.4 the button alpha is 0 and the
        // check mark is made visible at alpha 0.4. A missing animated value throws rather than
        // being skipped.
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            float floatValue = (Float) animatedValue;
            if (floatValue <= 1.0f) {
                appItemViewHolder.processButton.setAlpha(1.0f - floatValue);
            } else {
                appItemViewHolder.processButton.setAlpha(0.0f);
                // Visibility 0 is View.VISIBLE. The check mark may have been GONE (8) from the
                // non-dismissable bind, so it must be shown before its alpha has any effect.
                appItemViewHolder.checkMarkView.setVisibility(0);
                appItemViewHolder.checkMarkView.setAlpha(floatValue - 1.0f);
            }
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_antivirus_dangerous;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality, so two items with the same type and flag still count as different
        // rows.
        return this == obj;
    }


    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) {
        Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new AppItemViewHolder(itemView, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        AppItemViewHolder appItemViewHolder = (AppItemViewHolder) viewHolder;
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(appItemViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stored so that a later process click can animate this holder; rebinding to another
        // holder redirects the dismiss animation there.
        this.boundViewHolder = appItemViewHolder;
        String str = this.type;
        // Switching on hashCode and then confirming with equals mirrors Java's string switch, so
        // each case constant must be the hash of the string compared in that case. Changing one
        // string without changing its constant makes that branch unreachable.
        switch (str.hashCode()) {
            case -1338600255:
                if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    // Every branch sets each view's visibility explicitly because holders are
                    // reused: a recycled holder would otherwise keep the button or check mark
                    // state of the row it last showed.
                    if (this.dismissable) {
                        appItemViewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        appItemViewHolder.subtitleView.setVisibility(0);
                        appItemViewHolder.subtitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        appItemViewHolder.processButton.setVisibility(8);
                        appItemViewHolder.checkMarkView.setVisibility(0);
                        appItemViewHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_clipboard);
                        break;
                    }
                    appItemViewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    appItemViewHolder.subtitleView.setVisibility(0);
                    appItemViewHolder.subtitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    appItemViewHolder.processButton.setVisibility(0);
                    appItemViewHolder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    appItemViewHolder.checkMarkView.setVisibility(8);
                    appItemViewHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_clipboard_dangerous);
                }
                break;
            case 868670910:
                if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    if (this.dismissable) {
                        appItemViewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        appItemViewHolder.subtitleView.setVisibility(0);
                        appItemViewHolder.subtitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        appItemViewHolder.processButton.setVisibility(8);
                        appItemViewHolder.checkMarkView.setVisibility(0);
                        appItemViewHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_webpage_history);
                        break;
                    }
                    appItemViewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    appItemViewHolder.subtitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    appItemViewHolder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    appItemViewHolder.processButton.setVisibility(0);
                    appItemViewHolder.checkMarkView.setVisibility(8);
                    appItemViewHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_webpage_history_dangous);
                }
                break;
            case 962221:
                // This type ignores dismissable and always binds in the done state, with a check
                // mark and no button.
                if (str.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    appItemViewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    StringBuilder builder = new StringBuilder();
                    AppInfoCache appInfoCache = AppInfoCache.INSTANCE;
                    ArrayList<Object> appInfos = new ArrayList<>();
                    Collection<?> collection;
                    // Use the cached map once loading has finished, otherwise load the list
                    if (AppInfoCache.loadLatch.getCount() == 0L) {
                        collection = AppInfoCache.appInfoByPackage.values();
                    } else {
                        System.currentTimeMillis();
                        collection = appInfoCache.getInstalledApplications();
                    }
                    appInfos.addAll(collection);
                    // The subtitle is the app count followed by a decoded suffix; for example, 42
                    // cached entries give "42" plus that suffix.
                    appItemViewHolder.subtitleView.setText(builder.append(appInfos.size()).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
                    appItemViewHolder.processButton.setVisibility(8);
                    appItemViewHolder.checkMarkView.setVisibility(0);
                    appItemViewHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_virus);
                }
                break;
            default:
                break;
        }
        // Set after the switch, so every type, including an unknown one, gets a listener that
        // captures this item.
        appItemViewHolder.processButton.setOnClickListener(v -> onProcessClick(this, v));
    }

}
