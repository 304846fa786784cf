/*
 * Shows one of six recommendation cards in a RecyclerView list, picked by cardType 0 to 5, and
 * opens the matching screen when tapped. createViewHolder builds a CardViewHolder that finds the
 * icon, title, content and button views once; bindViewHolder then fills them from string and
 * drawable resources for the card type and attaches a click listener that routes to onButtonClick.
 * onButtonClick launches the target through a launcher singleton or an explicit activity intent,
 * logs through TaskExecutor, and then hands the hosting activity's intent to putSourceExtra.
 * shownCards keeps this item from logging its show event more than once.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;

import java.util.HashSet;
import java.util.List;

public final class RecommendCardItem extends BaseItem {

    /**
     * Serves both as the context that starts the target screen and as the source of the intent
     * passed to putSourceExtra after the click.
     */
    public final Activity activity;
    /**
     * Chooses text, colours, icon and click target; a value outside 0 to 5 matches no case in
     * either switch, so bind sets no card content and a click only reaches the putSourceExtra
     * step.
     */
    public final int cardType;
    /**
     * Belongs to this item alone and cardType never changes, so it holds at most one value; a
     * fresh item of the same type logs its show event again.
     */
    public final HashSet<Integer> shownCards;

    public RecommendCardItem(Activity activity, int cardType) {
        super();
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.cardType = cardType;
        this.shownCards = new HashSet<>();
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality: two items with the same cardType are still different entries for the
        // adapter.
        return this == other;
    }

    @Override
    public int hashCode() {
        // Consistent with identity equality, since an item always has the same hash; items of one
        // type share a hash bucket.
        return cardType;
    }

    @Override
    public int getLayoutRes() {
        // The inflated layout must contain the four view ids that CardViewHolder looks up.
        return R.layout.done_page_list_card_item;
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast assumes the holder was made by createViewHolder below; a holder of another type
        // throws ClassCastException here.
        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        Preconditions.checkNotNull(cardViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each card type logs its show event only the first time it is bound.
        switch (cardType) {
            // Each case sets all five visual properties because a recycled holder keeps whatever
            // text, background and icon the previous item left on it.
            case 0: {
                cardViewHolder.titleView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_clean_wx));
                cardViewHolder.contentView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_clean_wx_desc));
                cardViewHolder.buttonView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_clean_button_content));
                cardViewHolder.buttonView.setBackgroundResource(R.drawable.primary_button_green_dark);
                cardViewHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_clean_wx);
                // Rebinding after a scroll or an item change reaches this again; the set check
                // keeps the log call to the first bind of this item.
                if (!shownCards.contains(cardType)) {
                    shownCards.add(cardType);
                    TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            }
            case 1: {
                cardViewHolder.titleView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_clean_garbage));
                cardViewHolder.contentView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_clean_garbage_desc));
                cardViewHolder.buttonView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_clean_button_content));
                cardViewHolder.buttonView.setBackgroundResource(R.drawable.primary_button_orange);
                cardViewHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_clean_garbage);
                if (!shownCards.contains(cardType)) {
                    shownCards.add(cardType);
                    TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            }
            case 2: {
                cardViewHolder.titleView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_save_battery));
                cardViewHolder.contentView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_save_battery_desc));
                cardViewHolder.buttonView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_clean_button_content));
                cardViewHolder.buttonView.setBackgroundResource(R.drawable.primary_button_green);
                cardViewHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_battery_saver);
                if (!shownCards.contains(cardType)) {
                    shownCards.add(cardType);
                    TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            }
            case 3: {
                cardViewHolder.titleView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_wx_anti_virus));
                cardViewHolder.contentView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_wx_anti_virus_desc));
                // Cards 3 and 4 use their own button strings; the other four share the same button
                // text.
                cardViewHolder.buttonView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_scan_button_content));
                cardViewHolder.buttonView.setBackgroundResource(R.drawable.primary_button_red_light);
                cardViewHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_anti_virus);
                if (!shownCards.contains(cardType)) {
                    shownCards.add(cardType);
                    TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            }
            case 4: {
                cardViewHolder.titleView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_wx_cooler_cpu));
                cardViewHolder.contentView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_wx_cooler_cpu_desc));
                cardViewHolder.buttonView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_cooler_cpu_button_content));
                cardViewHolder.buttonView.setBackgroundResource(R.drawable.primary_button_blue_light);
                cardViewHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_cpu_cooler);
                if (!shownCards.contains(cardType)) {
                    shownCards.add(cardType);
                    TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            }
            case 5: {
                cardViewHolder.titleView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_clean_download));
                cardViewHolder.contentView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_wx_clean_download_desc));
                cardViewHolder.buttonView.setText(CommonUtilsKt.loadStringResource(R.string.card_list_clean_button_content));
                cardViewHolder.buttonView.setBackgroundResource(R.drawable.primary_button_blue_dark);
                cardViewHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_clean_download);
                if (!shownCards.contains(cardType)) {
                    shownCards.add(cardType);
                    TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            }
        }

        // Set on the whole row, not just the button, and set again on every bind so a recycled row
        // routes taps to the item now bound to it.
        cardViewHolder.itemView.setOnClickListener(v -> onButtonClick(this, v));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The adapter is passed through to the holder's base class together with the inflated
        // view.
        return new CardViewHolder(view, itemAdapter);
    }

    /**
     * Static, so the lambda passes the item in explicitly; the result depends only on
     * item.cardType and item.activity.
     */
    public static final void onButtonClick(RecommendCardItem item, View view) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        switch (item.cardType) {
            case 0: {
                Activity activity = item.activity;
                Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Card 0 delegates the whole launch to the SpecialCleanLauncher singleton instead
                // of building an intent here.
                SpecialCleanLauncher.INSTANCE.startSpecialClean(activity);
                // Throwing null raises a NullPointerException, so if INSTANCE is null the screen
                // has already been started but the log call below is skipped.
                if (DonePageUtils.INSTANCE == null) {
                    throw null;
                }
                TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            }
            case 1: {
                Activity activity2 = item.activity;
                Preconditions.checkNotNull(activity2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Cards 1, 2 and 4 open their screens through FeatureLauncher, each with its own
                // method.
                FeatureLauncher.INSTANCE.openJunkClean(activity2);
                TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Runs only after the log call has been made in this case.
                TaskExecutor.release();
                break;
            }
            case 2: {
                Activity activity3 = item.activity;
                Preconditions.checkNotNull(activity3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                FeatureLauncher.INSTANCE.openBatterySaver(activity3);
                TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.release();
                break;
            }
            case 3: {
                Activity activity4 = item.activity;
                Preconditions.checkNotNull(activity4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(activity4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                Intent intent = new Intent(activity4, AntiVirusScanActivity.class).addFlags(603979776);
                // With the flags above, an AntiVirusScanActivity already in the task is brought
                // forward with the activities above it cleared, and gets the intent through
                // onNewIntent instead of being recreated.
                activity4.startActivity(intent);
                if (DonePageUtils.INSTANCE == null) {
                    throw null;
                }
                TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.release();
                break;
            }
            case 4: {
                Activity activity5 = item.activity;
                Preconditions.checkNotNull(activity5, StringDecoder.decode(new byte[]{}, new byte[]{}));
                FeatureLauncher.INSTANCE.openCpuCooler(activity5);
                TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.release();
                break;
            }
            case 5: {
                Activity activity6 = item.activity;
                Preconditions.checkNotNull(activity6, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNull(activity6, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                Intent intent2 = new Intent(activity6, SpaceCleanActivity.class).addFlags(603979776);
                Preconditions.checkNotNull(intent2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Uses the same clear-top, single-top launch as card 3, here for
                // SpaceCleanActivity.
                activity6.startActivity(intent2);
                if (DonePageUtils.INSTANCE == null) {
                    throw null;
                }
                TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.release();
                break;
            }
        }
        // Runs after the switch for every card type, using the hosting activity's current intent
        // rather than the one just started.
        Intent intent3 = item.activity.getIntent();
        Preconditions.checkNotNull(intent3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CommonUtilsKt.putSourceExtra(intent3, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Finds its views once, when the holder is created, so each bind only sets values on fields it
     * already holds.
     */
    public static final class CardViewHolder extends BaseViewHolder {

        public final TextView buttonView;
        public final TextView contentView;
        public final AppCompatImageView iconView;
        public final TextView titleView;

        public CardViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup goes through checkNotNull before its cast; the casts require the
            // layout's views to be an AppCompatImageView and three TextViews.
            View iconViewView = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNull(iconViewView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) iconViewView;
            View titleViewView = view.findViewById(R.id.title_label);
            Preconditions.checkNotNull(titleViewView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) titleViewView;
            View contentViewView = view.findViewById(R.id.content_label);
            Preconditions.checkNotNull(contentViewView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.contentView = (TextView) contentViewView;
            View buttonViewView = view.findViewById(R.id.button_label);
            Preconditions.checkNotNull(buttonViewView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.buttonView = (TextView) buttonViewView;
        }
    }
}
