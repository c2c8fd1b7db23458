/*
 * Base for the pager's pages: onCreate stores the host activity as a MainActivity for subclasses
 * to use, subclasses fill in pageKind, and onViewCreated pads the root view's top by the status
 * bar height so content sits below it.
 */
package com.synetix.chord.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.synetix.chord.activity.MainActivity;
import com.synetix.chord.enums.PageKindEnum;
import com.synetix.chord.util.DisplayUtils;

public abstract class AbstractPageFragment extends Fragment {

    protected MainActivity activity;
    protected PageKindEnum pageKind;

    public MainActivity getMainActivity() {
        return activity;
    }

    public PageKindEnum getPageKind() {
        return pageKind;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the fragment is hosted by MainActivity.
        activity = (MainActivity) getActivity();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        v.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);
    }
}
