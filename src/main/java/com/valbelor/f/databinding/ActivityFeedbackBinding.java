/*
 * Binds the activity_feedback layout, exposing two text inputs, a back image and a submit text
 * under a LinearLayout root. inflate creates the tree from the layout resource and delegates to
 * bind. bind resolves the four children by id in a fixed order and throws a NullPointerException
 * naming the first one absent.
 */
package com.valbelor.f.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valbelor.f.R;

public final class ActivityFeedbackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etContent;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvSubmit;

    private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
            @NonNull EditText etEmail, @NonNull ImageView ivBack, @NonNull TextView tvSubmit) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.etEmail = etEmail;
        this.ivBack = ivBack;
        this.tvSubmit = tvSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the inflated root gets no parent layout parameters and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; it is applied by hand after inflation, so
        // the view is added at most once.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the constructor call straight to the
        // error path, with id still holding the failed resource.
        missingId: {
            id = R.id.et_content;
            EditText etContent = ViewBindings.findChildViewById(rootView, id);
            if (etContent == null) {
                break missingId;
            }

            id = R.id.et_email;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            // Casting fails with ClassCastException when the supplied root is not a LinearLayout,
            // even though the child lookups have already succeeded.
            return new ActivityFeedbackBinding((LinearLayout) rootView, etContent, etEmail, ivBack,
                    tvSubmit);
        }
        // getResourceName turns the numeric id back into its package:type/name form, e.g. the
        // et_email entry if et_content was found and et_email was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
