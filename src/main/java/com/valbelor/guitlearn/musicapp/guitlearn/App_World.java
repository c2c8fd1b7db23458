/*
 * Holds process-wide static state: the application context and the shared SoundManager, each read
 * and written through static accessors, plus the server domain. Screens store the context before a
 * SoundManager is built with it, so setGlobalAppContext must run first.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.app.Application;
import android.content.Context;

public class App_World extends Application {
    public static Context globalappcontext;
    public static SoundManager soundManager;
    public static Context getGlobalAppContext(){
        return globalappcontext;
    }

    /** The server's address; the system property guitlearn.server_domain points it elsewhere (tests, this machine). */
    static public String server_domain = System.getProperty("guitlearn.server_domain", "203.0.113.10");

    public static SoundManager getSoundManager(){
        return soundManager;
    }

    public static void setGlobalAppContext(Context context){
        App_World.globalappcontext = context;
    }

    public static void setSoundManager(SoundManager sm){
        App_World.soundManager = sm;
    }

}
