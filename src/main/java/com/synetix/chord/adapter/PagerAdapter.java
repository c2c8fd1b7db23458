/*
 * Supplies the ViewPager's pages from a list that starts as a chooser page plus one variable page,
 * chosen by the settings_right_page preference; addItem can add more. getItemPosition tells the
 * pager which existing fragments keep their place after notifyDataSetChanged. Pages other than the
 * chooser come from MainActivity's getters, so the activity must build them before this adapter is
 * constructed, and goToNextPage also needs setPager to have been called.
 */
package com.synetix.chord.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.synetix.chord.activity.MainActivity;
import com.synetix.chord.enums.PageKindEnum;
import com.synetix.chord.enums.RightPageSetting;
import com.synetix.chord.fragment.AbstractPageFragment;
import com.synetix.chord.fragment.ChordChooserFragment;
import com.synetix.chord.util.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter extends FragmentStatePagerAdapter {

    private final FragmentManager mFragmentManager;
    private MainActivity activity;
    private List fragments;
    private AbstractPageFragment variablePageFragment;

    public PagerAdapter(FragmentManager fm, MainActivity activity) {
        super(fm);
        mFragmentManager = fm;
        this.activity = activity;
        fragments = new ArrayList<Fragment>();

        // valueOf needs the stored string to match a RightPageSetting constant name exactly; App
        // writes a default for this key. Only SEARCH and FAVS set variablePageFragment here.
        RightPageSetting rightPageSetting = RightPageSetting.valueOf(StorageUtils.loadStringPref("settings_right_page"));

        switch (rightPageSetting) {
            case SEARCH:
                variablePageFragment = activity.getSearchFragment();
                break;
            case FAVS:
                variablePageFragment = activity.getFavsFragment();
                break;
        }

        // The chooser is created fresh for each adapter, unlike the pages taken from the activity.
        fragments.add(new ChordChooserFragment());
        fragments.add((variablePageFragment));
    }

    public void addItem(AbstractPageFragment fragment) {
        // A fragment already in the list is ignored, so adding it twice leaves the count
        // unchanged.
        if (fragments.contains(fragment)) return;

        fragments.add(fragment);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 always reads variablePageFragment, which updateVariablePage puts back at
        // index 1. For example, [chooser, var, extra] becomes [chooser, newVar, extra].
        if (position == 1) return variablePageFragment;

        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Any page whose kind differs from the current variable page is reported gone, so the
        // pager drops it and asks getItem again. A page that matches and is still in the list
        // keeps its place. For example, after a switch from FAVS to SEARCH, the old favourites
        // fragment returns POSITION_NONE.
        if (!((AbstractPageFragment) object).getPageKind().equals(variablePageFragment.getPageKind()))
            return POSITION_NONE;

        if (fragments.contains(object)) return POSITION_UNCHANGED;

        return POSITION_NONE;
    }

    public void goToNextPage() {
        // Reads the pager through MainActivity and moves one page to the right with a smooth
        // scroll.
        if (activity.getPager().getCurrentItem() < getCount()) {
            activity.getPager().setCurrentItem(activity.getPager().getCurrentItem() + 1, true);
        }
    }

    public void remove(int fragmentNumber) {
        // Indexes at or past the end are ignored, and no notification is sent for them.
        if (fragmentNumber < fragments.size()) {
            fragments.remove(fragmentNumber);
            notifyDataSetChanged();
        }
    }

    public void removeUnusedFragments (int lastPage) {
        // Drops the last page only when lastPage equals the CHORDS page number and exactly three
        // pages exist, so [chooser, var, extra] shrinks to [chooser, var].
        if (lastPage == PageKindEnum.CHORDS.getPageNum() && fragments.size() == 3)
            remove(fragments.size() - 1);
    }

    /**
     * If the kind is unchanged, nothing happens. Otherwise the old fragment leaves both the
     * FragmentManager and the list, and the new one takes its place at index 1, before any page
     * added by addItem. A SEARCH page is initialised only after notifyDataSetChanged.
     */
    public void updateVariablePage(PageKindEnum pageKind) {
        if (pageKind.equals(variablePageFragment.getPageKind())) return;
        // commit is asynchronous, so the fragment leaves the manager after this method returns,
        // while the list change below takes effect at once.
        mFragmentManager.beginTransaction().remove(variablePageFragment).commit();
        fragments.remove(variablePageFragment);
        switch (pageKind) {
            case FAVS:
                variablePageFragment = activity.getFavsFragment();
                break;
            case SEARCH:
                variablePageFragment = activity.getSearchFragment();
                break;
            case CHORDS:
                variablePageFragment = activity.getChordFragment();
                break;
        }

        fragments.add(1, variablePageFragment);
        notifyDataSetChanged();

        if (PageKindEnum.SEARCH.equals(variablePageFragment.getPageKind())) activity.getSearchFragment().initFragment();
    }
}
