/*
 * Drives the metronome screen: it turns picker, seek bar, tap and play input into CommandEvent
 * posts on the default EventBus, and redraws beat lights and a swinging pendulum when BeatEvent
 * posts come back. Play state lives in the static SharedState.playing flag. The play button posts
 * a toggle, then flips that flag, and onPlayPressed swaps the control and pendulum views to match.
 * onCreateView must bind every view field before setupUI and readFromPrefs run. onResume starts
 * MetronomeService and asks it to leave the foreground; onPause has it save state and then either
 * promotes it to the foreground while playing or stops it.
 */
package com.valbelor.metronome;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.transition.AutoTransition;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MetronomeFragment extends Fragment {
    private static final String TAG = "MetronomeFragment";
    /**
     * Swing animations loaded once in onCreate; nextPendulumAnimation alternates between them and
     * resets each one's duration to the current beat length.
     */
    private Animation pendulumAnimationLeft, pendulumAnimationRight;
    LinearLayout bottomLightsLayout;
    ColorChangableNumberPicker beatsPicker;
    ImageButton tapButton;
    TextView bpmText;
    TextView classicalText;
    ColorChangableNumberPicker bpmPicker;
    ColorChangableNumberPicker subdivisionPicker;
    FloatingActionButton playButton;
    ViewFlipper controlsFlipper;
    ViewFlipper visualizationFlipper;
    LinearLayout topLightsLayout;
    SeekBar bpmSeekBar;
    ImageButton visibilityOnButton;
    ImageButton visibilityOffButton;
    View pendulum;
    private String bpmString;
    /**
     * The first light of the top row, the downbeat; turning a light off compares against this to
     * choose the accent or the normal unlit image.
     */
    private ViewFlipper accentedLight;
    /**
     * The light lit by the most recent beat; it is switched off when the next beat arrives or when
     * playback stops, and is null when nothing is lit.
     */
    private ViewFlipper lastLitLight;
    /**
     * Child indexes of controlsFlipper, visualizationFlipper and each light's ViewFlipper; the
     * flipper layouts are expected to order their children this way.
     */
    private static final int CONTROLS_OFF = 1;
    private static final int CONTROLS_ON = 0;
    private static final int VISUALIZATION_OFF = 1;
    private static final int VISUALIZATION_ON = 0;
    private static final int ACCENT_SELECTED = 0;
    private static final int ACCENT_UNSELECTED = 1;
    private static final int NORMAL_SELECTED = 2;
    private static final int NORMAL_UNSELECTED = 3;
    /**
     * Beats 0 to 7 go to the top row and beats 8 and up go to the bottom row, so 16 beats fill
     * both rows.
     */
    private static final int MAX_LIGHTS_ROW = 8;//Max 8 lights on a top or bottom row
    /**
     * Which swing runs next; handlePendulum resets it to false when stopping, so a restart always
     * begins with the right swing.
     */
    private boolean leftAnimate;

    //Light flasher
    private Runnable flashCallback = new Runnable() {
        @Override
        public void run() {
            if (lastLitLight != null) {
                lastLitLight.setDisplayedChild(ACCENT_UNSELECTED);
            }
        }
    };

    private TempoTapper tempotapper;


    /**
     * Reconciles the rows with the beat count instead of rebuilding them, e.g. 12 beats gives 8
     * top and 4 bottom lights, 8 beats gives 8 top and 0 bottom, 5 beats gives 5 top and 0 bottom.
     */
    private void createLights(int beats) {
        //Dynamically create beat lights for user

        //Get inflator
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int bottomLights, topLights;

        //Split beats over two rows if necessary
        bottomLights = (beats >= MAX_LIGHTS_ROW) ? (beats - MAX_LIGHTS_ROW) : 0;
        topLights = beats - bottomLights;

        //Add new lights or remove existing ones as needed for top layout
        while (topLights > topLightsLayout.getChildCount()) {
            // Inflated without a parent and then added with weight 1, so the lights in a row share
            // its width evenly.
            View layout = inflater.inflate(R.layout.lights_layout, null);
            ViewFlipper light = layout.findViewById(R.id.light_view);
            // Only a light created into an empty top row becomes the accent light; lights that
            // already exist keep their state.
            if (topLightsLayout.getChildCount() == 0) {
                light.setDisplayedChild(ACCENT_UNSELECTED);
                accentedLight = light;
            } else {
                light.setDisplayedChild(NORMAL_UNSELECTED);
            }
            topLightsLayout.addView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        // Removal always takes the last child, so the accent light at index 0 survives any change
        // in the beat count.
        while (topLights < topLightsLayout.getChildCount()) {
            topLightsLayout
                    .removeViewAt(topLightsLayout.getChildCount() - 1);
        }

        //Add new lights or remove existing ones as needed for bottom layout
        while (bottomLights > bottomLightsLayout.getChildCount()) {
            View layout = inflater.inflate(R.layout.lights_layout, null);
            ViewFlipper light = layout.findViewById(R.id.light_view);
            light.setDisplayedChild(NORMAL_UNSELECTED);
            bottomLightsLayout.addView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
        }
        while (bottomLights < bottomLightsLayout.getChildCount()) {
            bottomLightsLayout
                    .removeViewAt(bottomLightsLayout.getChildCount() - 1);
        }
    }

    /**
     * Restores the unlit image that fits the light (accent or normal) and drops the reference, so
     * a later beat cannot reset a light that is already off.
     */
    private void handleLastLight() {
        //Toggle last light triggered off
        if (lastLitLight != null) {
            if (lastLitLight == accentedLight) {
                lastLitLight.setDisplayedChild(ACCENT_UNSELECTED);
            } else {
                lastLitLight.setDisplayedChild(NORMAL_UNSELECTED);
            }
            lastLitLight = null;
        }
    }

    /**
     * While playing with visualization on, the controls flipper moves to its second child so the
     * pendulum shows. In every other case the controls show and the swing direction is reset.
     */
    private void handlePendulum(boolean playing) {
        //Show the pendulum while playing with visualization on, otherwise the controls
        if (playing && (visualizationFlipper.getDisplayedChild() == VISUALIZATION_ON)) {
            controlsFlipper.setDisplayedChild(CONTROLS_OFF);
        } else {
            leftAnimate = false;
            controlsFlipper.setDisplayedChild(CONTROLS_ON);
        }
    }

    private void nextPendulumAnimation() {
        //Kick off the next left or right swing animation
        pendulum.clearAnimation();
        if (leftAnimate) {
            // The swing lasts one beat at the picker's tempo, e.g. 120 bpm gives 500 ms, so each
            // beat starts the opposite swing as the last one ends.
            pendulumAnimationLeft.setDuration(msFromBpm(bpmPicker.getValue()));
            pendulum.startAnimation(pendulumAnimationLeft);
        } else {
            pendulumAnimationRight.setDuration(msFromBpm(bpmPicker.getValue()));
            pendulum.startAnimation(pendulumAnimationRight);
        }
        leftAnimate = !leftAnimate;
    }

    /**
     * Delivered on the main thread, so views can be touched directly; beats that arrive after
     * playback stopped are ignored.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onBeatEvent(BeatEvent event) {
        if (SharedState.playing) {
            updateLights(event.beat);
            nextPendulumAnimation();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. With the instance retained, registration
        // lasts across configuration changes, which do not run these two callbacks.
        EventBus.getDefault().register(this);
        setRetainInstance(true);

        //Get pendulum animation resources
        pendulumAnimationRight = AnimationUtils.loadAnimation(getActivity(),
                R.anim.swinging_right);
        pendulumAnimationLeft = AnimationUtils
                .loadAnimation(getActivity(), R.anim.swinging_left);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_metronome_module, container, false);

        playButton = view.findViewById(R.id.fab);
        bpmPicker = view.findViewById(R.id.picker_bpm);
        beatsPicker = view.findViewById(R.id.picker_beats);
        subdivisionPicker = view.findViewById(R.id.picker_subdivision);
        bpmSeekBar = view.findViewById(R.id.seek_bpm);
        topLightsLayout = view.findViewById(R.id.top_lights);
        bottomLightsLayout = view.findViewById(R.id.bottom_lights);
        bpmText = view.findViewById(R.id.text_bpm);
        classicalText = view.findViewById(R.id.text_classical);
        tapButton = view.findViewById(R.id.button_tap);
        controlsFlipper = view.findViewById(R.id.flipper_controls);
        visualizationFlipper = view.findViewById(R.id.flipper_animation);
        pendulum = view.findViewById(R.id.pendulum);
        visibilityOnButton = view.findViewById(R.id.visibility_on_button);
        visibilityOffButton = view.findViewById(R.id.visibility_off_button);

        view.findViewById(R.id.iv_back).setOnClickListener(v -> getActivity().finish());
        view.findViewById(R.id.iv_settings).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), MetronomeSettingsActivity.class));
        });

        // setupUI must run first: it sets the pickers' min and max, and a value set before that
        // would be clamped to the default range. Programmatic setValue does not fire the picker
        // listeners, and setProgress reaches the seek bar listener with fromUser false, so
        // restoring values posts no commands.
        setupUI();
        readFromPrefs();
        return view;
    }

    @Override
    public void onDestroy() {
        // If still playing, the flag is cleared and the UI reset, then the stop action is
        // broadcast; MetronomeService's receiver handles it by clearing the flag and stopping
        // itself.
        EventBus.getDefault().post(
                new CommandEvent(CommandEvent.PLAY_TOGGLE_COMMAND));
        if (SharedState.playing) {
            SharedState.playing ^= true;
            onPlayPressed(SharedState.playing);
            Intent stopIntent = new Intent();
            stopIntent.setAction("com.wfh.bmytempo.ACTION_STOP");
            PendingIntent pi = PendingIntent.getBroadcast(getActivity()
                    .getApplicationContext(), 0, stopIntent, 0);
            try {
                pi.send();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Saving is requested while the service is still running, because the service holds the
        // tempo, beats and subdivision values and writes them to preferences.
        EventBus.getDefault().post(
                new CommandEvent(CommandEvent.SAVE_STATE_COMMAND));
        // Cancels a delayed service start that onResume may have queued, in case the pause comes
        // within its 350 ms.
        handler.removeCallbacks(startServiceRunnable);
        // While playing, the service is kept alive in the foreground with a notification;
        // otherwise it is stopped outright.
        if (SharedState.playing) {
            EventBus.getDefault().post(
                    new CommandEvent(CommandEvent.START_FOREGROUND_COMMAND));
        } else {

            Intent metronomeService = new Intent(getActivity(),
                    MetronomeService.class);

            getActivity().stopService(metronomeService);
        }
        saveVisualizationState();
        // Drops a pending one-beat blink so it cannot fire after the screen is paused.
        if (lastLitLight != null)
            lastLitLight.removeCallbacks(flashCallback);

        super.onPause();
    }

    /**
     * The transition is started before handlePendulum changes the displayed child, so the controls
     * flipper's swap is animated. Stopping also switches off whichever light was lit.
     */
    private void onPlayPressed(boolean start) {
        startControlsFlipperAnimation();
        handlePendulum(start);
        if (start) {
            playButton.setImageResource(R.mipmap.ic_pause_white_24dp);
        } else {
            playButton.setImageResource(R.mipmap.ic_play_arrow_white_24dp);
            handleLastLight();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent metronomeService = new Intent(getActivity(), MetronomeService.class);

        // Releases newer than 8.1 start the service 350 ms later through the handler; older ones
        // start it at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            handler.postDelayed(startServiceRunnable, 350);
        } else {
            getActivity().startService(metronomeService);
        }

        EventBus.getDefault().post(
                new CommandEvent(CommandEvent.STOP_FOREGROUND_COMMAND));

        // Brings the play icon and controls in line with the shared flag, which may have changed
        // while the fragment was in the background.
        onPlayPressed(SharedState.playing);
    }

    /**
     * Uses the same keys and defaults as MetronomeService.restoreMetronomeState (60 bpm, 4 beats,
     * 1 subdivision), plus a visualization flag that defaults to on.
     */
    private void readFromPrefs() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        float _bpm = sp.getFloat("com.wfh.PREFS_BPM", 60.0f);
        int _beatsPerBar = sp.getInt("com.wfh.PREFS_BEATS_BAR", 4);
        int _subdivisionsPerBeat = sp.getInt("com.wfh.PREFS_SUBDIVISIONS", 1);
        boolean _visualization = sp.getBoolean("com.wfh.PREFS_VISUALIZATION", true);
        int visualizationState = _visualization ? VISUALIZATION_ON : VISUALIZATION_OFF;
        visualizationFlipper.setDisplayedChild(visualizationState);

        setBpmText(_bpm);
        // The stored float is truncated for the picker and seek bar, e.g. 72.9 becomes 72, while
        // setBpmText picks its label from the unrounded value.
        int _bpmint = (int) _bpm;
        bpmPicker.setValue(_bpmint);
        bpmSeekBar.setProgress(_bpmint);
        beatsPicker.setValue(_beatsPerBar);
        subdivisionPicker.setValue(_subdivisionsPerBeat);
        createLights(_beatsPerBar);
    }

    /**
     * Only the visualization flag is written here; tempo, beats and subdivisions are written by
     * the service on SAVE_STATE_COMMAND.
     */
    private void saveVisualizationState() {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor spe = sharedPreferences.edit();
        // get the current visibility state
        boolean visibility = (visualizationFlipper.getDisplayedChild() == VISUALIZATION_ON);
        spe.putBoolean("com.wfh.PREFS_VISUALIZATION", visibility);
        spe.apply();
    }
    private void setBpmText(float bpm) {
        // Shows the localized bpm label followed by the truncated tempo, e.g. 72.9 shows 72, with
        // the classical label chosen by bpmClassical.
        bpmText.setText(bpmString + " " + Integer.toString((int) bpm));
        classicalText.setText(bpmClassical(bpm));
    }
    private void setupUI() {
        bpmString = getActivity().getResources().getString(R.string.bpm_text);
        // The tapper is created here, so a tap before setupUI has run would find it null.
        tempotapper = new TempoTapper(6, 300) ;
        //Set up listeners to show/hide the play controls and BPM visualization
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                visualizationFlipper.showNext();
                if (SharedState.playing) {
                    startControlsFlipperAnimation();
                    if (visualizationFlipper.getDisplayedChild() == VISUALIZATION_ON) {
                        controlsFlipper.setDisplayedChild(CONTROLS_OFF);
                    } else {
                        controlsFlipper.setDisplayedChild(CONTROLS_ON);
                    }

                }
            }
        };

        //Hide or show the visualization and tap to start tempo controls
        visibilityOnButton.setOnClickListener(listener);
        visibilityOffButton.setOnClickListener(listener);


        //Estimate the tempo from the user's taps
        tapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCurrentBpm returns -1 until the tapper has enough taps for an estimate; the
                // else branch then shows a prompt to tap again.
                tempotapper.onTap();
                int currentBpm = tempotapper.getCurrentBpm();
                if (currentBpm != -1) {
                    Log.e(TAG, "onClick: " );
                    ToastUtils.getInstance().showToast(getActivity(),"当前点击节奏为"+currentBpm);
                    // The estimate is posted to the service and mirrored into the seek bar, picker
                    // and text, so all three controls agree.
                    EventBus.getDefault().post(new CommandEvent(CommandEvent.BPM_CHANGE_COMMAND, currentBpm));
                    bpmSeekBar.setProgress(currentBpm);
                    bpmPicker.setValue(currentBpm);
                    setBpmText(currentBpm);
                } else {
                    Log.e(TAG, "onClick: "+ (getActivity()==null) );
                    ToastUtils.getInstance().showToast(getActivity(),"至少点击两次以获取节奏");
                }
            }
        });

        //Handle user pressing play / pause
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle is posted before the flag flips; the service acts on the event, and
                // onPlayPressed redraws from the new flag value.
                EventBus.getDefault().post(new CommandEvent(CommandEvent.PLAY_TOGGLE_COMMAND));

                SharedState.playing ^= true;
                onPlayPressed(SharedState.playing);
            }
        });

        //Tempo picker validation and listener
        bpmPicker.setMinValue(1);
        bpmPicker.setMaxValue(300);
        bpmPicker.setWrapSelectorWheel(false);
        bpmPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal,
                                      int newVal) {
                EventBus.getDefault().post(
                        new CommandEvent(CommandEvent.BPM_CHANGE_COMMAND, newVal));
                bpmSeekBar.setProgress(newVal);
                setBpmText(newVal);
            }
        });
        bpmPicker.setDividerColor(getResources().getColor(R.color.colorAC2216));

        //Beats picker validation and listener
        beatsPicker.setMinValue(1);
        beatsPicker.setMaxValue(16);
        beatsPicker.setWrapSelectorWheel(false);
        // A change posts the new count to the service and resizes the light rows at once, so the
        // rows already match when the next BeatEvent arrives.
        beatsPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal,
                                      int newVal) {
                EventBus.getDefault().post(
                        new CommandEvent(CommandEvent.BEATS_CHANGE_COMMAND, newVal));
                createLights(newVal);
            }
        });
        beatsPicker.setDividerColor(getResources().getColor(R.color.colorDivider));

        //Subdivision picker validation and listener
        subdivisionPicker.setMinValue(1);
        subdivisionPicker.setMaxValue(16);
        subdivisionPicker.setWrapSelectorWheel(false);
        // Subdivisions only reach the service; the lights show whole beats only.
        subdivisionPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal,
                                      int newVal) {
                EventBus.getDefault().post(
                        new CommandEvent(CommandEvent.SUBDIVISION_CHANGE_COMMAND, newVal));
            }
        });
        subdivisionPicker.setDividerColor(getResources().getColor(R.color.colorDivider));

        //Tempo seekbar listener
        bpmSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only drags by the user are handled. The picker and tap paths also call
                // setProgress, which re-enters this listener with fromUser false, so they cause no
                // second post.
                if (fromUser) {
                    // A progress of 0 is raised to 1 to match the picker's minimum and avoid a
                    // zero tempo.
                    if (progress == 0) {
                        progress = 1;
                    }
                    bpmPicker.setValue(progress);
                    EventBus.getDefault().post(
                            new CommandEvent(CommandEvent.BPM_CHANGE_COMMAND, progress));
                    setBpmText(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * beginDelayedTransition animates the next layout change of controlsFlipper, so it must be
     * called before setDisplayedChild, as both of its callers do. Releases before KitKat switch
     * without animation.
     */
    private void startControlsFlipperAnimation() {
        // Kick off the swipe animation in the controls flipper
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Transition transition = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                transition = new Slide(Gravity.LEFT);
            } else {
                // for kitkat
                transition = new AutoTransition();
            }
            // start delayed transition
            TransitionManager.beginDelayedTransition(controlsFlipper, transition);
        }
    }

    /**
     * beat is a zero-based index within the bar, e.g. beat 10 lights the third bottom light and
     * beat 3 the fourth top light. A missing child (null vg) is skipped, as when the bar was
     * shortened during play.
     */
    private void updateLights(int beat) {
        //Update which beat is lit

        if (beat < 0) {
            return;
        }
        ViewFlipper light = null;

        if (beat >= MAX_LIGHTS_ROW) {
            // on bottom row
            ViewGroup vg = (ViewGroup) bottomLightsLayout.getChildAt(beat
                    - MAX_LIGHTS_ROW);
            if (vg != null) {
                // Each row child is the inflated wrapper from createLights, whose first child is
                // taken as the light.
                light = (ViewFlipper) vg.getChildAt(0);
                light.setDisplayedChild(NORMAL_SELECTED);
            }
        } else {
            // on top row
            ViewGroup vg = (ViewGroup) topLightsLayout.getChildAt(beat);
            if (vg != null) {
                light = (ViewFlipper) vg.getChildAt(0);
                if (beat == 0) {
                    light.setDisplayedChild(ACCENT_SELECTED);
                } else {
                    light.setDisplayedChild(NORMAL_SELECTED);
                }
            }
        }

        // switch the old one off prior to handling new one
        if (lastLitLight != null) {
            if (lastLitLight == accentedLight) {
                lastLitLight.setDisplayedChild(ACCENT_UNSELECTED);
            } else {
                lastLitLight.setDisplayedChild(NORMAL_UNSELECTED);
            }
        }
        lastLitLight = light;


        // Covers that one-beat case: the light is lit again and flashCallback turns it off 100 ms
        // later, giving a visible blink.
        if (beatsPicker.getValue() == 1 && light != null) {
            light.setDisplayedChild(ACCENT_SELECTED);
            light.postDelayed(flashCallback, 100);
        }
    }

    /**
     * Created with the fragment on the main thread; it only delays startServiceRunnable and is
     * cleared of it in onPause.
     */
    private Handler handler = new Handler();
    private Runnable startServiceRunnable = new Runnable() {
        @Override
        public void run() {
            Intent metronomeService = new Intent(getActivity(),
                    MetronomeService.class);
            getActivity().startService(metronomeService);
        }
    };

    /**
     * Each band's lower bound is inclusive, e.g. 60 gets the fourth label because it is not below
     * 60 but is below 66; 200 and above get the last label.
     */
    private String bpmClassical(float bpm) {
        if (bpm < 20)
            return "极缓的";
        else if (bpm < 40)
            return "庄重";
        else if (bpm < 60)
            return "缓慢/长";
        else if (bpm < 66)
            return "小广板";
        else if (bpm < 76)
            return "慢的";
        else if (bpm < 108)
            return "稍缓慢";
        else if (bpm < 120)
            return "缓和";
        else if (bpm < 140)
            return "快板";
        else if (bpm < 168)
            return "活泼";
        else if (bpm < 200)
            return "很快";
        else
            return "更快";
    }

    /**
     * One beat in milliseconds, truncated, e.g. 90 bpm gives 60000 / 90 = 666 ms.
     */
    private int msFromBpm(int bpm) {
        return (int) (((60d / bpm) * 1000d));
    }
}
