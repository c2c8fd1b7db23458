/*
 * A fragment that lists eleven chord-diagram lesson cards and offers a chord search dialog from
 * its options menu. Each card is marked read when a stored setting for its lesson equals "1". A
 * tap on a card swaps in a details fragment that is told which lesson to show. The search action
 * opens a dialog whose autocomplete list resolves a chord name into fret, finger and note arrays
 * and draws them in a ChordView. The host activity must implement OnFragmentInteractionListener,
 * which is enforced on attach.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.android.material.button.MaterialButton;
import com.valbelor.guitlearn.R;

/**
 * Acts as the shared click listener for every lesson card, so all navigation goes through the
 * single onClick switch on view ids.
 */
public class Fragment_Chord_Diagram_Main extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Helper used both for reading per-lesson settings and for the chord lookups in the search
     * dialog.
     */
    private common_functions cf = new common_functions();
    /**
     * Reassigned on every searchaction call, so it holds the most recently inflated dialog layout.
     */
    View customDialogView;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    /**
     * Kept as a field so the cancel button's listener can dismiss the dialog that searchaction
     * created.
     */
    private CFAlertDialog alertDialog;

    public Fragment_Chord_Diagram_Main() {
    }

    /**
     * Stores the parameters in the arguments bundle rather than in fields, so they survive the
     * framework recreating the fragment through the empty constructor; onCreate copies them into
     * mParam1 and mParam2.
     */
    public static Fragment_Chord_Diagram_Main newInstance(String param1, String param2) {
        Fragment_Chord_Diagram_Main fragment = new Fragment_Chord_Diagram_Main();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException if the host activity does not implement the
        // interface, so mListener is never a wrong type while attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }


    public void onButtonPressed(Uri uri) {
        // mListener is null before onAttach and after onDetach, so calls outside that window are
        // silently ignored.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Without this the framework would not call onCreateOptionsMenu or onOptionsItemSelected,
        // and the search action would never appear.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu supplies the action_search item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.chord_diagram_main_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View mainView = inflater.inflate(R.layout.fragment_chord_diagram_main, container, false);

        LinearLayout ll = mainView.findViewById(R.id.ll_category);
        // One LayoutParams instance is reused for every card: each card fills the row width and
        // takes its own content height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Add 1st Lesson
        CC_Card_Chord_Diagram les_1 = new CC_Card_Chord_Diagram(getActivity());
        les_1.setTitleText("第一课");
        les_1.setdescriptionText(getString(R.string.chord_les1));
        Log.d("huhu", "I am here");
        Log.d("huhu", cf.read_setting(getActivity(), "cl1"));
        // The settings key for each card is "cl" followed by the lesson_id that onClick sends for
        // the same card, for example "clopen_chords" for "open_chords". This mapping holds for all
        // eleven cards, so a renamed lesson must change both places.
        if (cf.read_setting(getActivity(), "clopen_chords").equals("1")) {
            les_1.markread();
            Log.d("huhu", "its equal");
        }
        les_1.setimage(R.drawable.icon_v_cube);
        // onClick switches on view.getId() against 201 to 211, so the id given here must match the
        // one its case expects, or the tap does nothing.
        les_1.setcrdid(201);
        // The fragment itself handles the click, so this card's navigation depends on the id set
        // just above.
        les_1.setOnClickListener(this);
        ll.addView(les_1, lp);

        // Add 2nd Lesson
        CC_Card_Chord_Diagram les_2 = new CC_Card_Chord_Diagram(getActivity());
        les_2.setTitleText("第二课");
        les_2.setdescriptionText(getString(R.string.chord_les2));
        if (cf.read_setting(getActivity(), "clopen_minor_seventh").equals("1")) {
            les_2.markread();
        }
        les_2.setimage(R.drawable.icon_v_cube);
        les_2.setcrdid(202);
        les_2.setOnClickListener(this);
        ll.addView(les_2, lp);
        // Add 3rd Lesson
        CC_Card_Chord_Diagram les_3 = new CC_Card_Chord_Diagram(getActivity());
        les_3.setTitleText("第三课");
        les_3.setdescriptionText(getString(R.string.chord_les3));
        if (cf.read_setting(getActivity(), "clopen_suspended_chords").equals("1")) {
            les_3.markread();
        }
        les_3.setimage(R.drawable.icon_v_cube);
        les_3.setcrdid(203);
        les_3.setOnClickListener(this);
        ll.addView(les_3, lp);

        // Add 4th Lesson
        CC_Card_Chord_Diagram les_4 = new CC_Card_Chord_Diagram(getActivity());
        les_4.setTitleText("第四课");
        les_4.setdescriptionText(getString(R.string.chord_les4));
        if (cf.read_setting(getActivity(), "clss_barre_chords").equals("1")) {
            les_4.markread();
        }
        les_4.setimage(R.drawable.icon_v_cube);
        les_4.setcrdid(204);
        les_4.setOnClickListener(this);
        ll.addView(les_4, lp);



        // Add 5th Lesson
        CC_Card_Chord_Diagram les_5 = new CC_Card_Chord_Diagram(getActivity());
        les_5.setTitleText("第五课");
        les_5.setdescriptionText(getString(R.string.chord_les5));
        if (cf.read_setting(getActivity(), "clfs_barre_chords").equals("1")) {
            les_5.markread();
        }
        les_5.setimage(R.drawable.icon_v_cube);
        les_5.setcrdid(205);
        les_5.setOnClickListener(this);
        ll.addView(les_5, lp);

        // Add 6th Lesson
        CC_Card_Chord_Diagram les_6 = new CC_Card_Chord_Diagram(getActivity());
        les_6.setTitleText("第六课");
        les_6.setdescriptionText(getString(R.string.chord_les6));
        if (cf.read_setting(getActivity(), "clopen_two_chords").equals("1")) {
            les_6.markread();
        }
        les_6.setimage(R.drawable.icon_v_cube);
        les_6.setcrdid(206);
        les_6.setOnClickListener(this);
        ll.addView(les_6, lp);

        // Add 7th Lesson
        CC_Card_Chord_Diagram les_7 = new CC_Card_Chord_Diagram(getActivity());
        les_7.setTitleText("第七课");
        les_7.setdescriptionText(getString(R.string.chord_les7));
        if (cf.read_setting(getActivity(), "clmovable_two_chords").equals("1")) {
            les_7.markread();
        }
        les_7.setimage(R.drawable.icon_v_cube);
        les_7.setcrdid(207);
        les_7.setOnClickListener(this);
        ll.addView(les_7, lp);

        // Add 8th Lesson
        CC_Card_Chord_Diagram les_8 = new CC_Card_Chord_Diagram(getActivity());
        les_8.setTitleText("第八课");
        les_8.setdescriptionText(getString(R.string.chord_les8));
        if (cf.read_setting(getActivity(), "clopen_maj_7th_chords").equals("1")) {
            les_8.markread();
        }
        les_8.setimage(R.drawable.icon_v_cube);
        les_8.setcrdid(208);
        les_8.setOnClickListener(this);
        ll.addView(les_8, lp);

        // Add 9th Lesson
        CC_Card_Chord_Diagram les_9 = new CC_Card_Chord_Diagram(getActivity());
        les_9.setTitleText("第九课");
        les_9.setdescriptionText(getString(R.string.chord_les9));
        if (cf.read_setting(getActivity(), "clmoveable_maj_7th_chords").equals("1")) {
            les_9.markread();
        }
        les_9.setimage(R.drawable.icon_v_cube);
        les_9.setcrdid(209);
        les_9.setOnClickListener(this);
        ll.addView(les_9, lp);

        // Add 10th Lesson
        CC_Card_Chord_Diagram les_10 = new CC_Card_Chord_Diagram(getActivity());
        les_10.setTitleText("第十课");
        les_10.setdescriptionText(getString(R.string.chord_les10));
        if (cf.read_setting(getActivity(), "clopen_min_11th_chords").equals("1")) {
            les_10.markread();
        }
        les_10.setimage(R.drawable.icon_v_cube);
        les_10.setcrdid(210);
        les_10.setOnClickListener(this);
        ll.addView(les_10, lp);

        // Add 11th Lesson
        CC_Card_Chord_Diagram les_11 = new CC_Card_Chord_Diagram(getActivity());
        les_11.setTitleText("第十一课");
        les_11.setdescriptionText(getString(R.string.chord_les11));
        if (cf.read_setting(getActivity(), "clmoveable_min_11th_chords").equals("1")) {
            les_11.markread();
        }
        les_11.setimage(R.drawable.icon_v_cube);
        les_11.setcrdid(211);
        les_11.setOnClickListener(this);
        ll.addView(les_11, lp);

        // Clears the activity title while this list is on screen.
        getActivity().setTitle("");
        return mainView;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference ends the attach window, so onButtonPressed becomes a no-op and
        // the activity is no longer reachable from here.
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        // A fresh details fragment and bundle are built on every tap. An id outside 201 to 211
        // matches no case, so both are discarded and nothing changes.
        Bundle bundle = new Bundle();
        FragmentManager fragmentManager;
        SubFragment_Chord_Diagram_Details details;
        fragmentManager = getActivity().getSupportFragmentManager();
        details = new SubFragment_Chord_Diagram_Details();
        switch (view.getId()) {
            case 201:
                // The details fragment receives the lesson under the key "lesson_id"; replace
                // swaps it into content_frame and addToBackStack lets Back return to this list.
                bundle.putString("lesson_id", "open_chords");
                details.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, details).addToBackStack("Fragment_Theory_Lesson_Main").commit();
                break;
            case 202:
                bundle.putString("lesson_id", "open_minor_seventh");
                details.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, details).addToBackStack("Fragment_Theory_Lesson_Main").commit();
                break;
            case 203:
                bundle.putString("lesson_id", "open_suspended_chords");
                details.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, details).addToBackStack("Fragment_Chord_Diagram_Main").commit();
                break;
            case 204:
                bundle.putString("lesson_id", "ss_barre_chords");
                details.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, details).addToBackStack("Fragment_Chord_Diagram_Main").commit();
                break;
            case 205:
                bundle.putString("lesson_id", "fs_barre_chords");
                details.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, details).addToBackStack("Fragment_Chord_Diagram_Main").commit();
                break;
            case 206:
                bundle.putString("lesson_id", "open_two_chords");
                details.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, details).addToBackStack("Fragment_Chord_Diagram_Main").commit();
                break;
            case 207:
                bundle.putString("lesson_id", "movable_two_chords");
                details.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, details).addToBackStack("Fragment_Chord_Diagram_Main").commit();
                break;
            case 208:
                bundle.putString("lesson_id", "open_maj_7th_chords");
                details.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, details).addToBackStack("Fragment_Chord_Diagram_Main").commit();
                break;
            case 209:
                bundle.putString("lesson_id", "moveable_maj_7th_chords");
                details.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, details).addToBackStack("Fragment_Chord_Diagram_Main").commit();
                break;
            case 210:
                bundle.putString("lesson_id", "open_min_11th_chords");
                details.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, details).addToBackStack("Fragment_Chord_Diagram_Main").commit();
                break;
            case 211:
                bundle.putString("lesson_id", "moveable_min_11th_chords");
                details.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, details).addToBackStack("Fragment_Chord_Diagram_Main").commit();
                break;
        }
    }

    // "xx" marks a muted string
    public int parseFret(String fret) {
        // Any other two-character field goes through Integer.valueOf, so "05" gives 5, and a
        // non-numeric field throws NumberFormatException.
        if (fret.equals("xx")) {
            return -1;
        }
        return Integer.valueOf(fret);
    }

    /**
     * Expects at least twelve characters made of six two-character fields, and reverses their
     * order: the last pair becomes frets[0] and the first pair frets[5]. For "xx0202010000" the
     * pairs xx, 02, 02, 01, 00, 00 give [0, 0, 1, 2, 2, -1]. A shorter string throws
     * StringIndexOutOfBoundsException.
     */
    public int[] processchar(String fingering_pattern) {

        int[] frets = new int[6];
        frets[0] = parseFret(fingering_pattern.substring(10, 12));
        frets[1] = parseFret(fingering_pattern.substring(8, 10));
        frets[2] = parseFret(fingering_pattern.substring(6, 8));
        frets[3] = parseFret(fingering_pattern.substring(4, 6));
        frets[4] = parseFret(fingering_pattern.substring(2, 4));
        frets[5] = parseFret(fingering_pattern.substring(0, 2));
        return frets;

    }

    public void searchaction() {
        // The layout is inflated again on every search, so each dialog gets its own ChordView and
        // text field.
        customDialogView = getLayoutInflater().inflate(R.layout.dialog_search_a_chord, null);
        ChordView chordView = customDialogView.findViewById(R.id.dia_chordview);
        final AutoCompleteTextView search_chord = customDialogView.findViewById(R.id.search_chord);
        final MaterialButton cancel_dia = customDialogView.findViewById(R.id.cancel);
        // The inflated layout is passed as the header view, and setCancelable(true) lets the
        // dialog close without the cancel button.
        alertDialog = new CFAlertDialog.Builder(getContext())
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setHeaderView(customDialogView)
                .setCancelable(true)
                .create();
        alertDialog.show();
        // populate the chord names in autocompletetext view
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.query_suggestions));
        search_chord.setAdapter(adapter);
        /* handle dropdown item click
         */
        search_chord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen entry is read back from the adapter by position, so it is exactly one
                // of the suggestion strings.
                String selection = (String) parent.getItemAtPosition(position);

                int[] frets;
                int[] fingers;
                String[] notes;
                if (selection != null) {

                    // cf.xname turns the selection into the chord name that is later shown in the
                    // ChordView, and cf.xfetch_row returns the row of columns for that name.
                    String truechordname = cf.xname(selection);
                    String[] row = cf.xfetch_row(truechordname);
                    String truechord = null;

                    // a "-n" suffix selects the variation starting at column n
                    if (selection.indexOf("-") > 0) {
                        // indexOf > 0 needs a dash after the first character. "C-5" splits to
                        // ["C", "5"], so var_no is 5 and columns 5, 6 and 7 give the chord code,
                        // fingers and notes. A non-numeric suffix throws NumberFormatException,
                        // and a var_no too close to the row's end throws
                        // ArrayIndexOutOfBoundsException.
                        String var_position[] = selection.split("-");
                        int var_no = Integer.parseInt(var_position[1]);
                        truechord = row[var_no];
                        // The finger column is split into single characters, so each character
                        // becomes one entry of the fingers array.
                        fingers = common_functions.StringArrToIntArr(row[var_no + 1].toCharArray());
                        // Every "0" in the note list becomes a space before the comma split, so
                        // "1,0" yields ["1", " "].
                        notes = row[var_no + 2].replace("0", " ").split(",");
                    } else {

                        // Without a suffix the columns 2, 3 and 4 are used, which is the same
                        // result a "-2" suffix would give.
                        truechord = row[2];
                        Log.d("igutu", "abe chordcode: " + truechord);
                        fingers = common_functions.StringArrToIntArr(row[3].toCharArray());
                        notes = row[4].replace("0", " ").split(",");
                    }
                    // The twelve-character chord code becomes six fret numbers, which setShape
                    // draws together with the name, fingers and notes in the dialog.
                    frets = cf.processchar(truechord);
                    chordView.setShape(frets, truechordname, fingers, notes);
                }

            }
        });
        cancel_dia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog stored in the field, which is the one from the most recent
                // searchaction call.
                alertDialog.dismiss();

            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns true only for action_search so the event stops here; any other item returns
        // false so other handlers can take it.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            searchaction();
            return true;
        }

        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Creates its own helper here instead of the field; the ad container is looked up only
        // when the premium check fails.
        common_functions cf = new common_functions();
        boolean premium = cf.premium(getActivity());
        if (!premium) {
            Context context = getContext();
            FrameLayout adMobView = view.findViewById(R.id.adMobView);
        }
    }



    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called from onButtonPressed with the given Uri while the fragment is attached.
         */
        void onFragmentInteraction(Uri uri);
    }
}
