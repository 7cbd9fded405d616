/*
 * Fixes every subclass to sensor landscape, then sets its layout and calls the status-bar hook and
 * the content hook in that order. Teardown runs releaseResources before the platform's onDestroy.
 */
package com.sd.tongzhuo.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the study-room screens, which are laid out across a landscape screen: it sets the
 * layout and then calls the screen's hooks.
 */
public abstract class BaseLandspaceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // getLayoutId must name a valid layout, because both hooks that follow work on the views
        // it creates.
        setContentView(getLayoutId());
        setStatusBarColor();
        initContent();
    }

    public abstract int getLayoutId();

    /** Builds the screen once its layout is set. */
    public void initContent() {
    }

    public void setStatusBarColor() {
    }

    /** Runs when the screen is destroyed, while its views still exist. */
    public void releaseResources() {
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, so subclasses release their resources while the activity
        // is still intact.
        releaseResources();
        super.onDestroy();
    }
}
