/*
 * Shows a grid of TextView tiles whose backgrounds are guitar_slicing drawables. Six of the tiles
 * act as press-and-release buttons: pressing one highlights a group of tiles, and releasing it
 * restores them and opens Activity_String_Play_Details with an "st" extra from "0" to "5".
 * onCreateView binds the tiles, reads the stored "stringplay_main_tutorial" setting into the
 * tutorial field and sets the switch to match. onViewCreated runs afterwards and opens the
 * tutorial popup unless that field is "false", while toggling the switch writes the setting and
 * shows either the popup or a confirmation dialog. The host activity must implement
 * OnFragmentInteractionListener and must be a MainActivity.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.valbelor.guitlearn.R;

/**
 * The fragment is its own touch listener for six of the tiles, so a single onTouch method handles
 * every tile press.
 */
public class Fragment_String_Play_Main extends Fragment implements View.OnTouchListener {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * These bundle keys are shared by newInstance and onCreate. Changing one without the other
     * leaves mParam1 and mParam2 null.
     */
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Set in onAttach from the host context and cleared in onDetach, so it is null whenever the
     * fragment is detached.
     */
    private OnFragmentInteractionListener mListener;
    Switch tutorial_switch;
    /**
     * Holds the tutorial setting as read in onCreateView, and starts as "false" before that read.
     * Later switch clicks write the stored setting but do not change this field, so onViewCreated
     * sees the value read at creation.
     */
    String tutorial = "false";
    /**
     * Tiles x1 to x21 are bound in onCreateView. Only x2, x5, x10, x13, x16 and x19 receive
     * touches; the other tiles change background only as part of one of those six tiles' groups.
     */
    TextView x1, x2, x3, x4, x5, x6, x7, x8, x9, x10, x11, x12, x13, x14, x15, x16, x17, x18, x19, x20, x21,t1e,t2b,t3g,t4d,t5a,t6e;

    public Fragment_String_Play_Main() {
        // Required empty public constructor
    }


    /**
     * Both parameters go into the argument bundle rather than into fields, so the framework can
     * restore them when it re-creates the fragment; onCreate reads them back.
     */
    public static Fragment_String_Play_Main newInstance(String param1, String param2) {
        Fragment_String_Play_Main fragment = new Fragment_String_Play_Main();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener. Attaching to any other context fails at once with
        // a RuntimeException that names that context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }




    /**
     * Forwards uri to the host only while the fragment is attached; after onDetach the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the empty constructor instead of
        // newInstance, which leaves both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_string_play_main_new, container, false);
        common_functions cf=new common_functions();
        // Binds every tile. The tiles that get this fragment as their touch listener are the six
        // that react to presses (see onTouch).
        x1 = (TextView) view.findViewById(R.id.x1);
        x2 = (TextView) view.findViewById(R.id.x2);
        x2.setOnTouchListener(this);
        x3 = (TextView) view.findViewById(R.id.x3);
        x4 = (TextView) view.findViewById(R.id.x4);
        x5 = (TextView) view.findViewById(R.id.x5);
        x5.setOnTouchListener(this);
        x6 = (TextView) view.findViewById(R.id.x6);
        x7 = (TextView) view.findViewById(R.id.x7);
        x8 = (TextView) view.findViewById(R.id.x8);
        x9 = (TextView) view.findViewById(R.id.x9);
        x10 = (TextView) view.findViewById(R.id.x10);
        x10.setOnTouchListener(this);
        x11 = (TextView) view.findViewById(R.id.x11);
        x12 = (TextView) view.findViewById(R.id.x12);
        x13 = (TextView) view.findViewById(R.id.x13);
        x13.setOnTouchListener(this);
        x14 = (TextView) view.findViewById(R.id.x14);
        x15 = (TextView) view.findViewById(R.id.x15);
        x16 = (TextView) view.findViewById(R.id.x16);
        x16.setOnTouchListener(this);
        x17 = (TextView) view.findViewById(R.id.x17);
        x18 = (TextView) view.findViewById(R.id.x18);
        x19 = (TextView) view.findViewById(R.id.x19);
        x19.setOnTouchListener(this);
        x20 = (TextView) view.findViewById(R.id.x20);
        x21 = (TextView) view.findViewById(R.id.x21);
        tutorial_switch = view.findViewById(R.id.tutorial_switch);

        // The stored value is compared with the literal strings "false" and "true". Any other
        // value is normalised to "false" and written back, so later reads always find one of the
        // two known values.
        tutorial = cf.read_setting(getActivity(), "stringplay_main_tutorial");
        Log.d("tutorial", "initial read: " + tutorial);
        if (tutorial.equals("false")) {
            Log.d("tutorial", "Tutorial is false ");
            tutorial_switch.setChecked(false);
        } else if (tutorial.equals("true")) {
            Log.d("tutorial", "Tutorial is true ");
            tutorial_switch.setChecked(true);
        }else{
            tutorial = "false";
            cf.write_setting(getActivity(), "stringplay_main_tutorial", tutorial);
            tutorial_switch.setChecked(false);
        }

        // The listener reacts to clicks rather than checked-state changes, so it runs only on user
        // taps and reads the state after the toggle. The setChecked calls above happen before it
        // is registered and do not trigger it.
        tutorial_switch.setOnClickListener(new View.OnClickListener() {
            common_functions cf = new common_functions();

            @Override
            public void onClick(View v) {
                if (tutorial_switch.isChecked()) {
                    Log.d("tutorial", "Setting Tutorial to true ");

                    cf.write_setting(getActivity(), "stringplay_main_tutorial", "true");
                    // Enabling the tutorial shows the popup at once, so the user sees it without
                    // reopening the page.
                    showtutorialpopup();
                } else {
                    Log.d("tutorial", "Setting Tutorial to false ");

                    cf.write_setting(getActivity(), "stringplay_main_tutorial", "false");
                    // Disabling the tutorial is confirmed with a success dialog whose only button
                    // dismisses it.
                    SweetAlertDialog pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                    pDialog.setTitleText("Tutorial Disabled").setContentText("Won't show the annoying popups on this page anymore").setConfirmText("Ok").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            }).show();
                }
            }
        });

        if (!cf.premium(getActivity())){
            getContext();
            FrameLayout layout = view.findViewById(R.id.adMobView);

        }
        // Blanks the title and puts the string_play image in the action bar. The cast requires the
        // host to be MainActivity and throws ClassCastException for any other activity.
        getActivity().setTitle("");
        ((MainActivity) getActivity()).setActionBarImage(R.drawable.string_play);

        return view;
    }



    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * ACTION_DOWN swaps the touched tile and its group to highlight drawables with a letter
     * prefix. ACTION_UP swaps the same group back to the plain guitar_slicing drawables and starts
     * the details activity. Consuming ACTION_DOWN is what keeps the later ACTION_UP of the same
     * gesture coming to this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // PRESSED
                if (v == x2) {
                    x2.setBackgroundResource(R.drawable.d_guitar_slicing_02);
                    x3.setBackgroundResource(R.drawable.d_guitar_slicing_03);
                    x7.setBackgroundResource(R.drawable.d_guitar_slicing_07);
                    x11.setBackgroundResource(R.drawable.d_guitar_slicing_11);
                    x17.setBackgroundResource(R.drawable.d_guitar_slicing_17);

                    x20.setBackgroundResource(R.drawable.d_guitar_slicing_20);




                    return true;
                } else if (v == x10) {
                    x10.setBackgroundResource(R.drawable.a_guitar_slicing_10);
                    x11.setBackgroundResource(R.drawable.a_guitar_slicing_11);
                    x17.setBackgroundResource(R.drawable.a_guitar_slicing_17);

                    x20.setBackgroundResource(R.drawable.a_guitar_slicing_20);


                    return true;
                }
                else if (v == x5) {
                    x5.setBackgroundResource(R.drawable.g_guitar_slicing_05);
                    x4.setBackgroundResource(R.drawable.g_guitar_slicing_04);
                    x8.setBackgroundResource(R.drawable.g_guitar_slicing_08);
                    x12.setBackgroundResource(R.drawable.g_guitar_slicing_12);
                    x18.setBackgroundResource(R.drawable.g_guitar_slicing_18);

                    x21.setBackgroundResource(R.drawable.g_guitar_slicing_21);


                    return true;
                }else if (v == x13) {
                    x12.setBackgroundResource(R.drawable.b_guitar_slicing_12);
                    x13.setBackgroundResource(R.drawable.b_guitar_slicing_13);
                    x18.setBackgroundResource(R.drawable.b_guitar_slicing_18);

                    x21.setBackgroundResource(R.drawable.b_guitar_slicing_21);


                    return true;
                }else if (v == x19) {
                    x19.setBackgroundResource(R.drawable.e_guitar_slicing_19);
                    x18.setBackgroundResource(R.drawable.e_guitar_slicing_18);

                    x21.setBackgroundResource(R.drawable.e_guitar_slicing_21);


                    return true;
                }else if (v == x16) {
                    x16.setBackgroundResource(R.drawable.e1_guitar_slicing_16);
                    x17.setBackgroundResource(R.drawable.e1_guitar_slicing_17);

                    x20.setBackgroundResource(R.drawable.e1_guitar_slicing_20);


                }
                // The x16 branch reaches this break instead of returning early; the final return
                // true still consumes the event.
                break;

            // Moves are ignored, so sliding a finger across tiles keeps the original highlight
            // until release.
            case MotionEvent.ACTION_MOVE:
                // MOVED
                break;

            case MotionEvent.ACTION_UP:
                // RELEASED
                Intent intent = new Intent(getActivity(), Activity_String_Play_Details.class);
                // Tiles map to "st" values as follows: x19 → "0", x13 → "1", x5 → "2", x2 → "3",
                // x10 → "4", x16 → "5". For example, releasing x2 restores its six tiles and
                // starts Activity_String_Play_Details with st = "3".
                if (v == x2) {
                    x2.setBackgroundResource(R.drawable.guitar_slicing_02);
                    x3.setBackgroundResource(R.drawable.guitar_slicing_03);
                    x7.setBackgroundResource(R.drawable.guitar_slicing_07);
                    x11.setBackgroundResource(R.drawable.guitar_slicing_11);
                    x17.setBackgroundResource(R.drawable.guitar_slicing_17);

                    x20.setBackgroundResource(R.drawable.guitar_slicing_20);
                    intent.putExtra("st", "3");
                    startActivity(intent);




                    return true;
                } else if (v == x10) {
                    x10.setBackgroundResource(R.drawable.guitar_slicing_10);
                    x11.setBackgroundResource(R.drawable.guitar_slicing_11);
                    x17.setBackgroundResource(R.drawable.guitar_slicing_17);

                    x20.setBackgroundResource(R.drawable.guitar_slicing_20);
                    intent.putExtra("st", "4");
                    startActivity(intent);


                    return true;
                }
                else if (v == x5) {
                    x5.setBackgroundResource(R.drawable.guitar_slicing_05);
                    x4.setBackgroundResource(R.drawable.guitar_slicing_04);
                    x8.setBackgroundResource(R.drawable.guitar_slicing_08);
                    x12.setBackgroundResource(R.drawable.guitar_slicing_12);
                    x18.setBackgroundResource(R.drawable.guitar_slicing_18);

                    x21.setBackgroundResource(R.drawable.guitar_slicing_21);

                    intent.putExtra("st", "2");
                    startActivity(intent);


                    return true;
                }else if (v == x13) {
                    x12.setBackgroundResource(R.drawable.guitar_slicing_12);
                    x13.setBackgroundResource(R.drawable.guitar_slicing_13);
                    x18.setBackgroundResource(R.drawable.guitar_slicing_18);

                    x21.setBackgroundResource(R.drawable.guitar_slicing_21);
                    intent.putExtra("st", "1");
                    startActivity(intent);


                    return true;
                }else if (v == x19) {
                    x19.setBackgroundResource(R.drawable.guitar_slicing_19);
                    x18.setBackgroundResource(R.drawable.guitar_slicing_18);

                    x21.setBackgroundResource(R.drawable.guitar_slicing_21);
                    intent.putExtra("st", "0");
                    startActivity(intent);


                    return true;
                }else if (v == x16) {
                    x16.setBackgroundResource(R.drawable.guitar_slicing_16);
                    x17.setBackgroundResource(R.drawable.guitar_slicing_17);

                    x20.setBackgroundResource(R.drawable.guitar_slicing_20);

                    intent.putExtra("st", "5");
                    startActivity(intent);


                }


                break;
        }
        // Every action, including ones not handled above such as ACTION_CANCEL, is reported as
        // consumed.
        return true;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // onViewCreated runs after onCreateView has set tutorial, and normalisation leaves only
        // "true" or "false", so the popup opens exactly when the stored setting is "true".
        if (!tutorial.equals("false")) {
            showtutorialpopup();
        }
    }



    /**
     * Builds a header holding the tuning_machine image, limited to 50 px in each direction. It
     * shows that header in a cancelable alert dialog with one centred DONE button. The dialog is
     * also called directly from the switch listener, so it needs an attached context each time.
     */
    public void showtutorialpopup() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        ImageView image = new ImageView(getContext());
        int px = 50/*desired height*/;
        image.setMaxHeight(px);
        px = 50/*desired width*/;
        image.setMaxWidth(px);
        // The max sizes bound only the image source, and only with adjusted view bounds.
        image.setAdjustViewBounds(true);
        image.setImageResource(R.drawable.tuning_machine);
        linearLayout.addView(image, lp);

        CFAlertDialog.Builder builder = new CFAlertDialog.Builder(getContext())
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTitle("Tuning Machine")
                .setMessage("Every guitar string is connected with one tuning machine. You can adjust the tuning of your guitar by rotating the tuners which will tight or loose the strings. Click on the tuners to see how the string sound on each fret ")
                .setHeaderView(linearLayout)
                .setCancelable(true);


        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DONE only dismisses the dialog and changes no setting, so the popup returns on
                // the next visit while the tutorial stays enabled.
                dialog.dismiss();
            }
        };

        builder.addButton("DONE", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.CENTER, dialogClickListener);


        builder.create().show();
    }


    /**
     * The host activity implements this interface, and onAttach enforces that.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
