/*
 * Shows a live guitar tuner. A microphone-fed audio dispatcher runs on its own thread, estimates
 * the pitch of each buffer and posts each estimate to the UI thread, where moveneedle turns it
 * into a gauge value and frequency text and processPitch labels the matching string. Recording
 * starts from onActivityCreated when RECORD_AUDIO is already granted, or from
 * onRequestPermissionsResult once the user grants it. The dispatcher field is shared between
 * processaudio, which creates it, and stopDispatcher, which halts it. Views are bound in
 * onCreateView, which runs before either starting point, because the UI callback writes to them.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;
import be.tarsos.dsp.pitch.PitchProcessor;

import com.valbelor.guitlearn.R;

import java.text.DecimalFormat;

public class Fragment_Guitar_Tuner extends Fragment {
    /**
     * Request code that onRequestPermissionsResult matches to recognise the microphone request.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    TextView freq;
    Thread listen_sound;
    CC_RecorderVisualizerView visualizerView;
    AudioDispatcher dispatcher;
    private OnFragmentInteractionListener mListener;
    PitchDetectionHandler pitchHandler;

    /**
     * Replays the text animation on the frequency label; clearing it first restarts the animation
     * if it is still running.
     */
    private void RunAnimation(View v) {
        Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.textanim);
        a.reset();
        TextView tv = (TextView) v.findViewById(R.id.freq);
        tv.clearAnimation();
        tv.startAnimation(a);
    }

    private GaugeView mGaugeView;
    /**
     * Each open-string pitch (82.41, 110, 146.83, 196, 246.94 and 329.63 Hz) is a segment end that
     * lands on a multiple of 14.28. For example, 82.41 Hz falls in the second segment: 7.14 +
     * (82.41 − 68.62) × 0.517766 = 7.14 + 7.14 = 14.28.
     */
    public void moveneedle(Float pitch){
        // Stays 0 when no segment matches, that is for a pitch at or below 0 or above 370.97 Hz;
        // the caller passes values up to 400 Hz, so 370.97–400 Hz also gives 0.
        Float rotation = 0f;

        // Piecewise linear mapping of the frequency onto the gauge, 7.14 gauge units per segment
        if (pitch > 0 && pitch <= 68.62){
            rotation = pitch * 0.104051f;
        } else if(pitch > 68.62 && pitch <= 82.41){
            rotation = 7.14f + (pitch - 68.62f) *  0.517766f;
        } else if(pitch > 82.41 && pitch <= 96.2){
            rotation = 14.28f + (pitch - 82.41f ) *  0.517767f;
        } else if(pitch > 96.2 && pitch <= 110){
            rotation = 21.42f + (pitch - 96.2f ) *  0.517391f;
        } else if(pitch > 110 && pitch <= 128.41){
            rotation = 28.56f + (pitch - 110f ) *  0.387833f;
        } else if(pitch > 128.41 && pitch <= 146.83){
            rotation = 35.7f + (pitch - 128.41f ) *  0.387622f;
        } else if(pitch > 146.83 && pitch <= 171.41){
            rotation = 42.84f + (pitch - 146.83f ) *  0.29048f;
        } else if(pitch > 171.41 && pitch <= 196){
            rotation = 49.98f + (pitch - 171.41f ) *  0.290362f;
        } else if(pitch > 196 && pitch <= 221.47){
            rotation = 57.12f + (pitch - 196f ) *  0.28033f;
        } else if(pitch > 221.47 && pitch <= 246.94){
            rotation = 64.26f + (pitch - 221.47f ) *  0.28033f;
        } else if(pitch > 246.94 && pitch <= 288.28){
            rotation = 71.4f + (pitch - 246.94f ) *  0.172714f;
        } else if(pitch > 288.28 && pitch <= 329.63){
            rotation = 78.54f + (pitch - 288.28f) *  0.172672f;
        }else if(pitch > 329.63 && pitch <= 370.97){
            rotation = 85.68f + (pitch - 329.63f ) *  0.172714f;
        }

        mGaugeView.setTargetValue(rotation);

        // The pattern always prints two decimals, so 110 is shown as "110.00".
        DecimalFormat format = new DecimalFormat("##.00");
        freq.setText(format.format(pitch));

    }

    /**
     * Both strings go into the argument bundle so onCreate can read them back, including after the
     * system recreates the fragment.
     */
    public static Fragment_Guitar_Tuner newInstance(String param1, String param2) {
        Fragment_Guitar_Tuner fragment = new Fragment_Guitar_Tuner();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public Fragment_Guitar_Tuner() {
        // Required empty public constructor
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Before API 23 the microphone permission is granted at install time, so audio starts at
        // once. From API 23 it is checked at runtime and, if missing, requested, and recording
        // then starts from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Asking for Permission
            int hasRecordAudioPermission = getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (hasRecordAudioPermission != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext() , "We need Record permissions to Listen to data from Mic", Toast.LENGTH_LONG).show();
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_ASK_PERMISSIONS);
            } else if(getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED ){
                processaudio();
            }else
                Toast.makeText(getActivity(), "If you see this bug please report to me at dev@mail.example", Toast.LENGTH_SHORT).show();

        }else {
            processaudio();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener; any other host makes
        // attaching fail with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Forwards to the host; does nothing once onDetach has cleared the listener.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_guitar_tuner, container, false);
        getActivity().setTitle("");
        if (getActivity() instanceof MainActivity) ((MainActivity)getActivity()).setActionBarImage(R.drawable.guitar_tuner);
        // These views are written by the pitch callback and the permission handler, both of which
        // run after this method.
        this.freq = (TextView) v.findViewById(R.id.freq);
        this.visualizerView = (CC_RecorderVisualizerView) v.findViewById(R.id.visualizer);
        mGaugeView = (GaugeView) v.findViewById(R.id.gauge_view);
        // The gauge starts at 0 with "-" as its label until the first pitch inside a string band
        // arrives.
        mGaugeView.setTargetValue(0);
        mGaugeView.setntext("-");
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }


    @Override
    public void onDestroyView() {
        // The microphone goes with the view; onActivityCreated starts a new dispatcher when the
        // view comes back, for example from the back stack.
        stopDispatcher();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // The dispatcher field is not cleared after stopping, so when onDestroyView has already
        // run this calls stop again on the same instance. Any exception is caught and printed.
        stopDispatcher();
        super.onDetach();
        mListener = null;
    }

    /**
     * A null dispatcher means audio never started, for example because permission was denied, and
     * the method then does nothing.
     */
    private void stopDispatcher() {
        try{
            if(dispatcher != null)
                dispatcher.stop();
        }catch (Exception e){
            System.out.println("Couldn't stop properly");
        }
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    processaudio();
                } else {
                    // Permission Denied
                    freq.setText("No Mic Permission");
                }
                break;
        }
    }

    /**
     * The bands are not centred on the target: low E covers 78 Hz up to but not including 85 Hz. A
     * pitch between bands, such as 90 Hz, leaves the previous label showing.
     */
    public void processPitch(float pitch){
        if(pitch>=78 && pitch<85){
            mGaugeView.setntext("E");
        }else if(pitch>=105 && pitch<=115){
            mGaugeView.setntext("A");
        }else if (pitch>=140 && pitch<=151){
            mGaugeView.setntext("D");
        }else if (pitch>=190 && pitch<=203){
            mGaugeView.setntext("G");
        }else if (pitch>=240 && pitch<=250){
            mGaugeView.setntext("B");
        }else if (pitch>=325 && pitch<=335){
            mGaugeView.setntext("E");
        }
    }
    public void processaudio() {
        try
        {

            // Uses a 22050 Hz sample rate, 1024-sample buffers and no overlap, which gives about
            // 21.5 buffers per second of about 46 ms each. The PitchProcessor below uses the same
            // rate and buffer size.
            dispatcher = AudioDispatcherFactory.fromDefaultMicrophone(22050,1024,0);
            pitchHandler = new PitchDetectionHandler() {
                @Override
                public void handlePitch(PitchDetectionResult res, AudioEvent e){
                    final float pitchInHz = res.getPitch();
                    // handlePitch runs on the dispatcher thread. Once the fragment is no longer
                    // added, getActivity() may be null, so the UI update is skipped; the activity
                    // is read once, as the fragment may detach between the two checks.
                    final Activity activity = getActivity();
                    if(Fragment_Guitar_Tuner.this.isAdded() && activity != null)
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Math.abs makes a negative estimate positive before the range
                                // test. Only 30–400 Hz moves the needle and label, while the
                                // visualizer receives every reading, scaled by 300.
                                Float pitch = Math.abs(pitchInHz);
                                if(pitch<=400 && pitch>=30) {
                                    moveneedle(pitch);
                                    processPitch(pitch);
                                }
                                visualizerView.addAmplitude(pitch*300);
                                visualizerView.invalidate();
                            }
                        });
                }
            };
            PitchProcessor pitchProcessor = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.FFT_YIN, 22050, 1024, pitchHandler);
            dispatcher.addAudioProcessor(pitchProcessor);

            // The dispatcher is a Runnable that blocks on microphone reads, so it needs its own
            // thread. The thread is stopped through dispatcher.stop() in onDestroyView or onDetach.
            listen_sound = new Thread(dispatcher,"Audio Dispatcher");

            this.listen_sound.start();
        }catch (Exception e){
            // Any failure while opening the microphone or starting the thread ends here, and the
            // frequency label then reads "Mic Unavailable".
            System.out.println("Exception: Couldn't initiate/stop properly");
            freq.setText("Mic Unavailable");
        }
    }
}
