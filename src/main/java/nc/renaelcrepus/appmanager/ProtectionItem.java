/*
 * A list row of the antivirus result screen for privacy protection. It draws either a safe state
 * (check mark, privacy icon) or a risk state (subtitle, process button, warning icon), chosen by
 * safe. Binding stores the holder in boundHolder, and playDismissAnimation later animates that
 * same holder: a 0 to 2 value animator first fades the button out and then fades the check mark
 * in, and RemovalAnimatorListener then slides the row off to the left. At the end of the slide it
 * marks the item safe and hands it to the callback. The static helpers are click handlers that
 * open app lock or dismiss the activity's dialog.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.text.SpannableString;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class ProtectionItem extends BaseItem {
    /**
     * Holder most recently bound to this item, since each bind replaces it; playDismissAnimation
     * does nothing while it is still null, which means before the first bind.
     */
    public Dialog activeDialog;
    /**
     * Set to true when the process button is tapped and app lock is opened.
     */
    public boolean dismissNextTime;
    public AppItemViewHolder boundHolder;
    public boolean expanded;
    public final BaseDialogActivity activity;
    /**
     * Picks which of the two states bindViewHolder draws; dismissItem sets it to true once the
     * slide-out ends.
     */
    public boolean safe;
    public final ColorCallback<BaseItem<?>, Unit> onDismissed;

    // The first half of the animation fades the button out, the second half fades the check mark in.
    public static final void updateAnimationFrame(AppItemViewHolder appItemViewHolder, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(appItemViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        // The cast below needs a Float, which the animator built by ValueAnimator.ofFloat
        // supplies.
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        float floatValue = ((Float) animatedValue).floatValue();
        // For values from 0 to 1 the button alpha falls from 1 to 0, so 0.25 gives 0.75, and the
        // check mark is left as bound.
        if (floatValue <= 1.0f) {
            appItemViewHolder.processButton.setAlpha(1.0f - floatValue);
            return;
        }
        // Above 1 the button is held fully transparent and the check mark is shown with alpha
        // equal to the value minus 1, so 1.6 gives 0.6 and the end value 2 gives 1.
        appItemViewHolder.processButton.setAlpha(0.0f);
        appItemViewHolder.checkMarkView.setVisibility(View.VISIBLE);
        appItemViewHolder.checkMarkView.setAlpha(floatValue - 1.0f);
    }

    /**
     * The value range 0 to 2, spread over 500 ms, lets updateAnimationFrame split one animator
     * into two phases; the eased interpolator makes the value cross 1 somewhat before the 250 ms
     * mark.
     */
    public final void playDismissAnimation(ColorCallback<? super BaseItem<?>, Unit> colorCallback) {
        final AppItemViewHolder appItemViewHolder = this.boundHolder;
        if (appItemViewHolder != null) {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 2.0f});
            ofFloat.setDuration(500);
            ofFloat.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
            ofFloat.addUpdateListener(animation -> updateAnimationFrame(appItemViewHolder, animation));
            // When the fade ends, this listener slides the row out and then reports the item
            // through the callback passed to this method.
            ofFloat.addListener(new RemovalAnimatorListener(appItemViewHolder, this, colorCallback));
            ofFloat.start();
        }
    }

    /**
     * Click handler of the process button, wired up in bindViewHolder: flags the item, opens app
     * lock from the item's activity, then logs.
     */
    public static final void onScanClick(ProtectionItem protectionItem, View view) {
        Preconditions.checkNotNull(protectionItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        protectionItem.dismissNextTime = true;
        AppUtils.openAppLock(protectionItem.activity);
        TaskExecutor.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Dismisses the activity's dialog first, so the callback runs after the dialog is gone.
     */
    public static final void dismissAndRun(BaseDialogActivity baseDialogActivity, Callback callback, View view) {
        Preconditions.checkNotNull(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        baseDialogActivity.dismissDialog();
        callback.invoke();
    }

    /**
     * Opens app lock before dismissing the dialog.
     */
    public static final void openAppLockAndDismiss(BaseDialogActivity baseDialogActivity, View view) {
        Preconditions.checkNotNull(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppUtils.openAppLock(baseDialogActivity);
        baseDialogActivity.dismissDialog();
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality: two items with the same state still count as different rows.
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_antivirus_dangerous;
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        AppItemViewHolder appItemViewHolder = (AppItemViewHolder) viewHolder;
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(appItemViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Storing the holder here is what gives playDismissAnimation a view to animate.
        this.boundHolder = appItemViewHolder;
        // Safe state: the count 6 follows the text added before it, and the red span covers
        // characters 7 up to 7 + length of "6" = 8, that is, just the digit.
        if (this.safe) {
            String stringBuilder = HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(6));
            SpannableString spannableString = new SpannableString(stringBuilder);
            CommonUtilsKt.applyPrimaryRedSpan(spannableString, 7, String.valueOf(6).length() + 7);
            appItemViewHolder.titleView.setText(spannableString);
            appItemViewHolder.subtitleView.setVisibility(View.INVISIBLE);
            appItemViewHolder.processButton.setVisibility(View.GONE);
            appItemViewHolder.checkMarkView.setVisibility(View.VISIBLE);
            appItemViewHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_privacy);
        } else {
            String stringBuilder2 = HashUtil.appendDecoded(new byte[]{}, new byte[]{}, new StringBuilder().append(6));
            SpannableString spannableString2 = new SpannableString(stringBuilder2);
            CommonUtilsKt.applyPrimaryRedSpan(spannableString2, 0, String.valueOf(6).length());
            appItemViewHolder.titleView.setText(spannableString2);
            appItemViewHolder.subtitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appItemViewHolder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            appItemViewHolder.processButton.setVisibility(View.VISIBLE);
            appItemViewHolder.checkMarkView.setVisibility(View.GONE);
            appItemViewHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_privacy_dangous);
        }
        // The listener is set in both states; in the safe state the button is GONE, so it cannot
        // be tapped.
        appItemViewHolder.processButton.setOnClickListener((v) -> {
            ProtectionItem.onScanClick(this, v);
        });
    }

    @SuppressWarnings("unchecked")
    public ProtectionItem(BaseDialogActivity baseDialogActivity, boolean safe, ColorCallback<? super BaseItem<?>, Unit> colorCallback) {
        super();
        Preconditions.checkNotNull(baseDialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(colorCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = baseDialogActivity;
        this.safe = safe;
        // The double cast only narrows the wildcard type of the callback; nothing is converted at
        // runtime.
        this.onDismissed = (ColorCallback<BaseItem<?>, Unit>) (ColorCallback) colorCallback;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new AppItemViewHolder(view, itemAdapter);
    }

    // Slides the item out to the left once the fade animation has finished.
    public static final class RemovalAnimatorListener extends AnimatorListenerAdapter {
        public final AppItemViewHolder holder;
        public final ProtectionItem item;
        public final ColorCallback<BaseItem<?>, Unit> callback;

        /**
         * Runs after the slide-out: marks the item safe, so that a later bind draws the safe
         * state, and passes it to the callback.
         */
        public static final void dismissItem(ProtectionItem item, ColorCallback callback) {
            Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
            item.safe = true;
            callback.invoke(item);
        }

        @SuppressWarnings("unchecked")
        public RemovalAnimatorListener(AppItemViewHolder appItemViewHolder, ProtectionItem protectionItem, ColorCallback<? super BaseItem<?>, Unit> colorCallback) {
            super();
            this.holder = appItemViewHolder;
            this.item = protectionItem;
            this.callback = (ColorCallback<BaseItem<?>, Unit>) (ColorCallback) colorCallback;
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            FadeAnimator animate = ViewAnimators.animate(holder.itemView);
            // Moves the row left by its full width, so it ends just off screen; the width is read
            // when the fade ends, after the row has been laid out.
            animate.translationX((float) (-holder.itemView.getWidth()));
            animate.setDuration(500);
            animate.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
            animate.withEndAction(() -> dismissItem(item, callback));
            animate.start();
        }
    }
}
