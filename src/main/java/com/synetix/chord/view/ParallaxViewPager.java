package com.synetix.chord.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The main pager. The scale type says how a background image would be fitted (FIT_WIDTH or
 * FIT_HEIGHT); the pages themselves page as in ViewPager.
 */
public class ParallaxViewPager extends ViewPager {
    public static final int FIT_WIDTH = 0;
    public static final int FIT_HEIGHT = 1;

    private int scaleType = FIT_WIDTH;

    public ParallaxViewPager(Context context) {
        super(context);
    }

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }
}
