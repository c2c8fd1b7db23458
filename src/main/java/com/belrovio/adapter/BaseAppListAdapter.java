package com.belrovio.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a plain list of items; subclasses make the rows in getView.
 */
public abstract class BaseAppListAdapter extends BaseAdapter {

    private final List<Object> data = new ArrayList<>();

    public List<Object> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
