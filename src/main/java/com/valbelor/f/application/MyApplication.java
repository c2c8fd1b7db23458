package com.valbelor.f.application;

import com.valbelor.tuner.application.App;

/**
 * The app's one Application: it serves every part (the tuner screens cast it to their App).
 */
public class MyApplication extends App {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new com.synetix.chord.App(this);
        instance = this;
    }
}
