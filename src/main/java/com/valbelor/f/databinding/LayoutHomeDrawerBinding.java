/*
 * Binds the home drawer layout, whose root is a LinearLayout, and exposes a header image and seven
 * text views as typed fields. The inflate overloads inflate the layout resource and pass its root
 * to bind. bind resolves the eight children in a fixed order and constructs the object only when
 * every one is present; the first missing ID ends the search with an exception. Unlike the screen
 * bindings, the root here is cast to LinearLayout, so a layout with a different root type cannot
 * be bound.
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

import com.valbelor.f.R;

public final class LayoutHomeDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView mIvMenuHead;

  @NonNull
  public final TextView mTvEmail;

  @NonNull
  public final TextView mTvFeedback;

  @NonNull
  public final TextView mTvPermission;

  @NonNull
  public final TextView mTvPrivacyPolicy;

  @NonNull
  public final TextView mTvScore;

  @NonNull
  public final TextView mTvShare;

  @NonNull
  public final TextView mTvUserAgreement;

  /**
   * Private, so instances come only from bind, which guarantees each of the eight view arguments
   * is non-null.
   */
  private LayoutHomeDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mIvMenuHead, @NonNull TextView mTvEmail,
      @NonNull TextView mTvFeedback, @NonNull TextView mTvPermission,
      @NonNull TextView mTvPrivacyPolicy, @NonNull TextView mTvScore,
      @NonNull TextView mTvShare, @NonNull TextView mTvUserAgreement) {
    this.rootView = rootView;
    this.mIvMenuHead = mIvMenuHead;
    this.mTvEmail = mTvEmail;
    this.mTvFeedback = mTvFeedback;
    this.mTvPermission = mTvPermission;
    this.mTvPrivacyPolicy = mTvPrivacyPolicy;
    this.mTvScore = mTvScore;
    this.mTvShare = mTvShare;
    this.mTvUserAgreement = mTvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller decides where the drawer content goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent is used only for layout params. The root is
    // added afterwards by addView, which throws a NullPointerException if attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.layout_home_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeDrawerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // The header image is searched first and the text views follow in declaration order. If
      // mTvPermission and mTvShare are both missing, the break happens at mTvPermission, and only
      // that ID is reported.
      id = R.id.mIvMenuHead;
      // findChildViewById looks through rootView's descendants, excluding rootView, and returns
      // null when the ID is not found.
      ImageView mIvMenuHead = ViewBindings.findChildViewById(rootView, id);
      if (mIvMenuHead == null) {
        break missingId;
      }

      id = R.id.mTvEmail;
      TextView mTvEmail = ViewBindings.findChildViewById(rootView, id);
      if (mTvEmail == null) {
        break missingId;
      }

      id = R.id.mTvFeedback;
      TextView mTvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (mTvFeedback == null) {
        break missingId;
      }

      id = R.id.mTvPermission;
      TextView mTvPermission = ViewBindings.findChildViewById(rootView, id);
      if (mTvPermission == null) {
        break missingId;
      }

      id = R.id.mTvPrivacyPolicy;
      TextView mTvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (mTvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.mTvScore;
      TextView mTvScore = ViewBindings.findChildViewById(rootView, id);
      if (mTvScore == null) {
        break missingId;
      }

      id = R.id.mTvShare;
      TextView mTvShare = ViewBindings.findChildViewById(rootView, id);
      if (mTvShare == null) {
        break missingId;
      }

      id = R.id.mTvUserAgreement;
      TextView mTvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (mTvUserAgreement == null) {
        break missingId;
      }

      // Every lookup passed; the root cast throws a ClassCastException if the inflated root is not
      // a LinearLayout.
      return new LayoutHomeDrawerBinding((LinearLayout) rootView, mIvMenuHead, mTvEmail,
          mTvFeedback, mTvPermission, mTvPrivacyPolicy, mTvScore, mTvShare, mTvUserAgreement);
    }
    // Reached only via a break, so id names the failed lookup; getResourceName resolves it to its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
