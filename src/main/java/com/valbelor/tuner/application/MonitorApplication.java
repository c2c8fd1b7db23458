package com.valbelor.tuner.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities and tells its subclass when the app comes back from the
 * background to the front, unless the activity that comes to the front is ignored.
 */
public abstract class MonitorApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private int startedActivities;

    private boolean inBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
    }

    /** Whether this activity's coming to the front is not reported. */
    public abstract boolean onFrontIgnore(Activity activity);

    /** The app came back from the background with this activity in front. */
    public abstract void appBackgroundToFront(Activity activity);

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        if (inBackground && startedActivities == 1) {
            inBackground = false;
            if (!onFrontIgnore(activity)) {
                appBackgroundToFront(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        if (startedActivities == 0) {
            inBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
