/*
 * Ties the activity_ad_main layout to typed references for its two buttons, a frame and a status
 * text. The inflate methods build the view tree and hand it to bind. bind looks up each child by
 * id and either returns a filled binding or throws, naming the first id it could not find.
 */
package com.valbelor.f.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valbelor.f.R;

public final class ActivityAdMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button bnJumpTest;

    @NonNull
    public final Button bnPlay;

    @NonNull
    public final FrameLayout homeban;

    @NonNull
    public final TextView tvState;

    private ActivityAdMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button bnJumpTest,
            @NonNull Button bnPlay, @NonNull FrameLayout homeban, @NonNull TextView tvState) {
        this.rootView = rootView;
        this.bnJumpTest = bnJumpTest;
        this.bnPlay = bnPlay;
        this.homeban = homeban;
        this.tvState = tvState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAdMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAdMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets parent supply layout parameters without adding
        // the view, so the add below happens at most once.
        View root = inflater.inflate(R.layout.activity_ad_main, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAdMainBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so breaking out leaves id set to the view
        // that was missing; the checks run in declaration order and stop at the first miss.
        missingId: {
            id = R.id.bn_jump_test;
            Button bnJumpTest = ViewBindings.findChildViewById(rootView, id);
            if (bnJumpTest == null) {
                break missingId;
            }

            id = R.id.bn_play;
            Button bnPlay = ViewBindings.findChildViewById(rootView, id);
            if (bnPlay == null) {
                break missingId;
            }

            id = R.id.homeban;
            FrameLayout homeban = ViewBindings.findChildViewById(rootView, id);
            if (homeban == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout.
            return new ActivityAdMainBinding((ConstraintLayout) rootView, bnJumpTest, bnPlay,
                    homeban, tvState);
        }
        // For example, if bn_play and tv_state were both absent, only bn_play's resource name
        // would reach this message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
