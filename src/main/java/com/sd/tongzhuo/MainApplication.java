/*
 * Sets up shared preferences and Fresco once per process, then counts started activities and
 * tracks the last created or resumed one through lifecycle callbacks. Other code reads these
 * static values to tell whether the app is in front and which activity is current, and asks for a
 * single, lazily built WorkerThread.
 */
package com.sd.tongzhuo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.sd.tongzhuo.live.model.WorkerThread;
import com.sd.tongzhuo.utils.SharedPreUtil;

/**
 * The application: prepares the preferences and the image pipeline, and keeps track of the
 * activity in front and of whether any activity of the app is visible.
 */
public class MainApplication extends Application {

    /**
     * Set on create and resume, and cleared on destroy only if it is still the one being
     * destroyed.
     */
    public static Activity currentActivity;

    private static MainApplication instance;
    /**
     * Started minus stopped activities. When switching screens, the new activity starts before the
     * old one stops, so the count stays above 0 and the app does not appear to leave the
     * foreground.
     */
    private static int startedActivities;
    private WorkerThread workerThread;

    public static Context getContext() {
        return instance;
    }

    /** True while an activity of the app is visible. */
    public static boolean isForeground() {
        return startedActivities > 0;
    }

    /** The app's status for the socket's heartbeat: active while it is in front. */
    public static boolean isStatusActive() {
        return isForeground();
    }

    /** The video engine of the live rooms, made when a room first needs it. */
    public synchronized WorkerThread getWorkerThread() {
        if (workerThread == null) {
            workerThread = new WorkerThread(this);
        }
        return workerThread;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the rest of setup so getContext already returns this application when
        // that setup runs.
        instance = this;
        SharedPreUtil.initSharedPreference(this);
        Fresco.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compared first so that destroying an older activity does not forget a newer
                // current one.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }
}
