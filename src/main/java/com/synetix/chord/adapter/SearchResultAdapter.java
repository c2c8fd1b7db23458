/*
 * Lists chord search results, one row per chord showing its root and type. Tapping a row's title
 * opens an ALTERNATIVES page for that chord through ChordsPageCreator and hides the soft keyboard.
 * Like ChordsAdapter it works directly on the list passed in, but addAllChords and clear don't
 * notify, so the caller decides when to refresh; clearAndNotify empties the list and refreshes.
 * Each ViewHolder keeps the chord last bound to its row, and its click listener reads that field
 * when tapped.
 */
package com.synetix.chord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.synetix.chord.App;
import com.synetix.chord.R;
import com.synetix.chord.activity.MainActivity;
import com.synetix.chord.dao.ChordDao;
import com.synetix.chord.enums.PageKindEnum;
import com.synetix.chord.model.ChordEntity;
import com.synetix.chord.util.ChordsPageCreator;
import com.synetix.chord.util.Constants;
import com.synetix.chord.util.InputUtils;
import com.synetix.chord.util.SingleOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends ArrayAdapter {

    private final ArrayList data;
    private final int resource;
    private final ChordsPageCreator pageCreator;
    private final ChordDao chordDao;
    private LayoutInflater inflater = null;

    public SearchResultAdapter(MainActivity activity, int resourceId, ArrayList items) {
        super(activity, resourceId);
        data = items;
        resource = resourceId;
        inflater = (LayoutInflater) App.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One page creator is shared by the listeners of every row.
        pageCreator = new ChordsPageCreator(activity);
        chordDao = new ChordDao();
    }

    public void addAllChords(List chords) {
        // Sends no notification; the caller must call notifyDataSetChanged once the new results
        // are in place.
        data.clear();
        data.addAll(chords);
    }

    @Override
    public void clear() {
        data.clear();
    }

    public void clearAndNotify() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ChordEntity getItem(int position) {
        return (ChordEntity) data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

        if (vi == null) {
            vi = inflater.inflate(resource, null);
            holder = new ViewHolder(vi);
            vi.setTag(holder);
        } else holder = (ViewHolder) vi.getTag();

        // For an empty list the row comes back without new text, so it still shows whatever it
        // last displayed.
        if (data.size() == 0 || data.size() < position) return vi;

        ChordEntity chord = (ChordEntity) data.get(position);
        // Set on every bind, so a recycled row's listener opens the chord the row shows now, not
        // the one it was built for.
        holder.chord = chord;
        holder.title.setVisibility(View.VISIBLE);
        // The root passes through getSharpChordWithFlat with false before display, and the type
        // gets a leading space, so a type of m7 shows as " m7" after the root text.
        holder.titleRoot.setText(Constants.getSharpChordWithFlat(chord.getRoot(), false));
        holder.titleType.setText(" " + chord.getType());

        return vi;
    }

    class ViewHolder {
        ChordEntity chord;
        View title;
        TextView titleRoot;
        TextView titleType;

        ViewHolder(View base) {
            title = base.findViewById(R.id.tv_chord_search_result_title);
            titleRoot = base.findViewById(R.id.tv_chord_search_result_root);
            titleType = base.findViewById(R.id.tv_chord_search_result_type);

            title.setOnClickListener(new SingleOnClickListener() {
                @Override
                public void onSingleClick(View v) {
                    pageCreator.createAndInitializePage(PageKindEnum.ALTERNATIVES, chord);
                    InputUtils.hideSoftKeyboard(v);
                }
            });
        }
    }
}
