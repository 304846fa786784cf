/*
 * Represents one blocked caller in the call-assistant black list as an expandable row: collapsed,
 * it shows an initial or a default icon, a title and the name, and expanding it reveals a
 * BlackListSubItem action row. The selected flag serves as the expansion state, and the divider
 * line is hidden while expanded. A click on the row toggles expansion through the view holder and
 * fades the divider back in on collapse. Call and remove requests from the sub-row come back
 * through BlackListListener and are forwarded, tagged with this item, to an optional
 * BlockedItemListener.
 */
package nc.renaelcrepus.appmanager;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

public final class BlockedNumberItem extends BaseItem implements ExpandableItem, BlackListSubItem.BlackListListener {

    public final String number;
    public final String name;
    /**
     * Starts with the single sub-row added in the constructor.
     */
    public final ArrayList<BlackListSubItem> items;
    /**
     * Empty when no initial applies, which makes bindViewHolder show the default photo instead of
     * text.
     */
    public final String initial;
    /**
     * Doubles as the expansion state through isExpanded and setExpanded.
     */
    public boolean selected;
    /**
     * May stay null, in which case requests from the sub-row are dropped.
     */
    public BlockedItemListener listener;

    /**
     * Runs toggleExpansion first and then branches on selected as it stands afterwards. When it is
     * set, the divider is hidden at once. Otherwise the divider is made visible at alpha 0 and
     * faded to 1 with a 200 start delay and a 150 duration, so it reaches full opacity 350 after
     * start() is called.
     */
    public static final void fadeInOnClick(BlockedItemViewHolder blockedItemViewHolder, BlockedNumberItem blockedNumberItem, View view) {
        Preconditions.checkNotNull(blockedItemViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(blockedNumberItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        blockedItemViewHolder.toggleExpansion();
        if (blockedNumberItem.selected) {
            blockedItemViewHolder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            blockedItemViewHolder.bottomLine.setVisibility(View.VISIBLE);
            blockedItemViewHolder.bottomLine.setAlpha(0.0f);
            FadeAnimator fadeIn = ViewAnimators.animate(blockedItemViewHolder.bottomLine);
            fadeIn.alpha(1.0f);
            fadeIn.setDuration(150L);
            fadeIn.setStartDelay(200L);
            fadeIn.start();
        }
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        BlockedItemViewHolder blockedItemViewHolder = (BlockedItemViewHolder) viewHolder;
        Preconditions.checkNotNull(blockedItemViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // INVISIBLE rather than GONE keeps both icon views in the layout, and exactly one of the
        // two is shown.
        if (this.initial.length() == 0) {
            blockedItemViewHolder.iconImageView.setVisibility(View.VISIBLE);
            blockedItemViewHolder.iconTextView.setVisibility(View.INVISIBLE);
            blockedItemViewHolder.iconImageView.setImageResource(R.drawable.svg_call_assistant_default_photo);
        } else {
            blockedItemViewHolder.iconTextView.setVisibility(View.VISIBLE);
            blockedItemViewHolder.iconImageView.setVisibility(View.INVISIBLE);
            blockedItemViewHolder.iconTextView.setText(this.initial);
        }
        // The number is preferred as the title; with number "" and name "Unknown", both title and
        // subtitle show "Unknown".
        blockedItemViewHolder.titleLabel.setText(TextUtils.isEmpty(this.number) ? this.name : this.number);
        blockedItemViewHolder.subtitleLabel.setText(this.name);
        if (this.selected) {
            blockedItemViewHolder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            blockedItemViewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        // Set on every bind, replacing the previous listener, so a recycled holder acts on the
        // item it currently shows.
        blockedItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BlockedNumberItem.fadeInOnClick(blockedItemViewHolder, BlockedNumberItem.this, view);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new BlockedItemViewHolder(view, itemAdapter);
    }

    public BlockedNumberItem(String number, String name) {
        Preconditions.checkNotNull(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.number = number;
        this.name = name;
        this.items = new ArrayList<>();
        // Uses the first character of number only if it passes CallBlockStore.isChineseChar; an
        // empty number short-circuits before charAt and gives "".
        this.initial = (!(number.length() > 0) || !CallBlockStore.INSTANCE.isChineseChar(number.charAt(0))) ? "" : String.valueOf(number.charAt(0));
        BlackListSubItem blackListSubItem = new BlackListSubItem();
        blackListSubItem.listener = this;
        // The sub-row reports call and remove requests to this item, not to the outer listener.
        this.items.add(blackListSubItem);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality with one hash code per class: two items with the same number stay
        // distinct.
        return this == obj;
    }

    @Override
    public int hashCode() {
        return BlockedNumberItem.class.hashCode();
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return this.selected;
    }

    @Override
    public void onCallRequested(BlackListSubItem blackListSubItem) {
        Preconditions.checkNotNull(blackListSubItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BlockedItemListener blockedItemListener = this.listener;
        if (blockedItemListener != null) {
            // The outer listener receives this item rather than the sub-row, so it can tell which
            // number was acted on.
            blockedItemListener.onItemSelected(this);
        }
    }

    @Override
    public void onRemoveRequested(BlackListSubItem blackListSubItem) {
        Preconditions.checkNotNull(blackListSubItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BlockedItemListener blockedItemListener = this.listener;
        if (blockedItemListener != null) {
            blockedItemListener.onItemRemoved(this);
        }
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.selected = expanded;
    }

    @Override
    public List<BlackListSubItem> getSubItems() {
        return this.items;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_black_list_item;
    }

    public static final class BlockedItemViewHolder extends ExpandableViewHolder {
        public final TextView iconTextView;
        public final AppCompatImageView iconImageView;
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final View bottomLine;

        public BlockedItemViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View textIconView = view.findViewById(R.id.icon_text_view);
            Preconditions.checkNotNull(textIconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconTextView = (TextView) textIconView;
            View imageIconView = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNull(imageIconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconImageView = (AppCompatImageView) imageIconView;
            View titleView = view.findViewById(R.id.title_label);
            Preconditions.checkNotNull(titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) titleView;
            View subtitleView = view.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNull(subtitleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleLabel = (TextView) subtitleView;
            View bottomLineView = view.findViewById(R.id.bottom_line_view);
            Preconditions.checkNotNull(bottomLineView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = bottomLineView;
        }
    }

    /**
     * Implemented by the list's owner to react to a row's call request (onItemSelected) or removal
     * request (onItemRemoved).
     */
    public interface BlockedItemListener {
        void onItemRemoved(BlockedNumberItem blockedNumberItem);

        void onItemSelected(BlockedNumberItem blockedNumberItem);
    }
}
