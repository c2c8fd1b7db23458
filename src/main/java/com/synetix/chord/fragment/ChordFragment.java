/*
 * Shows a grid of chords for a CHORDS, ALTERNATIVES or GROUP page. onCreate reads the page kind
 * from the arguments, onCreateView builds an empty ChordsAdapter for that kind, and
 * initializeFragment then sets the titles and loads chords from the activity's DAO by root, by
 * root and type, or by type. initializeFragment needs onCreateView to have run first, since it
 * uses the views and adapter created there.
 */
package com.synetix.chord.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.synetix.chord.R;
import com.synetix.chord.activity.MainActivity;
import com.synetix.chord.adapter.ChordsAdapter;
import com.synetix.chord.enums.PageKindEnum;
import com.synetix.chord.model.ChordEntity;
import com.synetix.chord.util.Constants;
import com.synetix.chord.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ChordFragment extends AbstractPageFragment {

    private static final String TAG = "ChordFragment";


    TextView titleRoot;
    TextView titleType;
    TextView subtitle;
    GridView list;


    ChordsAdapter adapter;

    /**
     * Any other kind, or a null pageKind, matches no branch and only reattaches the adapter.
     */
    public void initializeFragment(ChordEntity entity) {

        if (PageKindEnum.CHORDS.equals(pageKind)) {
            titleRoot.setText(Constants.getSharpChordWithFlat(entity.getRoot(), true));
            titleType.setText("");
            subtitle.setText(R.string.chords);
            String root = entity.getRoot();
            List<ChordEntity> allChord = activity.getChordDao().findAllByRoot(root);
            adapter.addAllChords(allChord);

        }
        else if (PageKindEnum.ALTERNATIVES.equals(pageKind)) {
            titleRoot.setText(Constants.getSharpChordWithFlat(entity.getRoot(), true));
            // The leading space separates the type from the root shown in titleRoot.
            titleType.setText(" " + entity.getType());
            subtitle.setText(R.string.variants);
            String root = entity.getRoot();
            String type = entity.getType();
            List<ChordEntity> filteredChord = activity.getChordDao().findAllByRootAndType(root, type);

            adapter.addAllChords(filteredChord);

        } else if (PageKindEnum.GROUP.equals(pageKind)) {
            // A group page lists one type across all roots, so the root title is blanked.
            titleRoot.setText("");
            titleType.setText(entity.getType());
            subtitle.setText(R.string.chords);
            String type = entity.getType();
            List<ChordEntity> chordsWithType = activity.getChordDao().findAllByType(type);
            adapter.addAllChords(chordsWithType);
        }
        // Setting the adapter again makes the grid rebind to the chords just added.
        list.setAdapter(adapter);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments pageKind stays null unless a subclass sets it.
            pageKind = (PageKindEnum) args.getSerializable("pageKind");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chord_chord, null);
        titleRoot = v.findViewById(R.id.tv_chord_title_root);
        titleType = v.findViewById(R.id.tv_chord_title_type);
        subtitle = v.findViewById(R.id.tv_chord_subtitle);
        list = v.findViewById(R.id.lv_list);
        this.adapter = new ChordsAdapter((MainActivity) getActivity(), R.layout.chord_adapter_item, new ArrayList<ChordEntity>());

        // Relies on onCreate having already set pageKind, which happens because onCreate runs
        // before onCreateView in the fragment lifecycle.
        adapter.setScreen(pageKind);
        Log.e(TAG, "onCreateView: " + (v == null) + "    " + (list == null) + "   " + (adapter == null));

        list.setAdapter(adapter);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        View lv = v.findViewById(R.id.lv_list);
        // Bottom padding by the navigation bar height lets the last row scroll clear of the bar;
        // super has already padded the root view's top.
        lv.setPadding(lv.getPaddingLeft(), lv.getPaddingTop(), lv.getPaddingRight(), DisplayUtils.getNavBarHeight());

    }


}
