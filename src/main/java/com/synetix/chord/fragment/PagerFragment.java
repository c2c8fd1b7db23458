/*
 * Creates the main paged view. It builds a PagerAdapter, wires it to the ParallaxViewPager, hands
 * both to MainActivity so other code can reach them, and attaches a PageSwitchListener. When a
 * stored flag is not set, it also shows the quick start dialog.
 */
package com.synetix.chord.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.synetix.chord.R;
import com.synetix.chord.activity.MainActivity;
import com.synetix.chord.adapter.PagerAdapter;
import com.synetix.chord.dialog.QuickStart;
import com.synetix.chord.listener.PageSwitchListener;
import com.synetix.chord.util.StorageUtils;
import com.synetix.chord.view.ParallaxViewPager;

import org.greenrobot.eventbus.EventBus;

public class PagerFragment extends Fragment {

    ParallaxViewPager mViewPager;
    PageSwitchListener pageSwitchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        final PagerAdapter adapter = new PagerAdapter(getFragmentManager(), (MainActivity) getActivity());

        mViewPager = view.findViewById(R.id.mainViewPager);

        mViewPager.setAdapter(adapter);

        // Keeps up to three pages on each side of the current one alive instead of recreating
        // them.
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.setScaleType(ParallaxViewPager.FIT_HEIGHT);
        // Starts on the first page, slot 0.
        mViewPager.setCurrentItem(0);
        ((MainActivity) getActivity()).setPagerAdapter(adapter);
        ((MainActivity) getActivity()).setPager(mViewPager);

        // The switch listener receives both the adapter and the root view so it can react to page
        // changes. It stays on the event bus until this view is destroyed.
        pageSwitchListener = new PageSwitchListener(adapter, view);
        mViewPager.addOnPageChangeListener(pageSwitchListener);

        // Shows whenever loadBoolPref returns false; nothing in this method sets the flag.
        if (!StorageUtils.loadBoolPref("quick_start_shown")) {
            new QuickStart(getActivity()).show();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here rather than in onStop because the listener is created along with the
        // view in onCreateView.
        EventBus.getDefault().unregister(pageSwitchListener);
    }
}
