/*
 * Builds and opens the diary draft through shareToDiary, then finishes the summary screen so it is
 * dropped from the back stack.
 */
package com.sd.tongzhuo.learntime;

import android.view.View;

public class PostDiaryClickListener implements View.OnClickListener {

    final LearnSumActivity activity;

    PostDiaryClickListener(LearnSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareToDiary();
        activity.finish();
    }
}
