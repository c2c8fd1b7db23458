/*
 * Shows one of eight theory lessons chosen by the "lesson_id" argument, "1" to "8". onCreateView
 * records the lesson as opened and maps the id to an index from 0 to 7. The second switch fills
 * the heading, the image and the HTML-formatted body text from the matching resources. The host
 * activity must implement OnFragmentInteractionListener, and onAttach throws otherwise.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valbelor.guitlearn.R;

public class SubFragment_Theory_Lesson_Details extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private common_functions cf = new common_functions();
    TextView header, description;
    ImageView imgv;

    /**
     * Stores only "param1" and "param2". onCreateView reads "lesson_id", so a fragment built here
     * shows lesson "1".
     */
    public static SubFragment_Theory_Lesson_Details newInstance(String param1, String param2) {
        SubFragment_Theory_Lesson_Details fragment = new SubFragment_Theory_Lesson_Details();
        Bundle bdl = new Bundle();
        bdl.putString(ARG_PARAM1, param1);
        bdl.putString(ARG_PARAM2, param2);
        fragment.setArguments(bdl);
        return fragment;
    }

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
     * Forwards the uri to the host only while attached, because onDetach sets mListener to null.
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
        View view = inflater.inflate(R.layout.sub_fragment_theory_lesson_details, container, false);
        header = view.findViewById(R.id.heading);

        imgv = view.findViewById(R.id.imageView1);
        description = view.findViewById(R.id.content);
        Bundle b = getArguments();
        // With no arguments the id stays "", which maps to -1, and the views keep their inflated
        // content.
        String lesson_id = "";
        if (b == null)
            lesson_id = "";
        else {
            lesson_id = b.getString("lesson_id", "1");
            // Records the lesson as opened under the key "tl" + id: lesson "3" writes "tl3" = "1".
            cf.write_setting(getActivity(), "tl" + lesson_id, "1");
        }
        // Any exception while filling the views is swallowed with a printed message, so the screen
        // may be partly filled. The title is still cleared and the view returned.
        try {
            int selected_lesson = 0;
            // Converts the string id into a zero-based index: "1" gives 0 and "8" gives 7. Any
            // other string gives -1, which lands in the second switch's default case and is only
            // logged.
            switch (lesson_id) {
                case "1":
                    selected_lesson = 0;
                    break;
                case "2":
                    selected_lesson = 1;
                    break;
                case "3":
                    selected_lesson = 2;
                    break;
                case "4":
                    selected_lesson = 3;
                    break;
                case "5":
                    selected_lesson = 4;
                    break;
                case "6":
                    selected_lesson = 5;
                    break;
                case "7":
                    selected_lesson = 6;
                    break;
                case "8":
                    selected_lesson = 7;
                    break;
                default:
                    selected_lesson = -1;
            }
            switch (selected_lesson) {
                case 0:
                    header.setText(getString(R.string.les_1_heading));
                    imgv.setImageResource(R.drawable.pats_of_guitar);
                    // The content string resource is passed through common_functions.dep_fromHtml,
                    // and the text is stored as SPANNABLE so its formatting is kept.
                    description.setText(common_functions.dep_fromHtml(getString(R.string.les_1_content)), TextView.BufferType.SPANNABLE);
                    break;

                case 1:
                    header.setText(getString(R.string.les_2_heading));
                    imgv.setImageResource(R.drawable.string_names);
                    description.setText(common_functions.dep_fromHtml(getString(R.string.les_2_content)), TextView.BufferType.SPANNABLE);
                    break;

                case 2:
                    header.setText(getString(R.string.les_3_heading));
                    imgv.setImageResource(R.drawable.fretboard);
                    description.setText(common_functions.dep_fromHtml(getString(R.string.les_3_content)), TextView.BufferType.SPANNABLE);
                    if (cf.premium(getActivity()) == false) {
                        Context cntx = getContext();
                    }
                    break;

                case 3:
                    header.setText(getString(R.string.les_4_heading));
                    imgv.setImageResource(R.drawable.tuning);
                    description.setText(common_functions.dep_fromHtml(getString(R.string.les_4_content)), TextView.BufferType.SPANNABLE);
                    break;

                case 4:
                    header.setText(getString(R.string.les_5_heading));
                    imgv.setImageResource(R.drawable.chords_in_tablature);
                    description.setText(common_functions.dep_fromHtml(getString(R.string.les_5_content)), TextView.BufferType.SPANNABLE);
                    break;

                case 5:
                    header.setText(getString(R.string.les_6_heading));
                    imgv.setImageResource(R.drawable.read_chord_blocks);
                    description.setText(common_functions.dep_fromHtml(getString(R.string.les_6_content)), TextView.BufferType.SPANNABLE);
                    break;

                case 6:
                    header.setText(getString(R.string.les_7_heading));
                    imgv.setImageResource(R.drawable.read_chordnnote);
                    description.setText(common_functions.dep_fromHtml(getString(R.string.les_7_content)), TextView.BufferType.SPANNABLE);
                    break;

                case 7:
                    header.setText(getString(R.string.les_8_heading));
                    imgv.setImageResource(R.drawable.guitar_pick);
                    description.setText(common_functions.dep_fromHtml(getString(R.string.les_8_content)), TextView.BufferType.SPANNABLE);
                    break;

                default:
                    Log.d("error", "not matching anything lesson");
            }
        } catch (Exception e) {
            System.out.println("Exception Occured");
        }
        // The fragment clears the activity title while a lesson is shown.
        getActivity().setTitle("");
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (new common_functions().premium(getActivity()) == false) {
            Context cntx = getContext();
            FrameLayout adContainerView = (FrameLayout) view.findViewById(R.id.adMobView);
        }
    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
