/*
 * Gives typed access to the tips screen's content and title text views under a NestedScrollView
 * root. The inflate overloads produce the tree and pass it to bind, which finds both views and
 * throws if either is absent. A binding therefore always carries both text views.
 */
package com.valbelor.f.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valbelor.f.R;

public final class FragmentTipsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView mTvContent;

  @NonNull
  public final TextView mTvTitle;

  private FragmentTipsBinding(@NonNull NestedScrollView rootView, @NonNull TextView mTvContent,
      @NonNull TextView mTvTitle) {
    this.rootView = rootView;
    this.mTvContent = mTvContent;
    this.mTvTitle = mTvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added manually, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // The content view is checked first, so when both are missing only mTvContent appears in the
      // message.
      id = R.id.mTvContent;
      TextView mTvContent = ViewBindings.findChildViewById(rootView, id);
      if (mTvContent == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      // Any root that is not a NestedScrollView throws a ClassCastException here.
      return new FragmentTipsBinding((NestedScrollView) rootView, mTvContent, mTvTitle);
    }
    // id holds whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
