/*
 * List row for one installed package that shows its label and icon from AppInfoCache and a Lottie
 * lock-state animation picked by whether RecordStore holds a record for the package. A click,
 * throttled to one per 900 ms, flips that record: an existing entry is removed, or a new entry is
 * stored with the current time, each under a lock on RecordStore.class. It then loads the matching
 * animation, plays it, and reports the change to the OnLockStateChangeListener when the animation
 * ends or is cancelled. Items compare by reference.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.List;

public final class AppLockItem extends BaseItem {

    /**
     * Key for the icon, the label and every RecordStore lookup.
     */
    public final String packageName;

    /**
     * Caches the icon, label and Lottie views; each findViewById result is null-checked, so a
     * layout that lacks one of the ids fails at construction.
     */
    public final class LockViewHolder extends BaseViewHolder {

        public final ImageView iconImageView;

        public final TextView labelTextView;

        public final LottieAnimationView lockStateView;

        public LockViewHolder(@NonNull View itemView, @NonNull ItemAdapter<?> itemAdapter) {

            super(itemView, itemAdapter, false);

            Preconditions.checkNotNull((Object) AppLockItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull((Object) itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));

            View iconImageView = itemView.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNull(iconImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconImageView = (ImageView) iconImageView;
            View labelTextView = itemView.findViewById(R.id.label_text_view);
            Preconditions.checkNotNull(labelTextView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.labelTextView = (TextView) labelTextView;
            View lockStateView = itemView.findViewById(R.id.lottie_lock_state_view);
            Preconditions.checkNotNull(lockStateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.lockStateView = (LottieAnimationView) lockStateView;

        }

    }

    @Override
    public void bindViewHolder(
            @NonNull ItemAdapter itemAdapter, @NonNull RecyclerView.ViewHolder holder,
            int position, @NonNull List payloads) {

        LockViewHolder lockViewHolder = (LockViewHolder) holder;
        Preconditions.checkNotNull((Object) lockViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));

        lockViewHolder.labelTextView.setText(label);
        lockViewHolder.iconImageView.setImageDrawable(AppInfoCache.INSTANCE.getAppIcon(packageName));
        // The animation shown at bind time depends only on whether a record exists at that moment.
        if (RecordStore.hasRecord(packageName)) {
            lockViewHolder.lockStateView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            lockViewHolder.lockStateView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Jumps to the final frame, so a freshly bound row shows the settled state without
        // playing.
        lockViewHolder.lockStateView.setProgress(1.0f);
        lockViewHolder.itemView.setOnClickListener(view -> {

            // Ignore clicks that follow the previous one within 900 ms.
            long currentTime = System.currentTimeMillis();
            // lastClickTime starts at 0, so the first click always passes; e.g. clicks at 1000 and
            // 1500 ms keep only the first, and one at 1900 ms passes again because 900 is not
            // below 900.
            if (currentTime - lastClickTime < 900L)
                return;
            lastClickTime = currentTime;

            AppLockItem appLockItem = this;
            // Record present: remove it, then report true to the listener.
            if (RecordStore.hasRecord(packageName)) {
                // Load, change and save run under one lock on RecordStore.class, so other code
                // locking the same class cannot interleave between load and save; an empty package
                // name skips the store change, but the animation still plays.
                synchronized (RecordStore.class) {
                    if (packageName.length() != 0) {
                        LinkedHashMap<String, Long> records = RecordStore.loadRecords();
                        // Saves only when an entry was actually removed.
                        if (records.remove(packageName) != null) {
                            RecordStore.saveRecords(records);
                        }
                    }
                }
                lockViewHolder.lockStateView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Drops listeners left by earlier clicks, so only this click's outcome is
                // reported.
                lockViewHolder.lockStateView.removeAllAnimatorListeners();
                lockViewHolder.lockStateView
                        .addAnimatorListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(@NonNull Animator animation) {
                                OnLockStateChangeListener listener = appLockItem.listener;
                                if (listener != null) {
                                    listener.onLockStateChanged(appLockItem, appLockItem.packageName, true);
                                }
                            }
                            // Cancel reports the same value as end, so the listener hears the
                            // change even if playback is cut short.
                            @Override
                            public void onAnimationCancel(@NonNull Animator animation) {
                                OnLockStateChangeListener listener = appLockItem.listener;
                                if (listener != null) {
                                    listener.onLockStateChanged(appLockItem, appLockItem.packageName, true);
                                }
                            }
                        });
            } else {
                // No record: store the package with the current time, then report false to the
                // listener.
                synchronized (RecordStore.class) {
                    if (packageName.length() != 0) {
                        LinkedHashMap<String, Long> records = RecordStore.loadRecords();
                        // put replaces any older timestamp kept for the same package.
                        records.put(packageName, System.currentTimeMillis());
                        RecordStore.saveRecords(records);
                    }
                }
                lockViewHolder.lockStateView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
                lockViewHolder.lockStateView.removeAllAnimatorListeners();
                lockViewHolder.lockStateView
                        .addAnimatorListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(@NonNull Animator animation) {
                                OnLockStateChangeListener listener = appLockItem.listener;
                                if (listener != null) {
                                    listener.onLockStateChanged(appLockItem, appLockItem.packageName, false);
                                }
                            }
                            @Override
                            public void onAnimationCancel(@NonNull Animator animation) {
                                OnLockStateChangeListener listener = appLockItem.listener;
                                if (listener != null) {
                                    listener.onLockStateChanged(appLockItem, appLockItem.packageName, false);
                                }
                            }
                        });
            }
            // Plays whichever animation the branch above set.
            lockViewHolder.lockStateView.playAnimation();

        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull View view, @NonNull ItemAdapter itemAdapter) {
        Preconditions.checkNotNull((Object) view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));

        return new LockViewHolder(view, itemAdapter);

    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public final void setListener(@NonNull OnLockStateChangeListener listener) {
        Preconditions.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_normal_app_lock_home;
    }

    /**
     * newState is true after a record was removed and false after one was added.
     */
    public interface OnLockStateChangeListener {
        void onLockStateChanged(AppLockItem item, String packageName, boolean newState);
    }

    public AppLockItem(@NonNull Context context, @NonNull String packageName) {

        this.context = context;
        this.packageName = packageName;
        String label = AppInfoCache.INSTANCE.getAppLabel(packageName);
        // Falls back to an empty label when the cache returns null.
        this.label = label == null ? "" : label;

    }

    /**
     * Combines the context, package and label hashes; equals stays identity-based.
     */
    @Override
    public int hashCode() {

        int code = context.hashCode();
        code = packageName.hashCode() * 31 * code;
        return label.hashCode() * 31 * code;

    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    /**
     * Time in milliseconds of the last accepted click, used for the 900 ms throttle.
     */
    public long lastClickTime;

    /**
     * May be null; both animation callbacks check for that before calling it.
     */
    public OnLockStateChangeListener listener;

    public final String label;

    public final Context context;

}
