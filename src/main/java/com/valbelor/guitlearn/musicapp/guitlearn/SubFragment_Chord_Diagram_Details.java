/*
 * Shows the chord diagrams for one lesson chosen by the "lesson_id" argument, with a play button
 * under each diagram. onCreateView marks the lesson as seen, picks a list of chord names, and for
 * each name builds a ChordView from the row that cf.xfetch_row returns. Each play button's view id
 * is the index of its name in fetch_chords_names, and playsound_btn relies on that index.
 * play_code plays each string only once SoundManager's load counter equals its total. Until then
 * it starts Check_Instrument_Status, whose blocking progress dialog onDestroyView also closes. The
 * host activity must implement OnFragmentInteractionListener.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.valbelor.guitlearn.R;

public class SubFragment_Chord_Diagram_Details extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "Chord_Diagram_Details";
    String[] fetch_chords_names;
    LinearLayout llayout_chords;
    View d_customDialogView;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private common_functions cf = new common_functions();
    Boolean loaded = false;
    private CFAlertDialog dep_progress;
    private SoundManager soundManager;

    /**
     * Stores only "param1" and "param2". onCreateView reads "lesson_id" instead, so a fragment
     * built here falls back to the "open_chords" lesson.
     */
    public static SubFragment_Chord_Diagram_Details newInstance(String param1, String param2) {
        SubFragment_Chord_Diagram_Details fragment = new SubFragment_Chord_Diagram_Details();
        Bundle bdl = new Bundle();
        bdl.putString(ARG_PARAM1, param1);
        bdl.putString(ARG_PARAM2, param2);
        fragment.setArguments(bdl);
        return fragment;
    }

    /**
     * Fails fast with a RuntimeException when the host activity does not implement the listener,
     * so mListener is set for as long as the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards the uri to the host only while the fragment is attached, because onDetach resets
     * mListener to null.
     */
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
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.sub_fragment_chord_diagram_details, container, false);

        // With no arguments, lesson_id stays "" and hits the default case, which gives an empty
        // chord list. With arguments but no "lesson_id" key, it becomes "open_chords".
        Bundle b = getArguments();
        String lesson_id;
        if (b == null)
            lesson_id = "";
        else {
            lesson_id = b.getString("lesson_id", "open_chords");
            int img_id = getArguments().getInt("image", R.drawable.basic_open_chords);

            // Records under the key "cl" + lesson_id that this lesson was opened, e.g.
            // "clopen_chords" set to "1".
            cf.write_setting(getActivity(), "cl" + lesson_id, "1");
            Log.d("huhu", "writing");
            Log.d("huhu", "leson id is " + lesson_id);
        }

        llayout_chords = view.findViewById(R.id.chord_area);
        int img_id = R.drawable.basic_open_chords;
        //all valid values
        String[] open_chords = new String[]{"C", "C7", "D", "D7", "Dm", "E", "E7", "Em", "G", null, null, null, null, null};
        open_chords[9] = "G7";
        open_chords[10] = "B7";
        open_chords[11] = "A";
        open_chords[12] = "A7";
        open_chords[13] = "Am";
        String[] open_min_seventh_new = new String[]{"Am7", "Dm7", "Em7"};
        String[] open_suspended = new String[]{"Asus", "Dsus", "Esus"};
        String[] ss_barre = new String[]{"F", "Fm", "F7", "Fm7", "Fsus"};
        String[] ss_barre_two = new String[]{"B", "Bm", "B7", "Bm7", "Bsus"};
        String[] open_two = new String[]{"C2", "D2", "E2", "G2", "A2"};
        String[] movable_two = new String[]{"F2", "B2"};
        String[] open_maj_seventh = new String[]{"Cmaj7", "Dmaj7", "Fmaj7", "Gmaj7", "Amaj7"};
        String[] movable_maj_seventh = new String[]{"Ebmaj7", "Bbmaj7"};
        String[] open_min_eleven = new String[]{"F#m11", "Bm11"};
        String[] movable_min_eleven = new String[]{"Cm11", "Gm11"};

        // Each lesson id selects a drawable and one of the name arrays above. fetch_chords_names
        // must be set before the loop and before any click, since playsound_btn indexes into it.
        switch (lesson_id) {
            case "open_chords":
                img_id = R.drawable.basic_open_chords;
                fetch_chords_names = open_chords;
                break;
            case "open_minor_seventh":
                img_id = R.drawable.open_minor_seventh;
                fetch_chords_names = open_min_seventh_new;
                if (!cf.premium(getActivity())) {
                    getContext();
                }
                break;
            case "open_suspended_chords":
                img_id = R.drawable.open_suspended_chords;
                fetch_chords_names = open_suspended;
                break;
            case "ss_barre_chords":
                fetch_chords_names = ss_barre;
                img_id = R.drawable.ss_barre_chords;
                break;
            case "fs_barre_chords":
                img_id = R.drawable.fs_barre_chords;
                fetch_chords_names = ss_barre_two;
                if (!cf.premium(getActivity())) {
                    getContext();
                }
                break;
            case "open_two_chords":
                img_id = R.drawable.open_two_chords;
                fetch_chords_names = open_two;
                break;
            case "movable_two_chords":
                img_id = R.drawable.moveable_two_chords;
                fetch_chords_names = movable_two;
                break;
            case "open_maj_7th_chords":
                img_id = R.drawable.open_maj_7th_chords;
                fetch_chords_names = open_maj_seventh;
                break;
            case "moveable_maj_7th_chords":
                img_id = R.drawable.moveable_maj_7th_chords;
                fetch_chords_names = movable_maj_seventh;
                break;
            case "open_min_11th_chords":

                img_id = R.drawable.open_min_11th_chords;
                fetch_chords_names = open_min_eleven;
                break;
            case "moveable_min_11th_chords":

                img_id = R.drawable.moveable_min_11th_chords;
                fetch_chords_names = movable_min_eleven;
                break;
            default:
                // An unknown lesson id shows an empty page.
                fetch_chords_names = new String[0];
        }

        int scrn_width = getResources().getDisplayMetrics().widthPixels;
        ImageView iv_fnum = view.findViewById(R.id.fingernum_icon);

        // The finger-number icon is a square a quarter of the screen wide: on a 1080 px screen
        // that is 270 × 270 px.
        int b_width = Math.round(scrn_width * 0.25f);
        iv_fnum.getLayoutParams().height = b_width;
        iv_fnum.getLayoutParams().width = b_width;

        iv_fnum.setScaleType(ImageView.ScaleType.FIT_XY);

        // Each diagram is half the screen wide and 1.15 times as tall: 540 × 621 px on a 1080 px
        // screen.
        int cview_width = Math.round(scrn_width * 0.5f);
        for (int count = 0; count <= fetch_chords_names.length - 1; count++) {

            String chord_name = fetch_chords_names[count];
            //basename - remove the digit and letter for ex for F2 -> F
            String chord_basename = cf.xname(chord_name);
            //fetch the specific row base name of the chord
            String[] specific_row = cf.xfetch_row(chord_basename);
            String chord_code;
            int[] fingers;
            String[] notes;
            // A name such as "X-5" selects a variant. Column 5 of the row holds the fret string, 6
            // the finger numbers and 7 the note labels. indexOf > 0 means a leading "-" is not
            // treated as a variant.
            if (chord_name.indexOf("-") > 0) {
                // the part after "-" is the column index of the variant inside the row
                String[] name_parts = chord_name.split("-");
                // For example, "Am-5" gives variant_column 5. The row's columns 5, 6 and 7 then
                // supply the code, fingers and notes. No name in the arrays above contains "-", so
                // all of them take the else branch.
                int variant_column = Integer.parseInt(name_parts[1]);
                Log.d("igutu", "Val is : " + variant_column);
                chord_code = specific_row[variant_column];
                Log.d("igutu", "Val is : " + chord_code);
                Log.d("igutu", "Val is : " + specific_row[variant_column + 1]);
                fingers = common_functions.StringArrToIntArr(specific_row[variant_column + 1].toCharArray());
                // A "0" in the note column becomes a blank label before the split on commas:
                // "C,0,E" gives ["C", " ", "E"].
                notes = specific_row[variant_column + 2].replace("0", " ").split(",");
            } else {
                //default to display setting
                chord_code = specific_row[2];
                fingers = common_functions.StringArrToIntArr(specific_row[3].toCharArray());
                notes = specific_row[4].replace("0", " ").split(",");
            }
            int[] frets = cf.processchar(chord_code);

            ChordView cview = new ChordView(getActivity());
            cview.setShape(frets, chord_basename, fingers, notes);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cview_width, (int) (cview_width * 1.15f));
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            llayout_chords.addView(cview, layoutParams);
            TextView btv_play_sound = new TextView(getActivity());
            // The view id equals the loop index, so a click can find its chord name again with
            // fetch_chords_names[v.getId()].
            btv_play_sound.setId(count);
            btv_play_sound.setText("播放声音");
            btv_play_sound.setTextColor(Color.WHITE);
            btv_play_sound.setGravity(Gravity.CENTER);
            btv_play_sound.setBackgroundResource(R.drawable.button_r_corner_play);
            btv_play_sound.setOnClickListener(playsound_btn);

            // The button is 4/7 of the diagram wide and 1/7 tall: 540 / 7 = 77, giving 308 × 77
            // px, with a bottom margin of 0.15 × 1080 = 162 px.
            int b_p_width = cview_width / 7;
            LinearLayout.LayoutParams ll_p_params = new LinearLayout.LayoutParams(b_p_width * 4, b_p_width);
            ll_p_params.setMargins(0, 10, 0, Math.round(scrn_width * 0.15f));
            ll_p_params.gravity = Gravity.CENTER;
            // A code containing "16", "17" or "18" anywhere gets a black, disabled button with a
            // different label, so no click reaches playsound_btn for it.
            if (chord_code.contains("16") || chord_code.contains("17") || chord_code.contains("18")) {
                btv_play_sound.setText("没有预览");
                btv_play_sound.setBackgroundColor(Color.BLACK);
                btv_play_sound.setEnabled(false);
            }

            llayout_chords.addView(btv_play_sound, ll_p_params);
        }
        // The fragment clears the activity title while the lesson is shown.
        getActivity().setTitle("");
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loading dialog goes with the screen; the task then finds it closed and leaves it.
        if (dep_progress != null && dep_progress.isShowing()) {
            dep_progress.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (new common_functions().premium(getActivity()) == false) {
            Context cntx = getContext();
            FrameLayout adContainerView = (FrameLayout) view.findViewById(R.id.adMobView);
        }
    }

    /**
     * Turns the pressed button's id back into a chord name, converts the name to a fret code with
     * SoundManager.get_chord_values, and passes the code to play_code.
     */
    View.OnClickListener playsound_btn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int playBtnId = v.getId();
            String match_code = fetch_chords_names[playBtnId];
            String code = SoundManager.get_chord_values(match_code);
            play_code(code);
        }
    };

    /**
     * Reads the code as six two-character pairs. The pair at 10–11 goes to e1, 8–9 to a, 6–7 to d,
     * 4–5 to g, 2–3 to b and 0–1 to e, and the sounds are played in that order. A pair whose first
     * character is "x" is skipped. When the first character is "0", the second digit indexes that
     * string's sound-id array: "03" plays index 3.
     */
    public void play_code(String code) {
        if (SoundManager.loadstatus_counter == SoundManager.total_sounds) {
            if (!String.valueOf(code.charAt(10)).equals("x")) {
                if (String.valueOf(code.charAt(10)).equals("0")) {
                    SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(code.charAt(11))]); // e1
                } else {
                    SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(code.charAt(10) + code.charAt(11))]); // e1

                }
            }
            if (!String.valueOf(code.charAt(8)).equals("x")) {
                if (String.valueOf(code.charAt(8)).equals("0")) {
                    SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(code.charAt(9))]); // a
                } else {
                    SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(code.charAt(8) + code.charAt(9))]); // a

                }
            }
            if (!String.valueOf(code.charAt(6)).equals("x")) {
                if (String.valueOf(code.charAt(6)).equals("0")) {
                    SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(code.charAt(7))]); // d
                } else {
                    SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(code.charAt(6) + code.charAt(7))]); // d

                }
            }
            if (!String.valueOf(code.charAt(4)).equals("x")) {
                if (String.valueOf(code.charAt(4)).equals("0")) {
                    SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(code.charAt(5))]); // g
                } else {
                    SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(code.charAt(4) + code.charAt(5))]); // g

                }
            }
            if (!String.valueOf(code.charAt(2)).equals("x")) {
                if (String.valueOf(code.charAt(2)).equals("0")) {
                    SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(code.charAt(3))]); // b
                } else {
                    SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(code.charAt(2) + code.charAt(3))]); // b

                }
            }
            if (!String.valueOf(code.charAt(0)).equals("x")) {
                if (String.valueOf(code.charAt(0)).equals("0")) {
                    SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(code.charAt(1))]); // e
                } else {
                    SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(code.charAt(0) + code.charAt(1))]); // e

                }
            }
        } else {
            // Sounds are not all loaded yet, so this only starts the loading monitor.
            // onPostExecute does not replay the chord, so the user has to press the button again.
            new Check_Instrument_Status().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    /**
     * "xx" becomes -1 and any other pair is parsed as an integer: "03" gives 3. Any other
     * non-numeric pair, such as "x3", throws NumberFormatException.
     */
    public int parseFret(String fret) {
        return fret.equals("xx") ? -1 : Integer.valueOf(fret);
    }

    /**
     * Splits the 12-character code into six pairs and stores them in reverse string order, so that
     * index 0 is the last pair. For example, "xx0302010000" gives [0, 0, 1, 2, 3, -1].
     * onCreateView calls cf.processchar, not this method.
     */
    public int[] processchar(String chord_code) {

        int[] intchords = new int[6];

        String e1 = chord_code.substring(10, 12);
        String a = chord_code.substring(8, 10);
        String d = chord_code.substring(6, 8);
        String g = chord_code.substring(4, 6);
        String b = chord_code.substring(2, 4);
        String e = chord_code.substring(0, 2);

        intchords[0] = parseFret(e1);
        intchords[1] = parseFret(a);
        intchords[2] = parseFret(d);
        intchords[3] = parseFret(g);
        intchords[4] = parseFret(b);
        intchords[5] = parseFret(e);

        return intchords;
    }

    /**
     * Runs once per click that arrives before loading has finished. It holds the screen behind a
     * non-cancelable dialog and polls SoundManager's static counter until it reaches total_sounds.
     */
    class Check_Instrument_Status extends AsyncTask {
        /**
         * A snapshot of SoundManager.loadstatus_counter, taken in onPreExecute and refreshed on
         * each poll.
         */
        int sm_loadstatus_counter = 0;

        TextView progress_txt;

        private Check_Instrument_Status() {
        }

        // shows the loading dialog while the sounds are not all loaded yet

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loaded = false;
            d_customDialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
            // setCancelable(false) means the user cannot dismiss the dialog. Only onPostExecute or
            // onDestroyView closes it.
            dep_progress = new CFAlertDialog.Builder(getContext())
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setHeaderView(d_customDialogView)
                    .setCancelable(false)
                    .create();
            // Makes sure App_World holds a shared SoundManager, creating one with the application
            // context if none exists yet.
            soundManager = App_World.getSoundManager();
            if (soundManager == null) {
                soundManager = new SoundManager(App_World.getGlobalAppContext());
                App_World.setSoundManager(soundManager);
            }
            Log.e(TAG, "onPreExecute: ");
            sm_loadstatus_counter = SoundManager.loadstatus_counter;
            // The dialog and progress_txt are set up only when loading is unfinished. If the
            // counter is already complete here, doInBackground's loop never runs and never
            // publishes progress, so the null progress_txt is never touched.
            if (sm_loadstatus_counter != SoundManager.total_sounds) {
                dep_progress.show();
                progress_txt = d_customDialogView.findViewById(R.id.loading_msg);
            }

        }

        // polls the sound loading counter and publishes the loaded percentage

        @Override
        protected String doInBackground(Object[] objects) {
            // Polls every 200 ms and ends only when the counter equals the total exactly. An
            // interrupt is printed and the loop keeps going.
            while (sm_loadstatus_counter != SoundManager.total_sounds) {
                sm_loadstatus_counter = SoundManager.loadstatus_counter;
                // Integer percentage: 30 of 120 sounds loaded gives 3000 / 120 = 25.
                int loading_percent = (sm_loadstatus_counter * 100) / SoundManager.total_sounds;
                Log.d(TAG, "ACE doinBackground 11   " + sm_loadstatus_counter + "   " + loading_percent);
                publishProgress("加载音乐: " + loading_percent + "%");
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        // shows the loading progress text in the dialog

        @Override
        protected void onProgressUpdate(Object[] values) {
            progress_txt.setText("" + values[0]);
        }

        // it inform that ,task is completed.
        @Override
        public void onPostExecute(Object o) {
            Log.e(TAG, "onPostExecute: " + o);
            // The dialog may already be closed by onDestroyView, hence the isShowing check.
            if (dep_progress.isShowing())
                dep_progress.dismiss();
            soundManager = App_World.getSoundManager();
            loaded = true;
        }
    }

    /**
     * The host activity must implement this, or onAttach throws.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
