/*
 * Holds the running Application in a static field set in onCreate and tracks the foreground
 * activity through lifecycle callbacks registered on itself. currentActivity is set on resume and
 * cleared on pause only when the paused activity is still the recorded one, so a pause that
 * arrives after the next activity's resume does not wipe the newer value.
 */
package com.evdavia.calciolibrary;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Application: keeps the app-wide instance and the activity currently in the foreground.
 */
public class SoccerApp extends Application implements Application.ActivityLifecycleCallbacks {

    private static SoccerApp instance;
    private static Activity currentActivity;

    /**
     * Null until onCreate has run.
     */
    public static SoccerApp getInstance() {
        return instance;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
