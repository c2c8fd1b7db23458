/*
 * Binds the dialog_score layout, a RelativeLayout root holding two images, a content LinearLayout,
 * a FrameLayout head, a ScaleRatingBar and a confirm text. inflate creates the views from the
 * layout and passes them to bind. bind collects the six children by id in field order and returns
 * a binding only if all exist; otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.valbelor.f.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valbelor.f.R;
import com.valbelor.f.views.ratingbar.ScaleRatingBar;

public final class DialogScoreBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivInstructions;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final FrameLayout rlHead;

    /**
     * ScaleRatingBar is the app's own rating view from the views.ratingbar package, bound like any
     * stock widget.
     */
    @NonNull
    public final ScaleRatingBar simpleRatingBar;

    @NonNull
    public final TextView tvConfirm;

    private DialogScoreBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
            @NonNull ImageView ivInstructions, @NonNull LinearLayout llContent,
            @NonNull FrameLayout rlHead, @NonNull ScaleRatingBar simpleRatingBar,
            @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivInstructions = ivInstructions;
        this.llContent = llContent;
        this.rlHead = rlHead;
        this.simpleRatingBar = simpleRatingBar;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogScoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no container and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogScoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false here keeps inflation from attaching; the check below performs the attach
        // explicitly when requested.
        View root = inflater.inflate(R.layout.dialog_score, parent, false);
        // A null parent combined with true fails in addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogScoreBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as a single exit for every failed lookup, carrying the id of the
        // missing view out in id.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_instructions;
            ImageView ivInstructions = ViewBindings.findChildViewById(rootView, id);
            if (ivInstructions == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.rl_head;
            FrameLayout rlHead = ViewBindings.findChildViewById(rootView, id);
            if (rlHead == null) {
                break missingId;
            }

            id = R.id.simpleRatingBar;
            ScaleRatingBar simpleRatingBar = ViewBindings.findChildViewById(rootView, id);
            if (simpleRatingBar == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the cast then requires the root to be a
            // RelativeLayout.
            return new DialogScoreBinding((RelativeLayout) rootView, ivClose, ivInstructions,
                    llContent, rlHead, simpleRatingBar, tvConfirm);
        }
        // For instance, with ll_content missing, iv_close and iv_instructions are found first and
        // the message reports ll_content's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
