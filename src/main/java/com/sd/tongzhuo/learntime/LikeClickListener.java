/*
 * Logs an analytics event and opens ZanCardInfoActivity with type 0 and the summary's userId;
 * JoinClickListener opens the same screen with type 1.
 */
package com.sd.tongzhuo.learntime;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public class LikeClickListener implements View.OnClickListener {

    final LearnSumActivity activity;

    LikeClickListener(LearnSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity, "TAB_STUDY_LIKE");

        Intent intent = new Intent(activity, ZanCardInfoActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("userId", activity.userId);
        activity.startActivity(intent);
    }
}
