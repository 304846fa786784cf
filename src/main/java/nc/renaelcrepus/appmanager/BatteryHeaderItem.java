/*
 * Renders the collapsible header row of a battery-saver list whose children are BatteryAdviceItem
 * rows, and keeps their checked flags in step with a three-state checkbox. bindViewHolder fills a
 * HeaderViewHolder from the title, the expanded flag and the children, and sets two click handlers
 * on it. A click on the checkbox container rewrites every child's checked flag and then invokes
 * callback. A click on the row toggles expansion and swaps the arrow and divider. The checkbox
 * state is not stored; it is recomputed from the children on each bind, and getSubItems and
 * getSelectedTitles work on the same live children list.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;

public final class BatteryHeaderItem extends BaseItem implements ExpandableItem {

    /**
     * In the code here, used only as an input to hashCode.
     */
    public final Context context;

    public final String title;

    public final Callback<Unit> callback;

    /**
     * Read by bindViewHolder and onExpandClick to pick the up or down arrow drawable, and written
     * through setExpanded.
     */
    public boolean expanded;

    /**
     * When true, onExpandClick shows bottomLine while the header is collapsed; bindViewHolder
     * hides the line regardless of this flag.
     */
    public boolean showDivider;

    /**
     * Mutable list owned by this header; getSubItems returns this same list, so callers see later
     * addChild calls and can change it.
     */
    public final List<BatteryAdviceItem> children;

    /**
     * Reads item.expanded only after holder.toggleExpansion(), so the arrow and divider follow
     * whatever state that call leaves. Expanded gives the up arrow and a hidden divider; collapsed
     * gives the down arrow, and the divider is shown only if showDivider is set.
     */
    public static final void onExpandClick(HeaderViewHolder holder, BatteryHeaderItem item, View view) {
        AppCompatImageView appCompatImageView;
        int resId;
        Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.toggleExpansion();
        if (item.expanded) {
            appCompatImageView = holder.arrowView;
            resId = R.drawable.svg_arrow_up;
        } else {
            appCompatImageView = holder.arrowView;
            resId = R.drawable.svg_arrow_down;
        }
        appCompatImageView.setImageResource(resId);
        if (item.showDivider && !item.expanded) {
            holder.bottomLine.setVisibility(View.VISIBLE);
            return;
        }
        holder.bottomLine.setVisibility(View.INVISIBLE);
    }

    /**
     * Toggles using the box's current state: state 0 (all checked) clears every child, and state 1
     * or 2 checks every child. For example, 2 of 3 checked gives state 2, so all 3 become checked.
     * The box itself is not redrawn here, and callback runs only after every flag is written.
     */
    public static final void onCheckAllClick(HeaderViewHolder holder, BatteryHeaderItem item, View it) {
        Preconditions.checkParameterNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean check = false;
        if (holder.threeStateView.getState() != 0) {
            check = true;
        }
        for (BatteryAdviceItem child : item.children) {
            child.checked = check;
        }
        item.callback.invoke();
    }

    /**
     * Identity equality: two headers with the same title and children are still different items.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    /**
     * Despite the method name, collects the packageName of each checked child in children order,
     * and returns an empty list when none are checked.
     */
    public final ArrayList<String> getSelectedTitles() {
        ArrayList<String> list = new ArrayList<>();
        for (BatteryAdviceItem child : this.children) {
            if (child.checked) {
                list.add(child.packageName);
            }
        }
        return list;
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * The checkbox state comes from counting the checked children. For example, with 4 children, 0
     * checked gives 1, 4 checked gives 0 and 1 checked gives 2. An empty list gives 1 because the
     * zero test comes first. Listeners are replaced on every bind and capture this holder and this
     * item, so a recycled holder acts on the item it was last bound to.
     */
    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        HeaderViewHolder holderHeaderViewHolder = (HeaderViewHolder) holder;
        Preconditions.checkParameterNotNull(holderHeaderViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView = holderHeaderViewHolder.titleView;
        textView.setText(this.title);
        if (this.expanded) {
            AppCompatImageView appCompatImageView = holderHeaderViewHolder.arrowView;
            appCompatImageView.setImageResource(R.drawable.svg_arrow_up);
        } else {
            AppCompatImageView appCompatImageView2 = holderHeaderViewHolder.arrowView;
            appCompatImageView2.setImageResource(R.drawable.svg_arrow_down);
        }
        ThreeStateView threeStateView = holderHeaderViewHolder.threeStateView;
        int checkNum = 0;
        for (BatteryAdviceItem child : this.children) {
            if (child.checked) {
                checkNum++;
            }
        }
        // 1: none checked, 0: all checked, 2: some checked
        threeStateView.setState(checkNum == 0 ? 1 : checkNum == this.children.size() ? 0 : 2);
        holderHeaderViewHolder.checkboxContainer.setOnClickListener(it -> BatteryHeaderItem.onCheckAllClick(holderHeaderViewHolder, this, it));
        holderHeaderViewHolder.itemView.setOnClickListener(it -> BatteryHeaderItem.onExpandClick(holderHeaderViewHolder, this, it));
        View view = holderHeaderViewHolder.bottomLine;
        // 4 is View.INVISIBLE, so every bind hides the divider, whatever showDivider holds.
        view.setVisibility(4);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        // view must contain every id that HeaderViewHolder looks up, or its constructor fails.
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeaderViewHolder(view, adapter);
    }

    public BatteryHeaderItem(Context context, String title, Callback<Unit> callback) {
        super();
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.callback = callback;
        this.children = new ArrayList<>();
    }

    /**
     * Mixes in the mutable fields with multiplier 31, so the value changes whenever expanded
     * toggles or a child is added.
     */
    @Override
    public int hashCode() {
        int contextHash = this.context.hashCode() * 31;
        int titleHash = HashUtil.combineHash(this.title, contextHash, 31);
        int expandedHash = (Boolean.hashCode(this.expanded) + titleHash) * 31;
        int childrenHash = (this.children.hashCode() + expandedHash) * 31;
        return this.callback.hashCode() + childrenHash;
    }

    @Override
    public List<BatteryAdviceItem> getSubItems() {
        return this.children;
    }

    public final void addChild(BatteryAdviceItem batteryAdviceItem) {
        Preconditions.checkParameterNotNull(batteryAdviceItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.children.add(batteryAdviceItem);
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_battery_saver_header;
    }

    /**
     * Inner holder bound to the enclosing header instance. Each lookup is null-checked, so a
     * layout that lacks type_title, arrow_image_view, checkbox_container, three_state_view or
     * bottom_line fails here. A view of the wrong class fails its cast.
     */
    public final class HeaderViewHolder extends ExpandableViewHolder {

        public final TextView titleView;

        public final AppCompatImageView arrowView;

        public final FrameLayout checkboxContainer;

        public final ThreeStateView threeStateView;

        public final View bottomLine;

        public HeaderViewHolder(View itemView, ItemAdapter<?> generalRecyclerOclickAdapter) {
            super(itemView, generalRecyclerOclickAdapter);
            Preconditions.checkParameterNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View viewFindViewById = itemView.findViewById(R.id.type_title);
            Preconditions.checkNotNull(viewFindViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) viewFindViewById;
            View viewFindViewById2 = itemView.findViewById(R.id.arrow_image_view);
            Preconditions.checkNotNull(viewFindViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowView = (AppCompatImageView) viewFindViewById2;
            View viewFindViewById3 = itemView.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNull(viewFindViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (FrameLayout) viewFindViewById3;
            View viewFindViewById4 = itemView.findViewById(R.id.three_state_view);
            Preconditions.checkNotNull(viewFindViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateView) viewFindViewById4;
            View viewFindViewById5 = itemView.findViewById(R.id.bottom_line);
            Preconditions.checkNotNull(viewFindViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = viewFindViewById5;
        }
    }
}
