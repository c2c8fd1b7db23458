/*
 * Inflates or binds the metronome screen layout and keeps typed references to its two cards, their
 * two images and the tips container. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up each child by ID and calls the private constructor only after every lookup
 * succeeds, so a returned object never holds a missing view. Callers that already have the tree
 * can call bind directly, but its root must be a NestedScrollView.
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

public final class FragmentMetronomeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView mCvMetronomeA;

  @NonNull
  public final CardView mCvVideo;

  @NonNull
  public final ImageView mIvMetronomeA;

  @NonNull
  public final ImageView mIvVideo;

  @NonNull
  public final LinearLayout mLlTips;

  private FragmentMetronomeBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView mCvMetronomeA, @NonNull CardView mCvVideo,
      @NonNull ImageView mIvMetronomeA, @NonNull ImageView mIvVideo,
      @NonNull LinearLayout mLlTips) {
    this.rootView = rootView;
    this.mCvMetronomeA = mCvMetronomeA;
    this.mCvVideo = mCvVideo;
    this.mIvMetronomeA = mIvMetronomeA;
    this.mIvVideo = mIvVideo;
    this.mLlTips = mLlTips;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMetronomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMetronomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added by hand below; a non-null
    // parent still supplies layout params. With attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_metronome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMetronomeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if mCvVideo is
      // absent, id still holds R.id.mCvVideo when the break leaves the block, and mIvMetronomeA
      // onward are never searched.
      id = R.id.mCvMetronomeA;
      CardView mCvMetronomeA = ViewBindings.findChildViewById(rootView, id);
      if (mCvMetronomeA == null) {
        break missingId;
      }

      id = R.id.mCvVideo;
      CardView mCvVideo = ViewBindings.findChildViewById(rootView, id);
      if (mCvVideo == null) {
        break missingId;
      }

      id = R.id.mIvMetronomeA;
      ImageView mIvMetronomeA = ViewBindings.findChildViewById(rootView, id);
      if (mIvMetronomeA == null) {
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

      // A root of any other type than NestedScrollView fails here with a ClassCastException, even
      // though every child was found.
      return new FragmentMetronomeBinding((NestedScrollView) rootView, mCvMetronomeA, mCvVideo,
          mIvMetronomeA, mIvVideo, mLlTips);
    }
    // Reached only through a break, so id is the failed lookup; getResourceName turns it into a
    // "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
