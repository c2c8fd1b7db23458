/*
 * Hosts the guitar tuner fragment as a whole screen. onCreate builds a bare FrameLayout, gives it
 * a generated id so the fragment transaction has a container to add into, and sets it as the
 * content view.
 */
package com.valbelor.tuner2;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valbelor.guitlearn.musicapp.guitlearn.Fragment_Guitar_Tuner;

/**
 * Tuner B: the guitar-learning part's tuner page in a screen of its own.
 */
public class TunerActivity extends AppCompatActivity implements Fragment_Guitar_Tuner.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        // This runs only on a first start, because after a recreation the fragment manager
        // restores the fragment itself and adding it again would stack a second tuner.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), Fragment_Guitar_Tuner.newInstance("", ""))
                    .commit();
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
