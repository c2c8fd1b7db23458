/*
 * Builds the home screen as a set of cards, one per app section, and turns a tap on a card into
 * navigation. onCreateView numbers each card with setcrdid and registers this fragment as its
 * click listener. onClick switches on that number to swap a fragment into R.id.content_frame,
 * start an activity, or show the ratings dialog. The simclicked flag is shared by onClick,
 * onResume and Check_Instrument_Status, and it blocks further taps until it is cleared. The guitar
 * simulator opens only once the shared SoundManager reports every sound loaded; otherwise
 * Check_Instrument_Status waits for loading to finish behind a progress dialog and then opens it.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.valbelor.guitlearn.R;

import java.lang.ref.WeakReference;

public class Fragment_home extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    static final String SKU_ADFREE = "adfree";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    //for instrument
    private SoundManager soundManager;
    boolean mIsPremium = true;
    Boolean loaded = false;
    Boolean simclicked = false;
    //create an object of common_functions
    common_functions cf = new common_functions();
    private CFAlertDialog dep_progress;
    View d_customDialogView;
    AsyncTask checkinstrument;

    /**
     * Stores both values in the arguments bundle rather than in fields, so onCreate reads them
     * back even when the framework recreates the fragment through the empty constructor.
     */
    public static Fragment_home newInstance(String param1, String param2) {
        Fragment_home fragment = new Fragment_home();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;

    }

    public Fragment_home() {
        // Required empty public constructor

    }

    /**
     * Forwards to the host activity only while attached; mListener is null before onAttach and
     * after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onClick(View v) {
        // Assumes the fragment is attached, since getActivity() is dereferenced before any card is
        // checked.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Bundle args = new Bundle();
        //Blocks further clicks until the flag is reset in onResume or after the instrument has loaded

        if (!simclicked) {
            // Case numbers match the values passed to setcrdid in onCreateView. Every case that
            // opens a screen sets simclicked, so one tap opens at most one screen until the flag
            // is cleared.
            switch (v.getId()) {
                //Theory
                case 1:
                    simclicked = true;
                    args.putString("Home_Card_Name", "Theory Lessons Main");
                    fragmentManager.beginTransaction().replace(R.id.content_frame, Fragment_Theory_Lesson_Main.newInstance("", "")).commit();
                    break;
                //Chord Diagrams
                case 2:
                    simclicked = true;
                    args.putString("Home_Card_Name", "Chord Diagrams Main");
                    fragmentManager.beginTransaction().replace(R.id.content_frame, Fragment_Chord_Diagram_Main.newInstance("", "")).commit();
                    break;
                //Guitar Simulator
                case 3:
                    simclicked = true;
                    //Get the instrument here.
                    if (SoundManager.loadstatus_counter != SoundManager.total_sounds) {
                        // Runs on the thread pool so the poll does not queue behind LoadInstrument
                        // on the serial executor; simclicked stays set until the task's
                        // onPostExecute clears it.
                        new Check_Instrument_Status(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                "");
                    } else {
                        args.putString("Home_Card_Name", "Guitar Simulator");
                        Intent i = new Intent(getActivity(), Activity_Guitar_Simulator.class);
                        Bundle bndlanimation =
                                ActivityOptions.makeCustomAnimation(getActivity(), R.anim.right_to_left,
                                        R.anim.right_to_left2).toBundle();
                        startActivity(i, bndlanimation);
                        // Finishes the host activity on this direct path, so the home screen does
                        // not stay behind the simulator.
                        getActivity().finish();
                    }

                    break;
                //Ear Training
                case 4:
                    simclicked = true;

                    args.putString("Home_Card_Name", "Ear Training Main");
                    fragmentManager.beginTransaction().replace(R.id.content_frame, Fragment_Ear_Training_Main.newInstance("", "")).commit();
                    break;
                //Chord Editor
                case 5:
                    simclicked = true;
                    simclicked = true;

                    args.putString("Home_Card_Name", "Chord Editor");

                    //to change animation of intent
                    Intent ch = new Intent(getActivity(), Activity_Chord_Editor.class);
                    Bundle bchnamimation =
                            ActivityOptions.makeCustomAnimation(getActivity(), R.anim.right_to_left,
                                    R.anim.right_to_left2).toBundle();
                    startActivity(ch, bchnamimation);
                    getActivity().finish();
                    break;
                //Ratings
                case 6:

                    args.putString("Home_Card_Name", "Ratings");
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle("Thank You!");
                    alert.setMessage("Your ratings motivate me to work on this free app, Consider 5 stars with a comment. Thanks:)");
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            // The market: scheme is handled only by a store app; with none
                            // installed, startActivity throws and the catch below shows a toast
                            // instead.
                            i.setData(Uri.parse("market://details?id=com.valbelor.guitlearn"));
                            try {
                                startActivity(i);
                            } catch (Exception anfe) {
                                Bundle bundleAnalytics = new Bundle();
                                bundleAnalytics.putString("Ratings_PlayStore_Open", anfe.toString());
                                // Uses the application context for the toast because this runs
                                // from a dialog callback, not from the fragment's own lifecycle.
                                Toast.makeText(App_World.getGlobalAppContext(), "Could not open market on your phone", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    alert.show();
                    break;
                //Guitar View
                case 7:
                    simclicked = true;
                    args.putString("Home_Card_Name", "Guitar View");
                    fragmentManager.beginTransaction().replace(R.id.content_frame, Fragment_Guitar_View.newInstance("", "")).commit();
                    break;
                //String Play
                case 8:
                    simclicked = true;
                    args.putString("Home_Card_Name", "String Play Main");
                    fragmentManager.beginTransaction().replace(R.id.content_frame, Fragment_String_Play_Main.newInstance("", "")).commit();
                    break;
                //View Recordings
                case 9:
                    simclicked = true;

                    args.putString("Home_Card_Name", "View Recordings");
                    fragmentManager.beginTransaction().replace(R.id.content_frame, Fragment_View_Recordings.newInstance("", "")).commit();


                    break;
                //About
                case 10:
                    args.putString("Home_Card_Name", "About");
                    break;
                //Guitar Tuner
                case 11:
                    simclicked = true;

                    args.putString("Home_Card_Name", "Guitar Tuner");
                    fragmentManager.beginTransaction().replace(R.id.content_frame, Fragment_Guitar_Tuner.newInstance("", "")).commit();
                    break;
                //Remove Adverts
                case 12:
                    simclicked = true;
                    args.putString("Home_Card_Name", "Remove Adverts");
                    fragmentManager.beginTransaction().replace(R.id.content_frame, Fragment_Remove_Adverts.newInstance("", "")).commit();
                    break;
                //Chord Training
                case 13:
                    simclicked = true;

                    args.putString("Home_Card_Name", "Chord Training Main");
                    fragmentManager.beginTransaction().replace(R.id.content_frame, Fragment_Chord_Training_Main.newInstance("", "")).commit();
                    break;
                //Community Chat
                case 14:
                    args.putString("Home_Card_Name", "Community Chat");
                    break;
            }
        } else {
            // Reached when a second tap arrives before the flag has been reset, for example during
            // the instrument load poll.
            Log.d("igutu", "Dangerous event - simclicked");
        }


    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interaction interface; any other host fails at attach time
        // rather than later when onButtonPressed runs.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no reference to an activity it is no longer attached to.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen, for example by back navigation after a fragment replace,
        // re-enables card taps.
        simclicked = false;
        // Started on every resume so a SoundManager exists before the user reaches the simulator
        // card.
        LoadInstrument in = new LoadInstrument();
        in.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);

        //First category: full width cards
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.ll_category1);
        // Weight 1 with MATCH_PARENT width makes each card in this first group span the full row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

        CC_Card_Home home = new CC_Card_Home(getActivity());
        home.setTitleText("Theory Lessons");
        home.setdescriptionText("An introduction to guitar and its parts. How to read and play different chords.");
        home.setimage(R.drawable.hv_theory);
        // The number given here is the case value onClick switches on, so the two must be kept in
        // step when adding or moving cards.
        home.setcrdid(1);
        home.setselector(R.drawable.selector_blue);
        home.setOnClickListener(this);
        layout1.addView(home, params);

        CC_Card_Home home1 = new CC_Card_Home(getActivity());
        home1.setTitleText("Chord Diagrams");
        home1.setdescriptionText("Chords are the building blocks of music, you should know them inside out.");
        home1.setimage(R.drawable.hv_headphone);
        home1.setcrdid(2);
        home1.setselector(R.drawable.selector_orange);
        home1.setOnClickListener(this);
        layout1.addView(home1, params);

        //Second category
        LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.ll_category2);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

        CC_Card_Home home2 = new CC_Card_Home(getActivity());
        home2.setTitleText("Guitar Simulator");
        home2.setdescriptionText("Virtual Guitar Emulator, Play your fav tunes right on your mobile anywhere anytime. ");
        home2.setimage(R.drawable.hv_guitar_player1);
        home2.setcrdid(3);
        home2.setselector(R.drawable.selector_lime);
        home2.setOnClickListener(this);
        layout2.addView(home2, params1);

        //Third category
        LinearLayout layout3 = (LinearLayout) view.findViewById(R.id.ll_category4);
        // A single params object is shared by every card added to layout3, so a change to it
        // affects all of them.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

        CC_Card_Home home3 = new CC_Card_Home(getActivity());
        home3.setTitleText("Chord Training");
        home3.setdescriptionText("Exercise your brain with this game to memorize different chord shapes");
        home3.setimage(R.drawable.hv_elliptical);
        home3.setcrdid(13);
        home3.setselector(R.drawable.selector_amulet);
        home3.setOnClickListener(this);
        layout3.addView(home3, params2);

        CC_Card_Home home4 = new CC_Card_Home(getActivity());
        home4.setTitleText("Ear Training");
        home4.setdescriptionText("Follow this simple game to train your ear and recognize the sound name.");
        home4.setimage(R.drawable.hv_eartraining);
        home4.setcrdid(4);
        home4.setselector(R.drawable.selector_grey);
        home4.setOnClickListener(this);
        layout3.addView(home4, params2);

        //Fourth category
        LinearLayout layout4 = (LinearLayout) view.findViewById(R.id.ll_category5);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

        CC_Card_Home home5 = new CC_Card_Home(getActivity());
        home5.setTitleText("Chord Editor/Viewer");
        home5.setdescriptionText("View or Edit the chords. Create custom chords for your own songs.");
        home5.setimage(R.drawable.hv_viewerneditor);
        home5.setcrdid(5);
        home5.setselector(R.drawable.selector_old_gold);
        home5.setOnClickListener(this);
        layout4.addView(home5, params3);

        CC_Card_Home home6 = new CC_Card_Home(getActivity());
        home6.setTitleText("Hungry for Ratings :)");
        home6.setdescriptionText("Freeware!! Please rate us and make this app famous!");
        home6.setimage(R.drawable.hv_ratings);
        home6.setcrdid(6);
        home6.setselector(R.drawable.selector_amethyst_smoke);
        home6.setOnClickListener(this);
        layout3.addView(home6, params2);

        CC_Card_Home home7 = new CC_Card_Home(getActivity());
        home7.setTitleText("Guitar Tuner");
        home7.setdescriptionText("Tune your Guitar using this auto tuner.");
        home7.setimage(R.drawable.hv_tuner);
        home7.setcrdid(11);
        home7.setselector(R.drawable.selector_blue);
        home7.setOnClickListener(this);
        layout4.addView(home7, params3);

        CC_Card_Home home8 = new CC_Card_Home(getActivity());
        home8.setTitleText("String Play");
        home8.setdescriptionText("Understanding sounds on the fretboard. Piano style detailed view of six strings.");
        home8.setimage(R.drawable.hv_stringplay);
        home8.setcrdid(8);
        home8.setselector(R.drawable.selector_amulet);
        home8.setOnClickListener(this);
        layout3.addView(home8, params2);

        CC_Card_Home home9 = new CC_Card_Home(getActivity());
        home9.setTitleText("Remove Ads");
        home9.setdescriptionText("Remove Advertisements");
        home9.setimage(R.drawable.hv_premium);
        home9.setcrdid(12);
        home9.setselector(R.drawable.selector_orange);
        home9.setOnClickListener(this);
        layout3.addView(home9, params2);

        CC_Card_Home home10 = new CC_Card_Home(getActivity());
        home10.setTitleText("View Recordings");
        home10.setdescriptionText("Playback your simulator recordings.");
        home10.setimage(R.drawable.hv_recording);
        home10.setcrdid(9);
        home10.setselector(R.drawable.selector_amber);
        home10.setOnClickListener(this);
        layout4.addView(home10, params3);

        CC_Card_Home home11 = new CC_Card_Home(getActivity());
        home11.setTitleText("Community Chat");
        home11.setdescriptionText("Talk to your fellow learners and find out what they are doing");
        home11.setimage(R.drawable.hv_chat);
        home11.setcrdid(14);
        home11.setselector(R.drawable.selector_lime);
        home11.setOnClickListener(this);
        layout4.addView(home11, params3);

        CC_Card_Home home12 = new CC_Card_Home(getActivity());
        home12.setTitleText("Guitar View");
        home12.setdescriptionText("Naming convention on the fretboard.");
        home12.setimage(R.drawable.hv_guitar);
        home12.setcrdid(7);
        home12.setselector(R.drawable.selector_yellow);
        home12.setOnClickListener(this);
        layout4.addView(home12, params3);

        CC_Card_Home home13 = new CC_Card_Home(getActivity());
        home13.setTitleText("About");
        home13.setdescriptionText("Have any feedback to share?");
        home13.setimage(R.drawable.hv_support);
        home13.setcrdid(10);
        home13.setselector(R.drawable.selector_lightblue);
        home13.setOnClickListener(this);
        layout4.addView(home13, params3);

        // The cast requires MainActivity as host; any other activity throws ClassCastException
        // here.
        getActivity().setTitle("");
        ((MainActivity) getActivity()).setActionBarImage(R.drawable.learnguitar);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getActivity();
    }

    /**
     * Works on a background thread, and the manager it creates or finds is kept in App_World so it
     * outlives this fragment.
     */
    class LoadInstrument extends AsyncTask<String, String, Void> {

        @Override
        protected Void doInBackground(String... params) {

            soundManager = App_World.getSoundManager();
            if (soundManager == null) {
                //if it doesnt exist, load it and keep a static reference so it doesnt get destroyed.
                soundManager = new SoundManager(App_World.getGlobalAppContext());
                App_World.setSoundManager(soundManager);
            }
            return null;

        }
    }

    /**
     * Shows a progress dialog, waits in the background until SoundManager reports every sound
     * loaded, then opens the simulator. onPreExecute, onProgressUpdate and onPostExecute run on
     * the UI thread; only doInBackground runs off it.
     */
    class Check_Instrument_Status extends AsyncTask<Object, String, String> {
        /**
         * Seeded in onPreExecute. If loading is already complete there, the loop below never runs
         * and no progress is published.
         */
        int sm_loadstatus_counter = 0;
        TextView progress_txt;
        /**
         * A weak reference lets the activity be collected while the task is still polling;
         * onPostExecute checks it before use.
         */
        private final WeakReference mainactivityWeakRef;

        private Check_Instrument_Status(Activity activity) {
            mainactivityWeakRef = new WeakReference<Activity>(activity);
        }

        @Override
        protected String doInBackground(Object... params) {

            // Rechecks the static counter every 200 ms and exits once it equals total_sounds.
            while (sm_loadstatus_counter != SoundManager.total_sounds) {
                sm_loadstatus_counter = SoundManager.loadstatus_counter;
                // Multiplying before dividing keeps integer precision: 3 of 12 sounds gives 300 /
                // 12 = 25%, whereas 3 / 12 * 100 would give 0%.
                publishProgress("加载音乐: " + (sm_loadstatus_counter * 100) / SoundManager.total_sounds + "%");
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            // Cleared before the checks below, so taps work again even if the activity is
            // finishing or the fragment has detached.
            simclicked = false;
            if (mainactivityWeakRef.get() != null) {
                if (((Activity) mainactivityWeakRef.get()).isFinishing()) return;
                // A null context means the fragment has detached. Fragment.startActivity would
                // then throw, so the task exits without opening anything.
                if (getContext() == null) return;
                // The dialog is shown only when loading was incomplete in onPreExecute, so it may
                // never have appeared.
                if (dep_progress.isShowing())

                    dep_progress.dismiss();
                soundManager = App_World.getSoundManager();

                loaded = true;
                Bundle args = new Bundle();
                args.putString("Home_Card_Name", "Guitar Simulator");

//to change animation of intent
                Intent i = new Intent(getContext(), Activity_Guitar_Simulator.class);
                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(getContext(), R.anim.right_to_left,
                                R.anim.left_to_right).toBundle();
                startActivity(i, bndlanimation);

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loaded = false;
            // Kept in a field so onPreExecute can later find the loading_msg TextView inside this
            // header.
            d_customDialogView = getLayoutInflater().inflate(R.layout.dialog_progress, null);
            dep_progress = new CFAlertDialog.Builder(getContext())
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setHeaderView(d_customDialogView)
                    .setCancelable(false)
                    .create();
            // Same lookup-or-create as LoadInstrument, done here on the UI thread so a manager
            // exists before polling begins even if that task has not finished.
            soundManager = App_World.getSoundManager();
            if (soundManager == null) {
                //if it doesnt exist, load it and keep a static reference so it doesnt get destroyed.
                soundManager = new SoundManager(App_World.getGlobalAppContext());
                App_World.setSoundManager(soundManager);
            }
            //Get the instrument here.
            sm_loadstatus_counter = SoundManager.loadstatus_counter;
            // progress_txt is assigned only on this branch, which is also the only case in which
            // doInBackground publishes progress.
            if (sm_loadstatus_counter != SoundManager.total_sounds) { //Sounds still loading, show the progress dialog
                dep_progress.show();
                progress_txt = d_customDialogView.findViewById(R.id.loading_msg);
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // values[0] is the percentage string built in doInBackground.
            progress_txt.setText(values[0]);
        }
    }

}
