/*
 * Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollView (com.yarolegovich:discrete-scrollview,
 * not on Maven Central): a horizontal RecyclerView that always settles with one item centred,
 * transforms the items by their distance from the centre and tells listeners which item is current.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    private static final int DEFAULT_TIME_FOR_ITEM_SETTLE = 300;

    public interface OnItemChangedListener<T extends RecyclerView.ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener<RecyclerView.ViewHolder>> itemChangedListeners = new ArrayList<>();
    private final CenterLayoutManager layoutManager;
    private SnapHelper snapHelper;
    private DiscreteScrollItemTransformer itemTransformer;
    private int itemTransitionTimeMillis = DEFAULT_TIME_FOR_ITEM_SETTLE;
    private boolean slideOnFling;
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutManager = new CenterLayoutManager(context);
        super.setLayoutManager(layoutManager);
        setHasFixedSize(true);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
        // The first and last items get room on their outer side so they can be centred too
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int position = parent.getChildAdapterPosition(view);
                Adapter<?> adapter = parent.getAdapter();
                if (position == NO_POSITION || adapter == null) {
                    return;
                }
                int width = view.getLayoutParams() != null && view.getLayoutParams().width > 0
                        ? view.getLayoutParams().width : view.getMeasuredWidth();
                if (width <= 0) {
                    view.measure(MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(parent.getHeight(), MeasureSpec.AT_MOST));
                    width = view.getMeasuredWidth();
                }
                int side = Math.max(0, (parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight() - width) / 2);
                if (position == 0) {
                    outRect.left = side;
                }
                if (position == adapter.getItemCount() - 1) {
                    outRect.right = side;
                }
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    dispatchCurrentItemIfChanged();
                }
            }
        });
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout != null && layout != layoutManager) {
            throw new IllegalArgumentException("DiscreteScrollView uses its own layout manager");
        }
        super.setLayoutManager(layout);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.itemTransformer = transformer;
        applyItemTransformation();
    }

    /** Time the scroll from one item to the next takes. */
    public void setItemTransitionTimeMillis(int millis) {
        // This stub uses the time only to pace smoothScrollToPosition towards an item that is not
        // on screen. Drags, flings and scrolls to a visible item settle at RecyclerView's default
        // speed, whereas the library applies this time to each settle.
        this.itemTransitionTimeMillis = Math.max(1, millis);
    }

    /** When true a fling may pass several items; otherwise a fling moves one item. */
    public void setSlideOnFling(boolean slideOnFling) {
        if (this.slideOnFling == slideOnFling) {
            return;
        }
        this.slideOnFling = slideOnFling;
        snapHelper.attachToRecyclerView(null);
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add((OnItemChangedListener<RecyclerView.ViewHolder>) listener);
    }

    @SuppressWarnings("unchecked")

    public int getCurrentItem() {
        // This stub keeps NO_POSITION after construction or setAdapter until a callback posted
        // after the next layout reports the snapped item. A call right after setting an adapter
        // therefore gives -1 here, while the library's layout manager picks a current position
        // during layout.
        return currentPosition;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        currentPosition = NO_POSITION;
        super.setAdapter(adapter);
    }

    @Override
    public void scrollToPosition(int position) {
        layoutManager.scrollToPosition(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        Adapter<?> adapter = getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        View target = layoutManager.findViewByPosition(position);
        if (target != null) {
            int dx = centerOffset(target);
            if (dx != 0) {
                smoothScrollBy(dx, 0);
            } else {
                dispatchCurrentItemIfChanged();
            }
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                int width = Math.max(1, getWidth());
                return (float) itemTransitionTimeMillis / width;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    // Distance from the view's centre to this list's centre
    private int centerOffset(View view) {
        int parentCenter = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        int childCenter = view.getLeft() + view.getWidth() / 2;
        return childCenter - parentCenter;
    }

    private void applyItemTransformation() {
        DiscreteScrollItemTransformer transformer = itemTransformer;
        if (transformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = Math.max(1, child.getWidth());
            float position = Math.max(-1f, Math.min(1f, centerOffset(child) / (float) width));
            transformer.transformItem(child, position);
        }
    }

    private void dispatchCurrentItemIfChanged() {
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int position = getChildAdapterPosition(snapView);
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        RecyclerView.ViewHolder holder = getChildViewHolder(snapView);
        for (OnItemChangedListener<RecyclerView.ViewHolder> listener : new ArrayList<>(itemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    // Centres the wanted item after a jump and reports the current item after each layout
    private final class CenterLayoutManager extends LinearLayoutManager {
        private int pendingCenterPosition = NO_POSITION;

        CenterLayoutManager(Context context) {
            super(context, HORIZONTAL, false);
        }

        @Override
        public void scrollToPosition(int position) {
            pendingCenterPosition = position;
            super.scrollToPosition(position);
        }

        @Override
        public void onLayoutCompleted(State state) {
            super.onLayoutCompleted(state);
            post(() -> {
                if (pendingCenterPosition != NO_POSITION) {
                    View view = findViewByPosition(pendingCenterPosition);
                    pendingCenterPosition = NO_POSITION;
                    if (view != null) {
                        int dx = centerOffset(view);
                        if (dx != 0) {
                            scrollBy(dx, 0);
                        }
                    }
                } else if (currentPosition == NO_POSITION && getChildCount() > 0 && getScrollState() == SCROLL_STATE_IDLE) {
                    View first = findViewByPosition(0);
                    if (first != null) {
                        int dx = centerOffset(first);
                        if (dx != 0) {
                            scrollBy(dx, 0);
                        }
                    }
                }
                applyItemTransformation();
                dispatchCurrentItemIfChanged();
            });
        }
    }
}
