package eu.davidea.flexibleadapter.common;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stands in for FlexibleAdapter's SmoothScrollGridLayoutManager (missing from the served
 * flexible-adapter 5.1.0): a GridLayoutManager whose smoothScrollToPosition scrolls at a
 * steady, slightly slower speed and snaps the target to the start.
 */
public class SmoothScrollGridLayoutManager extends GridLayoutManager {

    private final Context context;

    public SmoothScrollGridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, RecyclerView.VERTICAL, false);
    }

    public SmoothScrollGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        SmoothScrollLinearLayoutManager.smoothScrollTo(this, context, position);
    }
}
