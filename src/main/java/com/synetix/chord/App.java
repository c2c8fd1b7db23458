/*
 * Application class that keeps a static Context for code that has none, starts the DBFlow manager
 * and writes default preferences. The setup runs in onCreate, or in the constructor that takes
 * another Application. initSettings uses a stored version number so that each group of defaults is
 * written only while that number is below the group's threshold.
 */
package com.synetix.chord;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import com.synetix.chord.util.Constants;
import com.synetix.chord.util.StorageUtils;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

public class App extends Application {
    private static final String TAG = "App";
    /**
     * onCreate reads this without setting it, so it must already hold a Context when onCreate
     * builds the DBFlow config and loads preferences through it.
     */
    private static Context instance;

    public static void setInstance(Context instance) {
        App.instance = instance;
    }



    public float getDensity(){
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        return dm.density;
    }



    public static Context getInstance() {
        return instance;
    }

    /**
     * Uses the given Application as the shared Context and runs the same database and settings
     * setup as onCreate.
     */
    public App(Application instance){
        App.setInstance(instance);
        Log.e(TAG, "onCreate: 已初始化");

        FlowConfig config = FlowConfig.builder(instance)
                .openDatabasesOnInit(true)
                .build();

        FlowManager.init(config);



        initSettings();
    }

    private void initSettings() {
        int settingsInitialized = StorageUtils.loadIntPref(instance, "settings_initialized");

        // With a stored value of 0 both blocks run, with 1 only the second runs, and with 2 or
        // more neither runs. The first block saves no marker of its own, so the final write of 2
        // covers both.
        if (settingsInitialized < 1) {
            StorageUtils.saveStringPref(instance, "setting_hand", Constants.SETTING_HAND_DEFAULT);
            StorageUtils.saveIntPref(instance, "setting_group", Constants.SETTING_GROUP_DEFAULT);
            StorageUtils.saveIntPref(instance, "setting_speed", Constants.SETTING_SPEED_DEFAULT);
        }

        if (settingsInitialized < 2) {
            StorageUtils.saveStringPref(instance, "settings_instrument_type", Constants.SETTING_INSTRUMENT_TYPE_DEFAULT);
            StorageUtils.saveStringPref(instance, "settings_overview_click", Constants.SETTING_OVERVIEW_CLICK_DEFAULT);
            StorageUtils.saveStringPref(instance, "settings_overview_hold", Constants.SETTING_OVERVIEW_HOLD_DEFAULT);
            StorageUtils.saveBoolPref(instance, "settings_keep_screen_on", Constants.SETTING_KEEP_SCREEN_ON_DEFAULT);
            StorageUtils.saveStringPref(instance, "settings_right_page", Constants.SETTING_OVERVIEW_RIGHT_PAGE_DEFAULT);
            StorageUtils.saveIntPref(instance, "settings_initialized", 2);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.e(TAG, "onCreate: 已初始化");

        // openDatabasesOnInit makes DBFlow open its databases during init rather than on the first
        // query.
        FlowConfig config = FlowConfig.builder(instance)
                .openDatabasesOnInit(true)
                .build();

        FlowManager.init(config);


        initSettings();
    }
}
