/*
 * Loads every row of the custom_chords table into User items tagged "cchord", then shows them in a
 * ListView through UserCustomAdapter with the listview_row2 row layout. The database is read once,
 * when the view is created, and is closed before the adapter is set. When the table has no rows,
 * the view R.id.msg is shown in place of the list. Like the other fragments, it refuses to attach
 * to a host without OnFragmentInteractionListener.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.valbelor.guitlearn.R;

import java.util.ArrayList;

/**
 * The user's custom chords (table custom_chords): name and code, with delete.
 */
public class Fragment_List_Custom_Chord extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private OnFragmentInteractionListener mListener;
    /**
     * The list handed to UserCustomAdapter, and the one the adapter shows.
     */
    ArrayList<User> chords = new ArrayList<>();

    public static Fragment_List_Custom_Chord newInstance(String param1, String param2) {
        Fragment_List_Custom_Chord fragment = new Fragment_List_Custom_Chord();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public Fragment_List_Custom_Chord() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener interface makes attaching throw a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_custom_chord, container, false);
        getActivity().setTitle("");
        SQLiteDatabase database = new DBController(getActivity()).getReadableDatabase();
        // Columns are read by position (1 and 2), so this depends on the table's column order.
        // Column 0 is never read.
        Cursor cursor = database.rawQuery("select * from custom_chords", null);
        // The cursor starts before the first row, so each row is visited once. An empty table
        // leaves the list empty.
        while (cursor.moveToNext()) {
            chords.add(new User(cursor.getString(1), cursor.getString(2), "cchord"));
        }
        // The adapter works from the User list alone, so the cursor and database can be closed
        // first.
        cursor.close();
        database.close();
        ListView list = view.findViewById(R.id.custom_chords_list);
        // ListView shows R.id.msg whenever the adapter has no items.
        list.setEmptyView(view.findViewById(R.id.msg));
        list.setAdapter(new UserCustomAdapter(getActivity(), R.layout.listview_row2, chords));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
