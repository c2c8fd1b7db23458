/*
 * Lists nine ear-training lessons as cards and opens a details screen for the one tapped, while
 * waiting in the background for the app's sound bank to finish loading. On first use it seeds
 * eighteen stored settings (a progress and an accuracy value per lesson) with "0"; each card then
 * shows those two numbers parsed as integers. Tapping a card makes onClick switch on the view's id
 * (101 to 109, the numbers the cards receive through setcrdid) and replaces the content frame with
 * a details fragment carrying the lesson key and its chord list. Once the view exists,
 * Check_Instrument_Status polls the static SoundManager counters, shows a non-cancelable
 * percentage dialog until loading completes, then sets loaded. The host activity must implement
 * OnFragmentInteractionListener or attaching fails.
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

public class Fragment_Ear_Training_Main extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    static UserCustomAdapter userAdapter;
    Set defaultset;
    View d_customDialogView;
    /**
     * Loading dialog, rebuilt on every run of Check_Instrument_Status; shown only while sounds are
     * still loading, so it can exist without ever being visible.
     */
    private CFAlertDialog dep_progress;
    private OnFragmentInteractionListener mListener;
    private String mParam1;
    private String mParam2;
    private SoundManager soundManager;
    /**
     * False from the start of each loading check until onPostExecute runs, so true means every
     * sound counted by SoundManager.total_sounds has loaded.
     */
    Boolean loaded = false;

    common_functions cf = new common_functions();

    // Waits for the SoundManager to finish loading its sounds, showing a progress dialog meanwhile.
    class Check_Instrument_Status extends AsyncTask<String, String, String> {
        TextView progress_txt;
        /**
         * Snapshot of the static SoundManager.loadstatus_counter; the polling loop ends only when
         * it equals total_sounds exactly.
         */
        int sm_loadstatus_counter = 0;

        private Check_Instrument_Status() {
        }

        @Override
        protected String doInBackground(String... strings) {
            // Polls every 200 ms on a worker thread. If onPreExecute already saw loading complete,
            // the loop body never runs and no progress is published.
            while (this.sm_loadstatus_counter != SoundManager.total_sounds) {
                this.sm_loadstatus_counter = SoundManager.loadstatus_counter;
                // Percentage multiplies before dividing so integer division keeps precision: with
                // 30 of 120 sounds loaded, 30 * 100 / 120 = 25, giving "25%"; dividing first would
                // give 30 / 120 = 0.
                publishProgress("加载音乐: " + (this.sm_loadstatus_counter * 100) / SoundManager.total_sounds + "%");
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    // An interrupt is only printed; the loop carries on polling until the counts
                    // match.
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset so callers see not-loaded while this check is in progress.
            Fragment_Ear_Training_Main.this.loaded = false;
            // The custom view becomes the dialog header, keeping a reference so loading_msg can be
            // updated from onProgressUpdate.
            Fragment_Ear_Training_Main.this.d_customDialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
            Fragment_Ear_Training_Main.this.dep_progress = new CFAlertDialog.Builder(Fragment_Ear_Training_Main.this.getContext()).setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT).setHeaderView(Fragment_Ear_Training_Main.this.d_customDialogView).setCancelable(false).create();
            // Reuses the app-wide SoundManager; if none exists yet, one is built from the
            // application context and registered so later screens share it.
            Fragment_Ear_Training_Main.this.soundManager = App_World.getSoundManager();
            if (Fragment_Ear_Training_Main.this.soundManager == null) {
                Fragment_Ear_Training_Main.this.soundManager = new SoundManager(App_World.getGlobalAppContext());
                App_World.setSoundManager(Fragment_Ear_Training_Main.this.soundManager);
            }
            // progress_txt is only assigned when loading is unfinished here; that is also the only
            // case in which doInBackground publishes progress, so onProgressUpdate never meets a
            // null text view.
            this.sm_loadstatus_counter = SoundManager.loadstatus_counter;
            if (this.sm_loadstatus_counter != SoundManager.total_sounds) {
                Fragment_Ear_Training_Main.this.dep_progress.show();
                this.progress_txt = Fragment_Ear_Training_Main.this.d_customDialogView.findViewById(R.id.loading_msg);
            }
        }

        @Override
        protected void onProgressUpdate(String... strings) {
            // Runs on the main thread with the latest string from publishProgress, such as "加载音乐:
            // 25%".
            this.progress_txt.setText(strings[0]);
        }

        @Override
        public void onPostExecute(String string) {
            // The dialog may never have been shown, or onDestroyView may already have dismissed
            // it, so it is only dismissed when still visible.
            if (Fragment_Ear_Training_Main.this.dep_progress.isShowing()) {
                Fragment_Ear_Training_Main.this.dep_progress.dismiss();
            }
            // Re-reads the shared instance so this fragment holds whatever App_World holds once
            // loading is done.
            Fragment_Ear_Training_Main.this.soundManager = App_World.getSoundManager();
            Fragment_Ear_Training_Main.this.loaded = true;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Both values travel in the arguments bundle so they survive re-creation; onCreate reads them
     * back into mParam1 and mParam2.
     */
    public static Fragment_Ear_Training_Main newInstance(String param1, String param2) {
        Fragment_Ear_Training_Main fragment = new Fragment_Ear_Training_Main();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host as listener; any other host makes attaching throw a RuntimeException
        // naming that context.
        if (context instanceof OnFragmentInteractionListener) {
            this.mListener = (OnFragmentInteractionListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed does nothing after the fragment leaves its activity.
        this.mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loading dialog goes with the screen; the task then finds it closed and leaves it.
        if (this.dep_progress != null && this.dep_progress.isShowing()) {
            this.dep_progress.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The bundle and details fragment are built for every click, but only ids 101 to 109 use
        // them; any other id leaves the switch and nothing happens.
        Bundle bundle = new Bundle();
        // Needs the fragment to be attached, since getActivity() supplies the fragment manager.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        SubFragment_Ear_Training_Details fragobj = new SubFragment_Ear_Training_Details();
        switch (v.getId()) {
            // Each case follows one pattern: id 101 sends lesson_name "ear_training_1", the same
            // key whose stored progress the card shows, and lesson_chords "G,D,Em,C" as a comma
            // list with no spaces. The back stack entry lets Back return to this list.
            case 101:
                bundle.putString("lesson_name", "ear_training_1");
                bundle.putString("lesson_chords", "G,D,Em,C");
                fragobj.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragobj).addToBackStack("Fragment_Ear_Training_Main").commit();
                return;
            case 102:
                bundle.putString("lesson_name", "ear_training_2");
                bundle.putString("lesson_chords", "A,E,Am,F,Dm");
                fragobj.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragobj).addToBackStack("Fragment_Ear_Training_Main").commit();
                return;
            case 103:
                bundle.putString("lesson_name", "ear_training_3");
                bundle.putString("lesson_chords", "G5,D5,E5,C5,A5");
                fragobj.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragobj).addToBackStack("Fragment_Ear_Training_Main").commit();
                return;
            case 104:
                bundle.putString("lesson_name", "ear_training_4");
                bundle.putString("lesson_chords", "G7,D7,E7,C7,A7");
                fragobj.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragobj).addToBackStack("Fragment_Ear_Training_Main").commit();
                return;
            case 105:
                bundle.putString("lesson_name", "ear_training_5");
                bundle.putString("lesson_chords", "Asus,Dsus,Esus");
                fragobj.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragobj).addToBackStack("Fragment_Ear_Training_Main").commit();
                return;
            case 106:
                bundle.putString("lesson_name", "ear_training_6");
                bundle.putString("lesson_chords", "B,Bm,B7,Bm7,Bsus");
                fragobj.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragobj).addToBackStack("Fragment_Ear_Training_Main").commit();
                return;
            case 107:
                bundle.putString("lesson_name", "ear_training_7");
                bundle.putString("lesson_chords", "F,Fm,F7,Fm7,Fsus");
                fragobj.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragobj).addToBackStack("Fragment_Ear_Training_Main").commit();
                return;
            case 108:
                bundle.putString("lesson_name", "ear_training_8");
                bundle.putString("lesson_chords", "Cmaj7,Dmaj7,Fmaj7,Gmaj7,Amaj7");
                fragobj.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragobj).addToBackStack("Fragment_Ear_Training_Main").commit();
                return;
            case 109:
                bundle.putString("lesson_name", "ear_training_9");
                bundle.putString("lesson_chords", "C2,D2,E2,G2,A2");
                fragobj.setArguments(bundle);
                fragmentManager.beginTransaction().replace(R.id.content_frame, fragobj).addToBackStack("Fragment_Ear_Training_Main").commit();
                return;
        }
    }

    public Fragment_Ear_Training_Main() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor instead of
        // newInstance, leaving both params null.
        if (getArguments() != null) {
            this.mParam1 = getArguments().getString(ARG_PARAM1);
            this.mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ear_training_main, container, false);
        // Seeding depends on ear_training_1 alone: if it reads empty, all eighteen keys are
        // written as "0"; if it holds anything, the other seventeen are assumed present. Every key
        // read below goes through Integer.parseInt, so each must hold an integer string.
        if (this.cf.read_setting(getActivity(), "ear_training_1").equals("")) {
            this.cf.write_setting(getActivity(), "ear_training_1", "0");
            this.cf.write_setting(getActivity(), "ear_training_2", "0");
            this.cf.write_setting(getActivity(), "ear_training_3", "0");
            this.cf.write_setting(getActivity(), "ear_training_4", "0");
            this.cf.write_setting(getActivity(), "ear_training_5", "0");
            this.cf.write_setting(getActivity(), "ear_training_6", "0");
            this.cf.write_setting(getActivity(), "ear_training_7", "0");
            this.cf.write_setting(getActivity(), "ear_training_8", "0");
            this.cf.write_setting(getActivity(), "ear_training_9", "0");
            this.cf.write_setting(getActivity(), "ear_training_1_acc", "0");
            this.cf.write_setting(getActivity(), "ear_training_2_acc", "0");
            this.cf.write_setting(getActivity(), "ear_training_3_acc", "0");
            this.cf.write_setting(getActivity(), "ear_training_4_acc", "0");
            this.cf.write_setting(getActivity(), "ear_training_5_acc", "0");
            this.cf.write_setting(getActivity(), "ear_training_6_acc", "0");
            this.cf.write_setting(getActivity(), "ear_training_7_acc", "0");
            this.cf.write_setting(getActivity(), "ear_training_8_acc", "0");
            this.cf.write_setting(getActivity(), "ear_training_9_acc", "0");
        }
        // Cards are appended in lesson order, 101 first and 109 last.
        LinearLayout ll_category = view.findViewById(R.id.ll_category);
        // Each card fills the width and takes its own height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each card follows the same pattern: title, chord list shown with spaces, progress from
        // ear_training_N, rating from ear_training_N_acc, and card number 100 + N, which onClick
        // maps back to lesson N.
        CC_Card_EarTraining myView = new CC_Card_EarTraining(getActivity());
        myView.setTitleText("基本和弦 I");
        myView.setdescriptionText("G, D, Em, C");
        // Converts the stored string to the progress value; the "0" seeded above gives 0 on a
        // first run.
        myView.set_game_progress(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_1")));
        myView.set_rating(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_1_acc")));
        myView.setcrdid(101);
        myView.setOnClickListener(this);
        ll_category.addView(myView, lp);
        CC_Card_EarTraining myView2 = new CC_Card_EarTraining(getActivity());
        myView2.setTitleText("基本和弦 II");
        myView2.setdescriptionText("A, E, Am, F, Dm");
        myView2.set_game_progress(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_2")));
        myView2.set_rating(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_2_acc")));
        myView2.setcrdid(102);
        myView2.setOnClickListener(this);
        ll_category.addView(myView2, lp);
        CC_Card_EarTraining myView3 = new CC_Card_EarTraining(getActivity());
        myView3.setTitleText("强力和弦");
        myView3.setdescriptionText("G5, D5, E5, C5, A5");
        myView3.set_game_progress(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_3")));
        myView3.set_rating(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_3_acc")));
        myView3.setcrdid(103);
        myView3.setOnClickListener(this);
        ll_category.addView(myView3, lp);
        CC_Card_EarTraining myView4 = new CC_Card_EarTraining(getActivity());
        myView4.setTitleText("第七和弦");
        myView4.setdescriptionText("G7, D7, E7, C7, A7");
        myView4.set_game_progress(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_4")));
        myView4.set_rating(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_4_acc")));
        myView4.setcrdid(104);
        myView4.setOnClickListener(this);
        ll_category.addView(myView4, lp);
        CC_Card_EarTraining myView5 = new CC_Card_EarTraining(getActivity());
        myView5.setTitleText("垂直和弦");
        myView5.setdescriptionText("Asus, Dsus, Esus");
        myView5.set_game_progress(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_5")));
        myView5.set_rating(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_5_acc")));
        myView5.setcrdid(105);
        myView5.setOnClickListener(this);
        ll_category.addView(myView5, lp);
        CC_Card_EarTraining myView6 = new CC_Card_EarTraining(getActivity());
        myView6.setTitleText("巴雷和弦 - 5 弦");
        myView6.setdescriptionText("B, Bm, B7, Bm7, Bsus");
        myView6.set_game_progress(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_6")));
        myView6.set_rating(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_6_acc")));
        myView6.setcrdid(106);
        myView6.setOnClickListener(this);
        ll_category.addView(myView6, lp);
        CC_Card_EarTraining myView7 = new CC_Card_EarTraining(getActivity());
        myView7.setTitleText("巴雷和弦 - 6 弦");
        myView7.setdescriptionText("F, Fm, F7, Fm7, Fsus");
        myView7.set_game_progress(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_7")));
        myView7.set_rating(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_7_acc")));
        myView7.setcrdid(107);
        myView7.setOnClickListener(this);
        ll_category.addView(myView7, lp);
        CC_Card_EarTraining myView8 = new CC_Card_EarTraining(getActivity());
        myView8.setTitleText("大七和弦");
        myView8.setdescriptionText("Cmaj7, Dmaj7, Fmaj7, Gmaj7, Amaj7");
        myView8.set_game_progress(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_8")));
        myView8.set_rating(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_8_acc")));
        myView8.setcrdid(108);
        myView8.setOnClickListener(this);
        ll_category.addView(myView8, lp);
        // Lesson 9: card number 109 opens ear_training_9 with chords C2,D2,E2,G2,A2 in onClick.
        CC_Card_EarTraining myView9 = new CC_Card_EarTraining(getActivity());
        myView9.setTitleText("开放两个和弦");
        myView9.setdescriptionText("C2, D2, E2, G2, A2");
        myView9.set_game_progress(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_9")));
        myView9.set_rating(Integer.parseInt(this.cf.read_setting(getActivity(), "ear_training_9_acc")));
        myView9.setcrdid(109);
        myView9.setOnClickListener(this);
        ll_category.addView(myView9, lp);
        // The settings are read once per view creation, so progress changed on the details screen
        // shows up when this view is rebuilt.
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!this.cf.premium(getActivity())) {
            Context context = getContext();
            FrameLayout adContainer = (FrameLayout) view.findViewById(R.id.adMobView);
        }
        // Started after the view exists because onPreExecute inflates its dialog with this
        // fragment's layout inflater and context. The thread-pool executor lets its polling run
        // alongside other AsyncTasks instead of queuing behind them on the default serial
        // executor.
        new Check_Instrument_Status().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Forwards the uri to the host activity only while attached; after onDetach it is dropped.
     */
    public void onButtonPressed(Uri uri) {
        if (this.mListener != null) {
            this.mListener.onFragmentInteraction(uri);
        }
    }
}
