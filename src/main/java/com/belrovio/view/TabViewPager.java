/*
 * A ViewPager whose paging by touch stays off until setCanFilterTouch(true) is called. Both touch
 * entry points check the same flag, so one switch controls interception of child gestures and the
 * pager's own drag handling.
 */
package com.belrovio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class TabViewPager extends ViewPager {

    /**
     * Defaults to false, so a new pager ignores swipes, while setCurrentItem still moves pages.
     */
    boolean canFilterTouch = false;

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabViewPager(Context context) {
        super(context);
    }

    public void setCanFilterTouch(boolean canFilterTouch) {
        this.canFilterTouch = canFilterTouch;
    }

    // Swiping is disabled unless canFilterTouch is set
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canFilterTouch) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so it goes back to the parent.
        if (!canFilterTouch) return false;
        return super.onTouchEvent(ev);
    }
}
