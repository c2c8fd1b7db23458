/*
 * Lists eight theory lessons as cards and opens the details of the chosen lesson. onCreateView
 * builds each card with a title, a description, a read mark when the stored setting "tl<n>" equals
 * "1", and a number from 101 to 108 passed to setcrdid, with this fragment as the click listener.
 * onClick matches the clicked view's id against those numbers and maps it to a lesson_id from "1"
 * to "8". It then replaces the activity's content_frame with SubFragment_Theory_Lesson_Details and
 * pushes that change onto the back stack. The host must implement OnFragmentInteractionListener
 * and must be a MainActivity.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valbelor.guitlearn.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Fragment_Theory_Lesson_Main#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Fragment_Theory_Lesson_Main extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * One helper instance is shared by every read_setting call that marks the cards.
     */
    private common_functions cf=new common_functions();

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * These bundle keys are shared by newInstance and onCreate; both must use the same strings.
     */
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    public Fragment_Theory_Lesson_Main() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Fragment_Theory_Lesson_Main.
     */
    public static Fragment_Theory_Lesson_Main newInstance(String param1, String param2) {
        // Parameters go into the argument bundle so the framework restores them on re-creation;
        // onCreate reads them back.
        Fragment_Theory_Lesson_Main fragment = new Fragment_Theory_Lesson_Main();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    public void onButtonPressed(Uri uri) {
        // Forwarding happens only while attached; after onDetach the call does nothing.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    /**
     * An id outside 101 to 108 matches no case, so no transaction is committed and the bundle and
     * fragment built below are simply discarded.
     */
    @Override
    public void onClick(View view) {

        // Each click builds a fresh bundle and details fragment, so every transaction carries its
        // own arguments.
        Bundle bundle = new Bundle();
        // Uses the activity's fragment manager, so the replace acts on the activity's
        // content_frame container.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        SubFragment_Theory_Lesson_Details addedFragmentDetails = new SubFragment_Theory_Lesson_Details();


            switch (view.getId()) {
                // For example, tapping the card given 105 puts lesson_id "5" in the bundle before
                // the details fragment is shown.
                case 101:
                    bundle.putString("lesson_id", "1");
                    addedFragmentDetails.setArguments(bundle);
                    // Adding to the back stack under this name lets Back remove the details
                    // fragment and bring this lesson list back.
                    fragmentManager.beginTransaction().replace(R.id.content_frame, addedFragmentDetails).addToBackStack("Fragment_Theory_Lesson_Main").commit();

                    break;

                case 102:
                    bundle.putString("lesson_id", "2");
                    addedFragmentDetails.setArguments(bundle);
                    fragmentManager.beginTransaction().replace(R.id.content_frame, addedFragmentDetails).addToBackStack("Fragment_Theory_Lesson_Main").commit();

                    break;
                case 103:
                    bundle.putString("lesson_id", "3");
                    addedFragmentDetails.setArguments(bundle);
                    fragmentManager.beginTransaction().replace(R.id.content_frame, addedFragmentDetails).addToBackStack("Fragment_Theory_Lesson_Main").commit();

                    break;
                case 104:
                    bundle.putString("lesson_id", "4");
                    addedFragmentDetails.setArguments(bundle);
                    fragmentManager.beginTransaction().replace(R.id.content_frame, addedFragmentDetails).addToBackStack("Fragment_Theory_Lesson_Main").commit();

                    break;
                case 105:
                    bundle.putString("lesson_id", "5");
                    addedFragmentDetails.setArguments(bundle);
                    fragmentManager.beginTransaction().replace(R.id.content_frame, addedFragmentDetails).addToBackStack("Fragment_Theory_Lesson_Main").commit();
                    break;
                case 106:
                    bundle.putString("lesson_id", "6");
                    addedFragmentDetails.setArguments(bundle);
                    fragmentManager.beginTransaction().replace(R.id.content_frame, addedFragmentDetails).addToBackStack("Fragment_Theory_Lesson_Main").commit();
                    break;
                case 107:
                    bundle.putString("lesson_id", "7");
                    addedFragmentDetails.setArguments(bundle);
                    fragmentManager.beginTransaction().replace(R.id.content_frame, addedFragmentDetails).addToBackStack("Fragment_Theory_Lesson_Main").commit();
                    break;
                case 108:
                    bundle.putString("lesson_id", "8");
                    addedFragmentDetails.setArguments(bundle);
                    fragmentManager.beginTransaction().replace(R.id.content_frame,addedFragmentDetails).addToBackStack("Fragment_Theory_Lesson_Main").commit();
                    break;
            }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the empty constructor, which leaves
        // both params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_theory_lesson_main, container, false);

        LinearLayout ll_category=rootView.findViewById(R.id.ll_category);
        // Cards fill the width and wrap their height, and appear in lesson order as they are
        // added.
        LinearLayout.LayoutParams lparams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        CC_Card_Theory card1= new CC_Card_Theory(getActivity());
        card1.setTitleText("Lesson 1");
        card1.setdescriptionText("Parts of the Guitar");
        // A lesson counts as read only when its setting is exactly "1"; any other stored value
        // leaves the card unmarked. The keys run from tl1 to tl8, one per card.
        if (cf.read_setting(getActivity(),"tl1").equals("1")){
            card1.markread();
        }
        // The number passed to setcrdid must match a case in onClick; here 101 leads to lesson_id
        // "1".
        card1.setcrdid(101);
        card1.setOnClickListener(this);

        ll_category.addView(card1,lparams);
        CC_Card_Theory card2= new CC_Card_Theory(getActivity());
        card2.setTitleText("Lesson 2");
        card2.setdescriptionText("Names of the Strings");
        if (cf.read_setting(getActivity(),"tl2").equals("1")){
            card2.markread();
        }
        card2.setcrdid(102);
        card2.setOnClickListener(this);

        ll_category.addView(card2,lparams);
        CC_Card_Theory card3= new CC_Card_Theory(getActivity());
        card3.setTitleText("Lesson 3");
        card3.setdescriptionText("Introduction to the Fretboard");
        if (cf.read_setting(getActivity(),"tl3").equals("1")){
            card3.markread();
        }
        card3.setcrdid(103);
        card3.setOnClickListener(this);

        ll_category.addView(card3,lparams);
        CC_Card_Theory card4= new CC_Card_Theory(getActivity());
        card4.setTitleText("Lesson 4");
        card4.setdescriptionText("Tuning the Guitar");
        if (cf.read_setting(getActivity(),"tl4").equals("1")){
            card4.markread();
        }
        card4.setcrdid(104);
        card4.setOnClickListener(this);

        ll_category.addView(card4,lparams);
        CC_Card_Theory card5= new CC_Card_Theory(getActivity());
        card5.setTitleText("Lesson 5");
        card5.setdescriptionText("Reading Guitar tablature");
        if (cf.read_setting(getActivity(),"tl5").equals("1")){
            card5.markread();
        }
        card5.setcrdid(105);
        card5.setOnClickListener(this);

        ll_category.addView(card5,lparams);

        CC_Card_Theory card6= new CC_Card_Theory(getActivity());
        card6.setTitleText("Lesson 6");
        card6.setdescriptionText("Reading Chord Blocks");
        if (cf.read_setting(getActivity(),"tl6").equals("1")){
            card6.markread();
        }
        card6.setcrdid(106);
        card6.setOnClickListener(this);

        ll_category.addView(card6,lparams);

        CC_Card_Theory card7= new CC_Card_Theory(getActivity());
        card7.setTitleText("Lesson 7");
        card7.setdescriptionText("Chord and Notes");
        if (cf.read_setting(getActivity(),"tl7").equals("1")){
            card7.markread();
        }
        card7.setcrdid(107);
        card7.setOnClickListener(this);

        ll_category.addView(card7,lparams);

        CC_Card_Theory card8= new CC_Card_Theory(getActivity());
        card8.setTitleText("Lesson 8");
        card8.setdescriptionText("Guitar pick");
        if (cf.read_setting(getActivity(),"tl8").equals("1")){
            card8.markread();
        }
        card8.setcrdid(108);
        card8.setOnClickListener(this);

        ll_category.addView(card8,lparams);


        // Blanks the title and sets the action bar image. The cast requires the host to be
        // MainActivity and throws ClassCastException otherwise.
        getActivity().setTitle("");
        ((MainActivity) getActivity()).setActionBarImage(R.drawable.item_selected_icon);

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so that onButtonPressed stops forwarding.
        mListener = null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The premium check runs each time the view is created; for a non-premium result the
        // adMobView frame is looked up in the inflated layout.
        if (!new common_functions().premium(getActivity())){
            getContext();
            FrameLayout layout = view.findViewById(R.id.adMobView);

        }
    }

    /**
     * The host activity implements this interface, and onAttach enforces that.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
