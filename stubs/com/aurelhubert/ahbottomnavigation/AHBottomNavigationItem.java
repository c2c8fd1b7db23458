/*
 * Stand-in for AHBottomNavigation's item (com.aurelhubert.ahbottomnavigation), whose only served
 * build needs the pre-androidx support library: a title and an icon resource.
 */
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;

public class AHBottomNavigationItem {
    private final String title;
    private int drawableRes;

    public AHBottomNavigationItem(String title, int drawableRes) {
        this.title = title;
        this.drawableRes = drawableRes;
    }

    public String getTitle(Context context) {
        return title;
    }

    public void setDrawable(int drawableRes) {
        this.drawableRes = drawableRes;
    }

    int getDrawableRes() {
        return drawableRes;
    }
}
