/*
 * A list row that shows one flagged app: its icon, its name in red, a threat name, a date, a
 * description and two action buttons. The adapter takes the layout from getLayoutRes, builds a
 * VirusItemHolder through createViewHolder, and fills it in bindViewHolder, which also wires the
 * clicks to the static handlers at the bottom. The trust button saves the package through
 * CleanPrefs and then starts slideOut. When that animation ends, finishRemove hands the item to
 * the listener. isInstalled separately checks whether the package is present, using AppInfoCache.
 */
package nc.renaelcrepus.appmanager;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * Holds immutable app and threat data plus three pieces of mutable state: expanded, currentHolder
 * and trustRequested.
 */
public final class VirusItem extends BaseItem {

    public final BaseDialogActivity owner;
    public final String packageName;
    public final CharSequence appName;
    public final String virusName;
    public final String description;
    public final String date;
    /**
     * Receives this item once the slide-out animation finishes, so the owner can take the row out
     * of its list.
     */
    public final ColorCallback<BaseItem<?>, Unit> listener;
    public Callback<Unit> onDismiss;
    /**
     * Read and flipped only by toggleDetails, which chooses the collapsed or expanded styling from
     * it. It starts true.
     */
    public boolean expanded;
    public VirusItem(BaseDialogActivity owner, String packageName, CharSequence appName,
                     String virusName, String description, String date,
                     ColorCallback<? super BaseItem<?>, Unit> listener) {
        // Every constructor argument goes through checkNotNull before any field is assigned.
        Preconditions.checkNotNull(owner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(virusName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(date, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.owner = owner;
        this.packageName = packageName;
        this.appName = appName;
        this.virusName = virusName;
        this.description = description;
        this.date = date;
        // The cast drops the "? super" wildcard so the field can use the concrete type. In the
        // code shown, the listener is only ever invoked with this item, in finishRemove.
        this.listener = (ColorCallback<BaseItem<?>, Unit>) listener;
        expanded = true;
    }

    /**
     * Builds a fresh package-to-ApplicationInfo map on each call and then tests only its keys. The
     * map is either copied from the cache or rebuilt from the installed-application list.
     */
    public final boolean isInstalled() {
        AppInfoCache cache = AppInfoCache.INSTANCE;
        HashMap<String, ApplicationInfo> map = new HashMap<>();
        // Once loading has finished the cached map is used, otherwise the installed apps are read directly.
        if (AppInfoCache.loadLatch.getCount() == 0L) {
            map.putAll(AppInfoCache.appInfoByPackage);
        } else {
            // Fallback scan. If two entries share a package name, the later one replaces the
            // earlier, which does not change the key set.
            for (ApplicationInfo applicationInfo : cache.getInstalledApplications()) {
                String appPackage = applicationInfo.packageName;
                Preconditions.checkNotNull(appPackage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(applicationInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                map.put(appPackage, applicationInfo);
            }
        }
        // True only when packageName is a key. The ApplicationInfo values are never read.
        return map.keySet().contains(packageName);
    }

    @Override
    public int getLayoutRes() {
        // This layout must contain every id that VirusItemHolder looks up, or that holder's
        // constructor fails.
        return R.layout.item_antivirus_virus;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new VirusItemHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        VirusItemHolder holder = (VirusItemHolder) viewHolder;
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Remembers the holder bound most recently. Each rebind overwrites it.
        currentHolder = holder;
        // The icon is fetched by package name on every bind, not stored in the item.
        holder.iconImage.setImageDrawable(AppInfoCache.INSTANCE.getAppIcon(packageName));
        holder.titleText.setText(appName);
        holder.titleText.setTextColor(holder.titleText.getResources().getColor(R.color.primary_red_top));
        // The click lambdas capture this item. Setting them on every bind means a recycled holder
        // acts on the item it currently shows.
        holder.processButton.setOnClickListener((View view) -> onProcessClick(this, view));
        // Visibility and height are set on every bind because the holder may previously have shown
        // another item.
        holder.descContainer.setVisibility(View.VISIBLE);
        holder.rootView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.nameText.setText(virusName);
        holder.dateText.setText(date);
        holder.addTrustButton.setOnClickListener((View view) -> onTrustClick(this, holder, view));
        // Only a non-empty description is written. An empty one leaves descContent untouched.
        if(description.length() > 0) {
            holder.descContent.setText(description);
        }
        // Tapping the description header expands or collapses the extra-info section through
        // toggleDetails.
        holder.descTitleContainer.setOnClickListener((View view) -> toggleDetails(this, holder, view));
    }

    @Override
    public boolean equals(Object other) {
        // Equality is identity, so two items built with the same data are still different.
        return this == other;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as packageName*31 + appName, with int overflow wrapping. For
        // example, hashes 1 and 2 give 33.
        return packageName.hashCode() * 31 + appName.hashCode();
    }

    public VirusItemHolder currentHolder;
    /**
     * Set to true by onProcessClick.
     */
    public boolean trustRequested;

    /**
     * Slides the row out to the left over 500 ms, then runs finishRemove with the given callback,
     * which may be null.
     */
    public final void slideOut(VirusItemHolder holder, Callback<Unit> callback) {
        FadeAnimator animator = ViewAnimators.animate(holder.itemView);
        // Translating by minus the view's width moves it exactly off the left edge. A 1080 px wide
        // row ends at -1080.
        animator.translationX(-(float) holder.itemView.getWidth());
        animator.setDuration(500L);
        // Control points (0.4, 0, 0.2, 1) give the common ease-in-out curve: a quick start that
        // slows into the end.
        animator.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        animator.withEndAction(() -> finishRemove(this, callback));
        animator.start();
    }

    /**
     * Looks up each child view once, when the holder is created, so binding never needs
     * findViewById.
     */
    public static final class VirusItemHolder extends BaseViewHolder {
        public final ImageView iconImage;
        public final ConstraintLayout rootView;
        public final TextView titleText;
        public final Button processButton;
        public final ConstraintLayout descContainer;
        public final LinearLayout descTitleContainer;
        public final TextView descTitle;
        public final TextView descContent;
        public final AppCompatImageView arrowImage;
        public final ConstraintLayout moreInfoContainer;
        public final TextView nameText;
        public final TextView dateText;
        public final Button addTrustButton;

        public VirusItemHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup is null-checked and then cast. A view of the wrong type in the layout
            // throws ClassCastException here.
            View findViewById = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconImage = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.antivirus_item_root_view);
            Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rootView = (ConstraintLayout) findViewById2;
            View findViewById3 = view.findViewById(R.id.title);
            Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.process_button);
            Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.processButton = (Button) findViewById4;
            View findViewById5 = view.findViewById(R.id.virus_desc_container);
            Preconditions.checkNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descContainer = (ConstraintLayout) findViewById5;
            View findViewById6 = view.findViewById(R.id.virus_desc_title_container);
            Preconditions.checkNotNull(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descTitleContainer = (LinearLayout) findViewById6;
            View findViewById7 = view.findViewById(R.id.virus_desc_title);
            Preconditions.checkNotNull(findViewById7, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descTitle = (TextView) findViewById7;
            View findViewById8 = view.findViewById(R.id.virus_desc_content);
            Preconditions.checkNotNull(findViewById8, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descContent = (TextView) findViewById8;
            View findViewById9 = view.findViewById(R.id.arrow_image_view);
            Preconditions.checkNotNull(findViewById9, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowImage = (AppCompatImageView) findViewById9;
            View findViewById10 = view.findViewById(R.id.virus_more_info_container);
            Preconditions.checkNotNull(findViewById10, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.moreInfoContainer = (ConstraintLayout) findViewById10;
            View findViewById11 = view.findViewById(R.id.virus_name_content);
            Preconditions.checkNotNull(findViewById11, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.nameText = (TextView) findViewById11;
            View findViewById12 = view.findViewById(R.id.virus_date_content);
            Preconditions.checkNotNull(findViewById12, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dateText = (TextView) findViewById12;
            View findViewById13 = view.findViewById(R.id.add_trust_button);
            Preconditions.checkNotNull(findViewById13, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.addTrustButton = (Button) findViewById13;
        }
    }

    /**
     * Sets trustRequested, opens a link for the package through DonePageLauncher with the owning
     * activity, then logs.
     */
    public static final void onProcessClick(VirusItem item, View it) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.trustRequested = true;
        DonePageLauncher.openLink(item.owner, item.packageName);
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Switches between two styles depending on expanded, then stores the opposite value.
     * Collapsing adds horizontal padding to the header, swaps the title and content colours, shows
     * the up arrow and hides the extra-info container. Expanding reverses each of these steps.
     */
    public static final void toggleDetails(VirusItem item, VirusItemHolder holder, View unused) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(item.expanded) {
            // Left 12.7 dp and right 14.7 dp, converted to pixels so the padding scales with
            // screen density.
            holder.descTitleContainer.setPadding(CommonUtilsKt.dpToPx(12.7f), 0, CommonUtilsKt.dpToPx(14.7f), 0);
            item.expanded = false;
            holder.descTitle.setTextColor(holder.descTitle.getResources().getColor(R.color.grey_87_transparent));
            holder.descContent.setTextColor(holder.descTitle.getResources().getColor(R.color.grey_54_transparent));
            holder.arrowImage.setImageResource(R.drawable.svg_arrow_up);
            holder.moreInfoContainer.setVisibility(View.GONE);
        } else {
            // The expanded state removes all header padding.
            holder.descTitleContainer.setPadding(0, 0, 0, 0);
            item.expanded = true;
            holder.descTitle.setTextColor(holder.descTitle.getResources().getColor(R.color.grey_54_transparent));
            holder.descContent.setTextColor(holder.descTitle.getResources().getColor(R.color.grey_87_transparent));
            holder.arrowImage.setImageResource(R.drawable.svg_arrow_down);
            holder.moreInfoContainer.setVisibility(View.VISIBLE);
        }
    }

    public static final void onTrustClick(VirusItem item, VirusItemHolder holder, View it) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The package is saved before the animation starts, so the save does not depend on the
        // slide-out finishing.
        CleanPrefs.addItem(item.packageName);
        // Passing null means finishRemove only notifies the listener and runs no extra callback.
        item.slideOut(holder, null);
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Runs as the animation's end action. The listener is always called first, then the callback
     * if one was given.
     */
    public static final void finishRemove(VirusItem item, Callback<Unit> onDismiss) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.listener.invoke(item);
        if(onDismiss != null) {
            onDismiss.invoke();
        }
    }
}
