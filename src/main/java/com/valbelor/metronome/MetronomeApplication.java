/*
 * Application subclass that only runs the platform's default startup.
 */
package com.valbelor.metronome;

import android.app.Application;

public class MetronomeApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
  }

}
