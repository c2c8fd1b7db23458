/*
 * Binds the activity_tips layout: a LinearLayout root with a MagicIndicator, two images, a
 * RelativeLayout, a title text, a DemoQSVideoView and a ViewPager. inflate builds the tree and
 * delegates to bind. bind looks up all seven children by id in field order and returns a binding
 * only when every one is present. Otherwise it throws a NullPointerException naming the first
 * absent id, so callers never receive a partly filled binding.
 */
package com.valbelor.f.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.valbelor.f.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.song.videoplayer.DemoQSVideoView;

public final class ActivityTipsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MagicIndicator mIndicator;

    @NonNull
    public final ImageView mIvBack;

    @NonNull
    public final ImageView mIvImage;

    @NonNull
    public final RelativeLayout mRlBar;

    @NonNull
    public final TextView mTvTitle;

    @NonNull
    public final DemoQSVideoView mVideo;

    @NonNull
    public final ViewPager mViewPager;

    private ActivityTipsBinding(@NonNull LinearLayout rootView,
            @NonNull MagicIndicator mIndicator, @NonNull ImageView mIvBack,
            @NonNull ImageView mIvImage, @NonNull RelativeLayout mRlBar,
            @NonNull TextView mTvTitle, @NonNull DemoQSVideoView mVideo,
            @NonNull ViewPager mViewPager) {
        this.rootView = rootView;
        this.mIndicator = mIndicator;
        this.mIvBack = mIvBack;
        this.mIvImage = mIvImage;
        this.mRlBar = mRlBar;
        this.mTvTitle = mTvTitle;
        this.mVideo = mVideo;
        this.mViewPager = mViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the returned root has no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; attaching is left to the check below so it happens
        // once.
        View root = inflater.inflate(R.layout.activity_tips, parent, false);
        // parent must be non-null whenever this is true, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTipsBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup assigns id first; a null result breaks out of this block, skipping the
        // constructor, with id pointing at the missing view.
        missingId: {
            id = R.id.mIndicator;
            MagicIndicator mIndicator = ViewBindings.findChildViewById(rootView, id);
            if (mIndicator == null) {
                break missingId;
            }

            id = R.id.mIvBack;
            ImageView mIvBack = ViewBindings.findChildViewById(rootView, id);
            if (mIvBack == null) {
                break missingId;
            }

            id = R.id.mIvImage;
            ImageView mIvImage = ViewBindings.findChildViewById(rootView, id);
            if (mIvImage == null) {
                break missingId;
            }

            id = R.id.mRlBar;
            RelativeLayout mRlBar = ViewBindings.findChildViewById(rootView, id);
            if (mRlBar == null) {
                break missingId;
            }

            id = R.id.mTvTitle;
            TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (mTvTitle == null) {
                break missingId;
            }

            id = R.id.mVideo;
            // DemoQSVideoView comes from the imported org.song.videoplayer package and is located
            // like any other child.
            DemoQSVideoView mVideo = ViewBindings.findChildViewById(rootView, id);
            if (mVideo == null) {
                break missingId;
            }

            id = R.id.mViewPager;
            ViewPager mViewPager = ViewBindings.findChildViewById(rootView, id);
            if (mViewPager == null) {
                break missingId;
            }

            // All seven children were found; only the root cast remains, and it throws
            // ClassCastException if the root is not a LinearLayout.
            return new ActivityTipsBinding((LinearLayout) rootView, mIndicator, mIvBack, mIvImage,
                    mRlBar, mTvTitle, mVideo, mViewPager);
        }
        // If mIvImage and mVideo were both missing, the lookup order stops at mIvImage, so only
        // that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
