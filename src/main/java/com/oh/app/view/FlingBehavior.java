/*
 * Records the direction of each nested pre-scroll and uses it to set the sign of the next nested
 * fling's vertical velocity. The pre-scroll handler writes the shared flag, and the fling handler
 * only reads it and reports nothing consumed.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * Only onNestedPreScroll writes this and only onNestedFling reads it, so it holds the
     * direction of the last pre-scroll before a fling.
     */
    public boolean scrollingDown;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout,
                                 AppBarLayout child, View target, float velocityX,
                                 float velocityY, boolean consumed) {
        // The fling direction is flipped when it disagrees with the last pre-scroll direction
        boolean reversedVelocity = (velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown);
        // Example: velocityY 1200 while scrollingDown is false flips to -1200, and a velocityY of
        // 0 never flips.
        float newVelocity = reversedVelocity ? velocityY * -1 : velocityY;
        if (target instanceof RecyclerView && newVelocity < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final RecyclerView.ViewHolder holder = firstChild == null ? null : recyclerView.getChildViewHolder(firstChild);
            if (holder != null) {
                holder.getAdapterPosition();
            }
        }
        // Neither super nor the app bar is called, so the fling is always reported as unconsumed.
        return false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        // A dy of 0 counts as not scrolling down.
        scrollingDown = dy > 0;
    }
}
