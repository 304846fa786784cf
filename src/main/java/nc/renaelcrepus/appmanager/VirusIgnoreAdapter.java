/*
 * Represents one entry of an ignore list, identified by a key whose icon and label are looked up
 * through AppInfoCache. The first bind with no icon schedules loadIcon on BackgroundExecutor.
 * loadIcon stores the icon and title on the item and posts bindLoadedIcon to the handler, which
 * shows them on the holder. The dismissed flag stops both steps. Pressing remove slides the row
 * out through onRemoveClick, and when the animation ends invokeOnRemove passes this item and its
 * key to the callback given to the constructor.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class VirusIgnoreAdapter extends BaseItem {
    /**
     * Called with this item and its key once the slide-out animation ends.
     */
    public final Function2<VirusIgnoreAdapter, String, Unit> onRemove;
    public final String key;
    public final Context context;
    /**
     * Created in the constructor with the no-argument Handler, so posted work runs on the looper
     * of the thread that built the item.
     */
    public final Handler handler;
    /**
     * Null until loadIcon stores a result; bindViewHolder uses null to decide whether to start a
     * load.
     */
    public Drawable icon;
    public String title;
    /**
     * When true, loadIcon does no lookup and bindLoadedIcon leaves the holder unchanged.
     */
    public boolean dismissed;

    public static final void onRemoveClick(IgnoreHolder ignoreHolder, final VirusIgnoreAdapter virusIgnoreAdapter, View view) {
        Preconditions.checkNotNull(ignoreHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(virusIgnoreAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FadeAnimator animate = ViewAnimators.animate(ignoreHolder.itemContainer);
        // Moves the container left by its own width, e.g. to -720 for a 720-pixel row, so it
        // slides fully out over 100 ms.
        animate.translationX(-ignoreHolder.itemContainer.getWidth());
        animate.setDuration(100L);
        animate.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        // The callback runs in the end action, so the removal happens only after the row has left
        // the screen.
        animate.withEndAction(new Runnable() {
            @Override
            public final void run() {
                VirusIgnoreAdapter.invokeOnRemove(virusIgnoreAdapter);
            }
        });
        animate.start();
    }

    // Loads the app's icon and label off the main thread, then shows them.
    public static final Object loadIcon(VirusIgnoreAdapter virusIgnoreAdapter, IgnoreHolder ignoreHolder) {
        if (!virusIgnoreAdapter.dismissed) {
            virusIgnoreAdapter.icon = AppInfoCache.INSTANCE.getAppIcon(virusIgnoreAdapter.key);
            String label = AppInfoCache.INSTANCE.getAppLabel(virusIgnoreAdapter.key);
            // Falls back to the key as the title when no label is found.
            virusIgnoreAdapter.title = label != null ? label : virusIgnoreAdapter.key;
            // View updates are posted to the handler because this method runs on the background
            // executor.
            virusIgnoreAdapter.handler.post(() -> bindLoadedIcon(virusIgnoreAdapter, ignoreHolder));
        }
        return Unit.INSTANCE;
    }

    // Shows the icon and title on the holder unless the item is dismissed.
    public static final void bindLoadedIcon(VirusIgnoreAdapter virusIgnoreAdapter, IgnoreHolder ignoreHolder) {
        Preconditions.checkNotNull(virusIgnoreAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(ignoreHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Checked again here because the item may have been dismissed while the load ran.
        if (!virusIgnoreAdapter.dismissed) {
            ignoreHolder.iconView.setImageDrawable(virusIgnoreAdapter.icon);
            ignoreHolder.titleText.setText(virusIgnoreAdapter.title);
        }
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder baseViewHolder, int position, List list) {
        final IgnoreHolder ignoreHolder = (IgnoreHolder) baseViewHolder;
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(ignoreHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only an item with no icon yet starts a load. A lookup that returns null leaves the icon
        // null, so the next bind tries again.
        if (this.icon == null) {
            BackgroundExecutor.execute(() -> loadIcon(this, ignoreHolder));
        }
        // Resets the slide-out offset, since a recycled holder may still be shifted from an
        // earlier removal.
        ignoreHolder.itemContainer.setTranslationX(0.0f);
        // Shows whatever is cached now, which may be null before the first load completes;
        // bindLoadedIcon fills it in later.
        ignoreHolder.iconView.setImageDrawable(this.icon);
        ignoreHolder.titleText.setText(this.title);
        ignoreHolder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                VirusIgnoreAdapter.onRemoveClick(ignoreHolder, VirusIgnoreAdapter.this, view);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new IgnoreHolder(view, itemAdapter);
    }

    @SuppressWarnings("unchecked")
    public VirusIgnoreAdapter(Context context, String key, Function2<? super VirusIgnoreAdapter, ? super String, Unit> onRemove) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(onRemove, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.key = key;
        // An unchecked cast from the wildcard type. Invoking it with this item and a String stays
        // within those wildcard bounds.
        this.onRemove = (Function2<VirusIgnoreAdapter, String, Unit>) onRemove;
        this.handler = new Handler();
    }

    public static final void invokeOnRemove(VirusIgnoreAdapter virusIgnoreAdapter) {
        Preconditions.checkNotNull(virusIgnoreAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        virusIgnoreAdapter.onRemove.invoke(virusIgnoreAdapter, virusIgnoreAdapter.key);
    }

    public int hashCode() {
        int hashCode = this.context.hashCode();
        // Folds context, key, icon and title together with factor 31, while equals stays identity.
        int combine = HashUtil.combineHash(this.key, hashCode * 31, 31);
        Drawable drawable = this.icon;
        int hashCode2 = (combine + (drawable != null ? drawable.hashCode() : 0)) * 31;
        String str = this.title;
        return hashCode2 + (str != null ? str.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        return this == obj;
    }

    /**
     * Finds the title, the icon, the remove button and the container that slides out.
     */
    public static final class IgnoreHolder extends ExpandableViewHolder {
        public final ImageView iconView;
        public final ConstraintLayout itemContainer;
        public final Button removeButton;
        public final TextView titleText;

        public IgnoreHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.title_text_view);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleText = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.remove_button);
            Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.removeButton = (Button) findViewById3;
            View findViewById4 = view.findViewById(R.id.item_container);
            Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.itemContainer = (ConstraintLayout) findViewById4;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_virus_ignore;
    }
}
