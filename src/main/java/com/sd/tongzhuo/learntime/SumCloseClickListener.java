/*
 * Closes LearnSumActivity by calling finish on the instance given at construction; the constructor
 * is package-private, so only this package creates it.
 */
package com.sd.tongzhuo.learntime;

import android.view.View;

/**
 * Finishes the activity. This is the exit path, since the back key is disabled.
 */
public class SumCloseClickListener implements View.OnClickListener {

    final LearnSumActivity activity;

    SumCloseClickListener(LearnSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
