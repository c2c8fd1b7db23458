/*
 * Hosts the chord screens. onCreate builds the search and favourites fragments plus three
 * ChordFragment instances that differ only in their pageKind argument (CHORDS, ALTERNATIVES,
 * GROUP), creates the ChordDao and starts OpenDbAsyncTask. The pager and its adapter aren't built
 * here: they arrive through setPager and setPagerAdapter, and PagerAdapter takes the fragments
 * back through the getters. Between onStart and onStop the activity listens on the default
 * EventBus and turns the keep-screen-on flag on or off when that setting changes.
 */
package com.synetix.chord.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.synetix.chord.R;
import com.synetix.chord.adapter.PagerAdapter;
import com.synetix.chord.async.OpenDbAsyncTask;
import com.synetix.chord.dao.ChordDao;
import com.synetix.chord.enums.PageKindEnum;
import com.synetix.chord.fragment.ChordFragment;
import com.synetix.chord.fragment.FavsFragment;
import com.synetix.chord.fragment.SearchFragment;
import com.synetix.chord.model.events.SettingsUpdate;
import com.synetix.chord.util.StorageUtils;
import com.synetix.chord.view.ParallaxViewPager;
import com.leaf.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends FragmentActivity {

    /**
     * Null until setPagerAdapter is called.
     */
    PagerAdapter pagerAdapter;
    ParallaxViewPager pager;

    SearchFragment searchFragment;
    FavsFragment favsFragment;
    ChordFragment chordFragment;
    ChordFragment groupFragment;
    ChordFragment chordAlternativesFragment;
    ChordDao chordDao;

    @Override
    public void onBackPressed() {
        // From page 2, Back goes to page 1 and then to page 0. Only on page 0, or when no pager
        // has been set, does the default Back handling finish the activity.
        if (pager != null && pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        } else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chord_main);
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setLightMode(this);

        // Each fragment is built once here and shared. The getters return these same instances, so
        // PagerAdapter's contains and remove match them by identity.
        searchFragment = new SearchFragment();
        favsFragment = new FavsFragment();

        //chordsfragment
        chordFragment = new ChordFragment();
        Bundle args = new Bundle();
        // The three bundles differ only in the value stored under the key pageKind.
        args.putSerializable("pageKind", PageKindEnum.CHORDS);
        chordFragment.setArguments(args);

        //chordAlternativeFragment
        chordAlternativesFragment = new ChordFragment();
        Bundle alternativesArgs = new Bundle();
        alternativesArgs.putSerializable("pageKind", PageKindEnum.ALTERNATIVES);
        chordAlternativesFragment.setArguments(alternativesArgs);

        //group
        groupFragment = new ChordFragment();
        Bundle groupArgs = new Bundle();
        groupArgs.putSerializable("pageKind", PageKindEnum.GROUP);
        groupFragment.setArguments(groupArgs);

        chordDao = new ChordDao();
        // Runs as an AsyncTask, so onCreate carries on without waiting for it.
        new OpenDbAsyncTask(this).execute();


        // Applies the stored setting at launch; later changes come through onSettingsSet.
        if (StorageUtils.loadBoolPref("settings_keep_screen_on")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Subscribe
    public void onSettingsSet(SettingsUpdate settingsUpdate) {
        // Any other setting is ignored. The value arrives as text, so parseBoolean turns "true" in
        // any letter case into on and everything else, null included, into off.
        if (!"settings_keep_screen_on".equals(settingsUpdate.getSetting())) return;
        if (Boolean.parseBoolean(settingsUpdate.getValue())) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the pair balanced, so updates posted
        // while the activity is stopped don't reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public PagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public void setPagerAdapter(PagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    public ParallaxViewPager getPager() {
        return pager;
    }

    public void setPager(ParallaxViewPager pager) {
        this.pager = pager;
    }

    public SearchFragment getSearchFragment() {
        return searchFragment;
    }

    public FavsFragment getFavsFragment() {
        return favsFragment;
    }

    public ChordFragment getChordFragment() {
        return chordFragment;
    }

    public ChordFragment getChordAlternativesFragment() {
        return chordAlternativesFragment;
    }

    public ChordFragment getGroupFragment() {
        return groupFragment;
    }

    public ChordDao getChordDao() {
        return chordDao;
    }
}
