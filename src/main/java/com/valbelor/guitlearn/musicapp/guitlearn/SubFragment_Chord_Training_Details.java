/*
 * Runs a chord-learning session over a comma-separated list of chord codes. It shows and plays one
 * chord at a time, and once a second chord is introduced it quizzes the user on every chord
 * introduced so far. current_chord_size marks the newest chord in play and cactivity switches
 * between training and quiz. The action box tap, quiz_setup, the answer handler onClick and the
 * timers in startclock and cdt_ans pass control back and forth over that shared state. Each quiz
 * hides the chord's name under its diagram and offers buttons whose ids are 5000 plus a
 * lesson_chords index. Correct answers write progress and accuracy settings keyed by the lesson
 * name, and a completion or timeout dialog ends the run.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.android.material.button.MaterialButton;
import com.valbelor.guitlearn.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

//cactivity: learn, training, quiz


public class SubFragment_Chord_Training_Details extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Holds the single ChordView of the chord on screen. Its tag is that chord's xname, and
     * answers and option labels are compared against it.
     */
    LinearLayout chord;
    RelativeLayout quizpanel, actionbox, actionbox_daddy, main_box_chord;
    TextView chordname, taptocontinue, heading, play, timeoutdisplay;
    ImageView clock;
    /**
     * Only "quiz" changes what a tap on the diagram plays; with any other value that tap replays
     * the newest introduced chord.
     */
    String cactivity = "learn";
    /**
     * quizrandom is the lesson_chords index being quizzed and stays set afterwards so the next
     * draw can avoid it. quiznum counts quizzes in the current stage. overall_quiz_number counts
     * every quiz started in the lesson and drives the progress score.
     */
    int quizrandom = 0, quiznum = 0, overall_quiz_number = 0;

    Boolean loaded = false;
    /**
     * Index of the newest introduced chord. Chords 0 through this index are the ones quizzed, and
     * the stage at index c runs 2 * (c + 1) quizzes.
     */
    int current_chord_size = 0;

    /**
     * cdt_ans delays the move to the next chord after a stage, cdt_play delays sound playback, and
     * timer_task is the 11-second answer clock. Each field is overwritten by the next timer of its
     * kind.
     */
    CountDownTimer cdt_ans, cdt_play, timer_task;
    SQLiteDatabase database;
    /**
     * Hold the screen width in pixels and one sixth of it. The sixth sizes the option buttons and
     * caps the chord name's text size.
     */
    float screenWidthInDp, screenWidthInDpb6;


    final common_functions cf = new common_functions();

    View d_customDialogView;
    /**
     * Counts quizzes answered correctly on the first tap, which feeds the stored accuracy and the
     * final star rating.
     */
    int onego_correct = 0;
    /**
     * Set once the current quiz has had a wrong tap or a correct answer, so a later correct tap
     * adds nothing to onego_correct. quiz_setup clears it for each new quiz.
     */
    Boolean acc_calculated = false;

    private ProgressBar game_progress;
    private TextView pwval;
    private CFAlertDialog dep_progress;
    View customDialogView;
    CFAlertDialog alertDialog;

    private SoundManager soundManager;
    /**
     * lesson_chords is indexed by current_chord_size, by quizrandom and by the option button ids.
     */
    String[] lesson_chords, current_chords;
    String lesson_name;

    /**
     * Sums 2k for k from the chord count down to 2. That matches the 2 * (c + 1) quizzes run at
     * each stage c from 1 to count minus 1. For four chords it gives 8 + 6 + 4 = 18, and a single
     * chord gives 0. Both the score and the accuracy in onClick are percentages of this total.
     */
    public int cal_total_quiznum() {
        int total = 0;
        int chord_count = this.lesson_chords.length;
        while (chord_count > 1) {
            total = total + (chord_count * 2);
            chord_count = chord_count - 1;
        }
        return total;
    }

    /**
     * Returns an index in [0, current_chord_size] that differs from the previous quizrandom,
     * drawing again until it does. It needs current_chord_size of at least 1, which every
     * quiz_setup call path provides. With exactly two chords in play the quizzes alternate between
     * them.
     */
    public int generate_random() {
        Random random = new Random();
        int index = random.nextInt(this.current_chord_size + 1);
        while (index == this.quizrandom) {//ensure generated random number is not equal to the previous random number
            index = random.nextInt(this.current_chord_size + 1);
        }
        return index;
    }

    /**
     * Looks up the chord's row by its xname and rebuilds the diagram from three consecutive
     * columns. These are the fret code, the finger digits, and comma-separated note labels in
     * which each '0' becomes a space.
     */
    public void load_fretboard(String chord_code) {
        String xname = this.cf.xname(chord_code);
        String[] row = this.cf.xfetch_row(xname);
        // The container holds only the chord on screen, so the previous diagram is dropped first.
        this.chord.removeAllViews();
        this.chord.setOrientation(LinearLayout.VERTICAL);
        String fret_code = "";
        int[] fingers = new int[0];
        String[] notes = new String[0];

        // A '-' after the first character selects a voicing. The number after it is the column of
        // that voicing's fret code, with its fingers and notes in the next two columns. Without a
        // '-' there, columns 2, 3 and 4 are used.
        if (chord_code.indexOf("-") > 0) {//access voicings
            String[] name_parts = chord_code.split("-");
            int voicing_column = Integer.parseInt(name_parts[1]);
            fret_code = row[voicing_column];
            fingers = common_functions.StringArrToIntArr((row[voicing_column + 1]).toCharArray());
            notes = row[voicing_column + 2].replace("0", " ").split(",");
        } else {
            fret_code = row[2];
            fingers = common_functions.StringArrToIntArr(row[3].toCharArray());
            notes = row[4].replace("0", " ").split(",");
        }
        int[] frets = cf.processchar(fret_code);

        ChordView startView = new ChordView(getContext());
        startView.setShape(frets, " ", fingers, notes);
        LinearLayout.LayoutParams mainLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayout.gravity = Gravity.CENTER_HORIZONTAL;
        mainLayout.topMargin = 0;
        this.chord.addView(startView, mainLayout);
        // Tagging with the xname rather than the full code means answers and option labels are
        // compared by name.
        chord.setTag(xname);
    }

    /**
     * Only param1 and param2 are put here. onCreate also reads lesson_name and lesson_chords from
     * the same Bundle, and lesson_chords must be present for the fragment to start.
     */
    public static SubFragment_Chord_Training_Details newInstance(String param1, String param2) {
        SubFragment_Chord_Training_Details fragment = new SubFragment_Chord_Training_Details();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SubFragment_Chord_Training_Details() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host has to implement OnFragmentInteractionListener; attaching to any other context
        // throws.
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
        mListener = null;
    }

    /**
     * Forwards only while attached, since onDetach clears mListener.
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
            this.lesson_name = getArguments().getString("lesson_name");

            // The order of the codes in this argument sets the order in which chords are taught.
            this.lesson_chords = getArguments().getString("lesson_chords").split(",");

        }
        // Screen width in pixels
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Stores the width in pixels. A 1080-pixel screen gives a sixth of 180 and a 540-pixel
        // screen gives 90.
        this.screenWidthInDp = displayMetrics.widthPixels;
        this.screenWidthInDpb6 = (this.screenWidthInDp / 6);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only binds views and listeners here; the first chord is drawn and played in
        // onViewCreated.
        View view = inflater.inflate(R.layout.subfragment_chord_training_details, container, false);
        this.main_box_chord = view.findViewById(R.id.main_box_chord);
        this.chordname = view.findViewById(R.id.chordname);
        this.taptocontinue = view.findViewById(R.id.taptocontinue);
        this.heading = view.findViewById(R.id.heading);
        this.timeoutdisplay = view.findViewById(R.id.timeoutdisplay);
        this.clock = view.findViewById(R.id.clock);

        this.chord = view.findViewById(R.id.chord);
        // Tapping the diagram replays the quizzed chord in quiz mode, otherwise the newest
        // introduced chord, each after 50 ms.
        this.chord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cactivity.equals("quiz")) {
                    String quiz_code = cf.xcode(lesson_chords[quizrandom]);
                    play_code(quiz_code, 50);
                } else {
                    String play_code = cf.xcode(lesson_chords[current_chord_size]);
                    play_code(play_code, 50);
                }
            }
        });

        this.quizpanel = view.findViewById(R.id.quizpanel);

        this.actionbox = view.findViewById(R.id.actionbox);
        this.actionbox_daddy = view.findViewById(R.id.actionbox_daddy);
        // Before the first quiz this tap moves from the first chord to the second and plays it.
        // From then on each tap starts the next quiz of the current stage. quiz_setup makes the
        // box unclickable, and it becomes clickable again when a stage ends or the run restarts.
        actionbox_daddy.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                if (current_chord_size < 1) {
                    current_chord_size++;
                    load_fretboard(lesson_chords[current_chord_size]);
                    chordname.setText(cf.xname(lesson_chords[current_chord_size]));
                    // Names longer than four characters get a fixed 70 dip. Shorter ones use the
                    // sixth-width value capped at 100, e.g. 90 on a 540-pixel screen and 100 on a
                    // 1080-pixel one.
                    if (cf.xname(lesson_chords[current_chord_size]).length() > 4) {
                        chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 70);
                    } else {
                        if (screenWidthInDpb6 < 100f) {
                            chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, screenWidthInDpb6);
                        } else {
                            chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100);
                        }
                    }
                    String play_code = cf.xcode(lesson_chords[current_chord_size]);
                    play_code(play_code, 50);
                } else {
                    quiz_setup(50);
                }
            }
        });
        this.game_progress = view.findViewById(R.id.game_progress);

        // The bar shows the score percentage that onClick writes, starting at 0.
        @SuppressLint("ResourceAsColor") CC_ProgressDrawable d = new CC_ProgressDrawable(0xDD787A7A, 0x44787A7A);
        game_progress.setProgressDrawable(d);
        game_progress.setProgress(0);
        this.pwval = view.findViewById(R.id.pwval);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity context5a = getActivity();
        Boolean premium = cf.premium(context5a);
        Context context5c = getContext();
        String title = getString(R.string.int_training_exercise);
        FragmentActivity context5b = getActivity();
        premium = cf.premium(context5b);
        // current_chord_size is still 0 here, so the first chord is drawn, named and played after
        // a 300 ms delay.
        load_fretboard(lesson_chords[current_chord_size]);

        //display first chord
        this.chordname.setText(cf.xname(lesson_chords[current_chord_size]));
        if (cf.xname(lesson_chords[current_chord_size]).length() > 4) {
            chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 70);
        } else {
            if (screenWidthInDpb6 < 100f) {
                chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, screenWidthInDpb6);
            } else {
                chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100);
            }
        }


        this.play_code(cf.xcode(lesson_chords[current_chord_size]), 300);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the answer clock and the pause before the next chord, so neither onFinish runs
        // after the view is gone.
        if (this.timer_task != null) {
            this.timer_task.cancel();
        }
        if (this.cdt_ans != null) {
            this.cdt_ans.cancel();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the answer clock. onResume does not start it again, so a resumed quiz has
        // no timeout.
        if (this.timer_task != null) {
            this.timer_task.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("ResourceAsColor")
    public void tap_to_continue_textview(RelativeLayout parent_view) {
        String text = "点击下一个";
        // outer layout holding the hint text
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(param);

        TextView text2 = new TextView(getContext());
        text2.setText(text);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        text2.setTextColor(Color.parseColor("#9A9D9E"));
        text2.setGravity(Gravity.CENTER);
        text2.setTypeface(Typeface.DEFAULT_BOLD);
        layout.addView(text2);

        parent_view.addView(layout);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

    }


    /**
     * Cancels the stage-transition delay and the pending playback, ignoring any exception from
     * either call.
     */
    public void stopCountDownTimer() {
        try {
            this.cdt_ans.cancel();
            this.cdt_play.cancel();
        } catch (Exception e) {

        }
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onClick(final View view) {
        try {
            // Option buttons carry id 5000 plus their lesson_chords index, so subtracting 5000
            // recovers the index. Ids outside [5000, 5000 + length) are not option buttons and are
            // ignored.
            int answer_code_int = view.getId() - 5000;
            if (answer_code_int >= this.lesson_chords.length || answer_code_int < 0) {
                return;
            }


            //calculate score and accuracy
            if (answer_code_int == this.quizrandom ||
                    this.chord.getTag().toString().equals(view.getTag().toString())) {
                //correct answer
                if (acc_calculated == false) {
                    // An answer is correct when it is the quizzed index or its tag equals the
                    // diagram's name. It counts toward accuracy only when no wrong tap came first
                    // on this quiz.
                    onego_correct++;
                }
                view.setBackgroundResource(R.drawable.op_circle_correct);
                view.setClickable(false);
                this.play_right_answer_sound();
                // Stopping the answer clock here is what keeps the timeout dialog from opening for
                // this quiz.
                timer_task.cancel();//cancel clock for total quiz answering time
            } else {
                //wrong answer update field
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.wrong_answer_shake);
                (getActivity().findViewById(R.id.chord)).startAnimation(anim);
                // A wrong tap only shakes the diagram and marks the quiz as missed for accuracy.
                // It returns before any score is written, so the user keeps guessing on the same
                // quiz while the clock runs.
                this.play_wrong_answer_sound();
                acc_calculated = true;
                return;

            }


            // Progress is the share of all lesson quizzes started so far. With 18 in total,
            // answering the ninth gives 100 / 18 * 9 = 50.0, stored as 50. overall_quiz_number is
            // incremented when a quiz starts, so the current quiz is included.
            double score = ((double) 100 / (double) cal_total_quiznum()) * (double) overall_quiz_number;
            int intScore = 0;
            try {
                intScore = (int) Math.floor(score);
                // The score is stored as a string under the lesson name. If writing throws, the
                // handler returns before accuracy, progress or the next step.
                this.cf.write_setting(getActivity(), lesson_name, String.valueOf(intScore));
            } catch (Exception e) {
                Log.d("Exception", "onClick - Answer button was clicked. May be Expected ");
                return;
            }


            // Accuracy uses the same total: 15 first-tap answers out of 18 gives 83.33, stored as
            // 83 under the lesson name plus "_acc".
            double score_acc = ((double) onego_correct / (double) cal_total_quiznum()) * (double) 100;
            int intScore2 = 0;
            try {
                intScore2 = (int) Math.floor(score_acc);
                this.cf.write_setting(getActivity(), lesson_name + "_acc", String.valueOf(intScore2));

                this.game_progress.setProgress(intScore);
                this.pwval.setText(String.valueOf(intScore) + "%");

                // The stage goes on while fewer than 2 * (current_chord_size + 1) quizzes have
                // run. At current_chord_size 2 that is six quizzes, each started 500 ms after the
                // last correct answer.
                if (this.quiznum < (this.current_chord_size + 1) * 2) {
                    this.quiz_setup(500);
                } else if (this.current_chord_size < this.lesson_chords.length - 1) {
                    // When a stage ends and chords remain, after 500 ms the screen returns to
                    // training with the next chord drawn, named and played. The quiz for that
                    // stage begins on the next action box tap.
                    this.cdt_ans = new CountDownTimer(500, 500) {
                        public void onTick(long millisUntilFinished) {
                        }

                        @SuppressLint("ResourceAsColor")
                        public void onFinish() {
                            timeoutdisplay.setVisibility(View.INVISIBLE);
                            clock.setVisibility(View.INVISIBLE);


                            main_box_chord.setBackgroundResource(R.drawable.gradient_bigcard);
                            heading.setText("学习和弦");

                            quizpanel.removeAllViews();
                            tap_to_continue_textview(quizpanel);
                            actionbox_daddy.setClickable(true);

                            // Reset so the next stage counts its own quizzes from zero.
                            quiznum = 0;

                            cactivity = "training";

                            current_chord_size = current_chord_size + 1;
                            load_fretboard(lesson_chords[current_chord_size]);

                            chordname.setText(cf.xname(lesson_chords[current_chord_size]));
                            if (cf.xname(lesson_chords[current_chord_size]).length() > 4) {
                                chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 70);
                            } else {
                                if (screenWidthInDpb6 < 100f) {
                                    chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, screenWidthInDpb6);
                                } else {
                                    chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100);
                                }
                            }

                            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.right_to_left);
                            (getActivity().findViewById(R.id.main_box_chord)).startAnimation(anim);
                            String play_code = cf.xcode(lesson_chords[current_chord_size]);
                            play_code(play_code, 50);
                        }
                    }.start();

                } else {
                    LayoutInflater inflater = getLayoutInflater();
                    customDialogView = inflater.inflate(R.layout.dialog_completed_training, null);
                    // After the last stage, the accuracy percentage becomes whole stars by integer
                    // division. 87 becomes 435, and 435 / 100 gives 4 stars. Only 100 percent
                    // gives 5, and anything below 20 gives 0.
                    int intScore_acc = intScore2 * 5;
                    RatingBar rb = customDialogView.findViewById(R.id.ratingbar);
                    rb.setRating((intScore_acc) / 100);


                    TextView msg = customDialogView.findViewById(R.id.msg);
                    // The message is picked from the same star count, which is always between 0
                    // and 5.
                    switch ((intScore_acc) / 100) {
                        case 5:
                            msg.setText("做的很棒！");
                            break;
                        case 4:
                            msg.setText("很接近了！继续改进，直到您获得 5 颗星");
                            break;

                        case 3:
                            //good
                            msg.setText("唔..！提高准确性");
                            break;
                        case 2:
                            //medium
                            msg.setText("不要灰心！你可以做得更好");
                            break;

                        case 1:
                            //bad
                            msg.setText("再试一次！考试前记住和弦");
                            break;
                        case 0:
                            //very bad
                            msg.setText("要更加努力的记住和弦喔");
                            break;

                    }

                    // Not cancelable, so the continue button is the only way out of this dialog.
                    alertDialog = new CFAlertDialog.Builder(getContext())
                            .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)//Uses Custom view
                            .setFooterView(customDialogView)
                            .setCancelable(false)
                            .create();
                    alertDialog.show();


                    MaterialButton btn_continue = customDialogView.findViewById(R.id.btn_continue);
                    btn_continue.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // A "fav_training" lesson closes the whole activity. Any other lesson
                            // pops the back stack and shows the training main fragment in
                            // content_frame.
                            if (lesson_name.equals("fav_training")) {
                                //quit
                                (getActivity()).finish();
                            } else {
                                (getActivity()).getSupportFragmentManager().popBackStack();
                                (getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, Fragment_Chord_Training_Main.newInstance("", "")).commit();
                            }
                        }
                    });

                }
            } catch (Exception e) {
            }
            //now that quiz has been answered
            acc_calculated = true;
        } catch (Exception ex) {
            Log.d("Exception", "onClick - Answer button was clicked. May be Expected ");
        }


    }

    /**
     * Builds the next quiz after delay milliseconds inside the timer's onFinish. The answer clock
     * below starts right away, so its 11 seconds include that delay.
     */
    public void quiz_setup(int delay) {
        CountDownTimer quiz_start = new CountDownTimer(delay, delay) {
            public void onTick(long millisUntilFinished) {
            }

            @SuppressLint("ResourceAsColor")
            public void onFinish() {
                try {
                    acc_calculated = false;
                    // Counted when the quiz starts, which the progress score in onClick relies on.
                    overall_quiz_number++;
                    timeoutdisplay.setVisibility(View.VISIBLE);
                    clock.setVisibility(View.VISIBLE);
                    heading.setText("测验");

                    main_box_chord.setBackgroundResource(R.drawable.gradient_quiz);

                    quiznum = quiznum + 1;
                    // Disabled so a tap on the action box cannot start another quiz over this one.
                    actionbox_daddy.setClickable(false);
                    quizrandom = generate_random();

                    cactivity = "quiz";

                    load_fretboard(lesson_chords[quizrandom]);
                    // The name is hidden behind a question mark sized like a short name.
                    chordname.setText("?");//hide the chord name
                    if (screenWidthInDpb6 < 100f) {
                        chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, screenWidthInDpb6);
                    } else {
                        chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100);
                    }

                    quizpanel.removeAllViews();
                    LinearLayout layout = new LinearLayout(getContext());

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layout.setLayoutParams(param);

                    LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param2.setMargins(1, 0, 1, 0);

                    // Collects the labels already placed on buttons so that no two buttons show
                    // the same text.
                    List<String> queue = new ArrayList<String>();

                    // With more than five chords in play, only five options are shown and one of
                    // them is the answer. With five or fewer, every introduced chord gets a button
                    // in lesson order.
                    if (current_chord_size > 4) {
                        Random r = new Random();
                        // Position of the answer among the five buttons shown.
                        int answer_slot = r.nextInt(5);//[0,4]

                        List<Integer> option_indexes = new ArrayList<Integer>();

                        // Builds six distinct indices in [0, current_chord_size]. quizrandom is
                        // inserted once the list reaches size answer_slot, and answer_slot is at
                        // most 4, so the correct chord always lands among the five that are shown.
                        // This needs at least five indices besides quizrandom, which
                        // current_chord_size > 4 provides.
                        while (option_indexes.size() <= 5) {
                            if (option_indexes.size() == answer_slot) {
                                //set the quiz_random_number at answer_slot position
                                option_indexes.add(quizrandom);
                            }
                            int candidate = r.nextInt(current_chord_size + 1);
                            if (!option_indexes.contains(candidate) && candidate != quizrandom) {
                                option_indexes.add(candidate);
                            }


                        }


                        // Ids use the chord's lesson index, not the button position, so onClick
                        // can compare them with quizrandom directly.
                        for (int i = 0; i <= 4; ++i) {
                            //show the first five options
                            TextView op_txt_view = new TextView(getContext());
                            String text = (lesson_chords[option_indexes.get(i)]);
                            op_txt_view.setText(cf.xname(text));
                            op_txt_view.setWidth((int) (screenWidthInDpb6) - 3);
                            op_txt_view.setHeight((int) (screenWidthInDpb6) - 3);
                            op_txt_view.setTag(cf.xname(lesson_chords[option_indexes.get(i)]));

                            op_txt_view.setLayoutParams(param2);
                            op_txt_view.setBackgroundResource(R.drawable.op_panel_button);
                            op_txt_view.setGravity(Gravity.CENTER);
                            op_txt_view.setId(5000 + option_indexes.get(i));
                            op_txt_view.setTypeface(Typeface.DEFAULT_BOLD);
                            op_txt_view.setOnClickListener(SubFragment_Chord_Training_Details.this);
                            op_txt_view.setScaleX(1.0f);
                            op_txt_view.setScaleY(1.0f);

                            Random r1 = new Random();

                            int suggestion_index;

                            // A different chord sharing the answer's name would be a second button
                            // accepted as correct, so it gets a random query_suggestions entry
                            // instead. The draw uses the first 550 entries and rejects any entry
                            // that equals a lesson chord code, has five or more characters, or is
                            // already shown.
                            if (chord.getTag().equals(cf.xname(lesson_chords[option_indexes.get(i)])) && quizrandom != option_indexes.get(i)) {
                                String[] string_choice = getResources().getStringArray(R.array.query_suggestions);
                                do {
                                    suggestion_index = r1.nextInt(550);
                                }
                                while (Arrays.asList(lesson_chords).contains(string_choice[suggestion_index]) || string_choice[suggestion_index].length() >= 5 || queue.contains(string_choice[suggestion_index]));
                                op_txt_view.setText(string_choice[suggestion_index]);
                                op_txt_view.setTag(string_choice[suggestion_index]);
                                queue.add(string_choice[suggestion_index]);


                            } else {
                                // A name that is already shown is replaced the same way; in both
                                // cases the label finally used is recorded in queue.
                                if (queue.contains(cf.xname(lesson_chords[option_indexes.get(i)]))) {
                                    String[] string_choice = getResources().getStringArray(R.array.query_suggestions);
                                    do {
                                        suggestion_index = r1.nextInt(550);
                                    }
                                    while (Arrays.asList(lesson_chords).contains(string_choice[suggestion_index]) || string_choice[suggestion_index].length() >= 5 || queue.contains(string_choice[suggestion_index]));
                                    op_txt_view.setText(string_choice[suggestion_index]);
                                    op_txt_view.setTag(string_choice[suggestion_index]);
                                }
                                queue.add(op_txt_view.getTag().toString());

                            }
                            layout.addView(op_txt_view);
                        }
                    } else {//for small chord items eg. '2'
                        // Covers indices 0 through current_chord_size, so the answer is always
                        // among the buttons.
                        for (int i = 0; i <= current_chord_size; ++i) {
                            TextView op_txt_view = new TextView(getContext());
                            op_txt_view.setText(cf.xname(lesson_chords[i]));
                            op_txt_view.setWidth((int) (screenWidthInDpb6) - 3);
                            op_txt_view.setHeight((int) (screenWidthInDpb6) - 3);
                            op_txt_view.setTag(cf.xname(lesson_chords[i]));

                            op_txt_view.setLayoutParams(param2);
                            op_txt_view.setBackgroundResource(R.drawable.op_panel_button);
                            op_txt_view.setGravity(Gravity.CENTER);
                            op_txt_view.setId(5000 + i);
                            op_txt_view.setTypeface(Typeface.DEFAULT_BOLD);
                            op_txt_view.setOnClickListener(SubFragment_Chord_Training_Details.this);
                            op_txt_view.setScaleX(1.0f);
                            op_txt_view.setScaleY(1.0f);

                            Random r1 = new Random();

                            int suggestion_index;

                            // Same replacement rule as in the larger branch, with both conditions
                            // in one test; the chosen label always goes into queue.
                            if ((chord.getTag().equals(cf.xname(lesson_chords[i])) && quizrandom != i) ||
                                    queue.contains(cf.xname(lesson_chords[i]))) {
                                String[] string_choice = getResources().getStringArray(R.array.query_suggestions);
                                do {
                                    suggestion_index = r1.nextInt(550);
                                }
                                while (Arrays.asList(lesson_chords).contains(string_choice[suggestion_index]) || string_choice[suggestion_index].length() >= 5 || queue.contains(string_choice[suggestion_index]));
                                op_txt_view.setText(string_choice[suggestion_index]);
                                op_txt_view.setTag(string_choice[suggestion_index]);
                                queue.add(string_choice[suggestion_index]);


                            } else {
                                queue.add(cf.xname(lesson_chords[i]));

                            }
                            layout.addView(op_txt_view);
                        }


                    }

                    quizpanel.addView(layout);


                    layout.setGravity(Gravity.CENTER_HORIZONTAL);


                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_horizontal_quiz);
                    (getActivity().findViewById(R.id.main_box_chord)).startAnimation(anim);
                } catch (Exception e) {
                    // Any exception while building the quiz is logged, and the panel is left as
                    // far as it got.
                    Log.d("Exception", "quiz_setup onFinish - Expected on back click");
                }


            }
        }.start();

        // This check runs before onFinish, so it sees the count from before this quiz's increment.
        // The clock is skipped for the quiz that starts after ten earlier quizzes, unless
        // cf.premium reports true.
        if (this.overall_quiz_number == 10) {

            FragmentActivity context5b = getActivity();
            Boolean premium = cf.premium(context5b);
            if (Boolean.TRUE.equals(premium)) {
                this.startclock();
            }
        } else {
            this.startclock();
        }

    }

    /**
     * Replaces any running answer clock with an 11-second one that ticks every second. The display
     * shows whole seconds left, floored. From 5 down, each tick plays a tick sound and shakes the
     * clock icon.
     */
    public void startclock() {
        if (this.timer_task != null) {
            this.timer_task.cancel();
        }
        this.timer_task = new CountDownTimer(11000, 1000) {
            public void onTick(long millisUntilFinished) {
                long counter = millisUntilFinished / 1000;
                timeoutdisplay.setText(Long.toString(counter));
                if (counter < 6) {

                    try {
                        SoundManager.play(SoundManager.clock_tiktok_id);
                        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.clock_shake);
                        (getActivity().findViewById(R.id.clock)).startAnimation(anim);
                    } catch (Exception e) {
                        Log.d("eexcept", "animation shake");
                    }
                }
            }

            // On timeout, a non-cancelable dialog offers three buttons. Continue only closes it,
            // restart takes the lesson back to its first chord in training mode, and quit leaves
            // the same way as the completion dialog.
            public void onFinish() {

                try {
                    SoundManager.play(SoundManager.timeout_id);
                    LayoutInflater inflater = getLayoutInflater();
                    customDialogView = inflater.inflate(R.layout.dialog_chord_training_quiz_fail, null);
                    alertDialog = new CFAlertDialog.Builder(getContext())
                            .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)//Uses Custom view
                            .setFooterView(customDialogView)
                            .setCancelable(false)
                            .create();
                    alertDialog.show();


                    MaterialButton btn_continue = customDialogView.findViewById(R.id.btn_continue);
                    btn_continue.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            FragmentActivity context5b = getActivity();
                            boolean premium = cf.premium(context5b);
                        }
                    });

                    MaterialButton btn_restart = customDialogView.findViewById(R.id.btn_restart);
                    btn_restart.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            //reset all basic values
                            current_chord_size = 0;
                            // Restart clears the counters and the shown 0% progress, but the
                            // stored score and accuracy settings keep their last written values.
                            quizrandom = 0;
                            quiznum = 0;
                            onego_correct = 0;
                            overall_quiz_number = 0;
                            game_progress.setProgress(0);
                            pwval.setText("0%");
                            timeoutdisplay.setVisibility(View.INVISIBLE);
                            clock.setVisibility(View.INVISIBLE);
                            heading.setText("学习和弦");

                            main_box_chord.setBackgroundResource(R.drawable.gradient_bigcard);

                            quizpanel.removeAllViews();
                            tap_to_continue_textview(quizpanel);
                            actionbox_daddy.setClickable(true);
                            cactivity = "training";

                            // Back to the first chord, named, sized and played as on first
                            // display.
                            load_fretboard(lesson_chords[current_chord_size]);
                            chordname.setText(cf.xname(lesson_chords[current_chord_size]));
                            if (cf.xname(lesson_chords[current_chord_size]).length() > 4) {
                                chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 70);
                            } else {
                                if (screenWidthInDpb6 < 100f) {
                                    chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, screenWidthInDpb6);
                                } else {
                                    chordname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100);
                                }
                            }

                            String play_code = cf.xcode(lesson_chords[current_chord_size]);

                            play_code(play_code, 50);
                        }
                    });
                    MaterialButton btn_quit = customDialogView.findViewById(R.id.btn_quit);
                    btn_quit.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            alertDialog.dismiss();

                            if (lesson_name.equals("fav_training")) {
                                //quit
                                (getActivity()).finish();
                            } else {
                                (getActivity()).getSupportFragmentManager().popBackStack();
                                (getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, Fragment_Chord_Training_Main.newInstance("", "")).commit();
                            }
                        }
                    });


                } catch (Exception ex5) {
                    Log.d("Exceptions", "I dont know");
                }

            }
        }.start();
    }

    public void load_fretboard_oxo(String chord_code) {

    }

    public void play_right_answer_sound() {
        SoundManager.play(SoundManager.right_answer_id);
    }

    public void play_wrong_answer_sound() {
        SoundManager.play(SoundManager.wrong_answer_id);
    }


    /**
     * Plays the chord after delay milliseconds on a background task. Each call overwrites
     * cdt_play, so only the latest pending playback can be cancelled through that field.
     */
    public void play_code(String chord_code, int delay) {

        this.cdt_play = new CountDownTimer(delay, delay) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                new Play_Chord_Async().execute(chord_code, "", "");
            }
        }.start();
    }

    class Play_Chord_Async extends AsyncTask {


        public void onPostExecute(Object o) {
        }

        /**
         * Reads the code as six two-character fields, one per string. Characters 10-11 use
         * string_e1_id, 8-9 string_a_id, 6-7 string_d_id, 4-5 string_g_id, 2-3 string_b_id and 0-1
         * string_e_id, played in that order. The code needs at least twelve characters.
         */
        protected String doInBackground(Object[] arr) {
            String chord_code = (String) arr[0];


            // A field starting with 'x' is skipped. One starting with '0' uses its second digit as
            // the index into that string's sound table, so "03" plays entry 3.
            if (!String.valueOf(chord_code.charAt(10)).equals("x")) {
                if (String.valueOf(chord_code.charAt(10)).equals("0")) {
                    SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(chord_code.charAt(11))]);
                } else {
                    SoundManager.play(SoundManager.string_e1_id[Character.getNumericValue(chord_code.charAt(10) + chord_code.charAt(11))]);
                }
            }
            if (!String.valueOf(chord_code.charAt(8)).equals("x")) {
                if (String.valueOf(chord_code.charAt(8)).equals("0")) {
                    SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(chord_code.charAt(9))]);
                } else {
                    SoundManager.play(SoundManager.string_a_id[Character.getNumericValue(chord_code.charAt(8) + chord_code.charAt(9))]);
                }
            }
            if (!String.valueOf(chord_code.charAt(6)).equals("x")) {
                if (String.valueOf(chord_code.charAt(6)).equals("0")) {
                    SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(chord_code.charAt(7))]);
                } else {
                    SoundManager.play(SoundManager.string_d_id[Character.getNumericValue(chord_code.charAt(6) + chord_code.charAt(7))]);
                }
            }
            if (!String.valueOf(chord_code.charAt(4)).equals("x")) {
                if (String.valueOf(chord_code.charAt(4)).equals("0")) {
                    SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(chord_code.charAt(5))]);
                } else {
                    SoundManager.play(SoundManager.string_g_id[Character.getNumericValue(chord_code.charAt(4) + chord_code.charAt(5))]);
                }
            }
            if (!String.valueOf(chord_code.charAt(2)).equals("x")) {
                if (String.valueOf(chord_code.charAt(2)).equals("0")) {
                    SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(chord_code.charAt(3))]);
                } else {
                    SoundManager.play(SoundManager.string_b_id[Character.getNumericValue(chord_code.charAt(2) + chord_code.charAt(3))]);
                }
            }
            if (!String.valueOf(chord_code.charAt(0)).equals("x")) {
                if (String.valueOf(chord_code.charAt(0)).equals("0")) {
                    SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(chord_code.charAt(1))]);
                } else {
                    SoundManager.play(SoundManager.string_e_id[Character.getNumericValue(chord_code.charAt(0) + chord_code.charAt(1))]);
                }
            }
            // Set on the background thread after every string has been triggered.
            loaded = true;
            return "";

        }
    }

    /**
     * Maps a two-character field to the marker drawn above a string: "00" gives "O", "xx" gives
     * "X", and anything else gives an empty string.
     */
    public String process_fb_top(String open_opstring) {
        String open_opstringb = "";
        if (open_opstring.equals("00")) {
            open_opstringb = "O";
        } else if (open_opstring.equals("xx")) {
            open_opstringb = "X";
        }

        return open_opstringb;
    }

    private void load_Interstitial_Ad() {
    }

    private void load_Interstitial_Ad_3() {
    }


    /**
     * The host activity must implement this, as onAttach enforces.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

}
