/*
 * Holds typed references into the simulation screen layout: three cards, three matching images and
 * a tips container, all resolved once when the object is made. The two inflate overloads create
 * the tree from the layout resource and pass its root to bind. bind checks the seven IDs one after
 * another and builds the object only when none is missing; otherwise it throws and no binding
 * exists. The root view must be a NestedScrollView, because bind casts it to that type.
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

public final class FragmentSimulationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView mCvSimulationA;

  @NonNull
  public final CardView mCvSimulationB;

  @NonNull
  public final CardView mCvVideo;

  @NonNull
  public final ImageView mIvSimulationA;

  @NonNull
  public final ImageView mIvSimulationB;

  @NonNull
  public final ImageView mIvVideo;

  @NonNull
  public final LinearLayout mLlTips;

  /**
   * Private so that the only path to an instance is bind, which has already checked all seven
   * views for null.
   */
  private FragmentSimulationBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView mCvSimulationA, @NonNull CardView mCvSimulationB,
      @NonNull CardView mCvVideo, @NonNull ImageView mIvSimulationA,
      @NonNull ImageView mIvSimulationB, @NonNull ImageView mIvVideo,
      @NonNull LinearLayout mLlTips) {
    this.rootView = rootView;
    this.mCvSimulationA = mCvSimulationA;
    this.mCvSimulationB = mCvSimulationB;
    this.mCvVideo = mCvVideo;
    this.mIvSimulationA = mIvSimulationA;
    this.mIvSimulationB = mIvSimulationB;
    this.mIvVideo = mIvVideo;
    this.mLlTips = mLlTips;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSimulationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and no attaching; the result can be added to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSimulationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when attachToParent is true the root is added
    // explicitly, which needs a non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_simulation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimulationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters only for which missing ID gets reported: if both mCvSimulationB and mIvVideo
      // are absent, the break happens at mCvSimulationB and the message names it alone.
      id = R.id.mCvSimulationA;
      // findChildViewById searches the descendants of rootView but not rootView itself, and yields
      // null when rootView has no children to search, which ends in the exception below.
      CardView mCvSimulationA = ViewBindings.findChildViewById(rootView, id);
      if (mCvSimulationA == null) {
        break missingId;
      }

      id = R.id.mCvSimulationB;
      CardView mCvSimulationB = ViewBindings.findChildViewById(rootView, id);
      if (mCvSimulationB == null) {
        break missingId;
      }

      id = R.id.mCvVideo;
      CardView mCvVideo = ViewBindings.findChildViewById(rootView, id);
      if (mCvVideo == null) {
        break missingId;
      }

      id = R.id.mIvSimulationA;
      ImageView mIvSimulationA = ViewBindings.findChildViewById(rootView, id);
      if (mIvSimulationA == null) {
        break missingId;
      }

      id = R.id.mIvSimulationB;
      ImageView mIvSimulationB = ViewBindings.findChildViewById(rootView, id);
      if (mIvSimulationB == null) {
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

      // Casting the root happens after the searches, so a wrong root type surfaces as a
      // ClassCastException rather than a missing-view error.
      return new FragmentSimulationBinding((NestedScrollView) rootView, mCvSimulationA,
          mCvSimulationB, mCvVideo, mIvSimulationA, mIvSimulationB, mIvVideo, mLlTips);
    }
    // Only a break lands here; id still names the lookup that failed, and its resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
