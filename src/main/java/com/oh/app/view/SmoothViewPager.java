/*
 * A ViewPager whose swiping can be switched off. While pagingEnabled is false, both interception
 * and touch handling return false, so gestures reach the children and pages do not follow the
 * finger. Calls to setCurrentItem(int) jump straight to the page with no scroll animation.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class SmoothViewPager extends ViewPager {
    /**
     * Set to true in the constructor and read on every touch event, so a change made through
     * setPagingEnabled applies from the next event.
     */
    public boolean pagingEnabled;

    // Switches pages without the scroll animation.
    @Override
    public void setCurrentItem(int p0) {
        super.setCurrentItem(p0, false);
    }

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        this.pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With paging disabled, the short-circuit keeps the base class from seeing the event at
        // all, so it tracks no drag state.
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    public final void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
