/*
 * Defines a list row for an ItemAdapter with a title, a progress bar and a right-hand image.
 * createViewHolder builds a ProgressViewHolder that looks up the three views once. bindViewHolder
 * then sets the title and reads the public showProgress and selected flags, which callers set
 * before a rebind. It either shows the bar with the image hidden or cross-fades to the image, and
 * it fades the title's alpha.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class ProgressItem extends BaseItem {
    public final String title;
    /**
     * Chooses the title alpha in bindViewHolder: 0.54 when true, 0.3 when false.
     */
    public boolean selected;
    /**
     * When false, a bind makes the bar opaque and hides the image; when true, a bind switches over
     * to the image.
     */
    public boolean showProgress;

    public static final class ProgressViewHolder extends BaseViewHolder {
        public final AppCompatImageView rightImageView;
        public final ProgressBar progressBar;
        public final TextView titleLabel;

        /**
         * Each lookup is checked for null before its cast, so a layout missing one of the three
         * ids fails here rather than at bind time.
         */
        public ProgressViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View titleView = view.findViewById(R.id.title_label);
            Preconditions.checkNotNull(titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) titleView;
            View progressView = view.findViewById(R.id.progress_bar);
            Preconditions.checkNotNull(progressView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.progressBar = (ProgressBar) progressView;
            View imageView = view.findViewById(R.id.right_image_view);
            Preconditions.checkNotNull(imageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rightImageView = (AppCompatImageView) imageView;
        }
    }

    public ProgressItem(Context context, String title) {
        super();
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
    }

    @Override
    public int getLayoutRes() {
        // Must inflate a layout that holds title_label, progress_bar and right_image_view, which
        // the holder requires.
        return R.layout.acc_acquire_progress_item;
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List list) {
        ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
        Preconditions.checkNotNull(progressViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        progressViewHolder.titleLabel.setText(this.title);
        if (!this.showProgress) {
            // Resets the bar's alpha in case an earlier bind of this reused holder faded it out.
            progressViewHolder.progressBar.setAlpha(1.0f);
            progressViewHolder.rightImageView.setVisibility(View.INVISIBLE);
        } else if (progressViewHolder.rightImageView.getVisibility() != View.VISIBLE) {
            // Cross-fade from the progress bar to the right image.
            progressViewHolder.rightImageView.setVisibility(View.VISIBLE);
            // The image starts transparent so it can fade in; the visibility check above makes the
            // fade run once per switch rather than on every rebind.
            progressViewHolder.rightImageView.setAlpha(0.0f);
            progressViewHolder.progressBar.animate().setDuration(100L).alpha(0.0f).start();
            // The image's fade starts 50 ms into the bar's 100 ms fade, so the two overlap by
            // half.
            progressViewHolder.rightImageView.animate().setDuration(100L).alpha(1.0f).setStartDelay(50L).start();
        }
        progressViewHolder.titleLabel.animate().alpha(this.selected ? 0.54f : 0.3f).setDuration(150L).start();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by identity while the hash comes from the title, so equal items always share
        // a hash.
        return this == obj;
    }

    @Override
    public int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ProgressViewHolder(view, adapter);
    }
}
