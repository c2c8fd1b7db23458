/*
 * Shows the premium screen. If the premium check passes, it reports premium status and hides the
 * purchase button and offer line; otherwise it shows the stored price and a struck-through price
 * three times higher. The nickname setting, read in onCreate before the view is built, decides
 * whether a test-only revoke button appears. A share label sends a text message through one fixed
 * messaging app and shows an error dialog when that app is missing.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.button.MaterialButton;
import com.valbelor.guitlearn.R;

public class Fragment_Remove_Adverts extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    TextView whatsapp_share;
    MaterialButton getpremium;
    DBController controller = new DBController(getActivity());
    SQLiteDatabase database;
    String AdfreePrice = "Loading..";
    private String nickname = "";
    MaterialButton revoke;
    common_functions cf = new common_functions();

    public static Fragment_Remove_Adverts newInstance(String param1, String param2) {
        Fragment_Remove_Adverts fragment = new Fragment_Remove_Adverts();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener; otherwise attaching throws a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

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
        // Read here, before onCreateView, so the test-account check there sees the stored value.
        nickname = cf.read_setting(getActivity(), "nickname");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remove_adverts, container, false);
        getpremium = (MaterialButton) view.findViewById(R.id.getpremium);
        getpremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity();
            }
        });
        // Visible by default; the premium branch below hides it again.
        getpremium.setVisibility(View.VISIBLE);

        TextView pricemsg = (TextView) view.findViewById(R.id.pricemsg);
        TextView pricetextmsg = (TextView) view.findViewById(R.id.priceoffmsg);

        //Check if premium
        if (cf.premium(getActivity())) {
            pricemsg.setText(cf.dep_fromHtml("<font color='#800000'>You are a premium user.</font>"));
            getpremium.setVisibility(View.GONE);
            pricetextmsg.setVisibility(View.GONE);
        } else {
            //Get price
            String str = cf.read_setting(getActivity(), "premiumprice");
            // A missing or empty price setting leaves both price lines with their layout text.
            if (str != null && str.length() > 0) {
                pricemsg.setText(common_functions.dep_fromHtml("Lifetime for only <font color='#800000'>" + str + "</font>"));
                // Keeps only digits and dots so that Double.valueOf can parse the result. For
                // example, "$2.00" becomes "2.00", and tripled it shows 6.0 as the struck-through
                // price.
                String priceOnlyDigits = "";
                try {
                    for (int i = 0; i < str.length(); i++) {
                        if (Character.isDigit(str.charAt(i)))
                            priceOnlyDigits += String.valueOf(str.charAt(i));
                        else if (str.charAt(i) == '.')
                            priceOnlyDigits += ".";
                    }
                    // A result that does not parse as a number, such as one with two dots, makes
                    // Double.valueOf throw; the catch below then leaves this line unchanged.
                    pricetextmsg.setText(common_functions.dep_fromHtml("<strike><font color='#800000'>" + String.valueOf(Double.valueOf(priceOnlyDigits) * 3) + "</font></strike> 66% OFF <small>(Limited Offer)</small>"));

                } catch (Exception exception) {

                }
            }
        }

        // Any exception in this block is swallowed, so the share label below is still wired.
        try {
            // contains matches the marker anywhere in the nickname, not only as the whole value.
            if (nickname.contains("testeraccount")) {
                // Test-only button shown for the test account
                revoke = (MaterialButton) view.findViewById(R.id.revoke);
                revoke.setVisibility(View.VISIBLE);
                revoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity();

                        getpremium.setVisibility(View.VISIBLE);
                    }
                });
            }
        } catch (Exception e) {

        }
        //OnClick share whatsapp
        whatsapp_share = (TextView) view.findViewById(R.id.whatsapp_share);
        whatsapp_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // setPackage limits delivery to that one app; without it, any app that handles
                // text/plain could receive the message.
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Play Guitar on your android device. Download now from https://play.google.com/store/apps/details?id=com.valbelor.guitlearn&hl=en .");
                try {
                    getActivity().startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {

                    // An ActivityNotFoundException means no installed app matches that package;
                    // the dialog closes itself when its confirm button is pressed.
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops! Whatsapp not found.")
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();

                }

            }
        });
        getActivity().setTitle("");
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener turns onButtonPressed into a no-op after detaching.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
