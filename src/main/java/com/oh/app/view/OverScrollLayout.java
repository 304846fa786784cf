/*
 * Watches drags over its subtree and takes over an upward drag once the list inside has reached
 * its end. It searches its children for a RecyclerView and a CoordinatorLayout when built and
 * after each child is added. ACTION_DOWN records the first pointer and its y, and ACTION_UP clears
 * the pointer. On ACTION_MOVE it intercepts when the list cannot scroll down, the last visible
 * item ends above the coordinator's bottom, and the finger has risen more than the touch slop.
 * After that, onTouchEvent claims the moves.
 */
package com.oh.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class OverScrollLayout extends RelativeLayout {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public RecyclerView recyclerView;
    public View coordinator;

    /**
     * initialY is the y of the tracked pointer at ACTION_DOWN, or -1 if its index was not found.
     * activePointerId is -1 when no gesture is tracked.
     */
    public float initialY;
    public int activePointerId;
    /**
     * Reused by every move check for getLocationOnScreen, so no array is allocated per event.
     */
    public final int[] itemLocation;
    public final int[] coordinatorLocation;
    public int touchSlop;

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activePointerId = -1;
        this.itemLocation = new int[2];
        this.coordinatorLocation = new int[2];
        // Children inflated from XML arrive after the constructor through addView, so both
        // overrides run the searches again.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        findRecyclerView(this);
        findCoordinatorLayout(this);
    }

    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams layoutParams) {
        super.addView(view, index, layoutParams);
        findRecyclerView(this);
        findCoordinatorLayout(this);
    }

    @Override
    public boolean addViewInLayout(View view, int index, ViewGroup.LayoutParams layoutParams, boolean preventRequestLayout) {
        boolean addViewInLayout = super.addViewInLayout(view, index, layoutParams, preventRequestLayout);
        findRecyclerView(this);
        findCoordinatorLayout(this);
        return addViewInLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Preconditions.checkNotNullParameter(ev, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int action = ev.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action == MotionEvent.ACTION_MOVE) {
                    int pointerId = this.activePointerId;
                    if (pointerId != -1) {
                        int findPointerIndex = ev.findPointerIndex(pointerId);
                        // A pointer that has left the event yields -1, and the check below then
                        // skips the move.
                        float y = findPointerIndex >= 0 ? ev.getY(findPointerIndex) : -1.0f;
                        if (y != -1.0f) {
                            // True when the list cannot scroll further down and its item ends above the coordinator's bottom.
                            boolean isScrolledToBottom = false;
                            if (this.recyclerView != null && this.coordinator != null) {
                                Preconditions.checkNotNull(this.recyclerView);
                                // canScrollVertically(1) is false once the list cannot scroll
                                // further down.
                                if (!this.recyclerView.canScrollVertically(1)) {
                                    RecyclerView recyclerView = this.recyclerView;
                                    Preconditions.checkNotNull(recyclerView);
                                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                    // Only LinearLayoutManager and its subclasses can report the
                                    // last visible position.
                                    if (layoutManager != null && (layoutManager instanceof LinearLayoutManager)) {
                                        int position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                                        // On an empty list the position matches no view, so
                                        // itemView is null and the flag stays false.
                                        View itemView = layoutManager.findViewByPosition(position);

                                        if (itemView != null) {
                                            itemView.getLocationOnScreen(this.itemLocation);
                                            View coordinatorLayout = this.coordinator;
                                            Preconditions.checkNotNull(coordinatorLayout);
                                            coordinatorLayout.getLocationOnScreen(this.coordinatorLocation);
                                            // Item at screen y 1500 with height 200 ends at 1700,
                                            // and a coordinator at 0 with height 1800 ends at
                                            // 1800. Since 1700 < 1800, the list is at its bottom;
                                            // an item ending exactly at 1800 gives false.
                                            isScrolledToBottom = (itemView.getHeight() + this.itemLocation[1]) < this.coordinatorLocation[1] + coordinatorLayout.getHeight();
                                        }
                                    }
                                }
                            }
                            // With slop 16, initialY 900 and y 870, the finger rose 30 > 16, so
                            // the layout steals the gesture and the child gets a cancel.
                            if (isScrolledToBottom && this.initialY - y > ((float) this.touchSlop)) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                // Ends tracking; later moves are ignored until the next ACTION_DOWN.
                this.activePointerId = -1;
            }
        } else {
            this.activePointerId = ev.getPointerId(0);
            int findPointerIndex2 = ev.findPointerIndex(this.activePointerId);
            this.initialY = findPointerIndex2 >= 0 ? ev.getY(findPointerIndex2) : -1.0f;
        }
        return false;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Preconditions.checkNotNullParameter(ev, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Claims only moves and does no scrolling of its own. ACTION_DOWN returns false, so a
        // touch that reaches this view first is not kept here.
        return ev.getAction() == MotionEvent.ACTION_MOVE;
    }

    /**
     * A match stops the scan only among its direct siblings. A parent whose child search succeeded
     * still returns false, so the parent's own siblings are scanned too and a later RecyclerView
     * overwrites the field.
     */
    public final boolean findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            recyclerView = (RecyclerView) view;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return true;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            int i = 0;
            while (i < childCount) {
                int i2 = i + 1;
                View childAt = viewGroup.getChildAt(i);
                Preconditions.checkNotNullExpressionValue(childAt, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (findRecyclerView(childAt)) {
                    break;
                }
                i = i2;
            }
        }
        return false;
    }

    /**
     * Follows the same search rules as findRecyclerView, so a later CoordinatorLayout elsewhere in
     * the tree replaces an earlier one.
     */
    public final boolean findCoordinatorLayout(View view) {
        if (view instanceof CoordinatorLayout) {
            coordinator = view;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return true;
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            int i = 0;
            while (i < childCount) {
                int i2 = i + 1;
                View childAt = viewGroup.getChildAt(i);
                Preconditions.checkNotNullExpressionValue(childAt, StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
                if (findCoordinatorLayout(childAt)) {
                    break;
                }
                i = i2;
            }
        }
        return false;
    }
}
