/*
 * Binds the activity_home layout, whose DrawerLayout root holds a bottom navigation bar, a
 * ViewPager, a title, two icons, two linear layouts and an included drawer layout. inflate creates
 * the tree and calls bind. bind resolves each child by id in a fixed order, casts the root for the
 * drawer field, and hands the included view to LayoutHomeDrawerBinding.bind for its own nested
 * binding. The first missing id aborts the whole bind with a NullPointerException naming that id.
 */
package com.valbelor.f.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.valbelor.f.R;

public final class ActivityHomeBinding implements ViewBinding {
    /**
     * Same object as mDrawerLayout; both come from casting the bound root.
     */
    @NonNull
    private final androidx.drawerlayout.widget.DrawerLayout rootView;

    @NonNull
    public final com.aurelhubert.ahbottomnavigation.AHBottomNavigation mBottomNavigation;

    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout mDrawerLayout;

    /**
     * Nested binding for the included drawer content instead of a plain View.
     */
    @NonNull
    public final LayoutHomeDrawerBinding mInclude;

    @NonNull
    public final ImageView mIvMenu;

    @NonNull
    public final ImageView mIvScore;

    @NonNull
    public final LinearLayout mLlDrawer;

    @NonNull
    public final LinearLayout mLlPadding;

    @NonNull
    public final TextView mTvTitle;

    @NonNull
    public final ViewPager mViewPager;

    private ActivityHomeBinding(@NonNull androidx.drawerlayout.widget.DrawerLayout rootView,
            @NonNull com.aurelhubert.ahbottomnavigation.AHBottomNavigation mBottomNavigation,
            @NonNull androidx.drawerlayout.widget.DrawerLayout mDrawerLayout,
            @NonNull LayoutHomeDrawerBinding mInclude, @NonNull ImageView mIvMenu,
            @NonNull ImageView mIvScore, @NonNull LinearLayout mLlDrawer,
            @NonNull LinearLayout mLlPadding, @NonNull TextView mTvTitle,
            @NonNull ViewPager mViewPager) {
        this.rootView = rootView;
        this.mBottomNavigation = mBottomNavigation;
        this.mDrawerLayout = mDrawerLayout;
        this.mInclude = mInclude;
        this.mIvMenu = mIvMenu;
        this.mIvScore = mIvScore;
        this.mLlDrawer = mLlDrawer;
        this.mLlPadding = mLlPadding;
        this.mTvTitle = mTvTitle;
        this.mViewPager = mViewPager;
    }

    @Override
    @NonNull
    public androidx.drawerlayout.widget.DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false during inflation keeps parent only as the source of layout
        // parameters; the explicit add below does the attaching.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        // Requires a non-null parent when true, because addView is invoked on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // Updated before every lookup so the error path can report which view was not found.
        int id;
        missingId: {
            id = R.id.mBottomNavigation;
            com.aurelhubert.ahbottomnavigation.AHBottomNavigation mBottomNavigation =
                    ViewBindings.findChildViewById(rootView, id);
            if (mBottomNavigation == null) {
                break missingId;
            }

            // No lookup is needed for the drawer because the root itself is cast. A
            // non-DrawerLayout root throws ClassCastException here, after only the navigation bar
            // lookup has run.
            androidx.drawerlayout.widget.DrawerLayout mDrawerLayout =
                    (androidx.drawerlayout.widget.DrawerLayout) rootView;

            id = R.id.mInclude;
            View mInclude = ViewBindings.findChildViewById(rootView, id);
            if (mInclude == null) {
                break missingId;
            }
            // Only reached once the included view exists; the nested binding is created before the
            // remaining children are checked, so a later miss discards it.
            LayoutHomeDrawerBinding binding_mInclude = LayoutHomeDrawerBinding.bind(mInclude);

            id = R.id.mIvMenu;
            ImageView mIvMenu = ViewBindings.findChildViewById(rootView, id);
            if (mIvMenu == null) {
                break missingId;
            }

            id = R.id.mIvScore;
            ImageView mIvScore = ViewBindings.findChildViewById(rootView, id);
            if (mIvScore == null) {
                break missingId;
            }

            id = R.id.mLlDrawer;
            LinearLayout mLlDrawer = ViewBindings.findChildViewById(rootView, id);
            if (mLlDrawer == null) {
                break missingId;
            }

            id = R.id.mLlPadding;
            LinearLayout mLlPadding = ViewBindings.findChildViewById(rootView, id);
            if (mLlPadding == null) {
                break missingId;
            }

            id = R.id.mTvTitle;
            TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (mTvTitle == null) {
                break missingId;
            }

            id = R.id.mViewPager;
            ViewPager mViewPager = ViewBindings.findChildViewById(rootView, id);
            if (mViewPager == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView field, yielding the same object as
            // mDrawerLayout.
            return new ActivityHomeBinding((androidx.drawerlayout.widget.DrawerLayout) rootView,
                    mBottomNavigation, mDrawerLayout, binding_mInclude, mIvMenu, mIvScore,
                    mLlDrawer, mLlPadding, mTvTitle, mViewPager);
        }
        // For example, with mIvScore and mTvTitle both absent, the message names mIvScore because
        // it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
