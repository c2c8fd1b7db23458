/*
 * Binds the activity_null_test layout, which exposes no child views; the binding only wraps its
 * LinearLayout root for getRoot.
 */
package com.valbelor.f.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valbelor.f.R;

public final class ActivityNullTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityNullTestBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNullTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNullTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, provides layout parameters only; attaching is done by the
        // explicit addView below.
        View root = inflater.inflate(R.layout.activity_null_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNullTestBinding bind(@NonNull View rootView) {
        // With no child lookups to fail on, this explicit check is the only guard against a null
        // root before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than LinearLayout throws ClassCastException.
        return new ActivityNullTestBinding((LinearLayout) rootView);
    }
}
