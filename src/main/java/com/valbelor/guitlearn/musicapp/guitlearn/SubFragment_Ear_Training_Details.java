/*
 * Runs one ear-training lesson from a comma-separated chord list. It shows and plays chords one at
 * a time, and after each new chord it quizzes the learner: it plays a hidden chord from those
 * introduced so far and asks them to tap its name among generated buttons. Playback goes through
 * play_code, which waits on a CountDownTimer and then hands a chord code string to
 * Play_Chord_Async, whose background work plays SoundManager sounds one string at a time.
 * quiz_setup builds each question and starts an 11-second clock. onClick scores the tap, passes
 * progress and accuracy to cf.write_setting, and then schedules the next quiz, introduces the next
 * chord, or shows the completion dialog. The counters current_chord_size, quizrandom, quiznum,
 * overall_quiz_number and onego_correct are shared by all these callbacks.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.android.material.button.MaterialButton;
import com.valbelor.guitlearn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Serves as the shared click listener for every answer button that quiz_setup creates; the chord
 * view and the tap area use their own anonymous listeners.
 */
public class SubFragment_Ear_Training_Details extends Fragment implements View.OnClickListener {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    RelativeLayout main_box;
    TextView chordname;
    TextView taptocontinue;
    TextView heading;
    ImageView clock;
    RelativeLayout quizpanel;
    SQLiteDatabase database;
    Boolean loaded  = false;
    String[] current_chords;
    TextView timeoutdisplay;
    /**
     * Chord entries split from the lesson_chords argument; current_chord_size, quizrandom and
     * button ids minus 5000 are all indexes into this array.
     */
    String[] lesson_chords;
    /**
     * Index of the newest chord introduced. The quiz pool is indexes 0 through this value, so it
     * also sets how many options a quiz offers and how many quizzes a stage runs.
     */
    int current_chord_size = 0;
    /**
     * Holds only the most recent playback delay timer; each play_code call replaces it.
     */
    CountDownTimer cdt_play;
    /**
     * Pause before the next chord is introduced; onDestroyView and stopCountDownTimer cancel it so
     * its onFinish does not run against views that are gone.
     */
    CountDownTimer cdt_ans;
    /**
     * Per-quiz countdown created by startclock. A correct answer, onPause and onDestroyView cancel
     * it so the timeout dialog does not open.
     */
    CountDownTimer timer_task;
    RelativeLayout actionbox;
    RelativeLayout actionbox_daddy;
    RelativeLayout chord;
    /**
     * Only the value "quiz" is tested, by the chord view's click listener, to choose which chord
     * to replay.
     */
    String cactivity = "learn"; //learn, training or quiz
    /**
     * Index into lesson_chords of the chord asked in the current quiz; generate_random avoids
     * picking it twice in a row.
     */
    int quizrandom=0;
    /**
     * Quizzes started in the current stage; reset to 0 when the next chord is introduced or on
     * restart.
     */
    int quiznum=0;
    /**
     * Quizzes started over the whole lesson, counted as each quiz is built. It drives the progress
     * percentage and the check that gates the eleventh quiz's clock.
     */
    int overall_quiz_number=0;
    final common_functions cf=new common_functions();
    private ProgressBar game_progress;
    private TextView pwval;
    String lesson_name;
    /**
     * Quizzes answered correctly on the first tap; divided by cal_total_quiznum to get the
     * accuracy value.
     */
    int onego_correct=0;
    private CFAlertDialog dep_progress;
    View customDialogView;
    View d_customDialogView;
    CFAlertDialog alertDialog;
    /**
     * False while the current quiz has had no tap yet. The first in-range tap sets it, so only a
     * first-try correct answer raises onego_correct.
     */
    Boolean acc_calculated=false;

    /**
     * Holds displayMetrics.widthPixels, a pixel count. screenWidthInDpb6 is a sixth of it and is
     * used both as a dip text size and as a button size in pixels.
     */
    float screenWidthInDp;
    float screenWidthInDpb6;



//cal how many quiz are there to complete the lesson
    public int cal_total_quiznum(){
     // Sums 2*qcount for qcount from the chord count down to 2, which matches the
     // (current_chord_size+1)*2 quizzes run in each stage 1 through length-1. For 4 chords that is
     // 8+6+4 = 14; for a single chord the loop never runs and the result is 0.
     int total=0;
        int qcount=lesson_chords.length;
        while (qcount > 1){
            total = total + (qcount *2);
            qcount = qcount -1;
        }
  return total;
    }

//general a different number other than the previous one.
    public int generate_random() { //Get another random number
        // Draws from 0 through current_chord_size inclusive and redraws while the result equals
        // the previous quizrandom, so consecutive quizzes never ask the same index. It needs
        // current_chord_size of at least 1 so that a second index exists to pick.
        Random rand = new Random();
        int num= rand.nextInt(current_chord_size+1);
        while (num==quizrandom){
            num= rand.nextInt(current_chord_size + 1);
        }
        return num;
    }


    public SubFragment_Ear_Training_Details() {
        // Required empty public constructor
    }

    /**
     * Only param1 and param2 are put in the arguments, but onCreate also reads lesson_name and
     * lesson_chords, so a caller must add those keys to the same Bundle before the fragment is
     * created.
     */
    public static SubFragment_Ear_Training_Details newInstance(String param1, String param2) {
        SubFragment_Ear_Training_Details fragment = new SubFragment_Ear_Training_Details();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Throws a RuntimeException when the host context does not implement
     * OnFragmentInteractionListener; onDetach clears the reference again.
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
     * Forwards the Uri to the host, and does nothing once onDetach has set mListener to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * A correct tap marks the button, updates progress and accuracy, then schedules the next quiz,
     * introduces the next chord or finishes the lesson. A wrong tap shakes the chord view and
     * plays the error sound.
     */
    @Override
    public void onClick(View v) {

        // Any exception from the scoring path is logged and the tap is ignored.
        try {

        // Answer buttons carry id 5000 plus their lesson_chords index, set in quiz_setup, so
        // subtracting 5000 recovers the index.
        int button_id = v.getId();
        Log.d("igutu" , "Button id: "+button_id);
        Log.d("igutu" , "Quiz id: "+quizrandom);
        Log.d("igutu" , "Chord Text: "+chord.getTag().toString());
        Log.d("igutu" , "Button Text: "+v.getTag().toString());

       // Views whose id does not map into lesson_chords are ignored, so only answer buttons reach
       // scoring.
       if ((button_id-5000) <lesson_chords.length && (button_id-5000) >=0 ){
            // A tap is correct when its index equals quizrandom or its tag text equals the chord
            // view's tag, which quiz_setup sets to the asked chord's name.
            if((button_id-5000) == quizrandom || chord.getTag().toString().equals(v.getTag().toString())){
                if (acc_calculated==false) {
                            onego_correct=onego_correct+1;
                } // if this quiz in question wasn't previously answer incorrectly add to onego correct.
                v.setBackgroundResource(R.drawable.op_circle_correct);
                // Disabling the button stops a second tap on it from scoring again.
                v.setClickable(false);
                play_right_answer_sound();
                // Cancelling the countdown keeps the timeout dialog from firing for a solved quiz.
                timer_task.cancel();
                // Progress is the share of quizzes started so far out of the lesson total. With 4
                // chords the total is 14, so after the seventh quiz 100.0/14*7 = 50.0 and progress
                // becomes 50.
                double pval = (100.0/cal_total_quiznum() * overall_quiz_number);
                int progress;
                // Any exception while writing progress ends the click at the return below, before
                // accuracy and the views are updated.
                try {
                    progress = (int) Math.floor(pval);
                   cf.write_setting(getActivity(),lesson_name,String.valueOf(progress));
                }catch(Exception e){

                    Log.d("Exception","onClick - Answer button was clicked. May be Expected ");
                    return;
                }
                try {
                    // Accuracy counts only first-try correct answers against the whole lesson
                    // total, so it rises as the lesson goes on: 12 first-try answers out of 14
                    // give 85.71..., floored to 85.
                    double accu = ((double) onego_correct / (double) cal_total_quiznum()) *100;

                    int acc = (int) Math.floor(accu);
                    cf.write_setting(getActivity(),lesson_name+"_acc",String.valueOf(acc));

                game_progress.setProgress(progress);
                pwval.setText(String.valueOf(progress) + "%");//Setting percentage value
                // Each stage runs (current_chord_size+1)*2 quizzes. At current_chord_size 2 that
                // is 6, so quizzes 1 to 5 each schedule another after 700 ms, and the sixth ends
                // the stage.
                if (quiznum < ((current_chord_size+1)*2 )) {
                    quiz_setup(700);
                }else{

                    // completed lessons now show dialog box
                    if (current_chord_size<(lesson_chords.length-1)) {// when the quiz is not yet completed!
                        // A half-second pause before switching back to study mode with the next
                        // chord; it is kept in cdt_ans so onDestroyView can cancel it.
                        cdt_ans = new CountDownTimer(500, 500) {
                            public void onTick(long millisUntilFinished) {
                            }

                            public void onFinish() {
                                //Getting ready for next lesson
                                timeoutdisplay.setVisibility(View.INVISIBLE);
                                clock.setVisibility(View.INVISIBLE);
                                heading.setText("学习和弦");
                                main_box.setBackgroundResource(R.drawable.gradient_bigcard);
                                quizpanel.removeAllViews();
                                tap_to_continue_textview(quizpanel);
                                // Re-enabling the tap area lets the learner start the next stage's
                                // quizzes, since current_chord_size is then at least 1.
                                actionbox_daddy.setClickable(true);
                                // Only the per-stage counter resets; overall_quiz_number and
                                // onego_correct keep running for the lesson-wide progress and
                                // accuracy.
                                quiznum = 0;
                                cactivity = "training";
                                // This branch is reached only while current_chord_size <
                                // lesson_chords.length-1, so the incremented index stays inside
                                // the array.
                                current_chord_size = current_chord_size + 1;
                                chordname.setText(cf.xname(lesson_chords[current_chord_size]));
                                if (cf.xname(lesson_chords[current_chord_size]).length() > 4) {
                                    chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 70);
                                } else {
                                    if (screenWidthInDpb6 < 100) {
                                        chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, screenWidthInDpb6);
                                    } else {
                                        chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100);
                                    }
                                } // setting chord text size according to the length of the name



                                // Slides the card in before the new chord plays 50 ms later.
                                Animation myanim = AnimationUtils.loadAnimation(getContext(), R.anim.right_to_left);
                                getActivity().findViewById(R.id.main_box).startAnimation(myanim);

                                String chord_code = cf.xcode(lesson_chords[current_chord_size]);
                                play_code(chord_code, 50);
                            }
                        }.start();
                    }else{
                 // completed the entire Lesson!


                        customDialogView = getLayoutInflater().inflate(R.layout.dialog_completed_training, null);
                        ((RatingBar) customDialogView.findViewById(R.id.ratingbar)).setRating((acc*5)/100); // setting stars
                        // Stars are acc*5/100 in integer arithmetic, so 85 gives 425/100 = 4 stars
                        // and the case 4 message, while an accuracy of 100 gives 5.
                        TextView messagetxt =  customDialogView.findViewById(R.id.msg);

                        // The 5-star case is handled apart from the switch, which covers 0 through
                        // 4; any other value leaves the layout's message text unchanged.
                        if (((acc*5)/100)==5){
                            messagetxt.setText("做的很棒！");
                        }else {
                            switch ((acc * 5) / 100) {
                                case 4:
                                    messagetxt.setText("很接近了！继续改进，直到您获得 5 颗星");
                                    break;
                                case 3:
                                    messagetxt.setText("唔..！提高准确性");
                                    break;
                                case 2:
                                    messagetxt.setText("不要灰心！你可以做得更好");
                                    break;
                                case 1:
                                    messagetxt.setText("再试一次！考试前记住和弦");
                                    break;
                                case 0:
                                    messagetxt.setText("要更加努力的记住和弦喔");
                                    break;
                                default:
                                    break;
                            }
                        } //Setting Messages


                        // Not cancelable, so back presses and outside taps do not dismiss it; the
                        // continue button is the way out.
                        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(getContext())
                                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                                .setFooterView(customDialogView)
                                .setCancelable(false);

                        alertDialog = builder.create();
                        alertDialog.show(); //Show the dialog after setting

                        MaterialButton btn_continue = customDialogView.findViewById(R.id.btn_continue);


                        btn_continue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                 alertDialog.dismiss();
                                // The lesson named fav_training finishes the whole activity. Any
                                // other lesson pops the back stack and puts a new
                                // Fragment_Ear_Training_Main into content_frame.
                                if (lesson_name.equals("fav_training")){
                                    getActivity().finish();
                                }else{
                                    //Take user back to fragment_Ear_Training_Main.java
                                    getActivity().getSupportFragmentManager().popBackStack();
                                    getActivity().getSupportFragmentManager().beginTransaction()
                                            .replace(R.id.content_frame, Fragment_Ear_Training_Main.newInstance("", ""))
                                            .commit();
                                }
                            }
                        });


                    }

                }
                }catch(Exception e){
                }

            }else{
                // A wrong tap neither disables the button nor stops the clock, so the learner can
                // keep trying until they find the answer or time runs out.
                Animation myanim = AnimationUtils.loadAnimation(getContext(), R.anim.wrong_answer_shake);
                getActivity().findViewById(R.id.chord).startAnimation(myanim);
                play_wrong_answer_sound();
            }
            // Set after any in-range tap, right or wrong, so a correct answer after a miss no
            // longer counts toward onego_correct.
            acc_calculated=true;
        }

        }catch(Exception e){

            Log.d("Exception","onClick - Answer button was clicked. May be Expected ");
        }
    }

    /**
     * lesson_chords must arrive as one comma-separated string, which is split here into the array
     * that every other method indexes.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

            lesson_name = getArguments().getString("lesson_name");
            lesson_chords = getArguments().getString("lesson_chords").split(",");

        }


        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // widthPixels is a raw pixel count: a 1080-pixel-wide screen gives 1080 here and 180 for
        // the sixth below.
        screenWidthInDp = (displayMetrics.widthPixels);
        screenWidthInDpb6 = screenWidthInDp / 6;
    }

    /**
     * Binds views and wires the chord view and tap area listeners; the chord text and first
     * playback are set later in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.subfragment_ear_training_details, container, false);

        main_box = view.findViewById(R.id.main_box);

        chordname = view.findViewById(R.id.chordname);
        taptocontinue = view.findViewById(R.id.taptocontinue);
        heading = view.findViewById(R.id.heading);

        timeoutdisplay = view.findViewById(R.id.timeoutdisplay);
        clock = view.findViewById(R.id.clock);

        chord = view.findViewById(R.id.chord);
        chord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // During a quiz, a tap replays the hidden chord at quizrandom; otherwise it
                // replays the chord being studied at current_chord_size.
                if (cactivity.equals("quiz")){
                    String chord_code = cf.xcode(lesson_chords[quizrandom]);
                    play_code(chord_code,50);
                }else{
                    String chord_code = cf.xcode(lesson_chords[current_chord_size]);
                    play_code(chord_code,50);
                }

            }
        });
        quizpanel = view.findViewById(R.id.quizpanel);

        actionbox = view.findViewById(R.id.actionbox);

        actionbox_daddy = view.findViewById(R.id.actionbox_daddy);

        actionbox_daddy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The learner starts on chord 0, and the first tap here moves to chord 1
                    // instead of quizzing, so the first stage quizzes on two chords. From then on,
                    // a tap starts a quiz after 50 ms, and quiz_setup makes this view unclickable
                    // while quizzing.
                    if (current_chord_size < 1) {
                        current_chord_size = current_chord_size + 1;
                        chordname.setText(cf.xname(lesson_chords[current_chord_size]));
                        if (cf.xname(lesson_chords[current_chord_size]).length() > 4) {
                            chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 70);
                        } else {
                            if (screenWidthInDpb6 < 100) {
                                chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, screenWidthInDpb6);
                            } else {
                                chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100);
                            }
                        } // setting chord text size according to the length of the name

                        String chord_code = cf.xcode(lesson_chords[current_chord_size]);
                        play_code(chord_code, 50);
                    } else {
                        quiz_setup(50);
                    }



            }
        });




        game_progress =  view.findViewById(R.id.game_progress);

        CC_ProgressDrawable cc_progressDrawable = new CC_ProgressDrawable(0xdd787a7a, 0x44787a7a);
        game_progress.setProgressDrawable(cc_progressDrawable);
        game_progress.setProgress(0);

        pwval =  view.findViewById(R.id.pwval);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // timer_task is null until the first quiz starts, and the catch absorbs that case.
        try {
            timer_task.cancel();
        }catch (Exception e){

        }
        // The pause before the next chord must not run its onFinish after the view is gone.
        if (cdt_ans != null) {cdt_ans.cancel();}

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling the quiz clock on pause keeps the timeout dialog from opening while the
        // fragment is not in front; onResume does not start it again.
        try {
            timer_task.cancel();
        }catch (Exception e){

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Shows and plays the first chord (current_chord_size starts at 0) 300 ms after the view
     * exists, longer than the 50 ms used for later chords.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        cf.premium(getActivity());
        cf.premium(getActivity());
        chordname.setText(cf.xname(lesson_chords[current_chord_size]));

        // Names longer than 4 characters get a fixed 70 dip. Shorter ones use a sixth of the
        // screen width in pixels, capped at 100: 540 px gives 90, and 1080 px gives 180, capped to
        // 100.
        if ( cf.xname(lesson_chords[current_chord_size]).length() > 4 ){
            chordname.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 70);
        } else {
            if ( screenWidthInDpb6 < 100 ){
                chordname.setTextSize( TypedValue.COMPLEX_UNIT_DIP, screenWidthInDpb6);
            }  else {
                chordname.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 100);
            }

        } //set font size

        String chord_code = cf.xcode(lesson_chords[current_chord_size]);
        play_code(chord_code,300);
    }

    // Play the chord code after the given delay
    public void play_code(String ccode, int delay) {
        // The delay is both the total time and the tick interval, so onFinish runs once and starts
        // playback in an AsyncTask; only the latest timer is kept in cdt_play.
        cdt_play = new CountDownTimer(delay, delay) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                new Play_Chord_Async().execute(ccode, "", "");
            }
        }.start();


    }

    /**
     * Plays one chord from a code string of at least 12 characters, read as six two-character
     * pairs. The pairs at indexes 10, 8, 6, 4, 2 and 0 map, in that order, to the string_e1,
     * string_a, string_d, string_g, string_b and string_e sound id arrays.
     */
    @SuppressLint("StaticFieldLeak")
    class Play_Chord_Async extends AsyncTask
    {
        @Override
        protected String doInBackground(Object[] objects) {
            String chord = (String)objects[0];
            // A pair starting with x skips that string. A pair starting with 0 uses its second
            // digit as the index, so "03" selects entry 3. Other pairs build the index by passing
            // the sum of both characters' codes to Character.getNumericValue.
            if(!String.valueOf(chord.charAt(10)).equals("x")){
                if (String.valueOf(chord.charAt(10)).equals("0")) {
                    SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(chord.charAt(11))]);
                }else{
                    SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(chord.charAt(10)+chord.charAt(11))]);
                }
            }
            if(!String.valueOf(chord.charAt(8)).equals("x")){
                if (String.valueOf(chord.charAt(8)).equals("0")) {
                    SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(chord.charAt(9))]);

                }else{
                    SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(chord.charAt(8)+chord.charAt(9))]);
                }
            }
            if(!String.valueOf(chord.charAt(6)).equals("x")){
                if (String.valueOf(chord.charAt(6)).equals("0")) {
                    SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(chord.charAt(7))]);
                }else{
                    SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(chord.charAt(6)+chord.charAt(7))]);
                }

            }
            if(!String.valueOf(chord.charAt(4)).equals("x")){
                if (String.valueOf(chord.charAt(4)).equals("0")) {
                    SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(chord.charAt(5))]);
                }else{
                    SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(chord.charAt(4)+chord.charAt(5))]);
                }

            }
            if(!String.valueOf(chord.charAt(2)).equals("x")){
                if (String.valueOf(chord.charAt(2)).equals("0")) {
                    SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(chord.charAt(3))]);
                }else{
                    SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(chord.charAt(2)+chord.charAt(3))]);
                }

            }
            if(!String.valueOf(chord.charAt(0)).equals("x")){
                if (String.valueOf(chord.charAt(0)).equals("0")) {
                    SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(chord.charAt(1))]);
                }else{
                    SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(chord.charAt(0)+chord.charAt(1))]);
                }

            }


            loaded = true;


            return "";
        }



        public void onPostExecute(String result) {

        }
    }



    // builds the quiz panel after the given delay
    public void quiz_setup(int delaytime) {
        // Schedules the quiz build after delaytime ms but starts the 11-second clock right away,
        // so the delay counts inside the quiz time.
        CountDownTimer cdt = new CountDownTimer(delaytime, delaytime) {

            public void onTick(long millisUntilFinished) {
            }

            @SuppressLint("SetTextI18n")
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onFinish() {
               try { //added to manage the error of clicking back when quiz-set up is being performed.

                // Resets first-try tracking before any tap on the new buttons.
                acc_calculated=false;
                // Counted when the quiz is shown, so the progress that onClick computes includes
                // the quiz being answered.
                overall_quiz_number= overall_quiz_number + 1;
                timeoutdisplay.setVisibility(View.VISIBLE);
                clock.setVisibility(View.VISIBLE);
                heading.setText("测验");
                main_box.setBackgroundResource(R.drawable.gradient_quiz);
                quiznum = quiznum + 1;
                // Disabling the tap area stops it from starting a second, overlapping quiz.
                actionbox_daddy.setClickable(false);
                quizrandom = generate_random();
                cactivity = "quiz";
                chordname.setText("?");
                // The chord view's tag holds the asked chord's name for onClick's tag comparison,
                // while its text shows only "?".
                chord.setTag(cf.xname(lesson_chords[quizrandom]));
                // Uses the width-based size without the over-4-characters case, since only "?" is
                // shown.
                if ( screenWidthInDpb6 < 100 ){
                    chordname.setTextSize( TypedValue.COMPLEX_UNIT_DIP, screenWidthInDpb6);
                }  else {
                    chordname.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 100);
                }

                quizpanel.removeAllViews();

                LinearLayout chordgroup = new LinearLayout(getContext());
                chordgroup.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));

                int z = 0;

                LinearLayout.LayoutParams chordgacc = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                chordgacc.setMargins(1,0,1,0);

// Labels already placed on buttons in this quiz, used to keep every button label distinct.
List<String> ops = new ArrayList<String>();
            // With current_chord_size 5 or more, only five buttons are offered, one of them the
            // answer; smaller pools show one button per chord, 0 through current_chord_size.
            if (current_chord_size>4){



                Random r = new Random();
                // answer_slot, from 0 to 4, is the position of quizrandom among the five buttons
                // shown.
                int answer_slot = r.nextInt(5);

                List<Integer> numberList = new ArrayList<>();
                // Builds six distinct indexes. Each pass first inserts quizrandom when the list
                // size equals answer_slot, then adds a random index that is not yet present and is
                // not quizrandom. The size grows by at most one before the answer goes in, so it
                // hits answer_slot exactly: slot 2 gives [a, b, quizrandom, c, d, e]. The pool has
                // at least five other indexes, so the loop can finish.
                while (numberList.size()<= 5){

                    if (numberList.size() == answer_slot){
                    numberList.add(quizrandom);
                    }

                    int candidate = r.nextInt(current_chord_size+1);
                    if (!numberList.contains(candidate)){
                        if (candidate!=quizrandom){
                            numberList.add(candidate);
                        }}

                }

                // Only the first five entries become buttons, so the answer is always among them.
                for (z = 0; z <= 4; z++) {
                    @SuppressLint("ResourceType") TextView tempButton  = new TextView(getContext());

                    tempButton.setText(cf.xname(lesson_chords[numberList.get(z)]));

                    // Width and height are in pixels: the sixth of the screen width cast to int,
                    // minus 3, so a 1080-pixel screen gives 180 - 3 = 177.
                    tempButton.setWidth((int)screenWidthInDpb6-3);
                    tempButton.setHeight((int)screenWidthInDpb6-3);
                    tempButton.setTag(cf.xname(lesson_chords[numberList.get(z)]));
                    tempButton.setLayoutParams(chordgacc);
                    tempButton.setBackgroundResource(R.drawable.op_panel_button);
                    tempButton.setGravity(Gravity.CENTER);
                    // Id 5000 plus the lesson index lets onClick map the tap back to compare with
                    // quizrandom.
                    tempButton.setId(5000 + numberList.get(z));
                    tempButton.setTypeface(Typeface.DEFAULT_BOLD);

                    tempButton.setOnClickListener(SubFragment_Ear_Training_Details.this);

                    tempButton.setScaleX(1);
                    tempButton.setScaleY(1);


                    Random r2 = new Random();

                    // A distractor whose shown name equals the answer's name would give two
                    // correct-looking buttons, so its label and tag are replaced with a random
                    // entry from R.array.query_suggestions.
                    if (chord.getTag().equals(cf.xname(lesson_chords[numberList.get(z)])) && quizrandom!= numberList.get(z) ){
                        String rquery = getResources().getStringArray(R.array.query_suggestions)[r2.nextInt(550)];

                        // Redraws until the entry is not one of the raw lesson_chords strings, is
                        // shorter than 5 characters and is not already on a button. The draw index
                        // runs from 0 to 549, so the array must hold at least 550 entries.
                        while (Arrays.asList(lesson_chords).contains(rquery) || rquery.length()>=5 || ops.contains(rquery)){
                            rquery = getResources().getStringArray(R.array.query_suggestions)[r2.nextInt(550)];
                        }
                        tempButton.setText(rquery);
                        tempButton.setTag(rquery);
                        ops.add(rquery);

                    }else{
                        // A distractor that repeats a name already on an earlier button is
                        // replaced the same way, which keeps the labels distinct.
                        if (ops.contains(cf.xname(lesson_chords[numberList.get(z)]) )){
                            String rquery = getResources().getStringArray(R.array.query_suggestions)[r2.nextInt(550)];

                            while (Arrays.asList(lesson_chords).contains(rquery) || rquery.length()>=5 || ops.contains(rquery)){
                                rquery = getResources().getStringArray(R.array.query_suggestions)[r2.nextInt(550)];
                            }
                            tempButton.setText(rquery);
                            tempButton.setTag(rquery);
                        }

                        // Records whichever label the button ended with, either the original name
                        // or its replacement.
                        ops.add(tempButton.getTag().toString());


                    }
                    chordgroup.addView(tempButton);

                }


            }else {
                // In the smaller pool every index from 0 through current_chord_size gets a button
                // in order, so the answer sits at its own lesson position.
                for (z = 0; z <= current_chord_size; z++) {
                    @SuppressLint("ResourceType") TextView tempButton  = new TextView(getContext());


                    tempButton.setText(cf.xname(lesson_chords[z]));

                    tempButton.setWidth((int)screenWidthInDpb6-3);
                    tempButton.setHeight((int)screenWidthInDpb6-3);
                    tempButton.setTag(cf.xname(lesson_chords[z]));
                    tempButton.setLayoutParams(chordgacc);
                    tempButton.setBackgroundResource(R.drawable.op_panel_button);
                    tempButton.setGravity(Gravity.CENTER);
                    tempButton.setId(5000 + z);
                    tempButton.setTypeface(Typeface.DEFAULT_BOLD);

                    tempButton.setOnClickListener(SubFragment_Ear_Training_Details.this);

                    tempButton.setScaleX(1);
                    tempButton.setScaleY(1);


                    Random r2 = new Random();

                    // Parsed as (same name as the answer at another index) OR (name already used);
                    // either case is replaced by a suggestion entry under the same rules as above.
                    if (chord.getTag().equals(cf.xname(lesson_chords[z])) && quizrandom!=z ||ops.contains(cf.xname(lesson_chords[z]))) {
                        String rquery = getResources().getStringArray(R.array.query_suggestions)[r2.nextInt(550)];

                        while (Arrays.asList(lesson_chords).contains(rquery) || rquery.length()>=5 || ops.contains(rquery)){
                            rquery = getResources().getStringArray(R.array.query_suggestions)[r2.nextInt(550)];
                        }
                        tempButton.setText(rquery);
                        tempButton.setTag(rquery);
                        ops.add(rquery);
                    }else{

                        ops.add(cf.xname(lesson_chords[z]) );

                    }
                    chordgroup.addView(tempButton);
                }
            }

            quizpanel.addView(chordgroup);
            chordgroup.setGravity(Gravity.CENTER_HORIZONTAL);

                // Flips the card to signal a quiz, then plays the hidden chord 50 ms later;
                // tapping the chord view replays it.
                Animation myanim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_horizontal_quiz);
                getActivity().findViewById(R.id.main_box).startAnimation(myanim);
                   String chord_code = cf.xcode(lesson_chords[quizrandom]);
                   play_code(chord_code,50);

               }catch(Exception e){
                   Log.d("Exception","quiz_setup onFinish - Expected on back click");
               }
            }
        }.start();


        // overall_quiz_number has not been incremented yet, because the build runs later in
        // onFinish. So 10 here means the eleventh quiz, whose clock starts only when cf.premium
        // returns true; every other quiz starts it.
        if ( overall_quiz_number == 10 ) {
            if ( cf.premium(getActivity()) == true ) {
                startclock();

            }

        } else {

            startclock();

        }

    }



    public void startclock(){
        // Cancels any running quiz clock before creating the next one, so timer_task refers to the
        // only clock that can still fire.
        if (timer_task != null) {timer_task.cancel();}
        timer_task = new CountDownTimer(11000, 1000) {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, so 5400 ms shows 5. From 5 downward, each tick also
                // plays a tick sound and shakes the clock.
                long sec = millisUntilFinished / 1000;
                timeoutdisplay.setText(Long.toString(sec));
                // play the sound then animate the clock
                if (sec < 6) {
                    // Failures here are only logged, so the countdown itself keeps running.
                    try {
                        SoundManager.play(SoundManager.clock_tiktok_id);
                        Animation myanim = AnimationUtils.loadAnimation(getContext(), R.anim.clock_shake);
                        getActivity().findViewById(R.id.clock).startAnimation(myanim);
                    } catch (Exception e) {
                        Log.d("eexcept","animation shake");
                    }

                }


            }

            @SuppressLint("SetTextI18n")
            public void onFinish() {

                try {
                    // When time runs out, plays the timeout sound and opens a non-cancelable
                    // dialog offering continue, restart or quit.
                    SoundManager.play(SoundManager.timeout_id);



                        customDialogView = getLayoutInflater().inflate(R.layout.dialog_chord_training_quiz_fail, null);

                        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(getContext())
                                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                                .setFooterView(customDialogView)
                                .setCancelable(false);

                        alertDialog = builder.create();
                        alertDialog.show(); //Show the dialog after setting

                        MaterialButton btn_continue = customDialogView.findViewById(R.id.btn_continue);
                        MaterialButton btn_restart = customDialogView.findViewById(R.id.btn_restart);
                        MaterialButton btn_quit = customDialogView.findViewById(R.id.btn_quit);

                        // Continue only closes the dialog; the current quiz buttons stay on screen
                        // with no clock running until the learner answers.
                        btn_continue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        btn_restart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                // Restart sets the five counters back to zero and returns to study
                                // mode on chord 0, replaying it; the saved progress and accuracy
                                // stay as last written.
                                current_chord_size=0;
                                quizrandom=0;
                                quiznum=0;
                                onego_correct=0;
                                overall_quiz_number=0;
                                game_progress.setProgress(0);
                                pwval.setText("0%");
                                timeoutdisplay.setVisibility(View.INVISIBLE);
                                clock.setVisibility(View.INVISIBLE);
                                heading.setText("学习和弦");
                                main_box.setBackgroundResource(R.drawable.gradient_bigcard);
                                quizpanel.removeAllViews();
                                tap_to_continue_textview(quizpanel);
                                actionbox_daddy.setClickable(true);
                                cactivity = "training";
                                chordname.setText(cf.xname(lesson_chords[current_chord_size]));
                                if (cf.xname(lesson_chords[current_chord_size]).length() > 4) {
                                    chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 70);
                                } else {
                                    if (screenWidthInDpb6 < 100) {
                                        chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, screenWidthInDpb6);
                                    } else {
                                        chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100);
                                    }
                                } // setting chord text size according to the length of the name

                                String chord_code = cf.xcode(lesson_chords[current_chord_size]);
                                play_code(chord_code, 50);
                            }
                        });
                        btn_quit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();

                                // Same exit as the completion dialog: fav_training finishes the
                                // activity, and other lessons return to
                                // Fragment_Ear_Training_Main.
                                if (lesson_name.equals("fav_training")){
                                    getActivity().finish();
                                }else{
                                    //Take user back to fragment_Ear_Training_Main.java
                                    getActivity().getSupportFragmentManager().popBackStack();
                                    getActivity().getSupportFragmentManager().beginTransaction()
                                            .replace(R.id.content_frame, Fragment_Ear_Training_Main.newInstance("", ""))
                                            .commit();
                                }
                            }
                        });

                } catch (Exception e) {
                    Log.d("Exceptions","I dont know");
                }
            }
        }.start();

    }

    /**
     * Cancels the stage pause and the latest playback delay; an exception from either cancel, such
     * as when cdt_ans is still null, is swallowed.
     */
    public void stopCountDownTimer(){
        try {
            cdt_ans.cancel();
            cdt_play.cancel();
        }catch (Exception e){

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


    public void play_right_answer_sound(){
        SoundManager.play(SoundManager.right_answer_id);
    }

    public void play_wrong_answer_sound(){
        SoundManager.play(SoundManager.wrong_answer_id);

    }



    /**
     * Adds a centered prompt row to the given layout; both callers clear the layout with
     * removeAllViews first, so the prompt is all it then shows.
     */
    @SuppressLint("RestrictedApi")
    public void tap_to_continue_textview(RelativeLayout layout_top) {
        LinearLayout chordgroup = new LinearLayout(getContext());
        chordgroup.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView tempButton = new TextView(getContext());
            tempButton.setText("点击下一个");
            tempButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            tempButton.setTextColor(Color.parseColor("#9A9D9E"));
            tempButton.setGravity(Gravity.CENTER);
            tempButton.setTypeface(Typeface.DEFAULT_BOLD);


            chordgroup.addView(tempButton);

        layout_top.addView(chordgroup);

        chordgroup.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void load_Interstitial_Ad (){



}


}
