/*
 * ListView adapter over a list of ChordEntity items that the caller supplies. Each row is shown
 * through a ChordOverview, built once per row view and kept in the view's tag. The list passed in
 * is used directly, so addAllChords and clear also change the caller's list, and both call
 * notifyDataSetChanged. Call setScreen before rows are drawn, because new ChordOverviews and every
 * showTitle call take the current screen value.
 */
package com.synetix.chord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.synetix.chord.App;
import com.synetix.chord.activity.MainActivity;
import com.synetix.chord.enums.PageKindEnum;
import com.synetix.chord.model.ChordEntity;
import com.synetix.chord.view.ChordOverview;

import java.util.ArrayList;
import java.util.List;

public class ChordsAdapter extends ArrayAdapter {

    private final ArrayList data;
    private final int resource;
    private final MainActivity activity;
    private LayoutInflater inflater = null;

    private PageKindEnum screen;

    public ChordsAdapter(MainActivity activity, int resourceId, ArrayList items) {
        // The superclass gets no items; getCount and getItem are overridden to read data instead.
        super(activity, resourceId);
        data = items;
        resource = resourceId;
        // The inflater comes from the static App context, not from the activity.
        inflater = (LayoutInflater) App.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }


    public void addAllChords(List chords) {
        data.clear();
        data.addAll(chords);
        notifyDataSetChanged();
    }

    @Override
    public void clear(){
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ChordOverview overview;

        // An empty list yields no row view at all.
        if (data.size() == 0) return null;
        ChordEntity chord = (ChordEntity) data.get(position);


        if (vi == null) {
            vi = inflater.inflate(resource, null);
            overview = new ChordOverview(vi, screen, activity);
            vi.setTag(overview);
        } else overview = (ChordOverview) vi.getTag();

        overview.setChord(chord);
        overview.showTitle(screen);

        return vi;
    }


    public void setScreen(PageKindEnum screen) {
        this.screen = screen;
    }
}
