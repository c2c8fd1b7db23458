/*
 * Builds the fretboard table when the view is created: 13 rows for frets 0 to 12, each holding 6
 * note cells whose names come from SoundManager.stringnames. Each cell plays
 * SoundManager.string_guitar_id for its string and fret, but only once the sound manager exists
 * and every sound has loaded. The host activity must implement OnFragmentInteractionListener to
 * attach, and it must be a MainActivity to create the view.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valbelor.guitlearn.R;

/**
 * The whole fretboard at a glance: for each fret (rows, 0 = open) and string (columns, low E at
 * the left) the note's name; a tap plays that note once the sounds are loaded.
 */
public class Fragment_Guitar_View extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private OnFragmentInteractionListener mListener;

    public static Fragment_Guitar_View newInstance(String param1, String param2) {
        Fragment_Guitar_View fragment = new Fragment_Guitar_View();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public Fragment_Guitar_View() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without the listener interface fails at once with a
        // RuntimeException.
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
        View view = inflater.inflate(R.layout.fragment_guitar_view, container, false);
        // The cast below throws ClassCastException if the host is not a MainActivity.
        getActivity().setTitle("");
        ((MainActivity) getActivity()).setActionBarImage(R.drawable.hv_guitar);
        TableLayout table = view.findViewById(R.id.table1);
        // 13 rows of 6 cells each, so 78 note cells in all.
        for (int fret = 0; fret < 13; fret++) {
            TableRow row = new TableRow(getActivity());
            // Counting down from 5 puts string index 5 in the first, leftmost column.
            for (int s = 5; s >= 0; s--) {
                // The lambda needs effectively final copies, so each cell keeps its own string and
                // fret.
                final int string = s, f = fret;
                TextView note = new TextView(getActivity());
                note.setText(SoundManager.stringnames[s][fret]);
                note.setGravity(android.view.Gravity.CENTER);
                note.setPadding(4, 12, 4, 12);
                note.setBackgroundResource(R.drawable.pianolike);
                note.setOnClickListener(v -> {
                    // Taps are dropped, not queued, until loadstatus_counter reaches total_sounds.
                    // With no sound manager nothing plays.
                    if (App_World.getSoundManager() != null && SoundManager.loadstatus_counter == SoundManager.total_sounds) {
                        SoundManager.play(SoundManager.string_guitar_id[string][f]);
                    }
                });
                // Width 0 with weight 1 splits the row width equally among the six cells.
                row.addView(note, new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1));
            }
            table.addView(row);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference so it is not kept after detaching.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
