/*
 * Stand-in for the bottom navigation bar com.aurelhubert.ahbottomnavigation.AHBottomNavigation,
 * whose only served build needs the pre-androidx support library: a row of tabs (icon over title),
 * the current one in the accent colour; a tap or setCurrentItem asks the listener, which may
 * refuse the change. Only the members this app calls.
 */
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends LinearLayout {

    public enum TitleState { SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int currentItem = 0;
    private int accentColor = 0xFF000000;
    private int inactiveColor = 0xFF888888;
    private Typeface titleTypeface = Typeface.DEFAULT;
    private TitleState titleState = TitleState.SHOW_WHEN_ACTIVE;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItems(List<AHBottomNavigationItem> newItems) {
        items.addAll(newItems);
        refresh();
    }

    public AHBottomNavigationItem getItem(int position) {
        return items.get(position);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        select(position);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        boolean wasSelected = position == currentItem;
        if (listener != null && !listener.onTabSelected(position, wasSelected)) return;
        currentItem = position;
        refresh();
    }

    /** Rebuilds the tabs from the items: icons, titles and colours. */
    public void refresh() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 12, 0, 12);
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(items.get(i).getDrawableRes());
            tab.addView(icon, new LayoutParams(72, 72));
            TextView title = new TextView(getContext());
            title.setText(items.get(i).getTitle(getContext()));
            title.setGravity(Gravity.CENTER);
            title.setTypeface(titleTypeface);
            title.setTextColor(i == currentItem ? accentColor : inactiveColor);
            if (titleState == TitleState.ALWAYS_HIDE || (titleState == TitleState.SHOW_WHEN_ACTIVE && i != currentItem)) {
                title.setVisibility(GONE);
            }
            tab.addView(title);
            tab.setOnClickListener(v -> select(position));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setAccentColor(int color) {
        accentColor = color;
        refresh();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        refresh();
    }

    public void setTitleTypeface(Typeface typeface) {
        titleTypeface = typeface;
        refresh();
    }

    public void setTitleState(TitleState state) {
        titleState = state;
        refresh();
    }

    public void setDefaultBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /** Hiding the bar on scroll is not part of this stand-in. */
    public void setBehaviorTranslationEnabled(boolean enabled) {
    }

    /** Icons keep their own colours here; there is no tint to force. */
    public void setForceTint(boolean forceTint) {
    }

    /** Drawing under a translucent navigation bar is not part of this stand-in. */
    public void setTranslucentNavigationEnabled(boolean enabled) {
    }

    /** The bar keeps its default background; there is no per-item colour mode. */
    public void setColored(boolean colored) {
    }
}
