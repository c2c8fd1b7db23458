/*
 * Binds the tuning screen layout, exposing two tuning cards, a video card, their three images and
 * a tips container as typed fields. Both inflate overloads inflate the layout resource and
 * delegate to bind. bind resolves the seven children in a fixed order and builds the object only
 * if all are found; the first absent one aborts with an exception naming it. The root must be a
 * NestedScrollView, since bind casts to it.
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

public final class FragmentTuningBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView mCvTuningA;

  @NonNull
  public final CardView mCvTuningB;

  @NonNull
  public final CardView mCvVideo;

  @NonNull
  public final ImageView mIvTuningA;

  @NonNull
  public final ImageView mIvTuningB;

  @NonNull
  public final ImageView mIvVideo;

  @NonNull
  public final LinearLayout mLlTips;

  /**
   * Private and fed only by bind after all seven lookups returned non-null, so every field is set
   * exactly once and never null.
   */
  private FragmentTuningBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView mCvTuningA, @NonNull CardView mCvTuningB,
      @NonNull CardView mCvVideo, @NonNull ImageView mIvTuningA,
      @NonNull ImageView mIvTuningB, @NonNull ImageView mIvVideo,
      @NonNull LinearLayout mLlTips) {
    this.rootView = rootView;
    this.mCvTuningA = mCvTuningA;
    this.mCvTuningB = mCvTuningB;
    this.mCvVideo = mCvVideo;
    this.mIvTuningA = mIvTuningA;
    this.mIvTuningB = mIvTuningB;
    this.mIvVideo = mIvVideo;
    this.mLlTips = mLlTips;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTuningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTuningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, and the root is attached only through the
    // explicit addView below. That call throws a NullPointerException when attachToParent is true
    // but parent is null.
    View root = inflater.inflate(R.layout.fragment_tuning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTuningBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Each step assigns id before searching, so a break leaves the failed ID behind. For
      // example, a missing mIvTuningB stops the chain there, and mIvVideo and mLlTips are not
      // searched.
      id = R.id.mCvTuningA;
      // The search covers rootView's descendants, not rootView itself; a null result means that ID
      // is absent from the inflated tree.
      CardView mCvTuningA = ViewBindings.findChildViewById(rootView, id);
      if (mCvTuningA == null) {
        break missingId;
      }

      id = R.id.mCvTuningB;
      CardView mCvTuningB = ViewBindings.findChildViewById(rootView, id);
      if (mCvTuningB == null) {
        break missingId;
      }

      id = R.id.mCvVideo;
      CardView mCvVideo = ViewBindings.findChildViewById(rootView, id);
      if (mCvVideo == null) {
        break missingId;
      }

      id = R.id.mIvTuningA;
      ImageView mIvTuningA = ViewBindings.findChildViewById(rootView, id);
      if (mIvTuningA == null) {
        break missingId;
      }

      id = R.id.mIvTuningB;
      ImageView mIvTuningB = ViewBindings.findChildViewById(rootView, id);
      if (mIvTuningB == null) {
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

      // Reached only when all seven views exist; the root cast throws a ClassCastException if the
      // layout's root is not a NestedScrollView.
      return new FragmentTuningBinding((NestedScrollView) rootView, mCvTuningA, mCvTuningB,
          mCvVideo, mIvTuningA, mIvTuningB, mIvVideo, mLlTips);
    }
    // Turns the failed ID into its "package:type/entry" resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
