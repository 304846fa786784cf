/*
 * Shows a six-step progress list with a percentage title, driven by timers once the view first
 * becomes visible. The constructor builds the items and binds the RecyclerView and adapter.
 * onVisibilityChanged then starts a value animator that raises the percentage and posts advance()
 * calls three seconds apart. Each advance() marks the current item as in progress and schedules
 * scrollToNextItem, which moves the selection to the next item. When advance() runs on the last
 * item, it sets 100 percent and fires onCompleted. currentIndex, progressPercent and the items
 * list are the state these methods share, and all of them are changed through postDelayed
 * callbacks.
 */
package nc.renaelcrepus.appmanager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;

public final class AccessibilityGuideView extends ConstraintLayout {

    /**
     * Multiplies only the percentage animation's duration; the postDelayed delays between steps
     * stay fixed at 3000 ms per step.
     */
    public static int animationSpeed = 1;

    /**
     * Holds six entries built in the constructor, in display order; index 0 starts selected, and
     * currentIndex points into this list.
     */
    public final ArrayList<ProgressItem> items = new ArrayList<>();

    /**
     * Invoked from advance() once the last item is reached, right after the title shows 100
     * percent.
     */
    public Callback<Unit> onCompleted;
    public View closeView;
    public TextView titleLabel;
    public RecyclerView recyclerView;
    public ItemAdapter<ProgressItem> adapter;
    public Callback<Unit> closeAction;
    /**
     * Index of the currently selected item; advance() reads it and scrollToNextItem() increments
     * it, so it can reach items.size() after the last scroll.
     */
    public int currentIndex;
    /**
     * Highest percentage shown so far; onProgressUpdate only ever raises it, and advance() forces
     * it to 100 on the last item.
     */
    public int progressPercent;
    /**
     * When true, the next non-final advance() clears it and schedules one more advance() 3000 ms
     * later, so it chains a single extra step.
     */
    public boolean autoAdvancePending;

    /**
     * Set on the first visible transition, so the animation and the step timers start only once
     * per view.
     */
    public boolean hasViewed;

    public AccessibilityGuideView(final Context context) {
        super(context);

        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Inflated with attachToRoot true, so the returned view is this layout itself and the
        // lookups below search its children.
        final View view = LayoutInflater.from(context).inflate(R.layout.acc_acquire_layout, this, true);

        View res0 = view.findViewById(R.id.close_view);
        Preconditions.checkNotNull(res0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.closeView = res0;

        View res1 = view.findViewById(R.id.title_label);
        Preconditions.checkNotNull(res1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleLabel = (TextView) res1;
        // Starts the title at 0 percent before the animator runs.
        this.titleLabel.setText(context.getString(R.string.acc_acquire_percent, 0));

        View res2 = view.findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(res2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.recyclerView = (RecyclerView) res2;

        view.findViewById(R.id.close_view).setOnClickListener(v -> onCloseClick(this, v));

        String res3 = context.getString(R.string.acc_acquire_desc_flow_window);
        Preconditions.checkNotNull(res3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ProgressItem item = new ProgressItem(context, (String) res3);
        this.items.add(item);

        String res4 = context.getString(R.string.acc_acquire_desc_auto_start);
        Preconditions.checkNotNull(res4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ProgressItem item2 = new ProgressItem(context, (String) res4);
        this.items.add(item2);

        String res5 = context.getString(R.string.acc_acquire_desc_run_in_background);
        Preconditions.checkNotNull(res5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ProgressItem item3 = new ProgressItem(context, (String) res5);
        this.items.add(item3);

        String res6 = context.getString(R.string.acc_acquire_desc_access_notification);
        Preconditions.checkNotNull(res6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ProgressItem item4 = new ProgressItem(context, (String) res6);
        this.items.add(item4);

        String res7 = context.getString(R.string.acc_acquire_desc_post_notification);
        Preconditions.checkNotNull(res7, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.items.add(new ProgressItem(context, (String) res7));

        String res8 = context.getString(R.string.acc_acquire_desc_show_on_lock);
        Preconditions.checkNotNull(res8, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.items.add(new ProgressItem(context, (String) res8));

        // The first item is highlighted before any timer fires; scrollToNextItem later moves the
        // highlight forward one item at a time.
        this.items.get(0).selected = true;

        this.adapter = new ItemAdapter<>(this.items, null);

        RecyclerView postAdvanceAction = this.recyclerView;
        if (postAdvanceAction != null) {
            // The smooth-scroll layout manager serves the interpolated smoothScrollBy call in
            // scrollToNextItem.
            postAdvanceAction.setLayoutManager(new SmoothScrollLinearLayoutManager(context));
            this.recyclerView.setAdapter(this.adapter);
        } else {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }



    /**
     * Click handler for the close view; it does nothing until setCloseAction has supplied a
     * callback.
     */
    public static void onCloseClick(final AccessibilityGuideView accessibilityGuideView, final View view) {
        Preconditions.checkNotNull(accessibilityGuideView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Callback<Unit> closeAction = accessibilityGuideView.closeAction;
        if (closeAction != null) {
            closeAction.invoke();
        }
    }

    public static void scrollToNextItem(final AccessibilityGuideView accessibilityGuideView) {
        Preconditions.checkNotNull(accessibilityGuideView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (accessibilityGuideView.recyclerView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // The scroll distance is a fixed 31 dp over 400 ms; it is not computed from the item
        // views.
        accessibilityGuideView.recyclerView.smoothScrollBy(0, (int) DisplayUtils.dpToPx(31.0f), new AccelerateDecelerateInterpolator(), 400);

        // Deselects the current item, moves currentIndex forward, and selects the new item only
        // while it is still inside the list. With six items, a call at index 4 selects item 5,
        // while a call at index 5 leaves currentIndex at 6 with nothing selected.
        if (accessibilityGuideView.currentIndex <= accessibilityGuideView.items.size()) {
            accessibilityGuideView.items.get(accessibilityGuideView.currentIndex).selected = false;
            accessibilityGuideView.currentIndex++;

            if (accessibilityGuideView.currentIndex < accessibilityGuideView.items.size()) {
                accessibilityGuideView.items.get(accessibilityGuideView.currentIndex).selected = true;
            }

            final ItemAdapter<ProgressItem> adapter = accessibilityGuideView.adapter;
            if (adapter != null) {
                // Pushes the changed selection flags to the adapter; the same list instance is
                // passed back each time.
                adapter.updateDataSet(accessibilityGuideView.items, false);
            } else {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    /**
     * Runnable target for the extra step that advance() schedules when autoAdvancePending is set.
     */
    public static void autoAdvanceLater(final AccessibilityGuideView accessibilityGuideView) {
        Preconditions.checkNotNull(accessibilityGuideView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        accessibilityGuideView.advance();
    }

    /**
     * Runnable target for each step timer posted in onVisibilityChanged.
     */
    public static void postAdvanceStep(final AccessibilityGuideView accessibilityGuideView) {
        Preconditions.checkNotNull(accessibilityGuideView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        accessibilityGuideView.advance();
    }

    public static void postAdvanceFinal(final AccessibilityGuideView accessibilityGuideView) {
        Preconditions.checkNotNull(accessibilityGuideView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        accessibilityGuideView.advance();
    }

    /**
     * Listener for the 0 to 99 animation. Because progressPercent only ever rises, the animator
     * values that arrive after advance() has set 100 cannot lower the title. A null animated value
     * throws NullPointerException.
     */
    public static void onProgressUpdate(final AccessibilityGuideView accessibilityGuideView, final ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(accessibilityGuideView, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object future = valueAnimator.getAnimatedValue();
        if (future != null) {
            int intValue = (Integer) future;
            if (intValue > accessibilityGuideView.progressPercent) {
                accessibilityGuideView.progressPercent = intValue;
            }
            if (accessibilityGuideView.titleLabel == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            accessibilityGuideView.titleLabel.setText(accessibilityGuideView.getContext().getString(R.string.acc_acquire_percent, accessibilityGuideView.progressPercent));
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final boolean getHasViewed() {
        return this.hasViewed;
    }

    @Override
    public void onVisibilityChanged(final View view, final int visibility) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onVisibilityChanged(view, visibility);
        // Visibility 0 is View.VISIBLE; the hasViewed check keeps a later hide and show from
        // starting a second animation and a second set of timers.
        if (visibility == 0 && !this.hasViewed) {
            this.hasViewed = true;
            // Stops at 99, so only advance() on the last item can show 100 percent.
            final ValueAnimator ofInt = ValueAnimator.ofInt(0, 99);
            ofInt.setDuration(animationSpeed * 3000L);
            ofInt.setInterpolator(new AccelerateDecelerateInterpolator());

            ofInt.addUpdateListener(animation -> onProgressUpdate(this, animation));
            ofInt.start();

            // Posts one advance() per item after the first, each at i times 3000 ms. With six
            // items, that is five calls at 3, 6, 9, 12 and 15 seconds. Their scrolls carry
            // currentIndex from 0 up to 5, so the advance() on item 5 that reports completion has
            // to come from a further advance() call.
            int size= this.items.size();
            for (int i = 1; i < size; i++) {
                postDelayed(()-> postAdvanceStep(this), i * 3000L);
            }
        }
    }

    public final void setCloseAction(final Callback<Unit> closeAction) {
        Preconditions.checkNotNull(closeAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.closeAction = closeAction;
    }

    /**
     * Does nothing once currentIndex has passed the end of the list.
     */
    public final void advance() {
        if (this.currentIndex < this.items.size()) {
            // showProgress is set here but never cleared, so each advanced item keeps its progress
            // state.
            this.items.get(this.currentIndex).showProgress = true;
            ItemAdapter<ProgressItem> adapter = this.adapter;
            if (adapter == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            adapter.updateDataSet(this.items, false);

            // The last item is the completion point: no scroll is scheduled, and onCompleted runs
            // synchronously within this call.
            if (this.currentIndex == this.items.size() - 1) {
                this.progressPercent = 100;

                if (this.titleLabel != null) {
                    this.titleLabel.setText(getContext().getString(R.string.acc_acquire_percent, this.progressPercent));

                    Callback<Unit> callback = this.onCompleted;
                    if (callback != null) {
                        callback.invoke();
                    }
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                // The selection moves 300 ms later rather than in this call, so until then
                // currentIndex still names the item that was just advanced.
                postDelayed(() -> scrollToNextItem(this), 300L);

                if (this.autoAdvancePending) {
                    this.autoAdvancePending = false;
                    postDelayed(()->autoAdvanceLater(this), 3000L);
                }
            }
        }
    }
}
