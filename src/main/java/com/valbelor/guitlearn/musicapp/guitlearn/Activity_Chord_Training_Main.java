/*
 * Hosts the chord-training screen and is the interaction listener for its main fragment and its
 * details sub-fragment. onCreate sets the title-less layout, a black light-mode status bar and, on
 * first use, the App_World application context; the back icon finishes the activity.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.leaf.library.StatusBarUtil;
import com.valbelor.guitlearn.R;

public class Activity_Chord_Training_Main extends AppCompatActivity implements
        Fragment_Chord_Training_Main.OnFragmentInteractionListener ,
        SubFragment_Chord_Training_Details.OnFragmentInteractionListener{
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chord_training_main);
        StatusBarUtil.setColor(this, 0xff000000);
        StatusBarUtil.setLightMode(this);
        // The lessons create the shared SoundManager with this context.
        if (App_World.getGlobalAppContext() == null)
            App_World.setGlobalAppContext(getApplicationContext());
        initView();
    }

    private void initView(){
        findViewById(R.id.iv_back).setOnClickListener(view -> finish());

    }

    /**
     * Callbacks from both fragments arrive here with a Uri and have no effect.
     */
    @Override
    public void onFragmentInteraction(final Uri uri) {
    }


}
