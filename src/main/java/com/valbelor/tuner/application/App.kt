/*
 * Application subclass that publishes itself through a static reference in onCreate and lazily
 * opens a private "app_config" preferences file.
 */
package com.valbelor.tuner.application

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences

open class App:MonitorApplication() {

    companion object{
        /**
         * Stays null until onCreate runs.
         */
        var app:Application?=null
    }
    val sh: SharedPreferences by lazy { getSharedPreferences("app_config", MODE_PRIVATE) }

    override fun onCreate() {
        super.onCreate()

        app=this
    }

    override fun onFrontIgnore(activity: Activity): Boolean = false


    override fun appBackgroundToFront(activity: Activity) {

    }


}
