/*
 * Shows favorite chords using ChordFragment's views and adapter. It fills them from the DAO's
 * favorites right after the parent's onCreateView and shows an empty view when there are none.
 * While started, it reloads on FavoritesUpdate events and on changes to three display settings.
 */
package com.synetix.chord.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetix.chord.R;
import com.synetix.chord.enums.PageKindEnum;
import com.synetix.chord.model.ChordEntity;
import com.synetix.chord.model.events.FavoritesUpdate;
import com.synetix.chord.model.events.SettingsUpdate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class FavsFragment extends ChordFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overrides whatever pageKind super read from the arguments, before onCreateView passes it
        // to the adapter.
        pageKind = PageKindEnum.FAVS;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View emptyView = v.findViewById(R.id.empty_view);
        // Must follow super.onCreateView, which creates the views and adapter this uses.
        initFragment();
        list.setEmptyView(emptyView);

        ((TextView) v.findViewById(R.id.tv_no_items_title)).setText(R.string.no_items_favs);
        ((TextView) v.findViewById(R.id.tv_no_items_subtitle)).setText(R.string.no_items_favs_subtitle);

        return v;
    }

    private void initFragment() {
        titleRoot.setText(R.string.favorites);
        titleType.setText("");
        subtitle.setText("");
        List<ChordEntity> entityList = activity.getChordDao().getAllFavs();

        adapter.addAllChords(entityList);
        list.setAdapter(adapter);
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart so events reach this page only while it is started.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onFavsUpdate(FavoritesUpdate update) {
        List<ChordEntity> favs = activity.getChordDao().getAllFavs();
        adapter.addAllChords(favs);
    }

    @Subscribe
    public void onSettingsSet(SettingsUpdate update) {
        // Any other setting key is ignored.
        if ("settings_show_finger_num".equals(update.getSetting()) || "settings_show_strum_tone".equals(update.getSetting())
                || "setting_hand".equals(update.getSetting())) {
            // initFragment also resets the titles and reattaches the adapter, so the rows are
            // bound again.
            initFragment();
        }
    }
}
