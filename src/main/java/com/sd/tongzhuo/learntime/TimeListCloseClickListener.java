/*
 * Calls finish on the LearnTimeListActivity given to its constructor on every click; the clicked
 * view is never inspected, so one instance can serve several views.
 */
package com.sd.tongzhuo.learntime;

import android.view.View;

/**
 * Finishes the activity it is given when the close view is tapped.
 */
public class TimeListCloseClickListener implements View.OnClickListener {

    public final LearnTimeListActivity activity;

    public TimeListCloseClickListener(LearnTimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
