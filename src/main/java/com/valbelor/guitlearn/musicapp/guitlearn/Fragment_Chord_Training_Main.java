/*
 * Shows the chord-training menu: nine lesson cards stacked in a vertical list, each showing a
 * saved progress value and accuracy rating read from app settings, and each opening a lesson
 * detail screen when tapped. On first display the eighteen settings are seeded with "0", so the
 * numeric parses that fill the cards get a number. A tap on a card is routed through onClick,
 * which packs a lesson name and a comma-separated chord list into a Bundle and swaps the detail
 * fragment into content_frame. Once the view exists, an AsyncTask gets or creates the app-wide
 * SoundManager and shows a progress dialog until its sounds have loaded.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.valbelor.guitlearn.R;

import java.util.Set;

public class Fragment_Chord_Training_Main extends Fragment implements View.OnClickListener {

    static UserCustomAdapter userAdapter;

    /**
     * Inflated dialog_progress layout used as the dialog header; the task reads its loading_msg
     * text view.
     */
    View d_customDialogView;
    /**
     * Non-cancelable loading dialog, built in onPreExecute and dismissed either when loading ends
     * or when the view is destroyed.
     */
    private CFAlertDialog dep_progress;
    /**
     * Set false while the load task runs and true once it finishes.
     */
    Boolean loaded = false;
    /**
     * Filled from App_World in onPreExecute; the background loop polls its counters.
     */
    private SoundManager soundManager;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Set defaultset;
    /**
     * Settings and premium helper used for every read_setting/write_setting call below.
     */
    common_functions cf = new common_functions();

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    public Fragment_Chord_Training_Main() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Fragment_Chord_Training_Main.
     */

    public static Fragment_Chord_Training_Main newInstance(String param1, String param2) {
        // Arguments go into the Bundle so onCreate can read them back into mParam1 and mParam2.
        Fragment_Chord_Training_Main fragment = new Fragment_Chord_Training_Main();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement the listener; any other host fails at attach time
        // with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Does nothing after onDetach has cleared mListener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onClick(View v) {
        Bundle data = new Bundle();
        // The detail fragment and Bundle are created before the id is known; for unmatched ids
        // they are simply dropped.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        SubFragment_Chord_Training_Details details = new SubFragment_Chord_Training_Details();

        // Each card id from 101 to 109 maps to one lesson; lesson_name equals the settings key
        // whose progress that card displays, e.g. 103 gives "chord_training_3".
        switch (v.getId()) {
            case (101):
                data.putString("lesson_name", "chord_training_1");
                data.putString("lesson_chords", "G,D,Em,C");
                break;
            case (102):
                data.putString("lesson_name", "chord_training_2");
                data.putString("lesson_chords", "A,E,Am,F,Dm");
                break;
            case (103):
                data.putString("lesson_name", "chord_training_3");
                data.putString("lesson_chords", "G5,D5,E5,C5,A5");
                break;
            case (104):
                data.putString("lesson_name", "chord_training_4");
                data.putString("lesson_chords", "G7,D7,E7,C7,A7");
                break;
            case (105):
                data.putString("lesson_name", "chord_training_5");
                data.putString("lesson_chords", "Asus,Dsus,Esus");
                break;
            case (106):
                data.putString("lesson_name", "chord_training_6");
                data.putString("lesson_chords", "B,Bm,B7,Bm7,Bsus");
                break;
            case (107):
                data.putString("lesson_name", "chord_training_7");
                data.putString("lesson_chords", "F,Fm,F7,Fm7,Fsus");
                break;
            case (108):
                data.putString("lesson_name", "chord_training_8");
                data.putString("lesson_chords", "Cmaj7,Dmaj7,Fmaj7,Gmaj7,Amaj7");
                break;
            case (109):
                data.putString("lesson_name", "chord_training_9");
                data.putString("lesson_chords", "C2,D2,E2,G2,A2");
                break;
            // Views with any other id start no transaction.
            default:
                return;
        }
        // Arguments must be set before the commit so the detail fragment can read them when it is
        // created.
        details.setArguments(data);
        // Adding to the back stack lets Back return to this menu instead of leaving the activity.
        fragmentManager.beginTransaction().replace(R.id.content_frame, details).addToBackStack("Fragment_Chord_Training_Main").commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both arguments stay null when the fragment was built with the empty constructor.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_chord_training_main, container, false);
        // Only the first lesson's key is tested; if it is empty, all nine progress keys and all
        // nine _acc keys are reset to "0".
        if(cf.read_setting(getActivity(),"chord_training_1").equals("")){
            cf.write_setting(getActivity(),"chord_training_1","0");
            cf.write_setting(getActivity(),"chord_training_2","0");
            cf.write_setting(getActivity(),"chord_training_3","0");
            cf.write_setting(getActivity(),"chord_training_4","0");
            cf.write_setting(getActivity(),"chord_training_5","0");
            cf.write_setting(getActivity(),"chord_training_6","0");
            cf.write_setting(getActivity(),"chord_training_7","0");
            cf.write_setting(getActivity(),"chord_training_8","0");
            cf.write_setting(getActivity(),"chord_training_9","0");
            cf.write_setting(getActivity(),"chord_training_1_acc","0");
            cf.write_setting(getActivity(),"chord_training_2_acc","0");
            cf.write_setting(getActivity(),"chord_training_3_acc","0");
            cf.write_setting(getActivity(),"chord_training_4_acc","0");
            cf.write_setting(getActivity(),"chord_training_5_acc","0");
            cf.write_setting(getActivity(),"chord_training_6_acc","0");
            cf.write_setting(getActivity(),"chord_training_7_acc","0");
            cf.write_setting(getActivity(),"chord_training_8_acc","0");
            cf.write_setting(getActivity(),"chord_training_9_acc","0");
        }

        LinearLayout ll_category = view.findViewById(R.id.ll_category);
        // One params object is shared by every card: full width, height fitted to content.
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        //Populate the lesson list with the chord training lessons

        CC_Card_ChordTraining category = new CC_Card_ChordTraining(getActivity());
        category.setTitleText("基本和弦 I");
        category.setdescriptionText("G, D, Em, C");
        // Progress is parsed as an integer and the rating as a float, so each stored value must be
        // numeric text such as "0".
        category.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_1")));
        category.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_1_acc")));
        // This number pairs with case 101 in onClick; change both together or the card stops
        // opening its lesson.
        category.setcrdid(101);
        category.setOnClickListener(this);
        ll_category.addView(category, linearLayoutParam);

        CC_Card_ChordTraining category1 = new CC_Card_ChordTraining(getActivity());
        category1.setTitleText("基本和弦 II");
        category1.setdescriptionText("A, E, Am, F, Dm");
        category1.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_2")));
        category1.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_2_acc")));
        category1.setcrdid(102);
        category1.setOnClickListener(this);
        ll_category.addView(category1, linearLayoutParam);

        CC_Card_ChordTraining category2 = new CC_Card_ChordTraining(getActivity());
        category2.setTitleText("强力和弦");
        category2.setdescriptionText("G5, D5, E5, C5, A5");
        category2.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_3")));
        category2.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_3_acc")));
        category2.setcrdid(103);
        category2.setOnClickListener(this);
        ll_category.addView(category2, linearLayoutParam);

        CC_Card_ChordTraining category3 = new CC_Card_ChordTraining(getActivity());
        category3.setTitleText("第七和弦");
        category3.setdescriptionText("G7, D7, E7, C7, A7");
        category3.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_4")));
        category3.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_4_acc")));
        category3.setcrdid(104);
        category3.setOnClickListener(this);
        ll_category.addView(category3, linearLayoutParam);

        CC_Card_ChordTraining category4 = new CC_Card_ChordTraining(getActivity());
        category4.setTitleText("垂直和弦");
        category4.setdescriptionText("Asus, Dsus, Esus");
        category4.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_5")));
        category4.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_5_acc")));
        category4.setcrdid(105);
        category4.setOnClickListener(this);
        ll_category.addView(category4, linearLayoutParam);

        CC_Card_ChordTraining category5 = new CC_Card_ChordTraining(getActivity());
        category5.setTitleText("巴雷和弦 - 5 弦");
        category5.setdescriptionText("B, Bm, B7, Bm7, Bsus");
        category5.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_6")));
        category5.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_6_acc")));
        category5.setcrdid(106);
        category5.setOnClickListener(this);
        ll_category.addView(category5, linearLayoutParam);

        CC_Card_ChordTraining category6 = new CC_Card_ChordTraining(getActivity());
        category6.setTitleText("巴雷和弦 - 6 弦");
        category6.setdescriptionText("F, Fm, F7, Fm7, Fsus");
        category6.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_7")));
        category6.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_7_acc")));
        category6.setcrdid(107);
        category6.setOnClickListener(this);
        ll_category.addView(category6, linearLayoutParam);

        CC_Card_ChordTraining category7 = new CC_Card_ChordTraining(getActivity());
        category7.setTitleText("大七和弦");
        category7.setdescriptionText("Cmaj7, Dmaj7, Fmaj7, Gmaj7, Amaj7");
        category7.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_8")));
        category7.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_8_acc")));
        category7.setcrdid(108);
        category7.setOnClickListener(this);
        ll_category.addView(category7, linearLayoutParam);

        CC_Card_ChordTraining category8 = new CC_Card_ChordTraining(getActivity());
        category8.setTitleText("开放两个和弦");
        category8.setdescriptionText("C2, D2, E2, G2, A2");
        category8.set_game_progress(Integer.valueOf(cf.read_setting(getActivity(),"chord_training_9")));
        category8.set_rating(Float.valueOf(cf.read_setting(getActivity(),"chord_training_9_acc")));
        category8.setcrdid(109);
        category8.setOnClickListener(this);
        ll_category.addView(category8, linearLayoutParam);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed never calls an activity that has gone.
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
        if(!cf.premium(getActivity())){
            getContext();
            FrameLayout adContainerView = view.findViewById(R.id.adMobView);
        }

        //Wait for the sounds to finish loading, showing progress meanwhile
        new Check_Instrument_Status().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

    }


    /**
     * Runs on the thread pool, so it does not wait behind other AsyncTasks. Order of work:
     * onPreExecute on the UI thread, then the polling loop in the background, then onPostExecute
     * on the UI thread.
     */
    class Check_Instrument_Status extends AsyncTask {



        /**
         * Only assigned when the dialog is shown, which is also the only case in which progress is
         * published.
         */
        TextView progress_txt;
        /**
         * Last loaded-sound count seen; both the loop test and the displayed percentage use it.
         */
        int sm_loadstatus_counter = 0;



        @Override
        protected String doInBackground(Object[] params){
            // The loop runs until the observed count equals total_sounds; it does not run at all
            // if onPreExecute already saw them equal.
            while (sm_loadstatus_counter != soundManager.total_sounds ) {
                // The assignment refreshes the counter inside the message, so the loop test uses
                // the new value and the final message shows 100%. With integer division, 30 of 120
                // sounds gives 30*100/120 = 25, shown as 25%.
                this.publishProgress("加载音乐: " + (sm_loadstatus_counter = soundManager.loadstatus_counter) * 100 / soundManager.total_sounds + "%");
                try {
                    // Polls five times a second rather than spinning.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The result is ignored by onPostExecute.
            return "";
        }

        @Override
        public void onPostExecute(Object output) {
            // The dialog was only shown while loading, so it is dismissed only if it is still
            // showing.
            if (dep_progress.isShowing()) {
                dep_progress.dismiss();
            }
            // Fetched again from App_World so this fragment holds the same shared instance.
            soundManager = App_World.getSoundManager();
            // Marks the sounds as ready for this screen.
            loaded = true;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset so nothing treats the sounds as ready during a repeated load.
            loaded = false;
            // Inflated without a parent because the dialog becomes its owner as the header view.
            d_customDialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);

            // Not cancelable, so the user cannot dismiss it while sounds are still loading.
            dep_progress = new CFAlertDialog.Builder(getContext())
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setHeaderView(d_customDialogView)
                    .setCancelable(false)
                    .create();

            // The SoundManager is shared app-wide: it is created with the application context only
            // when none exists, then stored for later screens.
            soundManager = App_World.getSoundManager();
            if (soundManager == null) {
                soundManager = new SoundManager(App_World.getGlobalAppContext());
                App_World.setSoundManager(soundManager);
            }

            // Snapshot taken on the UI thread so doInBackground starts from the same count that
            // decides whether the dialog appears.
            sm_loadstatus_counter = soundManager.loadstatus_counter;
            if (sm_loadstatus_counter != soundManager.total_sounds) {
                //Only show the progress indicator while the sounds are still loading
                dep_progress.show();
                // Looked up only after show, and only in this branch; onProgressUpdate relies on
                // this.
                progress_txt = d_customDialogView.findViewById(R.id.loading_msg);
            }

        }

        @Override
        protected void onProgressUpdate(Object[] str){
            // Receives the percentage text from publishProgress; it only runs after the loop
            // started, when progress_txt has already been assigned.
            progress_txt.setText((String) str[0]);
        }



    }

    /**
     * The host activity implements this to receive Uri events passed on by onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
