/*
 * Binds the fragment_chord layout, whose NestedScrollView root holds five CardViews, five
 * ImageViews and a LinearLayout. inflate builds the tree from the layout and passes it to bind,
 * which resolves all eleven children by id and returns a binding with every reference set. Lookups
 * run in a fixed order: cards first, then images, then the LinearLayout. The first lookup that
 * fails stops binding with a NullPointerException naming its id.
 */
package com.valbelor.f.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valbelor.f.R;

public final class FragmentChordBinding implements ViewBinding {
    /**
     * The scrolling container returned by getRoot; it is the view passed to bind, not one looked
     * up by id.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final CardView mCvChordA;

    @NonNull
    public final CardView mCvChordB;

    @NonNull
    public final CardView mCvChordC;

    @NonNull
    public final CardView mCvChordD;

    @NonNull
    public final CardView mCvVideo;

    @NonNull
    public final ImageView mIvChordA;

    @NonNull
    public final ImageView mIvChordB;

    @NonNull
    public final ImageView mIvChordC;

    @NonNull
    public final ImageView mIvChordD;

    @NonNull
    public final ImageView mIvVideo;

    @NonNull
    public final LinearLayout mLlTips;

    /**
     * Takes the root plus all eleven children; only bind calls it, after every lookup has
     * succeeded.
     */
    private FragmentChordBinding(@NonNull NestedScrollView rootView, @NonNull CardView mCvChordA,
            @NonNull CardView mCvChordB, @NonNull CardView mCvChordC, @NonNull CardView mCvChordD,
            @NonNull CardView mCvVideo, @NonNull ImageView mIvChordA,
            @NonNull ImageView mIvChordB, @NonNull ImageView mIvChordC,
            @NonNull ImageView mIvChordD, @NonNull ImageView mIvVideo,
            @NonNull LinearLayout mLlTips) {
        this.rootView = rootView;
        this.mCvChordA = mCvChordA;
        this.mCvChordB = mCvChordB;
        this.mCvChordC = mCvChordC;
        this.mCvChordD = mCvChordD;
        this.mCvVideo = mCvVideo;
        this.mIvChordA = mIvChordA;
        this.mIvChordB = mIvChordB;
        this.mIvChordC = mIvChordC;
        this.mIvChordD = mIvChordD;
        this.mIvVideo = mIvVideo;
        this.mLlTips = mLlTips;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChordBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a container and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach fixed to false so the explicit addView below is the only attach,
        // done once.
        View root = inflater.inflate(R.layout.fragment_chord, parent, false);
        // With true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChordBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup; it is assigned before each search so the failure
        // path knows which view was absent.
        int id;
        missingId: {
            // Cards are checked A through D and then the video card; if mCvChordB is missing, the
            // nine lookups after it never run.
            id = R.id.mCvChordA;
            CardView mCvChordA = ViewBindings.findChildViewById(rootView, id);
            if (mCvChordA == null) {
                break missingId;
            }

            id = R.id.mCvChordB;
            CardView mCvChordB = ViewBindings.findChildViewById(rootView, id);
            if (mCvChordB == null) {
                break missingId;
            }

            id = R.id.mCvChordC;
            CardView mCvChordC = ViewBindings.findChildViewById(rootView, id);
            if (mCvChordC == null) {
                break missingId;
            }

            id = R.id.mCvChordD;
            CardView mCvChordD = ViewBindings.findChildViewById(rootView, id);
            if (mCvChordD == null) {
                break missingId;
            }

            id = R.id.mCvVideo;
            CardView mCvVideo = ViewBindings.findChildViewById(rootView, id);
            if (mCvVideo == null) {
                break missingId;
            }

            // The image views follow in the same order, A to D and then the video image.
            id = R.id.mIvChordA;
            ImageView mIvChordA = ViewBindings.findChildViewById(rootView, id);
            if (mIvChordA == null) {
                break missingId;
            }

            id = R.id.mIvChordB;
            ImageView mIvChordB = ViewBindings.findChildViewById(rootView, id);
            if (mIvChordB == null) {
                break missingId;
            }

            id = R.id.mIvChordC;
            ImageView mIvChordC = ViewBindings.findChildViewById(rootView, id);
            if (mIvChordC == null) {
                break missingId;
            }

            id = R.id.mIvChordD;
            ImageView mIvChordD = ViewBindings.findChildViewById(rootView, id);
            if (mIvChordD == null) {
                break missingId;
            }

            id = R.id.mIvVideo;
            ImageView mIvVideo = ViewBindings.findChildViewById(rootView, id);
            if (mIvVideo == null) {
                break missingId;
            }

            id = R.id.mLlTips;
            LinearLayout mLlTips = ViewBindings.findChildViewById(rootView, id);
            if (mLlTips == null) {
                break missingId;
            }

            // Every child is present here; the cast throws ClassCastException if the root is not a
            // NestedScrollView.
            return new FragmentChordBinding((NestedScrollView) rootView, mCvChordA, mCvChordB,
                    mCvChordC, mCvChordD, mCvVideo, mIvChordA, mIvChordB, mIvChordC, mIvChordD,
                    mIvVideo, mLlTips);
        }
        // With mIvChordC and mLlTips both absent, the earlier check wins and the message names
        // mIvChordC.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
