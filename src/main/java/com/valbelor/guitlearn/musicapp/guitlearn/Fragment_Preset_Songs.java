/*
 * Reads every row of the custom_preset and preset tables into parallel title and chord lists when
 * the view is built, and shows the titles in a plain list. The database is opened, read and closed
 * within onCreateView, so nothing stays open while the list is shown. Both the row click and the
 * cancel label leave the same way: they start the simulator activity and finish the host, so Back
 * from the simulator does not return to this screen.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valbelor.guitlearn.R;

import java.util.ArrayList;

/**
 * Lists built-in and custom presets. Picking one makes it the simulator's current song and opens
 * the simulator.
 */
public class Fragment_Preset_Songs extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    SQLiteDatabase database;
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    Button menu;
    ListView preset;
    TextView cancel;
    /**
     * The two lists are parallel: index i of each holds column 1 and column 2 of the same query
     * row.
     */
    ArrayList preset_title = new ArrayList();
    ArrayList preset_chords = new ArrayList();
    public static Fragment_Preset_Songs newInstance(String param1, String param2) {
        Fragment_Preset_Songs fragment = new Fragment_Preset_Songs();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public Fragment_Preset_Songs() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener; otherwise attaching throws a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_preset_songs, container, false);
        preset = (ListView) view.findViewById(R.id.preset);
        // listPairedClickItem is set by a field initializer, so it already exists when this line
        // runs.
        preset.setOnItemClickListener(listPairedClickItem);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent setintent = new Intent(getActivity(), Activity_Guitar_Simulator.class);
                // The "preload" extra is passed only on cancel. Picking a preset opens the
                // simulator without it, after setting simulator_currentload.
                setintent.putExtra("preload", "true");
                startActivity(setintent);
                // Finishing the host after starting the simulator removes this screen from the
                // back stack.
                getActivity().finish();
                return;
            }
        });
        DBController controller = new DBController(getActivity());
        database = controller.getWritableDatabase();
        // UNION drops rows that are identical in every column across both tables. Rows that differ
        // in any column all appear, even when they share a title.
        Cursor cursor = database.rawQuery("SELECT  * FROM custom_preset union SELECT * FROM preset", null);
        // moveToFirst returns false for an empty result, which leaves both lists empty and the
        // list view blank.
        if (cursor.moveToFirst()) {
            do {
                preset_title.add(cursor.getString(1));
                preset_chords.add(cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        ArrayAdapter simpleadapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, preset_title);
        preset.setAdapter(simpleadapter);
        // The cast on the next line requires the host to be MainActivity; any other host throws a
        // ClassCastException there.
        getActivity().setTitle("");
        ((MainActivity) getActivity()).setActionBarImage(R.drawable.preset);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private ListView.OnItemClickListener listPairedClickItem = new ListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View view, int arg2, long arg3) {
            // The clicked row is found by its visible text.
            String info = ((TextView) view).getText().toString();
            // The simulator loads the song named by the setting simulator_currentload.
            new common_functions().write_setting(getActivity(), "simulator_currentload", info);
            Intent setintent = new Intent(getActivity(), Activity_Guitar_Simulator.class);
            startActivity(setintent);
            getActivity().finish();
        }
    };


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
